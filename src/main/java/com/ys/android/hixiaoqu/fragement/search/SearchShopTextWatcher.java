/*
 * Starts a shop search after every edit of the search box, as long as the text is neither empty
 * nor whitespace only. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.ys.android.hixiaoqu.util.StringUtils;

class SearchShopTextWatcher implements TextWatcher {
    final SearchShopFragement searchShopFragment;

    SearchShopTextWatcher(SearchShopFragement searchShopFragment) {
        this.searchShopFragment = searchShopFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "ab" calls showSearchResult with "a" and then "ab". Clearing the box or
        // entering only spaces triggers nothing.
        if (!StringUtils.isEmpty(s) && !StringUtils.isBlank(s.toString())) {
            searchShopFragment.showSearchResult(s.toString());
        }

    }
}
