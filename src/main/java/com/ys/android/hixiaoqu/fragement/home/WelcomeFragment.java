/*
 * Shows one page of a four-page welcome carousel. pageIndex picks the background, and only page 3
 * shows the login button, wired to WelcomeEnterClickListener. pageIndex is saved under "pageIndex"
 * and read back in onCreate, so a recreated fragment shows the same page. hostContext is set by
 * the caller or defaults to the host activity.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.R;

public class WelcomeFragment extends Fragment {

    /**
     * pageIndex is kept in saved state. If the system recreates the fragment, hostContext falls
     * back to the host activity.
     */
    private int pageIndex;
    Context hostContext;

    public Context getHostContext() {
        return hostContext;
    }

    public void setHostContext(Context hostContext) {
        this.hostContext = hostContext;
    }

    private static DisplayImageOptions displayOptions;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public WelcomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default, so a bundle without the key keeps whatever
            // setPageIndex set.
            pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
        }
        if (hostContext == null) {
            hostContext = getActivity();
        }
        // displayOptions is static, so each onCreate replaces the options shared by all instances.
        // They enable disk caching and RGB_565 bitmaps, which take two bytes per pixel instead of
        // four.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.welcome_banner, container, false);
        ImageView ivWelcome = (ImageView) rootView.findViewById(R.id.ivWelcome);
        Button btnLogin = (Button) rootView.findViewById(R.id.btnWelcomeLogin);
        RelativeLayout rlBg = (RelativeLayout) rootView.findViewById(R.id.rlBg);
        TextView welcomeText = (TextView) rootView.findViewById(R.id.tvWelcomeText);

        // An index outside 0 to 3 matches no branch and keeps the layout's own background and
        // button visibility.
        if (pageIndex == 0) {
            rlBg.setBackgroundResource(R.drawable.welcome1);
            btnLogin.setVisibility(View.GONE);
        } else if (pageIndex == 1) {
            rlBg.setBackgroundResource(R.drawable.welcome2);
            btnLogin.setVisibility(View.GONE);
        } else if (pageIndex == 2) {
            rlBg.setBackgroundResource(R.drawable.welcome3);
            btnLogin.setVisibility(View.GONE);
        } else if (pageIndex == 3) {
            rlBg.setBackgroundResource(R.drawable.welcome4);
            btnLogin.setVisibility(View.VISIBLE);
            btnLogin.setOnClickListener(new WelcomeEnterClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageIndex", pageIndex);
    }


}
