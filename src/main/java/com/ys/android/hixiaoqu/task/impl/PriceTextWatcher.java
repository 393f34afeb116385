package com.ys.android.hixiaoqu.task.impl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 价格输入框：小数点后最多保留两位
 */
public class PriceTextWatcher implements TextWatcher {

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
        // "12.345" becomes "12.34". Deleting from the Editable calls this method again, which
        // then finds at most two decimals.
        int dot = s.toString().indexOf('.');
        if (dot >= 0 && s.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
        }
    }
}
