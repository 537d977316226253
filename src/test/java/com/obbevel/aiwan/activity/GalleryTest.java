/*
 * Drives the screenshot gallery with synthesized touch events and checks paging, zoom and closing.
 * touch builds a MotionEvent with one or more pointers and dispatches it straight to a view. tap,
 * swipe and the pinch loop are all built on touch. pass advances the paused main looper so
 * scheduled work, such as page settling or a delayed close, actually runs. The shared down field
 * carries the ACTION_DOWN time into every later event of a gesture, so touch must send a DOWN
 * before the MOVE or UP events that belong to it.
 */
package com.obbevel.aiwan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obbevel.aiwan.Hosted;
import com.obbevel.aiwan.R;
import com.obbevel.aiwan.ui.ZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The screenshot gallery: opened from the detail page's strip, paged by swipes, zoomed by double tap and pinch, closed by a tap or back. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Puts pointer index 1 into the action's index bits, so ORing this with ACTION_POINTER_DOWN or
	 * ACTION_POINTER_UP addresses the second finger.
	 */
	static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	/**
	 * Down time of the gesture in progress. It is set by each ACTION_DOWN and reused by later
	 * events so they read as one gesture.
	 */
	long down;

	/** One finger, or two on the same x when y1 is given. */
	void touch(View v, int action, float x, float y, float... y1) {
		long now = SystemClock.uptimeMillis();
		// Only a DOWN starts a new gesture; every other action keeps the earlier down time, which
		// gesture detectors compare with the event time.
		down = action == MotionEvent.ACTION_DOWN ? now : down;
		int n = 1 + y1.length;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = x;
			// Pointer 0 takes y and every later pointer takes y1[0], all at the same x; ids equal
			// the indices.
			at[i].y = i == 0 ? y : y1[0];
		}
		// Meta state, button state, device, edge flags, source and flags are zero, and x and y
		// precision are 1.
		v.dispatchTouchEvent(MotionEvent.obtain(down, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Both events carry the same time because nothing advances the clock between them, so two taps
	 * in a row also fall within a double tap.
	 */
	void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	void swipe(View v, float from, float to) {
		touch(v, MotionEvent.ACTION_DOWN, from, 200);
		for (int i = 1; i <= 6; i++) {
			// Six evenly spaced moves. For example, 300 to 40 steps through about 256.7, 213.3,
			// 170, 126.7 and 83.3 to 40.
			touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 6, 200);
		}
		touch(v, MotionEvent.ACTION_UP, to, 200);
		// Gives the pager a second of looper time to finish its scroll before the counter is read.
		pass(1000);
	}

	static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Index 0 of the matrix values is the x scale, which the tests treat as the current zoom.
	 */
	static float scale(ZoomImageView image) {
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		return m[0];
	}

	@Test
	public void tappedScreenshotOpensTheGalleryThereSwipesMoveTheCounterAndATapCloses() throws Exception {
		GameDetilActivity detail = GameDetailTest.openFromNotification("1");
		// The screenshot strip fills in asynchronously, so the test waits until it exists.
		assertTrue(Hosted.await(() -> detail.horizontalScroll != null));
		View second = ((ViewGroup) detail.findViewById(R.id.layout_image_views)).getChildAt(1);
		assertTrue(Hosted.await(() -> second.getWidth() > 0));
		tap(detail.horizontalScroll, second.getLeft() + second.getWidth() / 2f, second.getHeight() / 2f);
		Intent shown = shadowOf(detail).getNextStartedActivity();
		// The tapped screenshot's index travels as select_num; the second child gives 1.
		assertEquals(1, shown.getIntExtra("select_num", -1));

		ListImagesActivity gallery = Robolectric.buildActivity(ListImagesActivity.class, shown).setup().get();
		ViewPager pager = gallery.findViewById(R.id.view_pager);
		assertEquals(1, pager.getCurrentItem());
		// The counter reads position plus one over the count: item 1 of 3 shows "2/3".
		assertEquals("2/3", gallery.counterView.getText().toString());
		swipe(pager, 300, 40);
		assertEquals("3/3", gallery.counterView.getText().toString());
		swipe(pager, 40, 300);
		assertEquals("2/3", gallery.counterView.getText().toString());

		tap(pager, 160, 235);
		assertFalse(gallery.isFinishing());
		// A single tap leaves the gallery open until 400 ms of looper time pass, so the close is
		// scheduled rather than immediate.
		pass(400);
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void doubleTapAndPinchZoomAZoomedPictureDragsInsteadOfPagingAndBackCloses() throws Exception {
		Hosted.install();
		String[] shots = { "http://api.gamebox.example/files/shot/2_1.png", "http://api.gamebox.example/files/shot/2_2.png" };
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListImagesActivity.class).putExtra("images", shots);
		ListImagesActivity gallery = Robolectric.buildActivity(ListImagesActivity.class, intent).setup().get();
		ViewPager pager = gallery.findViewById(R.id.view_pager);
		ZoomImageView image = gallery.items.get(0);
		// A scale above 0 and below 100 is taken as the picture being loaded and fitted to the
		// view.
		assertTrue(Hosted.await(() -> scale(image) > 0 && scale(image) < 100));
		float fit = scale(image);

		tap(pager, 160, 235);
		tap(pager, 160, 235);
		// A double tap zooms to three times the fitted scale.
		assertEquals(3 * fit, scale(image), 0.01);
		swipe(pager, 300, 40);
		// While zoomed, the swipe moves the picture and the pager stays on item 0.
		assertEquals(0, pager.getCurrentItem());
		tap(pager, 160, 235);
		tap(pager, 160, 235);
		assertTrue(image.isAtMinScale());
		// Lets the delayed work left by the taps run out before the pinch begins.
		pass(400);

		touch(pager, MotionEvent.ACTION_DOWN, 160, 40);
		// The first finger holds y 40 while the second lands at y 200 and moves down in steps of
		// 40 to 400. The finger gap grows from 160 to 360, and pass(20) spaces the events in time.
		for (int y = 200; y <= 400; y += 40) {
			touch(pager, y == 200 ? MotionEvent.ACTION_POINTER_DOWN | SECOND : MotionEvent.ACTION_MOVE, 160, 40, y);
			pass(20);
		}
		touch(pager, MotionEvent.ACTION_POINTER_UP | SECOND, 160, 40, 400);
		touch(pager, MotionEvent.ACTION_UP, 160, 40);
		assertTrue(scale(image) > 1.5 * fit);

		assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(gallery.isFinishing());
	}
}
