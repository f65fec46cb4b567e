/*
 * Contract for an in-place loading placeholder that shows loading, empty or error states, restores
 * content, and tracks whether loading was shown.
 */
package com.fenrozo.common.view.loading;

/**
 *
 * 嵌入式loading
 *
 */
public interface EmbedLoading {

    void showLoading();
    void hideLoading();
    void showEmpty();
    void showError(String text);

    boolean isLoadingAlways();
    boolean isLoadingWithoutContent();
    void setOnRetryListener(OnRetryListener listener);
    void setOnCreateListener(OnCreateListener listener);
    boolean isLoading();
    void setLoaded(boolean isLoaded);
}
