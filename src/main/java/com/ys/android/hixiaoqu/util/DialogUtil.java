/*
 * Thin wrappers around Toast and AlertDialog. Each wrapper builds the widget, shows it at once
 * and, for dialogs, returns the shown instance so callers can dismiss it later. Dialog button
 * clicks reach the caller through DialogCallback.onConfirm via CallbackListener, which treats a
 * null callback as no action. The toast and message helpers quietly do nothing for a null Context;
 * the dialog helpers need a non-null one.
 */
package com.ys.android.hixiaoqu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 提示与对话框
 */
public class DialogUtil {

	public static void showToast(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 只有确定按钮的消息框
	 */
	public static void showMessage(Context context, String message) {
		if (context != null) {
			// A null listener still lets the button close the dialog, since AlertDialog dismisses
			// itself after any button click.
			new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
		}
	}

	/**
	 * 确定/取消对话框，确定时回调；动画效果不用；返回已显示的对话框
	 */
	public static AlertDialog showEffectDialog(Context context, String title, String message, boolean cancelable,
			DialogCallback callback, Effectstype effect) {
		// Passes no cancel callback, so Cancel only closes the dialog, and the labels are always
		// the system OK and Cancel strings.
		return showConfirmDialog(context, title, message, cancelable, callback, null,
				context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
	}

	/**
	 * 两个按钮的对话框，按钮文字由调用者给出，回调可为null；返回已显示的对话框
	 */
	public static AlertDialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
			DialogCallback okCallback, DialogCallback cancelCallback, String okLabel, String cancelLabel) {
		// With cancelable false, the back key and outside touches cannot close the dialog, so one
		// of the two buttons must be pressed.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(okLabel, new CallbackListener(okCallback))
				.setNegativeButton(cancelLabel, new CallbackListener(cancelCallback)).show();
	}

	/**
	 * 以自定义视图为内容的确定/取消对话框，返回已显示的对话框
	 */
	public static AlertDialog showCustomDialog(Context context, String title, String message, boolean cancelable,
			DialogCallback callback, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setCancelable(cancelable).setPositiveButton(android.R.string.ok, new CallbackListener(callback))
				.setNegativeButton(android.R.string.cancel, null);
		// With a null or empty message the dialog shows only the title, the custom view and the
		// buttons.
		if (!StringUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		return builder.show();
	}

	/**
	 * The listener ignores which button was pressed, so the same class serves both the positive
	 * and the negative button; only the wrapped callback differs.
	 */
	private static class CallbackListener implements DialogInterface.OnClickListener {

		private final DialogCallback callback;

		CallbackListener(DialogCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (callback != null) {
				callback.onConfirm();
			}
		}
	}
}
