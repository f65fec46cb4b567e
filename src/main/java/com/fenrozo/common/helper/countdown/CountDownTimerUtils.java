/*
 * Keeps a TextView disabled and unclickable while an Android CountDownTimer runs, and enables it
 * again when the timer finishes.
 */
package com.fenrozo.common.helper.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时期间禁用按钮，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    /**
     * A weak reference, so a pending timer does not keep a closed screen's view alive; once the
     * view is collected, ticks and finish do nothing.
     */
    private WeakReference<TextView> viewRef;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (viewRef.get() != null) {
            TextView view = viewRef.get();
            view.setClickable(false); //设置不可点击
            view.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (viewRef.get() != null) {
            TextView view = viewRef.get();
            view.setClickable(true);//重新获得点击
            view.setEnabled(true);
        }
    }
}
