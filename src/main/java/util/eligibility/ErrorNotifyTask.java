/*
 * Logs an error and then hands the MobileGatewayError to the listener's onError. run builds a tag
 * and messages with decodeString, whose numeric arguments come from platform calls, and writes
 * them through Logger2 and NativeLogger before notifying. decodeString keeps its working values in
 * static SharedState fields and holds SharedState.lock while using them.
 */
package util.eligibility;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.crypto4.SharedState;
import util.h.xy.codec.Logger2;
import util.log.NativeLogger;

/**
 * エラーを通知するタスククラスです。
 */
final class ErrorNotifyTask implements java.lang.Runnable {

    private static int phaseCounter = 0;

    private static int stepCounter = 1;

    /**
     * Subtracted after i3 is added, so each char moves by i3 - 59; with i3 of 164 the shift is
     * 105.
     */
    private static int offset = 59;

    final CardEligibilityListener listener;

    final MobileGatewayError error;

    /**
     * 難読化された文字列を復号します。
     */
    private static String decodeString(int i, int i2, boolean z, String str, int i3) {
        // Shifts each of the first i chars of str, rotates the result left by i2 and reverses it
        // when z is true; a rotation of 2 turns "abcde" into "cdeab".
        char[] charArray = str != null ? str.toCharArray() : null;
        // SharedState fields are static and shared by every caller, so the lock keeps one decode
        // from overwriting another's counters.
        synchronized (SharedState.lock) {
            char[] cArr = new char[i];
            SharedState.valueB = 0;
            while (SharedState.valueB < i) {
                SharedState.valueA = charArray[SharedState.valueB];
                cArr[SharedState.valueB] = (char) (SharedState.valueA + i3);
                cArr[SharedState.valueB] = (char) (cArr[SharedState.valueB] - offset);
                SharedState.valueB++;
            }
            if (i2 > 0) {
                SharedState.valueC = i2;
                char[] cArr2 = new char[i];
                System.arraycopy(cArr, 0, cArr2, 0, i);
                System.arraycopy(cArr2, 0, cArr, i - SharedState.valueC, SharedState.valueC);
                System.arraycopy(cArr2, SharedState.valueC, cArr, 0, i - SharedState.valueC);
            }
            if (z) {
                char[] cArr3 = new char[i];
                SharedState.valueB = 0;
                while (SharedState.valueB < i) {
                    cArr3[SharedState.valueB] = cArr[(i - SharedState.valueB) - 1];
                    SharedState.valueB++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }

    final EligibilityService service;

    /**
     * コンストラクタです。
     *
     * @param service  サービス
     * @param listener CardEligibility通知リスナ
     * @param error    エラー
     */
    ErrorNotifyTask(EligibilityService service, CardEligibilityListener listener,
                    MobileGatewayError error) {
        // No checks are made; the listener and error are used only in run.
        this.service = service;
        this.listener = listener;
        this.error = error;
    }

    /**
     * エラーをログに記録し、リスナに通知します。
     */
    @Override
    public final void run() {
        int anInt = stepCounter + 81;
        phaseCounter = anInt % 128;
        // decoder arguments are derived from environment calls
        String tag = decodeString(AndroidCharacter.getMirror('0') - 25, 9 - TextUtils.indexOf("", ""), true, "", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 162).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        // TypedValue.complexToFloat(0) yields 0.0, so the comparison gives 0 and length is 7.
        int length = 7 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int rotation = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
        long threadTime = SystemClock.currentThreadTimeMillis();
        Logger2.log(tag, decodeString(length, rotation, false, "", (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 164).intern());
        int length2 = 4 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        // Color.red(0) is 0, so the rotation passed for the native log tag is 3.
        int rotation2 = Color.red(0) + 3;
        long cpuTime = android.os.Process.getElapsedCpuTime();
        NativeLogger.log(decodeString(length2, rotation2, false, "", (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 132).intern(), decodeString(15 - (KeyEvent.getMaxKeyCode() >> 16), View.MeasureSpec.getMode(0) + 14, false, "", 129 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
        // Called only after both log writes, so an exception from logging or decoding means the
        // listener is not notified.
        this.listener.onError(this.error);
        int anInt3 = stepCounter + 69;
        phaseCounter = anInt3 % 128;
        if (anInt3 % 2 != 0) {
            throw new NullPointerException();
        }
    }
}
