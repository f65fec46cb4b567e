/*
 * Ends either the refresh or the load-more state of a SmartRefreshLayout when a request finishes,
 * using a flag fixed at construction; onStart does nothing.
 */
package com.fenrozo.common.http.offchain.extend;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshExtend implements UiExtend {

    /**
     * True ends a pull-to-refresh and false ends a load-more. onSuccess, onFailure and onCancel
     * all make the same choice.
     */
    private boolean isRefresh;
    private SmartRefreshLayout refreshLayout;

    public SmartRefreshExtend(SmartRefreshLayout refreshLayout, boolean isRefresh) {
        this.refreshLayout = refreshLayout;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {

        // Unlike RefreshUiExtend, this class does not check whether the activity is alive before
        // touching the layout.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailure(String code, String msg, Throwable e) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCancel() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
