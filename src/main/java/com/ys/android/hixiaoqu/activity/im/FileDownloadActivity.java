/*
 * Starts the download in onCreate, passing the remote path, the absolute local path and a
 * DownloadCallback bound to this activity. The callback reaches the progressBar and downloadFile
 * fields to report progress and handle the outcome.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.easemob.cloud.FileDownloader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

import java.io.File;

/**
 * 下载聊天中收到的文件："remotepath"下载到"localpath"并显示进度；下载完成后打开文件，失败时删除未下完的
 * 文件并提示，两种情况都关闭本界面（见DownloadCallback）。
 */
public class FileDownloadActivity extends BaseFragmentActivity {

	/** This screen, as DownloadCallback and its runnables reach it. */
	final FileDownloadActivity activity = this;
	File downloadFile;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_download);
		progressBar = (ProgressBar) findViewById(R.id.pbDownload);
		// Kept as a field so the callback works on the very file being written.
		downloadFile = new File(getIntent().getStringExtra("localpath"));
		FileDownloader.downloadFile(getIntent().getStringExtra("remotepath"), downloadFile.getAbsolutePath(),
				new DownloadCallback(this));
	}
}
