/*
 * A PullDownListener whose refresh and load-more callbacks do nothing; it keeps the PullDownView
 * it was built for.
 */
package com.allerex.hahapicture.main.widget;

class NoOpPullDownListener implements PullDownListener {

    final PullDownView pullDownView;

    NoOpPullDownListener(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
