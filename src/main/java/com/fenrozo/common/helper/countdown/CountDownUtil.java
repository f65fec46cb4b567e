/*
 * Wraps one Android CountDownTimer at a time and reports the remaining time to an
 * OnCountDownCallBack as zero-padded day, hour, minute and second strings. Each start method first
 * cancels any running timer through onDestroy and builds a new one with getTimer. When no time is
 * left, it calls onFinish at once instead of starting the timer.
 */
package com.fenrozo.common.helper.countdown;

import android.os.CountDownTimer;

public class CountDownUtil {
    private CountDownTimer mTimer;
    private int interval = 1 * 1000;// 周期（每隔1秒）

    public interface OnCountDownCallBack {

        void onProcess(String day, String hour, String minutes, String second);

        void onFinish();
    }
    /**
     * Counts down to minute minutes after startTime. A 13-digit startTime is taken as
     * milliseconds; any other length is taken as seconds and multiplied by interval.
     */
    public void start(long startTime, int minute, OnCountDownCallBack callBack) {
        long endTime = (minute * 60 * 1000);
        startTime = startTime * (String.valueOf(startTime).length() == 13 ? 1 : interval);
        endTime += startTime;
        long curTime = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(endTime -= curTime, interval, callBack);

        if (Math.abs(curTime - startTime) > minute * 60 * 1000) {
            if (null != callBack) {
                callBack.onFinish();
            }
            return;
        }
        mTimer.start();
    }

    /**
     * 获取从开始时间起24小时的倒计时
     */
    public void startOnchainLeft(long startTime, OnCountDownCallBack callBack) {
        // Counts down to 24 hours after startTime, which is normalised as in start.
        // interval*60*60*24 gives 86400000 ms, which still fits in an int.
        startTime = startTime * (String.valueOf(startTime).length() == 13 ? 1 : interval);
        startTime += interval * 60 * 60 * 24;
        long curTime = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(startTime - curTime, interval, callBack);
        if (startTime - curTime <= 0) {
            if (null != callBack) {
                callBack.onFinish();
            }
            return;
        }
        mTimer.start();
    }

    public void startLeft(long startTime, OnCountDownCallBack callBack) {
        // Here startTime is a remaining duration, not a point in time. With one second or less
        // left, the callback finishes without a timer being started.
        startTime = startTime * (String.valueOf(startTime).length() == 13 ? 1 : interval);
        onDestroy();
        mTimer = getTimer(startTime, interval, callBack);
        if (startTime <= interval) {
            if (null != callBack) {
                callBack.onFinish();
            }
            return;
        }
        mTimer.start();
    }

    private CountDownTimer getTimer(long millisInFuture, long countDownInterval, OnCountDownCallBack cb) {
        return new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Despite their names, second holds whole minutes and minute holds leftover
                // seconds, and they are passed in that order. For 3725000 ms left, 3725 s gives 62
                // and 5; 62 exceeds 60, giving hour 1 and 2, so onProcess gets
                // "00","01","02","05".
                int second = (int) ((millisUntilFinished / countDownInterval) / 60);
                int minute = (int) ((millisUntilFinished / countDownInterval) % 60);
                int hour = 0;
                if (second > 60) {
                    hour = second / 60;
                    second = second % 60;
                }
                if (null != cb) {
                    cb.onProcess(dataLong(0), dataLong(hour), dataLong(second), dataLong(minute));
                }
            }

            @Override
            public void onFinish() {
                if (null != cb) {
                    cb.onFinish();
                }
            }
        };
    }

    private CountDownTimer getOnchainTimer(long millisInFuture, long countDownInterval, OnCountDownCallBack cb) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same split as getTimer, with hours over 24 rolled into days. For example, 90000
                // s gives hour 25, which becomes day 1 and hour 1.
                int second = (int) ((millisUntilFinished / countDownInterval) / 60);//分钟总共数
                int minute = (int) ((millisUntilFinished / countDownInterval) % 60);//秒
                int hour = 0;
                int day = 0;
                if (second > 60) {
                    hour = second / 60;//时
                    second = second % 60;//分
                }
                if (hour > 24) {
                    day = hour / 24;//天
                    hour = hour % 24;//时
                }
                if (null != cb) {
                    cb.onProcess(dataLong(day), dataLong(hour), dataLong(second), dataLong(minute));
                }
            }

            @Override
            public void onFinish() {
                if (null != cb) {
                    cb.onFinish();
                }
            }
        };
    }

    /**
     * startTime here is an absolute end time in milliseconds, with no seconds conversion. A time
     * already past finishes at once.
     */
    public void start(long startTime, OnCountDownCallBack callBack) {
        long endTime = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(startTime - endTime, interval, callBack);
        if (startTime < endTime) {
            if (null != callBack) {
                callBack.onFinish();
            }
            return;
        }
        mTimer.start();
    }

    /**
     * Pads single digits with a leading zero, so 7 becomes "07".
     */
    public String dataLong(int t) {
        if (t >= 10) {
            return String.valueOf(t);
        } else {
            return "0" + String.valueOf(t);
        }
    }

    /**
     * Cancelling also suppresses the pending onFinish callback.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
