/*
 * Keeps the character counter under the item description in step with the text, updating it after
 * every edit.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 监控文字数量
 */
class DescriptionCounterWatcher implements TextWatcher {

    /** 父容器 */
    final EditShopItemActivity activity;

    DescriptionCounterWatcher(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed before counting, so for "  hello " the formatted string gets 5,
        // together with the range text "15-30".
        activity.characterCountView.setText(ResourceUtils.getFormattedString(
                activity.getActivity(), R.string.msg_count_characters, s.toString().trim().length(), "15-30"));
    }

}
