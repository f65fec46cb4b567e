/*
 * Load callbacks for list screens that judge the result by the shared list: an empty list shows
 * the empty state on success, and a failure shows the error only when nothing is listed.
 */
package com.fenrozo.common.view.loading;

import java.util.List;

/**
 * 列表数据的 UiExtend 实现
 */

public class ListLoadUiExtend extends LoadUiExtend {
    /**
     * The list is read when each callback runs, so it must be filled before onSuccess.
     */
    private List data;

    public ListLoadUiExtend(EmbedLoading embedLoading, List data) {
        super(embedLoading);
        this.data = data;
    }

    @Override
    public void onSuccess() {
        if (!isActivityLived()) {
            return;
        }

        if (data.isEmpty()) {
            getEmbedLoading().showEmpty();
        } else {
            getEmbedLoading().hideLoading();
        }
    }

    @Override
    public void onFailure(String code, String error, Throwable e) {
        if (data.isEmpty()) {
            super.onFailure(code, error, e);
        }
    }
}
