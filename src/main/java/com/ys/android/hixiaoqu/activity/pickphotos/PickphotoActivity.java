/*
 * Photo picker screen that lets the user choose up to five images grouped by folder. onCreate
 * starts MediaScanThread, which fills folderImages, imageFolders, totalImageCount,
 * maxFolderImageCount and currentFolder; ScanResultHandler then calls showFolderImages and
 * showFolderPopup on the main thread. The title and grid read the selection from the static
 * ImagePickerAdapter.selectedPaths. The small listener classes in this package reach into this
 * activity's fields to refresh the title, show or dim the folder popup, open the preview and
 * finish.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.modal.ImageFolder;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.widget.FolderPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PickphotoActivity extends BaseFragmentActivity implements FolderPopupWindow.FolderSelectListener
{
    private GridView gridView;
    private TextView previewText;
    
    String[]  galleryDescriptions = null;

    RelativeLayout bottomLayout;
    FolderPopupWindow folderPopup;
    TextView titleText;
    private Button saveButton;
    private TextView countText;
    private TextView folderText;
    private ImagePickerAdapter photoAdapter;

    private static final String FILE_SCHEME = "file://";

    private int screenHeight;

    /**
     * Maps a directory's absolute path to the file names in it, each with a leading slash; it is
     * static, so MediaScanThread writes it directly, and it is cleared at the start of every scan.
     */
    public static HashMap<String, ArrayList<String>> folderImages = new HashMap<String, ArrayList<String>>();
    /**
     * Holds the directories already turned into an ImageFolder during the scan; the scan sets it
     * to null when it finishes.
     */
    HashSet<String> scannedDirs = new HashSet<String>();
    ArrayList<ImageFolder> imageFolders = new ArrayList<ImageFolder>();

    int totalImageCount;
    /**
     * Holds the largest per-folder count seen so far; a folder replaces currentFolder only when
     * its count is strictly larger, so on a tie the earlier, more recently modified folder wins.
     */
    int maxFolderImageCount;
    /**
     * The handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper and the scan thread can post its result to it.
     */
    Handler scanHandler = new ScanResultHandler(this);
    ProgressDialog scanDialog;
    
    File currentFolder;
    private List<String> currentImages;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActionBarWithLayout(ResourceUtils.getFormattedString(
                this.getHostActivity(), R.string.pick_photo_title,
                ImagePickerAdapter.selectedPaths.size(),
                5), R.layout.action_bar_ok, false);
        // Caps the static selection at five, the same number shown in the title.
        ImagePickerAdapter.maxSelectCount = 5;

        setContentView(R.layout.activity_pickphotos);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // Views must be bound before the scan can finish and before listeners are attached to
        // them.
        bindViews();
        startScan();
        setClickListeners();
    }

    private void bindViews()
    {
        gridView = (GridView) findViewById(R.id.myGridView);
        bottomLayout = (RelativeLayout) findViewById(R.id.mBootomLayout);
        countText = (TextView) findViewById(R.id.mImageCount);
        folderText = (TextView) findViewById(R.id.mySelectedFolder);
        previewText = (TextView) findViewById(R.id.preView);
        titleText = (TextView) findViewById(android.R.id.title);
        saveButton = (Button) findViewById(R.id.btnSave);
    }

    private void startScan()
    {
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            showLongToast(ResourceUtils.getText(getHostActivity(), R.string.no_external_storage_found));
        else{
            scanDialog = ProgressDialog.show(this.getHostActivity(), null, ResourceUtils.getText(getHostActivity(), R.string.searching_photo));
            Thread scanThread = new MediaScanThread(this);
            scanThread.start();
        }
    }

    final void showFolderImages()
    {
        // currentFolder stays null when the scan found no directory with a readable listing, so
        // there is nothing to show.
        if(currentFolder == null){
            showLongToast(ResourceUtils.getText(getHostActivity(), R.string.no_photo_found));
            return;
        }

        currentImages = folderImages.get(currentFolder.getAbsolutePath());
        List<String> tempList = new ArrayList<String>();
        for(int i = 0; i < imageFolders.size(); i++)
        {
            tempList.add(imageFolders.get(i).getDir() + "  "
                    + imageFolders.get(i).getCount());
        }

        photoAdapter = new ImagePickerAdapter(this.getHostActivity(), currentImages, R.layout.pickphotos_grid_item, currentFolder.getAbsolutePath());
        photoAdapter.setItemClickListener(new SelectionCountUpdater(this));
        gridView.setAdapter(photoAdapter);
        // This shows the total across all scanned folders; onFolderSelected later shows only the
        // chosen folder's count.
        countText.setText(totalImageCount + ResourceUtils.getText(getHostActivity(), R.string.sheet));
        folderText.setText(currentFolder.getName());
    }

    final void showFolderPopup()
    {
        // The popup is built here but is shown only by ShowFolderPopupListener; its height is 70
        // percent of the screen, for example 1344 pixels on a 1920-pixel display.
        folderPopup = new FolderPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), imageFolders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.select_photofolder_list, null));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.setFolderSelectListener(this);
    }

    private void setClickListeners()
    {
        folderText.setOnClickListener(new ShowFolderPopupListener(this));
        previewText.setOnClickListener(new PreviewClickListener(this));
        saveButton.setOnClickListener(new DoneClickListener(this));
    }

    final Activity getHostActivity()
    {
        return this;
    }

    @Override
    public void onFolderSelected(ImageFolder folder)
    {
        currentFolder = new File(folder.getDir());
        currentImages = folderImages.get(currentFolder.getAbsolutePath());
        photoAdapter = new ImagePickerAdapter(getApplicationContext(), currentImages, R.layout.pickphotos_grid_item, currentFolder.getAbsolutePath());
        photoAdapter.setItemClickListener(new SelectionCountUpdater(this));
        gridView.setAdapter(photoAdapter);
        countText.setText(folder.getCount() + ResourceUtils.getText(getHostActivity(), R.string.sheet));
        folderText.setText(folder.getName());
        // Dismissing fires PopupDismissListener, which restores the window's full brightness.
        folderPopup.dismiss();
    }

    public void showError(String errMsg)
    {
        showLongToast(errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        titleText.setText(ResourceUtils.getFormattedString(
                this.getHostActivity(), R.string.pick_photo_title,
                ImagePickerAdapter.selectedPaths.size(),
                5));
        photoAdapter.notifyDataSetChanged();
    }
}
