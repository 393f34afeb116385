/*
 * A popup that lists image folders in a ListView found inside the given content view. The rows are
 * built once at construction, in the same order as folders, so a tapped row's position indexes the
 * matching folder. onItemClick passes that folder to the listener.
 */
package com.ys.android.hixiaoqu.view.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹列表弹出框：每行是文件夹名和图片数，点击一行把该文件夹交给 FolderSelectListener。
 */
public class FolderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface FolderSelectListener {
		void onFolderSelected(ImageFolder folder);
	}

	private final ArrayList<ImageFolder> folders;

	private FolderSelectListener folderSelectListener;

	/**
	 * contentView must contain a ListView with the id lvPhotoFolders. The last super argument,
	 * true, makes the popup focusable.
	 */
	public FolderPopupWindow(int width, int height, ArrayList<ImageFolder> folders, View contentView) {
		super(contentView, width, height, true);
		// Keeps the caller's list reference; onItemClick reads from it at tap time.
		this.folders = folders;
		// A background lets a touch outside the popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// Together with the background set above, touches outside the popup close it.
		setOutsideTouchable(true);

		List<String> rows = new ArrayList<String>();
		for (ImageFolder folder : folders) {
			// Each row reads name, two spaces, then count, for example "Camera  12".
			rows.add(folder.getName() + "  " + folder.getCount());
		}
		ListView listView = (ListView) contentView.findViewById(R.id.lvPhotoFolders);
		listView.setAdapter(new ArrayAdapter<String>(contentView.getContext(),
				android.R.layout.simple_list_item_1, rows));
		// This popup handles the list's taps itself.
		listView.setOnItemClickListener(this);
	}

	public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
		this.folderSelectListener = folderSelectListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before a listener is set are dropped.
		if (folderSelectListener != null) {
			// Row positions match list indexes because the rows were built from folders in order.
			folderSelectListener.onFolderSelected(folders.get(position));
		}
	}
}
