/*
 * Shares one java.util.Timer that calls every registered OnCountdownListener once a second, and
 * runs only while at least one listener is registered.
 */
package com.fenrozo.common.helper.countdown;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownSingleton {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CountdownSingleton instance;

    private Timer timer;
    /**
     * A HashSet, so adding the same listener twice registers it only once. The set also serves as
     * the lock for every access to it.
     */
    private Set<OnCountdownListener> listenerList = new HashSet<>();
    private TimerTask timerTask;

    private CountdownSingleton() {
        timer = new Timer();
    }

    public static CountdownSingleton getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            // 同步块，线程安全的创建实例
            synchronized (CountdownSingleton.class) {
                // 再次检查实例是否存在，如果不存在才真正地创建实例
                if (instance == null) {
                    instance = new CountdownSingleton();
                }
            }
        }
        return instance;
    }


    public void addListener(OnCountdownListener listener) {
        if(null == listener) {
            return;
        }
        synchronized (listenerList) {
            listenerList.add(listener);
            // 为1时开启
            if(listenerList.size() == 1){
                startTimer();
            }
        }
    }


    public void removeListener(OnCountdownListener listener) {
        synchronized (listenerList) {
            listenerList.remove(listener);
            // 为0时关闭定时任务
            if(listenerList.size() == 0) {
                stopTimer();
            }
        }
    }


    private void startTimer(){

        if(null == timerTask){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (listenerList) {
                        // 在这里触发事件
                        for (OnCountdownListener listener : listenerList) {
                            listener.onChanged();
                        }
                    }
                }
            };
            // Ticks run on the Timer's background thread while holding the set's lock, so
            // onChanged must not add or remove listeners; doing so would change the set during
            // iteration.
            timer.schedule(timerTask, 1000, 1000); // 每秒触发一次事件
        }
    }


    private void stopTimer() {
        if(null != timerTask) {
            // A cancelled TimerTask cannot be scheduled again, so the field is cleared and
            // startTimer builds a new task next time.
            timerTask.cancel();
            timerTask = null;
        }
    }


    public interface OnCountdownListener {
        void onChanged();
    }
}
