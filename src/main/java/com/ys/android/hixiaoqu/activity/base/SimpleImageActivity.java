/*
 * Full-screen image pager that hosts an ImagePagerFragment fed with the intent extras. When the
 * previewPickedImages extra is set, it shows a delete action bar titled with the one-based page
 * and the image count, and wires page-change and delete listeners. Otherwise it hides the action
 * bar. The listeners and removeCurrentImage share the static ImagePickerAdapter.selectedPaths list
 * and selectedPosition.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.fragement.base.ImagePagerFragment;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class SimpleImageActivity extends FragmentActivity {
    private Intent intent;
     /**
      * Title view of the preview action bar; it is set only in preview mode and updated by the
      * page listener and removeCurrentImage.
      */
     TextView titleView;
    private Button deleteButton;
    /**
     * Index into ImagePickerAdapter.selectedPaths of the shown image; it starts at 0, follows page
     * changes and is reset after a delete.
     */
    int selectedPosition = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent  = getIntent();
        boolean isPreview = intent.getBooleanExtra("previewPickedImages", false);
        if(isPreview) {
            // The title count comes from this array's length, while deletion works on the shared
            // path list; galleryPos defaults to 0 and is shown one-based.
            String[] galleryUrl = intent.getStringArrayExtra("galleryUrl");
            int currentPos = intent.getIntExtra("galleryPos", 0);
            setupActionBarWithLayout(ResourceUtils.getFormattedString(getActivity(), R.string.photo_preview, currentPos + 1, galleryUrl.length), R.layout.action_bar_delete, false);
            titleView = (TextView) findViewById(android.R.id.title);
            deleteButton = (Button) findViewById(R.id.btnDelete);
        } else {
            setupActionBar("", true, false);
            getActionBar().hide();
        }

        String imageFragmentTag = ImagePagerFragment.class.getSimpleName();
        ImagePagerFragment fragment = (ImagePagerFragment) getSupportFragmentManager()
                .findFragmentByTag(imageFragmentTag);
        // An existing fragment with this tag is reused; only a newly created one gets the host
        // context and the intent extras as arguments.
        if (fragment == null) {
            fragment = new ImagePagerFragment();
            fragment.setHostContext(this);
            fragment.setArguments(getIntent().getExtras());
        }
        setTitle("title");
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, imageFragmentTag).commit();
        // deleteButton is found only in preview mode, so its wiring is guarded by the same flag.
        if(isPreview) {
            fragment.setPageListener(new ImagePageChangeListener(this));
            deleteButton.setOnClickListener(new DeleteImageListener(this));
        }
    }

    /**
     * Same construction as BaseFragmentActivity.setupActionBar, repeated here because this class
     * extends FragmentActivity; the home icon uses ImageBackListener.
     */
    public View setupActionBar(String title, boolean isBlue, boolean hideHomeButton) {

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT);

        View view;
        if (!isBlue) {
            view = getLayoutInflater().inflate(R.layout.action_bar_common_style, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.action_bar_holder_style, null);
        }
        getActionBar().setCustomView(view, lp);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setText(title);

        ImageView ib = (ImageView) view.findViewById(android.R.id.home);
        ib.setOnClickListener(new ImageBackListener(this));

        if (hideHomeButton) {
            ib.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Mirrors the base class method, but puts ImageCloseListener on the home icon; the layout
     * needs android.R.id.title and android.R.id.home.
     */
    public View setupActionBarWithLayout(String title, int layoutId, boolean hideHomeButton) {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT);

        View view = getLayoutInflater().inflate(layoutId, null);
        getActionBar().setCustomView(view, lp);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setDisplayShowCustomEnabled(true);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setText(title);
        ImageView ib = (ImageView) view.findViewById(android.R.id.home);
        ib.setOnClickListener(new ImageCloseListener(this));
        if (hideHomeButton) {
            ib.setVisibility(View.GONE);
        }
        return view;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Callers check selectedPosition against the list size first, as DeleteImageListener does,
     * because remove(int) past the end throws.
     */
    final void removeCurrentImage() {
        // The path leaves the shared list even if the fragment is not found; the steps below run
        // only when it is.
        ImagePickerAdapter.selectedPaths.remove(selectedPosition);
        String imageFragmentTag = ImagePagerFragment.class.getSimpleName();
        ImagePagerFragment fragment = (ImagePagerFragment) getSupportFragmentManager()
                .findFragmentByTag(imageFragmentTag);
        if (fragment != null) {
            fragment.removeImage(selectedPosition);
            // After a delete the selection returns to the first image and the title shows 1 over
            // the new count, for example 1 of 2 after removing one of three; an empty list
            // finishes the screen.
            selectedPosition = 0;
            if (ImagePickerAdapter.selectedPaths.size() == 0) {
                getActivity().finish();
            } else {
                titleView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.photo_preview, 1, ImagePickerAdapter.selectedPaths.size()));
            }
        }
    }
}
