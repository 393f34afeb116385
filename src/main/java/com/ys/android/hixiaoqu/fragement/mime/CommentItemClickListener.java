package com.ys.android.hixiaoqu.fragement.mime;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A row of my comments: an item still to comment on opens the comment editor, a commented one its
 * item detail. The position is counted past the list's header views.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final MyCommentsFragement fragment;

	CommentItemClickListener(MyCommentsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (fragment.isCommented) {
			fragment.openItemDetail(index);
		} else {
			fragment.openEditComment(index);
		}
	}
}
