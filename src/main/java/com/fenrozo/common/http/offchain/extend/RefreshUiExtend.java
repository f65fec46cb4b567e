/*
 * Ends a SmartRefreshLayout refresh when a request succeeds, fails or is cancelled; onStart does
 * nothing.
 */
package com.fenrozo.common.http.offchain.extend;

import android.app.Activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 使用SmartRefreshLayout刷新组件方式
 */
public abstract class RefreshUiExtend implements UiExtend {

    private SmartRefreshLayout refreshLayout;

    public RefreshUiExtend(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onSuccess() {
        // The layout's context is cast to Activity, so the layout must be created from an
        // Activity. The refresh is left alone once that activity is finishing or destroyed.
        if (!UiExtend.isActivityLived((Activity) refreshLayout.getContext())) {
            return;
        }
        refreshLayout.finishRefresh();
    }


    @Override
    public void onFailure(String code, String msg, Throwable e) {
        if (!UiExtend.isActivityLived((Activity) refreshLayout.getContext())) {
            return;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCancel() {
        if (!UiExtend.isActivityLived((Activity) refreshLayout.getContext())) {
            return;
        }
        refreshLayout.finishRefresh();
    }
}
