package com.ys.android.hixiaoqu.view;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

/**
 * After the finger lifts, shrinks the pulled drawer header back to its resting size a tenth of its
 * height at a time, keeping touches locked until it rests, then makes drawerBgBlur opaque again.
 */
class HeaderResetHandler extends Handler {

    private static final long STEP_MILLIS = 10;

    final DrawerMenuHeaderListView listView;

    HeaderResetHandler(DrawerMenuHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        DrawerMenuHeaderListView v = listView;
        v.pullOffset = Math.max(0, v.pullOffset - v.imageHeight / 10);
        // The same scale as the pull in onTouchEvent: the header grows by half the offset.
        float scale = (v.imageHeight + v.pullOffset / 2) / v.imageHeight;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                (int) (v.imageWidth * scale), (int) (v.imageHeight * scale));
        v.drawerBg.setLayoutParams(rlp);
        v.drawerBgBlur.setLayoutParams(rlp);
        v.currentMatrix.set(v.savedMatrix);
        v.currentMatrix.postScale(scale, scale, v.imageWidth / 2, 0);
        v.drawerBg.setImageMatrix(v.currentMatrix);
        v.drawerBgBlur.setImageMatrix(v.currentMatrix);
        if (v.pullOffset > 0) {
            v.locked = true;
            sendEmptyMessageDelayed(0, STEP_MILLIS);
        } else {
            v.drawerBgBlur.setAlpha(1.0F);
            v.locked = false;
        }
    }
}
