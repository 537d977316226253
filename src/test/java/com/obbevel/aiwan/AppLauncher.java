/*
 * Runs the app under Robolectric from its launcher intent and follows the chain of started
 * activities. Each is built and set up, the main looper runs so background work can finish, its
 * shown text is printed and its decor view is drawn to a numbered PNG. The chain ends when an
 * activity starts no other; on the guide the last page's button is clicked so it goes on.
 */
package com.obbevel.aiwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obbevel.aiwan.activity.GuideActivity;
import com.obbevel.aiwan.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README, "Run the app"), not part of the test suite: starts the app under
 * Robolectric the way the host does, follows each activity it starts, prints each screen's text
 * and writes its picture to target/screens/. On the guide it presses the guide's button, as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Hosted.install();
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.obbevel.aiwan",
				SplashActivity.class.getName());
		// n numbers the screens in start order, giving file names such as 1-SplashActivity.png.
		for (int n = 1; intent != null; n++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			// Settling, then three seconds of looper time, then settling again lets delayed
			// messages run and the background work they start finish.
			Hosted.settle(1500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Hosted.settle(1500);
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + cls.getSimpleName() + "\n" + Hosted.text(root));
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-"
					+ cls.getSimpleName() + ".png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if (activity instanceof GuideActivity) {
				pressGuideButton(root);
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void pressGuideButton(View root) {
		ViewPager pager = find(root, ViewPager.class);
		// Moving to the last page and idling makes the pager attach that page, so the search below
		// reaches its button.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		find(pager, Button.class).performClick();
	}

	/**
	 * Depth-first search that returns the first view of the type, the starting view included, or
	 * null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
