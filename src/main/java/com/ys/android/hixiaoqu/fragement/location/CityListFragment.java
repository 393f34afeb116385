/*
 * Shows a city grid: onCreateView inflates the grid layout and keeps its GridLayout in a field. A
 * host context and a list position are kept through plain getters and setters for the code that
 * creates the fragment. onCreate rebuilds the image display options each time it runs.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.R;

public class CityListFragment extends Fragment {
    private Context hostContext;
    private int position;

    private GridLayout gridView;
    /**
     * Static, so all instances share one options object, and each onCreate replaces it for all of
     * them.
     */
    private static DisplayImageOptions displayOptions;

    public Context getHostContext() {
        return hostContext;
    }

    public void setHostContext(Context hostContext) {
        this.hostContext = hostContext;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images are cached on disk and decoded as RGB_565, which takes 2 bytes per pixel instead
        // of 4 for ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.city_gridview, viewGroup, false);
        // Only the grid reference is kept; the returned root view is what the framework attaches.
        gridView = (GridLayout) v.findViewById(R.id.gridView);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
