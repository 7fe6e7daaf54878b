package com.cjj;

/**
 * Stand-in for MaterialRefreshLayout 1.3.0's MaterialRefreshListener (not on Maven Central):
 * onRefresh after a pull down at the top, onRefreshLoadMore (does nothing unless overridden)
 * after a pull up at the bottom; both on the main thread.
 */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
