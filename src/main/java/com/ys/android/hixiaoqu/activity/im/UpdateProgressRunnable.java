/*
 * Holds a progress value captured at construction and writes it to the video playback screen's
 * progress bar when run.
 */
package com.ys.android.hixiaoqu.activity.im;

class UpdateProgressRunnable implements Runnable {
	final VideoPlayActivity activity;
        final int progress;

        UpdateProgressRunnable(VideoPlayActivity activity, int progress) {
            this.activity = activity;
            this.progress = progress;
        }

        @Override
        public void run() {
            activity.activity.progressBar.setProgress(progress);
        }
    }
