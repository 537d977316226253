package com.obbevel.aiwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.aiwan.services.DownLoadService;
import com.obbevel.aiwan.utils.DialogHelper;
import com.obbevel.aiwan.view.manager.DownloadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * What the host does for the app before and while it runs: the backend stand-in is up, the
 * manifest's permissions are granted as an install would, a bind reaches the app's own service,
 * and the main looper runs while background threads (AQuery, downloads) do their work.
 */
public final class Hosted {
	private Hosted() {
	}

	public static void install() throws Exception {
		StubServer.start();
		// A new process knows no download, update or loading dialog of an earlier run.
		DownloadManager.getInstance().downloadingGames.clear();
		DownloadManager.getInstance().installedGames.clear();
		DownloadManager.getInstance().pendingGameIds.clear();
		AppState.updateInfos = null;
		AppState.topActivity = null;
		AppState.pendingKeys = null;
		Field progress = DialogHelper.class.getDeclaredField("progressDialog");
		progress.setAccessible(true);
		progress.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		// A bind to the app's own download service gets that service's binder, as on a device.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownLoadService.class),
				Robolectric.setupService(DownLoadService.class).onBind(null));
	}

	/** Runs the main looper until the condition holds; false after ten seconds. */
	public static boolean await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Runs the main looper for the given time while background threads work. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		await(() -> System.currentTimeMillis() >= end);
	}

	/** The text of every shown TextView under the view, one per line. */
	public static String text(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() > 0 ? text + "\n" : "";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				all.append(text(group.getChildAt(i)));
			}
		}
		return all.toString();
	}
}
