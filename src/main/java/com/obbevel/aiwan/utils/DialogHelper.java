/*
 * Builds the app's dialogs from the dialog_confirm layout and tracks its loading dialog.
 * showConfirmDialog wires the caller's listeners and keeps the dialog in the static field; the
 * network error and exit dialogs instead use the SettingsClickListener, ExitClickListener and
 * DismissClickListener classes. The three loading methods share progressDialog, which
 * dismissProgress closes. stopDownloadService is the step ExitClickListener runs before ending the
 * process.
 */
package com.obbevel.aiwan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbevel.aiwan.R;
import com.obbevel.aiwan.services.DownLoadService;

public class DialogHelper {
	/**
	 * Set only by showConfirmDialog and replaced on each call, so it refers to the latest confirm
	 * dialog; the network error and exit dialogs use local variables and never touch it.
	 */
	public static Dialog dialog ;
	/**
	 * Each loading method overwrites this reference, so dismissProgress can close only the dialog
	 * created last.
	 */
	private static LoadingDialog progressDialog;
	/**
	 * Listeners are attached as given, so the dialog stays open after a tap unless a listener
	 * dismisses it, for example through the returned dialog or the static field.
	 */
	public static Dialog showConfirmDialog(Context context,String message,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		dialog = new Dialog(context,R.style.myDialogTheme);
		View layout = View.inflate(context, R.layout.dialog_confirm, null);
		dialog.setContentView(layout);
		// Views are looked up through the dialog's window after setContentView has attached the
		// inflated layout.
		TextView tv = (TextView) dialog.getWindow().findViewById(R.id.text);
		Button btnOK = (Button) dialog.getWindow().findViewById(R.id.button1);
		Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.button2);
		btnOK.setOnClickListener(okListener);
		btnCancel.setOnClickListener(cancelListener);
		tv.setText(message);
		dialog.show();
		return dialog;
	}

	public static void dismissProgress() {
		// Does nothing when no loading dialog was ever created or the latest one is already
		// hidden.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	// 提示正在领取
		public static void showLoading(Context context) {
			progressDialog = LoadingDialog.show(context);
			progressDialog.setMessage("正在领取…");
			progressDialog.show();
		}
	// 正在清理
		public static void showClearing(Context context) {
			progressDialog = LoadingDialog.show(context);
			progressDialog.setMessage("正在清理…");
			progressDialog.show();
		}
	/**
	 * Same as showLoading and showClearing but leaves the dialog's message unset.
	 */
	public static void showProgress(Context context) {
		progressDialog = LoadingDialog.show(context);
		progressDialog.show();
	}

	/**
	 * 显示网络异常对话框
	 * 
	 * @param context
	 */
	public static void showNetworkErrorDialog(final Context context) {
		final Dialog dialog = new Dialog(context,R.style.myDialogTheme);
		View layout = View.inflate(context, R.layout.dialog_confirm, null);
		dialog.setContentView(layout);
		TextView tv = (TextView) dialog.getWindow().findViewById(R.id.text);
		TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.title);
		final Button btnOK = (Button) dialog.getWindow().findViewById(R.id.button1);
		btnOK.setText("设置");
		// The settings button closes this dialog and then opens a system settings screen.
		btnOK.setOnClickListener(new SettingsClickListener(dialog, context));
		Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.button2);
		btnCancel.setOnClickListener(new DismissClickListener(dialog));
		btnCancel.setText("知道了");
		tv.setText("是否进入网络设置界面?");
		tvTitle.setText("网络异常");
		// Not cancelable, so the back key does not close it and the user has to tap one of the two
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 显示退出程序
	 * 
	 * @param context
	 */
	public static void showExitDialog(final Context context) {
		final Dialog dialog = new Dialog(context,R.style.myDialogTheme);
		View layout = View.inflate(context, R.layout.dialog_confirm, null);
		dialog.setContentView(layout);
		TextView tv = (TextView) dialog.getWindow().findViewById(R.id.text);
		Button btnOK = (Button) dialog.getWindow().findViewById(R.id.button1);
		Button btnCancel = (Button) dialog.getWindow().findViewById(R.id.button2);
		// The OK button keeps the layout's own text; tapping it finishes the tracked activities
		// and ends the process.
		btnOK.setOnClickListener(new ExitClickListener(context));
		btnCancel.setOnClickListener(new DismissClickListener(dialog));
		tv.setText("是否退出应用?");
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Package-private so that ExitClickListener can stop the download service before it kills the
	 * process.
	 */
	static void stopDownloadService(Context context) {
		Intent stopService = new Intent(context, DownLoadService.class);
		context.stopService(stopService);
		LogUtils.log("stopService");
	}



}
