/*
 * Callback fired when the empty state's create button is tapped.
 */
package com.fenrozo.common.view.loading;

/**
 * 点击创建按钮监听
 */

public interface OnCreateListener {
    void onCreate();
}
