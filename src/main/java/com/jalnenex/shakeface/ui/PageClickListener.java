/*
 * Click handler that reads adapter.listener at tap time, so changing the adapter's listener later
 * changes where taps go.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    PageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPageClick();
    }
}
