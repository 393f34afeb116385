/*
 * Shows one banner as a page: an image loaded with Universal Image Loader, a title, and a click
 * listener on the image. newInstance sets the banner and host context as plain fields, not as
 * arguments, so onCreateView depends on them being set on this same instance. A fragment built
 * through the no-argument constructor has no banner and shows only the bare layout.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.util.StringUtils;

public final class HomeBannerFragment extends Fragment {

    private static final String KEY_CONTENT = "HomeBannerFragment:Content";
    
    
    Banner banner;
    Context hostContext;
    /**
     * Static, so all instances share it and each newInstance call rebuilds it; ic_dvshop is shown
     * while loading, for an empty URL and on failure, with memory and disk caching on and RGB_565
     * using 2 bytes per pixel.
     */
    private static DisplayImageOptions imageOptions;
    
    
    public Banner getBanner(){
        return banner;
    }
    
    public void setBanner(Banner banner){
        this.banner = banner;
    }
    
    public Context getHostContext(){
        return this.hostContext;
        
    }
    public void setHostContext(Context hostContext){
        this.hostContext = hostContext;
    }

    /**
     * Use this factory rather than the constructor, since it sets the banner and context and makes
     * sure imageOptions exists before the first view is built.
     */
    public static HomeBannerFragment newInstance(Banner banner,Context context) {
        HomeBannerFragment fragment = new HomeBannerFragment();
        fragment.setBanner(banner);
        fragment.setHostContext(context);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
                .showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).considerExifParams(true).build();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.d("hixiaoqu", "HomeBannerFragment onCreateView");
        View rootView = inflater.inflate(R.layout.home_banner, container, false);
        ImageView banner = (ImageView) rootView.findViewById(R.id.ivHomeBanner);
        TextView bannerTitle = (TextView) rootView.findViewById(R.id.tvBannerTitle);
         // With no banner the inflated layout is returned as is, with no image, no title and no
         // click listener.
         if(this.banner != null){
        	 // A blank photo URL skips the load, so the ImageView keeps what the layout gives it,
        	 // while the title is still set.
        	 if(this.banner != null && !StringUtils.isBlank(this.banner.getPhotoUrl())){
                 ImageLoader.getInstance().displayImage(this.banner.getPhotoUrl(), banner, imageOptions);
             }
             bannerTitle.setText(this.banner.getTitle());
             banner.setOnClickListener(new BannerClickListener(HomeBannerFragment.this));
         }else{
        	 Log.d("hixiaoqu", "HomeBannerFragment onCreateView is null!");
         }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; banner and hostContext are not part of the saved state.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
