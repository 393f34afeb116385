/*
 * Hands the video to an external player instead of playing it in the app. It hides the video view
 * and resets the progress bar, fires an ACTION_VIEW intent for the local file typed as video/mp4,
 * then finishes the playback screen.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class PlayVideoRunnable implements Runnable {

        final VideoPlayActivity activity;

        PlayVideoRunnable(VideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.activity.videoView.setVisibility(View.GONE);
            activity.activity.progressBar.setProgress(0);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(activity.activity.videoPath);
            // The MIME type is fixed to video/mp4 whatever the file's actual format.
            intent.setDataAndType(Uri.fromFile(file), "video/mp4");
            activity.activity.startActivity(intent);
            activity.activity.finish();
        }
    }
