/*
 * Plays a chat video. onCreate checks whether the local file already exists and either queues
 * PlayVideoRunnable at once or asks FileDownloader to fetch it, with this activity as the download
 * callback. Download success queues the same runnable, and each progress report posts an
 * UpdateProgressRunnable carrying its value.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.FileDownloader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

import java.io.File;

/**
 * 播放聊天中收到的视频"localpath"：本地还没有时先从"remotepath"下载并显示进度，然后交给外部播放器并关闭
 * 本界面（PlayVideoRunnable）；下载失败时提示并关闭。
 */
public class VideoPlayActivity extends BaseFragmentActivity implements CloudOperationCallback {

	/** This screen, as PlayVideoRunnable and UpdateProgressRunnable reach it. */
	final VideoPlayActivity activity = this;
	VideoView videoView;
	ProgressBar progressBar;
	String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		videoView = (VideoView) findViewById(R.id.vvVideo);
		progressBar = (ProgressBar) findViewById(R.id.pbVideo);
		videoPath = getIntent().getStringExtra("localpath");
		if (new File(videoPath).exists()) {
			runOnUiThread(new PlayVideoRunnable(this));
		} else {
			FileDownloader.downloadFile(getIntent().getStringExtra("remotepath"), videoPath, this);
		}
	}

	@Override
	public void onSuccess(String result) {
		runOnUiThread(new PlayVideoRunnable(this));
	}

	@Override
	public void onProgress(int progress) {
		runOnUiThread(new UpdateProgressRunnable(this, progress));
	}

	/**
	 * FileDownloader answers on the thread that started it, here the UI thread.
	 */
	@Override
	public void onError(String error) {
		// The partial file is removed so a later open downloads it again instead of treating a
		// broken file at videoPath as present.
		new File(videoPath).delete();
		showToast(getString(R.string.chat_video_download_failed) + error);
		finish();
	}
}
