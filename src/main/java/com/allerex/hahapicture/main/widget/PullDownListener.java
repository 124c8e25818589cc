/*
 * Callbacks from a PullDownView: onRefresh when a pull refresh begins (code 2 in PullDownHandler),
 * onLoadMore when the footer is clicked outside a load-more.
 */
package com.allerex.hahapicture.main.widget;

public interface PullDownListener {
    void onRefresh();

    void onLoadMore();
}
