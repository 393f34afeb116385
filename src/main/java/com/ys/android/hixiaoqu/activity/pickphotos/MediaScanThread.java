/*
 * Scans the device's JPEG and PNG images, newest first, on a background thread and fills the
 * picker's shared state: the static path map folderImages, one ImageFolder per directory,
 * totalImageCount, and the largest folder as currentFolder. It touches no views; when done it
 * posts to scanHandler, which closes the progress dialog and builds the grid and popup on the main
 * thread.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ys.android.hixiaoqu.modal.ImageFolder;

import java.io.File;
import java.util.ArrayList;

class MediaScanThread extends Thread {
    final PickphotoActivity activity;

    MediaScanThread(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResover = this.activity.getHostActivity().getContentResolver();
        Cursor cursor = mContentResover.query(imagesUri, null, "mime_type =? or mime_type =?",
                new String[] { "image/jpeg", "image/png" }, "date_modified DESC");

        String firstPhoto = null;

        // The map is static and outlives a single activity instance, so it is emptied before each
        // scan to drop paths from earlier runs.
        PickphotoActivity.folderImages.clear();
        while(cursor.moveToNext()){
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if(firstPhoto == null)
                firstPhoto = path;
            File parentFile = new File(path).getParentFile();
            if(parentFile == null){
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            
            // Stored names keep the slash: for /sdcard/DCIM/a.jpg the entry is /a.jpg under the
            // key /sdcard/DCIM.
            int startIdx = path.lastIndexOf("/");

            if(PickphotoActivity.folderImages.containsKey(dirPath)){
                    PickphotoActivity.folderImages.get(dirPath).add(path.substring(startIdx));
            }else{
                ArrayList<String> al = new ArrayList<String>();
                al.add(path.substring(startIdx));
                    PickphotoActivity.folderImages.put(dirPath, al);
            }

            // Only the first image seen in each directory creates an ImageFolder, and given the
            // sort order that image is the newest one; later images only add to the map above.
            if(activity.scannedDirs.contains(dirPath))
                continue;
            else{
                activity.scannedDirs.add(dirPath);
            }

            ImageFolder imageFolder = new ImageFolder();
            imageFolder.setDir(dirPath);
            imageFolder.setFirstImagePath(path);

            // The count comes from the filtered directory listing, not from the MediaStore rows; a
            // directory whose listing fails stays marked as scanned but gets no ImageFolder.
            String[] names = parentFile.list(new ImageNameFilter(this));
            if(names == null){
                continue;
            }

            int picSize = names.length;

            activity.totalImageCount += picSize;
            imageFolder.setCount(picSize);

            activity.imageFolders.add(imageFolder);
            // the folder with the most images becomes the one shown first
            if(picSize > activity.maxFolderImageCount){
                activity.maxFolderImageCount = picSize;
                activity.currentFolder = parentFile;
            }
        }

        cursor.close();
        activity.scannedDirs = null;
        activity.scanHandler.sendEmptyMessage(272);
    }
}
