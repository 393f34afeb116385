package com.ys.android.hixiaoqu.push.baidu;

import android.content.Context;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.task.impl.RegisterPushTask;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

/**
 * Receives cloud push callbacks. Only onBind, onUnbind and onNotificationClicked change state or
 * pass data on; the tag and pass-through message callbacks only log.
 */
public class BaiduPushMessageReceiver extends FrontiaPushMessageReceiver {

	public static final String TAG = BaiduPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 调用PushManager.startWork 后，绑定请求的结果通过onBind 返回。
	 * 保存channel id 和user id，并在已有用户时上传到应用server。
	 *
	 * @param context
	 *            BroadcastReceiver 的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Built once, so the same text is logged here and again by BindCallback when the server
		// upload succeeds.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d("hixiaoqu_push", responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			PushHelper.setBound(context, true);
		}

		// These are stored whatever errorCode is. The push channelId goes into the user-name slot
		// and the push userId into the password slot.
		AppUtils.setUserName(context, channelId);
		AppUtils.setUserPassword(context, userId);

		// Upload to the app server only once a local user id exists. Until then the values above
		// stay in storage.
		if (!StringUtils.isBlank(AppUtils.getUserId(context))) {
			RegisterPushTask registerPushTask = new RegisterPushTask(context,
					new BindCallback(this, responseString));

			BindRequest bindRequest = new BindRequest();
			// The BindRequest name fields carry the push ids. lastName holds the push userId,
			// middleName the channelId, and firstName the fixed device type.
			bindRequest.setLastName(userId);
			bindRequest.setMiddleName(channelId);
			bindRequest.setFirstName("AndroidPhone");
			registerPushTask.execute(new BindRequest[] { bindRequest });
		}

	}

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

	}

	/**
	 * 接收通知点击的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// The custom content is handed on unparsed, so MessageManager must cope with a null or
		// empty string. TYPE_ONE marks it as a clicked notification.
		MessageManager.getInstance(context).onMessageReceived(
				customContentString, PushConstants.TYPE_ONE);

	}

	/**
	 * setTags() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// On a failed unbind the stored flag stays as it was, so isBound may still report
			// true.
			PushHelper.setBound(context, false);
		}
	}
}
