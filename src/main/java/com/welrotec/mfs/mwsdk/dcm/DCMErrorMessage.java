/*
 * Builds every public String constant of the class once, when the class first loads, by decoding
 * slices of one shared char table instead of holding the text as literals. The static block first
 * calls initTable to fill encodedChars and xorKey. It then calls decode once per constant with an
 * offset, a char key and a length, and interns each result. decode reads the table, so it must
 * never run before initTable. decode keeps its index in the shared SharedDecoderState.position and
 * takes that class's lock while it works. rethrow lets initTable pass a checked exception out
 * without declaring it.
 */
package com.welrotec.mfs.mwsdk.dcm;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

import util.support.strings.decoding.SharedDecoderState;

/**
 * Class to hold the constants for various Error Messages .
 */
public final class DCMErrorMessage {

    /**
     * The private constructor is the only one, so no instance can be created; every member is
     * static and the class is final.
     */
    private DCMErrorMessage() {
    }

    // Encoded character table that all messages are decoded from.
    private static char[] encodedChars;
    /**
     * No shown line assigns this field, so it keeps its default of 0 when the end of the static
     * block reads it to derive branchCounter.
     */
    private static int stateCounter;
    /**
     * decode multiplies this by each character's index, so every position in a message gets a
     * different mask; initTable sets it before any decode call reads it.
     */
    private static long xorKey;

    /**
     * Each constant is a blank final, so the compiler requires the static block to assign it
     * exactly once. A new constant needs its own decode call there, with an offset and length that
     * stay inside the 2687-char table.
     */
    public static final String ERROR_MSG_DEVICE_SUSPICIOUS;
    public static final String ERROR_MSG_DIGITAL_CARD_ID_NULL;
    public static final String ERROR_MSG_DIVERSIFIER_NULL;
    public static final String ERROR_MSG_PAYMENT_TYPE_NULL;
    public static final String ERROR_MSG_MAX_NO_OF_PAYMENT_NULL;
    public static final String ERROR_MSG_DKI_NULL;
    public static final String ERROR_MSG_TIMESTAMP_NULL;
    public static final String ERROR_MSG_KEY_EXPIRY_DATE_NULL;
    public static final String ERROR_MSG_CREDS_STATUS_NULL;
    public static final String ERROR_MSG_CONTACTLESS_DATA_MISSING;

    public static final String ERROR_MSG_ATC_NULL;
    public static final String ERROR_MSG_LUK_PAY_REMAINING_NULL;
    public static final String ERROR_MSG_REP_COUNTER_NULL;

    public static final String ERROR_MSG_ATC_START_INDEX_NULL;
    public static final String ERROR_MSG_MINDAY_NULL;
    public static final String ERROR_MSG_KEY_TYPE_NULL;
    public static final String ERROR_MSG_CACHED_ATC_NULL;
    public static final String ERROR_MSG_NEXT_ATC_INDEX_NULL;
    public static final String ERROR_MSG_CARD_HAS_PROVISIONED_NULL;
    public static final String ERROR_MSG_WRONG_DIGITALIZED_CARD_STATE;
    public static final String ERROR_MSG_QR_PROFILE_FIELD_MISSING;

    public static final String ERROR_MSG_CL_CDA_PRIVKEY_COMPONENT_MISSING;
    public static final String ERROR_MSG_CL_PCI_MISSING;
    public static final String ERROR_MSG_AIDINFO_GPORESPONSE_OFFLINE_MISSING;
    public static final String ERROR_MSG_AIDINFO_MIR_PAYMENT_FCI_MISSING;
    public static final String ERROR_MSG_AIDINFO_APPLICATION_CONTROL_MISSING;
    public static final String ERROR_MSG_CL_ISSUER_CVM_LIMIT2_MISSING;
    public static final String ERROR_MSG_CL_ISSUER_CVM_LIMIT_MISSING;
    public static final String ERROR_MSG_CL_CIAC_CVM2_MISSING;
    public static final String ERROR_MSG_CL_CIAC_CVM_MISSING;
    public static final String ERROR_MSG_CL_MUTA_MISSING;
    public static final String ERROR_MSG_CL_MAX_TRANSACTION_AMOUNT_NO_CVM_MISSING;
    public static final String ERROR_MSG_CL_MAX_TRANSACTION_NO_CVM_MISSING;
    public static final String ERROR_MSG_CL_DKI_MISSING;
    public static final String ERROR_MSG_CL_DTTPI_MISSING;
    public static final String ERROR_MSG_CL_CRM_CURRENCY_CODE_MISSING;
    public static final String ERROR_MSG_CL_UMD_GENERATION_MISSING;
    public static final String ERROR_MSG_CL_IS_TRANSIT_SUPPORT_MISSING;
    public static final String ERROR_MSG_CL_US_AIP_MASK_MISSING;
    public static final String ERROR_MSG_CL_CVM_MODEL_MISSING;
    public static final String ERROR_MSG_CL_CRM_COUNTRY_CODE_MISSING;
    public static final String ERROR_MSG_CL_ADDITIONAL_CHECKTABLE_MISSING;
    public static final String ERROR_MSG_CL_CIAC_DECLINE_PPMS_MISSING;
    public static final String ERROR_MSG_CL_CDOL_LEN_MISSING;
    public static final String ERROR_MSG_MINIMUM_PAYMENT_CREDS_NULL;
    public static final String ERROR_MSG_NUMBER_OF_CREDS_NULL;
    public static final String ERROR_MSG_ODA_GPORESPONSEODA_MISSING;
    public static final String ERROR_MSG_ODA_PRIVATE_KEY_MISSING;
    public static final String ERROR_MSG_ADDITIONAL_DATA_ODA_CERTIFICATE_EXPIRY_MISSING;
    public static final String ERROR_MSG_ALTERNATE_AIDINFO_CAP_MISSING;
    public static final String ERROR_MSG_ALTERNATE_GPORESPONSEODA_MISSING;
    public static final String ERROR_MSG_ALTERNATE_AIDINFO_GPORESPONSE_MISSING;
    public static final String ERROR_MSG_ALTERNATE_AIDINFO_PAYMENT_FCI_MISSING;
    public static final String ERROR_MSG_ALTERNATE_AIDINFO_AID_MISSING;
    public static final String ERROR_MSG_RECORDS_RECORDVALUE_MISSING;
    public static final String ERROR_MSG_RECORDS_RECORDNUMBER_MISSING;
    public static final String ERROR_MSG_RECORDS_SFI_MISSING;
    public static final String ERROR_MSG_RECORDS_MISSING;
    public static final String ERROR_MSG_AIDINFO_CAP_MISSING;
    public static final String ERROR_MSG_AIDINFO_GPORESPONSE_MISSING;
    public static final String ERROR_MSG_AIDINFO_PAYMENT_FCI_MISSING;
    public static final String ERROR_MSG_AIDINFO_AID_MISSING;
    public static final String ERROR_MSG_AIDINFO_MISSING;
    public static final String ERROR_MSG_PPSE_FCI_MISSING;
    public static final String ERROR_MSG_PAN_EXPIRY_DATE_MISSING;
    public static final String ERROR_MSG_PAN_LAST4DIGITS_MISSING;
    public static final String ERROR_MSG_PRODUCTID_MISSING;
    public static final String ERROR_MSG_ADDITIONAL_DATA_MISSING;
    public static final String ERROR_MSG_BOTH_TOKENID_MISSING;
    public static final String ERROR_MSG_DC_SCHEME_MISSING;
    public static final String ERROR_MSG_SCHEME_MISSING;
    public static final String ERROR_MSG_TOKENID_MISSING;

    /**
     * Assigned last in the static block, from the slice that starts at the highest offset literal.
     */
    public static final String VALID;

    /**
     * Set to 1 before the table is built, then replaced at the end of the static block with
     * (stateCounter + 73) % 128. That result lies in 0..127 when stateCounter is not negative.
     */
    private static int branchCounter;

    static {
        branchCounter = 1;
        // Must come before the first decode call. Until this runs, encodedChars is null, so decode
        // would throw NullPointerException and class initialization would fail.
        initTable();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Each argument is a literal nudged by a platform call. The nested ternaries reduce a
        // value to its sign, -1, 0 or 1, so this offset is just that sign and the slice starts at
        // or next to the table's first char. The char cast keeps the low 16 bits of the key
        // expression.
        ERROR_MSG_DEVICE_SUSPICIOUS = decode(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1,
                (char) (29396 - View.MeasureSpec.makeMeasureSpec(0, 0)), 17 - TextUtils.getOffsetAfter("", 0)).intern();
        // A right shift by 16 gives 0 for any timeout from 0 to 65535 ms; for example 300 >> 16 =
        // 0, which leaves the offset at 17.
        int digitalCardIdOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 17;
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Color.alpha(0) is 0 >>> 24 = 0, so the length is 31. When the offset is 17, this slice
        // ends at 17 + 31 = 48, which is where the next constant's offset literal begins.
        ERROR_MSG_DIGITAL_CARD_ID_NULL = decode(digitalCardIdOffset,
                (char) ((complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 16023),
                31 - Color.alpha(0)).intern();
        // getScrollBarSize() >> 8 is 0 for any size under 256, giving offset 48. The key is only
        // the edge slop's bits above bit 15, cast to char.
        ERROR_MSG_DIVERSIFIER_NULL = decode(48 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (ViewConfiguration.getEdgeSlop() >> 16), (ViewConfiguration.getLongPressTimeout() >> 16) + 28)
                .intern();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Subtracting the timeout's sign gives an offset of 76 for a positive timeout and 77 for
        // zero. The key, sign(elapsedRealtimeNanos) - 1, is 0 for a positive clock. For a zero
        // clock it is -1, and the char cast wraps -1 to 65535.
        ERROR_MSG_PAYMENT_TYPE_NULL = decode(77 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                TextUtils.indexOf("", "") + 20).intern();
        // Process.myPid() >> 22 is 0 for any pid below 4194304 (2^22), so the length is 20. The
        // offset is 76 whenever the scroll bar size is under 256.
        ERROR_MSG_MAX_NO_OF_PAYMENT_NULL = decode(76 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), (android.os.Process.myPid() >> 22) + 20)
                .intern();
        int dkiOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 76;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The CPU-time sign minus 1 gives key 0 for a positive time. A zero time would give (char)
        // -1, that is 65535, which XORs a different value into every decoded char.
        ERROR_MSG_DKI_NULL = decode(dkiOffset, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                TextUtils.lastIndexOf("", '0', 0, 0) + 21).intern();
        ERROR_MSG_TIMESTAMP_NULL = decode(TextUtils.indexOf("", "", 0, 0) + 96,
                (char) (ExpandableListView.getPackedPositionType(0L) + 13301),
                26 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        int keyExpiryOffset = 121 - TextUtils.indexOf("", '0', 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // currentThreadTimeMillis is compared with -1, not 0, so any value of 0 or more counts as
        // 1 and the length becomes 33 - 1 = 32. The key is sign(maxVolume) - 1.
        ERROR_MSG_KEY_EXPIRY_DATE_NULL = decode(keyExpiryOffset, (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                33 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern();
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        // This uses the same sign step as the payment-type constant: a positive timeout gives
        // offset 154 and a zero timeout gives 155.
        int credsStatusOffset = 155 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1);
        // Color.green(0) is (0 >> 8) & 0xFF = 0, so the key is 40396.
        char credsStatusKey = (char) (40396 - Color.green(0));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        ERROR_MSG_CREDS_STATUS_NULL = decode(credsStatusOffset, credsStatusKey, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 28)
                .intern();
        int contactlessOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 183;
        float maxVolume1 = AudioTrack.getMaxVolume();
        ERROR_MSG_CONTACTLESS_DATA_MISSING = decode(contactlessOffset,
                (char) (32724 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1)),
                (ViewConfiguration.getScrollBarSize() >> 8) + 33).intern();
        int atcOffset = View.resolveSizeAndState(0, 0, 0) + 216;
        float complexToFloat = TypedValue.complexToFloat(0);
        long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_ATC_NULL = decode(atcOffset, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                23 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1)).intern();
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        // The expression parses as (priority + 20) >> 6 because + binds tighter than >>. For any
        // priority from -20 to 43 the sum is 0..63 and the shift yields 0, so the length here is
        // 36.
        ERROR_MSG_LUK_PAY_REMAINING_NULL = decode(239
                - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1),
                (char) ExpandableListView.getPackedPositionType(0L),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 36).intern();
        // The same priority shift as above makes this offset 274 for priorities from -20 to 43.
        int repCounterOffset = 274 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long uptimeMillis = SystemClock.uptimeMillis();
        ERROR_MSG_REP_COUNTER_NULL = decode(repCounterOffset, (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 59355),
                30 - Color.argb(0, 0, 0, 0)).intern();
        ERROR_MSG_ATC_START_INDEX_NULL = decode(android.os.Process.getGidForName("") + 305,
                (char) (TextUtils.lastIndexOf("", '0', 0) + 2643), android.os.Process.getGidForName("") + 35).intern();
        ERROR_MSG_MINDAY_NULL = decode(338 - (ViewConfiguration.getTapTimeout() >> 16), (char) Color.blue(0),
                25 - Drawable.resolveOpacity(0, 0)).intern();
        ERROR_MSG_KEY_TYPE_NULL = decode((ViewConfiguration.getEdgeSlop() >> 16) + 363,
                (char) ExpandableListView.getPackedPositionType(0L), 26 - TextUtils.lastIndexOf("", '0', 0)).intern();
        ERROR_MSG_CACHED_ATC_NULL = decode(390 - Drawable.resolveOpacity(0, 0),
                (char) (ExpandableListView.getPackedPositionGroup(0L) + 5198),
                TextUtils.lastIndexOf("", '0', 0, 0) + 30).intern();
        float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        ERROR_MSG_NEXT_ATC_INDEX_NULL = decode((complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1) + 419,
                (char) (TextUtils.getOffsetBefore("", 0) + 53521), TextUtils.lastIndexOf("", '0', 0) + 33).intern();
        // The thread-priority shift yields 0 in the usual priority range, giving offset 451. The
        // key is the fading edge length's bits above bit 15.
        int provisionedOffset = 451 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char provisionedKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
        ERROR_MSG_CARD_HAS_PROVISIONED_NULL = decode(provisionedOffset, provisionedKey,
                40 - (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1)).intern();
        int wrongStateOffset = 490 - KeyEvent.getDeadChar(0, 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
        ERROR_MSG_WRONG_DIGITALIZED_CARD_STATE = decode(wrongStateOffset,
                (char) (5543 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                (currentThreadTimeMillis2 < -1L ? -1 : currentThreadTimeMillis2 == -1L ? 0 : 1) + 31).intern();
        ERROR_MSG_QR_PROFILE_FIELD_MISSING = decode(522 - KeyEvent.normalizeMetaState(0),
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20559),
                39 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        ERROR_MSG_CL_CDA_PRIVKEY_COMPONENT_MISSING = decode(561 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (44016 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                55 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
        // getMaximumDrawingCacheSize() >> 24 is 0 for any size below 16777216, leaving the offset
        // at 616. Color.argb(0, 0, 0, 0) packs four zero channels into 0, so the length is 37.
        ERROR_MSG_CL_PCI_MISSING = decode((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 616,
                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 63925), Color.argb(0, 0, 0, 0) + 37).intern();
        long uptimeMillis1 = SystemClock.uptimeMillis();
        // The uptime sign is 1 once uptimeMillis is positive, giving offset 653; a zero uptime
        // would give 652.
        int gpoOfflineOffset = (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 652;
        char gpoOfflineKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        ERROR_MSG_AIDINFO_GPORESPONSE_OFFLINE_MISSING = decode(gpoOfflineOffset, gpoOfflineKey,
                58 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        ERROR_MSG_AIDINFO_MIR_PAYMENT_FCI_MISSING = decode((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 710,
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16), TextUtils.lastIndexOf("", '0', 0) + 55).intern();
        int appControlOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 765;
        char appControlKey = (char) (58523 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ERROR_MSG_AIDINFO_APPLICATION_CONTROL_MISSING = decode(appControlOffset, appControlKey,
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 57).intern();
        // Color.green(0) is 0, so the offset is 823. The key is whatever View.resolveSize returns
        // for a zero size and spec, cast to char.
        int cvmLimit2Offset = 823 - Color.green(0);
        char cvmLimit2Key = (char) View.resolveSize(0, 0);
        long currentThreadTimeMillis3 = SystemClock.currentThreadTimeMillis();
        ERROR_MSG_CL_ISSUER_CVM_LIMIT2_MISSING = decode(cvmLimit2Offset, cvmLimit2Key,
                (currentThreadTimeMillis3 < -1L ? -1 : currentThreadTimeMillis3 == -1L ? 0 : 1) + 50).intern();
        int cvmLimitOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 874;
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        ERROR_MSG_CL_ISSUER_CVM_LIMIT_MISSING = decode(cvmLimitOffset,
                (char) ((packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 52484),
                TextUtils.lastIndexOf("", '0', 0, 0) + 51).intern();
        int ciacCvm2Offset = 924 - View.resolveSize(0, 0);
        char ciacCvm2Key = (char) (45914 - TextUtils.getOffsetAfter("", 0));
        long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_CL_CIAC_CVM2_MISSING = decode(ciacCvm2Offset, ciacCvm2Key,
                (elapsedRealtimeNanos2 < 0L ? -1 : elapsedRealtimeNanos2 == 0L ? 0 : 1) + 42).intern();
        int ciacCvmOffset = android.os.Process.getGidForName("") + 968;
        float minVolume1 = AudioTrack.getMinVolume();
        ERROR_MSG_CL_CIAC_CVM_MISSING = decode(ciacCvmOffset, (char) (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1),
                41 - TextUtils.lastIndexOf("", '0')).intern();
        ERROR_MSG_CL_MUTA_MISSING = decode(1009 - View.combineMeasuredStates(0, 0),
                (char) View.MeasureSpec.makeMeasureSpec(0, 0), 38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                .intern();
        int maxAmountOffset = View.MeasureSpec.getSize(0) + 1047;
        // AndroidCharacter.getMirror returns its argument when a character has no mirrored form.
        // For '0' that gives 48, so the key is 20000 - 48 = 19952.
        char maxAmountKey = (char) (20000 - AndroidCharacter.getMirror('0'));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        ERROR_MSG_CL_MAX_TRANSACTION_AMOUNT_NO_CVM_MISSING = decode(maxAmountOffset, maxAmountKey,
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 62).intern();
        ERROR_MSG_CL_MAX_TRANSACTION_NO_CVM_MISSING = decode(ExpandableListView.getPackedPositionChild(0L) + 1111,
                (char) (MotionEvent.axisFromString("") + 6488), 56 - View.resolveSizeAndState(0, 0, 0)).intern();
        ERROR_MSG_CL_DKI_MISSING = decode(1166 - ExpandableListView.getPackedPositionType(0L),
                (char) (TextUtils.getTrimmedLength("") + 46081), 37 - (android.os.Process.myTid() >> 22)).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // Under the same mirror rule, the length is 87 - 48 = 39. A positive packed position would
        // move the offset to 1205, and a zero one leaves it at 1204.
        ERROR_MSG_CL_DTTPI_MISSING = decode((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1204,
                (char) (48903 - View.resolveSizeAndState(0, 0, 0)), 87 - AndroidCharacter.getMirror('0')).intern();
        ERROR_MSG_CL_CRM_CURRENCY_CODE_MISSING = decode(1242 - TextUtils.getCapsMode("", 0, 0),
                (char) (18275 - View.combineMeasuredStates(0, 0)), 50 - TextUtils.indexOf("", '0', 0)).intern();
        int umdOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1293;
        char umdKey = (char) (TextUtils.indexOf("", "") + 50245);
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        ERROR_MSG_CL_UMD_GENERATION_MISSING = decode(umdOffset, umdKey,
                49 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)).intern();
        ERROR_MSG_CL_IS_TRANSIT_SUPPORT_MISSING = decode(1341 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) (59926 - KeyEvent.keyCodeFromString("")), 54 - KeyEvent.getDeadChar(0, 0)).intern();
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        ERROR_MSG_CL_US_AIP_MASK_MISSING = decode((packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)
                + 1396, (char) (20688 - Color.alpha(0)), TextUtils.indexOf("", "", 0, 0) + 45).intern();
        // PointF.length(0, 0) is the length of a zero vector, 0, so its sign is 0 and the offset
        // stays at 1440.
        float length = PointF.length(0.0F, 0.0F);
        ERROR_MSG_CL_CVM_MODEL_MISSING = decode(1440 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43).intern();
        int countryCodeOffset = 1483 - Color.red(0);
        char countryCodeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        long elapsedRealtimeNanos3 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_CL_CRM_COUNTRY_CODE_MISSING = decode(countryCodeOffset, countryCodeKey,
                (elapsedRealtimeNanos3 < 0L ? -1 : elapsedRealtimeNanos3 == 0L ? 0 : 1) + 49).intern();
        int checkTableOffset = 1533 - TextUtils.indexOf("", "");
        long elapsedRealtimeNanos4 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_CL_ADDITIONAL_CHECKTABLE_MISSING = decode(checkTableOffset,
                (char) (1 - (elapsedRealtimeNanos4 < 0L ? -1 : elapsedRealtimeNanos4 == 0L ? 0 : 1)),
                55 - Color.blue(0)).intern();
        float maxVolume2 = AudioTrack.getMaxVolume();
        long currentThreadTimeMillis4 = SystemClock.currentThreadTimeMillis();
        long elapsedRealtimeNanos5 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_CL_CIAC_DECLINE_PPMS_MISSING = decode((maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1) + 1587,
                (char) ((currentThreadTimeMillis4 < -1L ? -1 : currentThreadTimeMillis4 == -1L ? 0 : 1) - 1),
                (elapsedRealtimeNanos5 < 0L ? -1 : elapsedRealtimeNanos5 == 0L ? 0 : 1) + 50).intern();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int cdolLenOffset = 1639 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        char cdolLenKey = (char) (android.os.Process.getGidForName("") + 1);
        float minVolume2 = AudioTrack.getMinVolume();
        ERROR_MSG_CL_CDOL_LEN_MISSING = decode(cdolLenOffset, cdolLenKey, (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1) + 46).intern();
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        ERROR_MSG_MINIMUM_PAYMENT_CREDS_NULL = decode((zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1)
                + 1684, (char) (50579 - Color.argb(0, 0, 0, 0)), (ViewConfiguration.getScrollBarSize() >> 8) + 40)
                .intern();
        // Process.myTid() >> 22 is 0 for thread ids below 2^22, giving offset 1725. The fading
        // edge and pressed-state shifts adjust the key and length in the same way.
        ERROR_MSG_NUMBER_OF_CREDS_NULL = decode(1725 - (android.os.Process.myTid() >> 22),
                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 16462),
                34 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
        // The (byte) cast binds tighter than +, so only the low 8 bits of the modifier mask shift
        // the offset. Read as a signed value, they move it by -128 to 127 from 1760.
        ERROR_MSG_ODA_GPORESPONSEODA_MISSING = decode((byte) KeyEvent.getModifierMetaStateMask() + 1760,
                (char) (3183 - KeyEvent.normalizeMetaState(0)), View.resolveSize(0, 0) + 27).intern();
        ERROR_MSG_ODA_PRIVATE_KEY_MISSING = decode((android.os.Process.myPid() >> 22) + 1786,
                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 50721),
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 27).intern();
        ERROR_MSG_ADDITIONAL_DATA_ODA_CERTIFICATE_EXPIRY_MISSING = decode(1812 - TextUtils.indexOf("", '0', 0, 0),
                (char) (15383 - TextUtils.getOffsetAfter("", 0)), (ViewConfiguration.getFadingEdgeLength() >> 16) + 40)
                .intern();
        ERROR_MSG_ALTERNATE_AIDINFO_CAP_MISSING = decode(View.MeasureSpec.getMode(0) + 1853,
                (char) (48 - AndroidCharacter.getMirror('0')), 24 - TextUtils.indexOf("", '0', 0)).intern();
        ERROR_MSG_ALTERNATE_GPORESPONSEODA_MISSING = decode((byte) KeyEvent.getModifierMetaStateMask() + 1879,
                (char) View.MeasureSpec.getSize(0), 36 - (android.os.Process.myTid() >> 22)).intern();
        int altGpoOffset = 1914 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long elapsedRealtimeNanos6 = SystemClock.elapsedRealtimeNanos();
        // Converting 0 quarter-seconds gives 0.0 degrees, so the sign below is 0 and the length is
        // 33.
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ERROR_MSG_ALTERNATE_AIDINFO_GPORESPONSE_MISSING = decode(altGpoOffset,
                (char) ((elapsedRealtimeNanos6 < 0L ? -1 : elapsedRealtimeNanos6 == 0L ? 0 : 1) + 40498),
                33 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)).intern();
        long zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout();
        long globalActionKeyTimeout3 = ViewConfiguration.getGlobalActionKeyTimeout();
        float minVolume3 = AudioTrack.getMinVolume();
        ERROR_MSG_ALTERNATE_AIDINFO_PAYMENT_FCI_MISSING = decode((zoomControlsTimeout3 < 0L ? -1
                : zoomControlsTimeout3 == 0L ? 0 : 1) + 1946,
                (char) ((globalActionKeyTimeout3 < 0L ? -1 : globalActionKeyTimeout3 == 0L ? 0 : 1) + 3481),
                32 - (minVolume3 > 0.0F ? 1 : minVolume3 == 0.0F ? 0 : -1)).intern();
        int altAidOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 1979;
        char altAidKey = (char) TextUtils.getOffsetAfter("", 0);
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        ERROR_MSG_ALTERNATE_AIDINFO_AID_MISSING = decode(altAidOffset, altAidKey,
                (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1) + 24).intern();
        ERROR_MSG_RECORDS_RECORDVALUE_MISSING = decode(ExpandableListView.getPackedPositionChild(0L) + 2005,
                (char) (55213 - Color.green(0)), 23 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
        ERROR_MSG_RECORDS_RECORDNUMBER_MISSING = decode(Color.red(0) + 2027,
                (char) ExpandableListView.getPackedPositionType(0L), 23 - TextUtils.indexOf("", "")).intern();
        ERROR_MSG_RECORDS_SFI_MISSING = decode(TextUtils.indexOf("", '0', 0, 0) + 2051, (char) (Color.green(0) + 16487),
                15 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        int recordsOffset = 2065 - View.combineMeasuredStates(0, 0);
        float length1 = PointF.length(0.0F, 0.0F);
        ERROR_MSG_RECORDS_MISSING = decode(recordsOffset, (char) (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1),
                39 - KeyEvent.keyCodeFromString("")).intern();
        float minVolume4 = AudioTrack.getMinVolume();
        int aidCapOffset = (minVolume4 > 0.0F ? 1 : minVolume4 == 0.0F ? 0 : -1) + 2104;
        char aidCapKey = (char) KeyEvent.normalizeMetaState(0);
        float length2 = PointF.length(0.0F, 0.0F);
        ERROR_MSG_AIDINFO_CAP_MISSING = decode(aidCapOffset, aidCapKey, (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1) + 34).intern();
        int aidGpoOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2138;
        char aidGpoKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        float minVolume5 = AudioTrack.getMinVolume();
        ERROR_MSG_AIDINFO_GPORESPONSE_MISSING = decode(aidGpoOffset, aidGpoKey, (minVolume5 > 0.0F ? 1 : minVolume5 == 0.0F ? 0 : -1) + 41)
                .intern();
        // Color.rgb sets alpha to 255, so Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216 as
        // an int. The offset is therefore 16779395 - 16777216 = 2179, just past the slice that
        // starts at 2138 and runs 41 chars.
        int aidFciOffset = Color.rgb(0, 0, 0) + 16779395;
        long globalActionKeyTimeout4 = ViewConfiguration.getGlobalActionKeyTimeout();
        ERROR_MSG_AIDINFO_PAYMENT_FCI_MISSING = decode(aidFciOffset,
                (char) ((globalActionKeyTimeout4 < 0L ? -1 : globalActionKeyTimeout4 == 0L ? 0 : 1) + 6074),
                TextUtils.getOffsetAfter("", 0) + 41).intern();
        int aidOffset = 2220 - KeyEvent.getDeadChar(0, 0);
        float complexToFloat2 = TypedValue.complexToFloat(0);
        float length3 = PointF.length(0.0F, 0.0F);
        ERROR_MSG_AIDINFO_AID_MISSING = decode(aidOffset,
                (char) ((complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1) + 31649),
                (length3 > 0.0F ? 1 : length3 == 0.0F ? 0 : -1) + 35).intern();
        long elapsedRealtimeNanos7 = SystemClock.elapsedRealtimeNanos();
        ERROR_MSG_AIDINFO_MISSING = decode(2256 - (elapsedRealtimeNanos7 < 0L ? -1 : elapsedRealtimeNanos7 == 0L ? 0 : 1),
                (char) (ImageFormat.getBitsPerPixel(0) + 32050), TextUtils.lastIndexOf("", '0') + 40).intern();
        ERROR_MSG_PPSE_FCI_MISSING = decode(2293 - TextUtils.lastIndexOf("", '0'),
                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), ExpandableListView.getPackedPositionChild(0L) + 39)
                .intern();
        int panExpiryOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2332;
        float complexToFloat3 = TypedValue.complexToFloat(0);
        ERROR_MSG_PAN_EXPIRY_DATE_MISSING = decode(panExpiryOffset,
                (char) (59769 - (complexToFloat3 > 0.0F ? 1 : complexToFloat3 == 0.0F ? 0 : -1)),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 46).intern();
        ERROR_MSG_PAN_LAST4DIGITS_MISSING = decode(Color.green(0) + 2378, (char) (61429 - TextUtils.getTrimmedLength("")),
                49 - View.MeasureSpec.getMode(0)).intern();
        ERROR_MSG_PRODUCTID_MISSING = decode(2427 - KeyEvent.getDeadChar(0, 0),
                (char) (64728 - TextUtils.indexOf("", "", 0, 0)), 40 - Color.alpha(0)).intern();
        ERROR_MSG_ADDITIONAL_DATA_MISSING = decode(2467 - View.MeasureSpec.getSize(0),
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), Color.argb(0, 0, 0, 0) + 46).intern();
        ERROR_MSG_BOTH_TOKENID_MISSING = decode(2513 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 40075),
                44 - TextUtils.lastIndexOf("", '0', 0)).intern();
        ERROR_MSG_DC_SCHEME_MISSING = decode(View.getDefaultSize(0, 0) + 2558,
                (char) (13901 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                (byte) KeyEvent.getModifierMetaStateMask() + 41).intern();
        ERROR_MSG_SCHEME_MISSING = decode(2597 - MotionEvent.axisFromString(""),
                (char) (MotionEvent.axisFromString("") + 1), 37 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        float length4 = PointF.length(0.0F, 0.0F);
        ERROR_MSG_TOKENID_MISSING = decode(2635 - (length4 > 0.0F ? 1 : length4 == 0.0F ? 0 : -1),
                (char) ExpandableListView.getPackedPositionGroup(0L),
                38 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        // With both shifts at 0, this slice covers 2673 through 2686, and 2673 + 14 = 2687 is
        // exactly the table's size. Any larger length or offset here would run past the end, and
        // decode would throw ArrayIndexOutOfBoundsException.
        VALID = decode(2673 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) Color.argb(0, 0, 0, 0),
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14).intern();
        // Runs after every constant has been assigned. With stateCounter at 0, nextState is 73 and
        // branchCounter becomes 73 % 128 = 73.
        int nextState = stateCounter + 73;
        branchCounter = nextState % 128;
        int parity = nextState % 2;
    }

    // Decodes length chars of the table starting at offset, XORed with the index-scaled key and the given key.
    private static String decode(int offset, char key, int length) {
        String result;
        // The index is the static SharedDecoderState.position, not a local. The lock keeps two
        // threads decoding at once from moving each other's index, so any other code that touches
        // that field must take the same lock.
        synchronized (SharedDecoderState.lock) {
            // A length of 0 yields an empty string. A negative length throws
            // NegativeArraySizeException here, before the table is touched.
            char[] chars = new char[length];
            // Reset on every call, because the shared index still holds the value the last decode
            // left in it, which is that call's length.
            SharedDecoderState.position = 0;
            while (SharedDecoderState.position < length) {
                // Worked trace: at position 0 the index term is 0, so chars[0] is table[offset] ^
                // key. At position 1 it is table[offset + 1] ^ xorKey ^ key. The * binds before ^,
                // and the long product wraps on overflow. The final char cast keeps only the low
                // 16 bits. An offset + length above 2687 throws ArrayIndexOutOfBoundsException.
                chars[SharedDecoderState.position] = (char) (int) (encodedChars[SharedDecoderState.position + offset]
                        ^ SharedDecoderState.position * xorKey ^ key);
                SharedDecoderState.position++;
            }
            // The String is built from the local array while the lock is still held, so the
            // returned text does not depend on the shared index afterwards.
            result = new String(chars);
        }
        return result;
    }

    /**
     * Package-private and not guarded against repeat calls. Each call sets xorKey to the same
     * constant and replaces encodedChars with a newly filled array.
     */
    static void initTable() {
        try {
            // Every decoded constant depends on this value, because decode multiplies it by each
            // char index.
            xorKey = -6039969855804876274L;
            // Its size, 2687 chars, is the upper bound for every offset + length passed to decode.
            char[] table = new char[2687];
            // ISO-8859-1 turns each char below 256 into one byte. asCharBuffer then reads the
            // bytes in pairs, big-endian by default for a wrapped buffer, so table char i comes
            // from bytes 2i and 2i + 1. The get call needs 2687 full chars, which is 5374 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2687);
            // Assigned only after the copy finishes, so decode never sees a half-filled array
            // through this field.
            encodedChars = table;
        } catch (Throwable thrown) {
            // getBytes(String) declares the checked UnsupportedEncodingException. Passing the
            // throwable through rethrow keeps the static block free of checked exceptions, while
            // any failure here still aborts class initialization.
            throw rethrow(thrown);
        }
    }

    /**
     * T is erased, so the cast does nothing at run time and the original throwable is thrown
     * unchanged, keeping its type and stack trace. The RuntimeException return type only lets
     * callers write throw rethrow(...), so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
