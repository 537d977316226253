/*
 * Shows custom toasts one at a time through a FIFO queue and Handler messages. add enqueues a
 * toast and checks the head; if the head is not showing, a show message attaches it, fades it in
 * and schedules a hide after its duration. Hiding fades the view out, polls it from the queue and
 * triggers the next check. All of this runs on the thread whose Looper backed the handler when
 * getInstance first created it.
 */
package com.obbevel.aiwan.utils.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 自定义提示框管理器
 */
class ToastManager extends Handler {
	private static final int MESSAGE_SHOW = -1040157475;
	private static final int MESSAGE_HIDE = -1040155167;
	private static final int MESSAGE_PROCESS_QUEUE = 794631;
	private static ToastManager instance;
	private Queue<CustomToast> queue = new LinkedList<CustomToast>();
	/**
	 * Both animations are loaded from the first toast's activity and reused for every later toast.
	 */
	private Animation inAnimation;
	private Animation outAnimation;
	
	private ToastManager() {
		super();
	}
	
	static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	private void processQueue() {
		if (!queue.isEmpty()) {
			CustomToast toast = queue.peek();
			if (toast.getActivity() == null) {
				queue.poll();
			}

			if (!toast.isShowing()) {
				Message message = this.obtainMessage(MESSAGE_SHOW);
				message.obj = toast;
				this.sendMessage(message);
			}
			else {
				// While the head is still on screen, the check is retried after its duration plus
				// both fades; for a SHORT_STYLE toast that is 2000 ms plus the fade-in and
				// fade-out lengths.
				final long timeOnScreen = toast.getDuration() + inAnimation.getDuration() + outAnimation.getDuration();
				this.sendMessageDelayed(this.obtainMessage(MESSAGE_PROCESS_QUEUE), timeOnScreen);
			}
		}
	}

	private void hideToast(CustomToast toast) {
		ViewGroup parent = (ViewGroup) toast.getView().getParent();
		if (parent != null) {
			outAnimation.setAnimationListener(new ToastAnimationListener(toast));
			toast.getView().startAnimation(outAnimation);
			// Only the head is ever displayed, so polling removes the toast being hidden.
			queue.poll();

			if (toast.isAttachedToParent()) {
				parent.removeView(toast.getView());
			} else {
				toast.getView().setVisibility(View.INVISIBLE);
			}
			// The next toast is checked at once, while the fade-out still plays.
			this.sendMessage(this.obtainMessage(MESSAGE_PROCESS_QUEUE));
		}
	}

	private void displayToast(CustomToast toast) {
		View view = toast.getView();

		if (view.getParent() == null) {
			Activity activity = toast.getActivity();
			// The view is added over the activity content using the toast's params, so gravity
			// from setGravity takes effect here.
			activity.addContentView(view, toast.getLayoutParams());
		}

		view.startAnimation(inAnimation);
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}

		final Message hideMessage = this.obtainMessage(MESSAGE_HIDE);
		hideMessage.obj = toast;
		this.sendMessageDelayed(hideMessage, toast.getDuration());
	}

	void add(CustomToast toast) {
		queue.add(toast);

		if (inAnimation == null) {
			// Both animations have to exist before processQueue, because its retry delay reads
			// both durations.
			inAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_in);
		}
		if (outAnimation == null) {
			outAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_out);
		}

		processQueue();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MESSAGE_SHOW: {
				displayToast((CustomToast) msg.obj);
				break;
			}
			case MESSAGE_HIDE: {
				hideToast((CustomToast) msg.obj);
				break;
			}
			case MESSAGE_PROCESS_QUEUE: {
				processQueue();
				break;
			}
			default: {
				super.handleMessage(msg);
			}
		}
	}
}
