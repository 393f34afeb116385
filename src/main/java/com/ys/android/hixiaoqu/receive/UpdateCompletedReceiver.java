/*
 * Handles the download-complete broadcast for an app update whose download id is stored under
 * "downloadId" in AppPreferences. When the finished download matches that id and succeeded, it
 * checks that the APK has this app's package name and signatures, then opens the system installer;
 * otherwise it shows a failure toast. Work goes through the context field, not the one passed to
 * onReceive, so the field must be set before a broadcast arrives.
 */
package com.ys.android.hixiaoqu.receive;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.util.AppPreferences;

import java.io.File;
import java.util.Arrays;

public class UpdateCompletedReceiver extends BroadcastReceiver {

    /**
     * Must be non-null before onReceive runs, since the first call there goes through it.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * With this constructor, setContext must be called before a broadcast is handled.
     */
    public UpdateCompletedReceiver() {
        super();
    }

    public UpdateCompletedReceiver(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) this.context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Defaults to 0 when the extra is absent.
            long downId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Compared with the broadcast id in string form, so a null stored value never matches
            // and the broadcast is ignored.
            String mTaskId = AppPreferences.getDownloadInfo(context, "downloadId");
            AppPreferences.getDownloadInfo(context, "isMand");
            if (String.valueOf(downId).equals(mTaskId)) {// 是自己下载管理器下载的内容
                DownloadManager.Query query = new DownloadManager.Query();
                // The parsed stored id equals downId here, so the query returns at most that one
                // row.
                query.setFilterById(Long.valueOf(mTaskId));
                Cursor c = downloadManager.query(query);
                // An empty cursor, with no row for this id, counts as a failed download.
                if (c.moveToFirst()) {
                    int status = c.getInt(c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                    // Only STATUS_SUCCESSFUL leads to install; every other status shows the
                    // failure toast.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // 安装apk
                        String fileUri = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                .replace("file://", "");
                        if (!isSignedLikeThisApp(fileUri)) {
                            showDownloadFailed();
                            break;
                        }
                        // ACTION_VIEW with the package-archive MIME type opens the system
                        // installer for the file.
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        File file = new File(fileUri);
                        Uri downloadFileUri = Uri.fromFile(file);
                        install.setDataAndType(downloadFileUri,
                                "application/vnd.android.package-archive");
                        this.context.startActivity(install);
                        break;

                    default:
                        showDownloadFailed();
                        break;

                    }
                } else {
                    showDownloadFailed();
                }
                c.close();
            }
        }
    }

    private void showNotification(int tickerText, int contentTitle,
            String apkPath) {
        Context mContext=context;
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(
                R.drawable.ic_app_logo_grey,
                mContext.getResources().getString(tickerText),
                System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("newVersionDown", apkPath);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);// 设置启动的Activity
        String notificationTitle = mContext.getResources().getString(
                tickerText);
        String notificationContent = mContext.getResources().getString(
                contentTitle);
        notification.setLatestEventInfo(mContext, notificationTitle,
                notificationContent, contentIntent);
        notificationManager.notify(0, notification);
    }

    /**
     * Returns true only if the archive parses, has signatures, has this app's package name, and
     * its signature array equals the installed one element by element; a lookup failure returns
     * false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = this.context.getPackageManager();
        String packageName = this.context.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The duration 1 equals Toast.LENGTH_LONG.
     */
    private void showDownloadFailed() {
        Toast.makeText(context,
                context.getResources()
                        .getString(R.string.msg_update_download_failure), 1)
                .show();

    }
}
