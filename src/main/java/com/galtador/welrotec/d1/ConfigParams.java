package com.galtador.welrotec.d1;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.welrotec.d1.card.OEMPayType;

import util.payment.params.PaymentParams;
import util.crypto.tables.LockHolderI;

/**
 * This class contains the set of functions to configure the D1 SDK for Core & Card deployment.
 */
public class ConfigParams {

    // Encoded characters of the error messages
    private static char[] encodedChars = {};

    // Key used to decode the error messages
    private static long decodeKey = 8223170007785248403L;

    // Control-flow counters
    private static int flowState = 1;

    private static int flowCounter;

    private static String decode(char key, int length, int offset) {
        char[] chars;
        synchronized (LockHolderI.lock) {
            chars = new char[length];
            LockHolderI.index = 0;
            while (LockHolderI.index < length) {
                chars[LockHolderI.index] = (char) (int) (encodedChars[LockHolderI.index + offset] ^ LockHolderI.index * decodeKey ^ key);
                LockHolderI.index++;
            }
        }
        return new String(chars);
    }

    /**
     * Configuration for D1 Core CVM
     * @return D1Params
     * @throws IllegalArgumentException if the config is null or empty.
     */
    public static D1Params buildConfigCore(String configName) {
        flowCounter = (flowState + 55) % 128;
        if (TextUtils.isEmpty(configName)) {
            throw new IllegalArgumentException(decode((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), 28 - ExpandableListView.getPackedPositionGroup(0), TextUtils.indexOf("", "")).intern());
        }
        PaymentParams params = new PaymentParams(D1Params.Type.CORE);
        params.setData(configName);
        int next = flowState + 21;
        flowCounter = next % 128;
        // Integrity trap: never taken while the counter parity holds
        if (next % 2 != 0) {
            int crash = 13 / 0;
        }
        return params;
    }

    /**
     * Configuration for D1 Card CVM
     * @return D1Params
     * @throws IllegalArgumentException if the card type is Samsung Pay and the cardID is null or empty.
     */
    public static D1Params buildConfigCard(Activity activity, OEMPayType type, String cardID) {
        if (type == OEMPayType.SAMSUNG_PAY) {
            flowState = (flowCounter + 77) % 128;
            if (TextUtils.isEmpty(cardID)) {
                throw new IllegalArgumentException(decode((char) (22891 - KeyEvent.keyCodeFromString("")), Color.green(0) + 54, 27 - TextUtils.indexOf("", '0')).intern());
            }
        }
        PaymentParams params = new PaymentParams(D1Params.Type.CARD);
        params.setActivity(activity);
        params.setPayType(type);
        params.setCardId(cardID);
        flowState = (flowCounter + 39) % 128;
        return params;
    }
}
