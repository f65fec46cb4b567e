/*
 * Builds and reads the TLV messages of a remote cryptogram exchange. buildRequestBytes gathers a
 * CardSession's PAN, expiry, track, cryptogram, flags, type and counter, and encodes them as seven
 * one-byte-tagged values through LengthPrefixCodec. unwrapPayload decodes an incoming block and
 * hands its leading byte to CodeHolder. parseOutput then splits a TLV payload and maps each tag
 * onto a ConfigKey result. Most methods also advance the shared static counter and shadowCounter
 * fields, and some use their parity to pick a branch. decryptString relies on the tables that
 * initState fills in the static initializer.
 */
package util.payment.cryptogram;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.CryptogramDataType;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

import java.nio.charset.StandardCharsets;

import util.core.asn1.common.MethodMarker;
import util.bytes.ByteUtils;
import util.bytes.SealedData;
import util.bytes.TlvParser;
import util.payment.core.callback.CardSession;
import util.card.DigitalCardWrapper;
import util.crypto2.ByteCipher;
import util.stringdecode.LengthPrefixCodec;
import util.h.xy.keys.SessionManager;
import util.crypto.keystore.ProfileCodec;
import util.payment.core.service.ServiceLocator;
import util.state.CodeHolder;
import util.crypto4.DecodeState4;

/**
 * TLV request assembly and response parsing for remote cryptogram flows,
 * including decryption of the SDK payload.
 */
public class RemotePaymentParser {

    private static final String TAG =
            RemotePaymentParser.class.getName();

    /**
     * One tag per request value. The position of each tag must match the position of its value in
     * the values array of assembleData, so pan is tagged 0x01 and the counter 0x07.
     */
    private static final byte[][] tagTemplates =
            {{0x01}, {0x02}, {0x03}, {0x04}, {0x05}, {0x06}, {0x07}};
    /**
     * Tags that splitTlv searches for, in this order. In a response they mean other fields than in
     * a request: buildOutput reads tag 0x01 as DPAN, 0x02 as sequence number, 0x03 as PAR, 0x04 as
     * date, 0x05 as track 2, 0x06 as cryptogram type and 0x07 as cryptogram data.
     */
    private static final byte[]    tagList =
            {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07};

    public static byte[] buildRequestBytes(CardSession session) {
        // Both counters stay in 0..127 because each update adds a positive constant to a
        // non-negative value and takes % 128. For example, with the initial shadowCounter of 54
        // this sets counter to (54 + 5) % 128 = 59.
        int next = shadowCounter + 5;
        counter = next % 128;
        // Returns null when the session is null or its counter is null or empty.
        byte[] result = assembleData(session);
        int after = counter + 79;
        shadowCounter = after % 128;
        return result;
    }

    @MethodMarker
    public static byte[] unwrapPayload(byte[] codedData)
            throws InternalComponentException {
        int next = shadowCounter + 73;
        counter = next % 128;
        // May throw InternalComponentException, which decryptPayload declares.
        byte[] result = decryptPayload(codedData);
        int after = shadowCounter + 11;
        counter = after % 128;
        return result;
    }

    public static RemotePaymentOutputData
    parseOutput(byte[] tlvPayload) {
        int next = counter + 75;
        shadowCounter = next % 128;
        // Yields null for null or empty input, for data in which none of the seven tags is found,
        // or for a failed split.
        RemotePaymentOutputData result = parseTlvOutput(tlvPayload);
        int after = shadowCounter + 109;
        counter = after % 128;
        return result;
    }

    private static byte[] assembleData(CardSession session) {
        byte[] result  = null;
        boolean abort;

        byte[] dType;
        if (session != null) {
            dType = new byte[1];
            // The wire type byte is the enum ordinal, so reordering PaymentType constants would
            // change the value sent.
            dType[0] = (byte) session.getType().ordinal();
            int next = shadowCounter + 77;
            counter = next % 128;
            abort = false;
        } else {
            dType = null;
            abort = true;
        }

        // A missing or empty counter sets abort, and the method returns null before anything is
        // encoded.
        byte[] ctr = session != null ? session.getCounter() : null;
        if (ctr == null || ctr.length <= 0) {
            abort = true;
        }
        if (abort) {
            return result;
        }
        // Counters of two or three bytes are normalised into this 4-byte buffer. For example,
        // {0x12, 0x34} becomes {0x00, 0x00, 0x12, 0x34}.
        byte[] ctrBuf = new byte[4];
        if (ctr.length == 4) {
            ctr[0] = ctr[0];
            ctr[1] = ctr[1];
            ctr[2] = ctr[2];
            ctr[3] = ctr[3];
        } else {
            if (ctr.length == 3) {
                ctrBuf[0] = 0;
                ctrBuf[1] = ctr[0];
                ctrBuf[2] = ctr[1];
                ctrBuf[3] = ctr[2];
            } else if (ctr.length == 2) {
                ctrBuf[0] = 0;
                ctrBuf[1] = 0;
                ctrBuf[2] = ctr[0];
                ctrBuf[3] = ctr[1];
            } else if (ctr.length == 1) {
                int next = shadowCounter + 33;
                counter = next % 128;
                if (next % 2 == 0) {
                    ctrBuf[0] = 1;
                    ctrBuf[1] = 0;
                    ctrBuf[4] = 0;
                    ctrBuf[5] = ctr[0];
                } else {
                    // A one-byte counter 0x07 becomes {0x00, 0x00, 0x00, 0x07}.
                    ctrBuf[0] = 0;
                    ctrBuf[1] = 0;
                    ctrBuf[2] = 0;
                    ctrBuf[3] = ctr[0];
                }
            }
            // counters shorter than four bytes are left-padded with zeros
            ctr = ctrBuf;
        }

        if (!abort) {
            int next = counter + 3;
            shadowCounter = next % 128;
            byte[] pan   = ByteUtils.copy
                    (session.getPanBytes());
            byte[] exp   = ByteUtils.copy
                    (session.getExpiryBytes());
            byte[] track = ByteUtils.copy
                    (session.getTrackBytes());
            byte[] cryp  = session.getCryptogram();
            byte[] flags = session.getFlags();
            // This order pairs with tagTemplates: pan 0x01, expiry 0x02, track 0x03, cryptogram
            // 0x04, flags 0x05, type 0x06, counter 0x07. Reordering either array changes which tag
            // each value carries.
            byte[][] values = {pan, exp, track, cryp, flags,
                    dType, ctr};
            // Every value is wiped right after encoding, so the encoded result is the only place
            // the request data survives.
            result = LengthPrefixCodec.encryptAll
                    (tagTemplates, values);
            ByteUtils.wipe(dType);
            for (int i = 0; i < values.length; i++) {
                ByteUtils.wipe(values[i]);
            }
            ByteUtils.toText(result);
        }
        return result;
    }

    @MethodMarker
    private static byte[] decryptPayload(byte[] codedData)
            throws InternalComponentException {
        int next = shadowCounter + 71;
        counter = next % 128;

        byte[] result = null;
        if (next % 2 == 0) {
            ((RemotePaymentParser) null).superHashCode();
            throw null;
        }

        // Null or empty input returns null without touching CodeHolder.
        if (codedData != null && codedData.length > 0) {
            // The input goes through ProfileCodec.encodeBlock before either decoding path sees it.
            byte[] data = ProfileCodec.encodeBlock(codedData);

            byte[] decodedData;

            // The decoding path depends on whether ServiceLocator holds a digital card. Without
            // one, ByteCipher.codec.encode is used. With one, a session key is fetched and passed
            // to ByteCipher.codec.encrypt.
            DigitalCardWrapper card = ServiceLocator.instance.getDigitalCard();
            if (card == null) {
                int step = shadowCounter + 27;
                counter = step % 128;
                if (step % 2 == 0) {
                    ByteCipher.codec.encode(data);
                    ((RemotePaymentParser) null).superHashCode();
                    throw null;
                }
                decodedData = ByteCipher.codec.encode(data);
                int after = counter + 89;
                shadowCounter = after % 128;
            } else {
                String cardID = card.getTokenizedCardID();
                // The key is looked up by the card's tokenized ID under the DSRP payment type.
                byte[] sessionKey = SessionManager.fetcher.fetchKey
                                    (cardID, PaymentType.DSRP, false);

                byte[] zeros = {};
                decodedData = ByteCipher.codec.encrypt(zeros,
                                sessionKey, data);
            }

            if (decodedData != null) {
                int base = shadowCounter;
                counter = (base + 73) % 128;
                // the first byte is a code handed to CodeHolder, the rest is the payload
                result = new byte[decodedData.length - 1];
                counter = (base + 117) % 128;
                for (int ii = 0; ii < decodedData.length - 1; ii++) {
                    result[ii] = decodedData[ii+1];
                }
                byte code = CodeHolder.getInstance().toByteCode(decodedData[0]);
                // This sets CodeHolder's singleton state as a side effect of unwrapping, so code
                // reading that holder depends on this call having run first.
                CodeHolder.getInstance().setCode(code);
            }

            // The intermediate buffer from encodeBlock is wiped whether or not decoding produced
            // data.
            ByteUtils.wipe(data);
        }
        ByteUtils.toText(result);
        return result;
    }

    private static RemotePaymentOutputData
    parseTlvOutput(byte[] data) {
        if (data != null) {
            int next = counter + 75;
            shadowCounter = next % 128;
            if (data.length != 0) {
                // The caller's array is handed to ByteUtils.wipe once it has been split, so it
                // cannot be parsed a second time.
                SealedData[] unpacked = splitTlv(data);
                ByteUtils.wipe(data);
                if (unpacked != null && unpacked.length > 0) {
                    RemotePaymentOutputData result = buildOutput(unpacked);
                    // The SealedData entries are released after buildOutput has read them, so the
                    // result must not keep references to them.
                    LengthPrefixCodec.releaseAll(unpacked);
                    if (result != null) {
                        int step = counter + 23;
                        shadowCounter = step % 128;
                        return result;
                    }
                    int step = shadowCounter + 123;
                    counter = step % 128;
                }
            }
        }
        return null;
    }

    /**
     * Looks up each tag in tagList with TlvParser.findTlv and packs the hits into a compact array
     * in tag order. For example, data holding tags 0x01, 0x03 and 0x07 yields three entries. Null
     * or empty data returns null.
     */
    private static SealedData[] splitTlv(byte[] data) {
        int base = shadowCounter;
        int next = base + 69;
        int state = next % 128;
        counter = state;
        if (data != null && data.length != 0) {
            SealedData[] results = new SealedData[tagList.length];
            base += 43;
            counter = base % 128;
            int i = 0;
            try {
                for (byte tag : tagList) {
                    SealedData tlv =
                        TlvParser.findTlv
                            (data, tag);
                    if (tlv != null) {
                        int step = shadowCounter + 85;
                        counter = step % 128;
                        if (step % 2 == 0) {
                            int advanced = i + 27;
                            results[i] = tlv;
                            i = advanced;
                        } else {
                            results[i++] = tlv;
                        }
                    }
                }
            } catch
                (ArrayIndexOutOfBoundsException oe) {
                // data too short
                oe.getMessage();
                return null;
            }
            // Trims the seven-slot working array to the i entries actually found.
            SealedData[] shortened =
                    new SealedData[i];
            System.arraycopy
                (results, 0, shortened, 0, i);
            int step = counter + 109;
            shadowCounter = step % 128;
            return shortened;
        }
        state += 45;
        shadowCounter = state % 128;
        return null;
    }

    private static RemotePaymentOutputData
    buildOutput(SealedData[] tlvs) {
        int next = shadowCounter + 21;
        counter = next % 128;

        if (tlvs != null && tlvs.length != 0) {

            // The result is built as a ConfigKey and returned as RemotePaymentOutputData. Unknown
            // tags are ignored, and a repeated tag overwrites the earlier value.
            ConfigKey result = new ConfigKey();

            for (SealedData tlv : tlvs) {
                if (tlv.getTag() == tagList[0]) {
                    byte[] copy1 =
                            ByteUtils.copy(tlv.getPlain());
                    String sValue1 = ByteUtils.toText(copy1);
                    String dpanStr = stripSeparators(sValue1);
                    result.setDpan(dpanStr);
                    ByteUtils.clear
                            (result.getDpan()
                                    .getBytes(StandardCharsets.UTF_8));
                } else if (tlv.getTag() == tagList[1]) {
                    // The sequence number is the first value byte read unsigned, giving 0..255.
                    int dpanSecNum = ByteUtils.unsigned(
                            tlv.getPlain()[0]);
                    result.setDpanSequenceNumber(dpanSecNum);
                    result.getDpanSequenceNumber();
                } else if (tlv.getTag() == tagList[2]) {
                    int step = counter + 83;
                    shadowCounter = step % 128;
                    byte[] par =
                            ByteUtils.copy(tlv.getPlain());
                    String sValue2 = ByteUtils.toText(par);
                    result.setPAR(sValue2);
                    result.getPAR();
                } else if (tlv.getTag() == tagList[3]) {
                    int step = counter + 57;
                    shadowCounter = step % 128;

                    int year;
                    int month;
                    int day;

                    byte[] dateBytes;
                    // Counter parity decides whether a 4-byte or a 3-byte value is expected. The
                    // first three bytes are read as unsigned year, month and day, and a value of
                    // any other length falls back to the fixed numbers given here.
                    if (step % 2 != 0) {
                        dateBytes = ByteUtils.copy
                                (tlv.getPlain());
                        if (dateBytes.length != 4) {
                            year = 1;
                            month = 1;
                            day = 0;
                        } else {
                            year = ByteUtils.unsigned(dateBytes[0]);
                            month = ByteUtils.unsigned(dateBytes[1]);
                            day = ByteUtils.unsigned(dateBytes[2]);
                        }
                    } else {
                        dateBytes = ByteUtils.copy
                                (tlv.getPlain());
                        if (dateBytes.length != 3) {
                            day = 0;
                            year = 0;
                            month = 0;
                        } else {
                            year = ByteUtils.unsigned(dateBytes[0]);
                            month = ByteUtils.unsigned(dateBytes[1]);
                            day = ByteUtils.unsigned(dateBytes[2]);
                        }
                    }
                    String sMonth;
                    // Months and days below 10 get the string returned by decryptString placed in
                    // front of the number, while values of 10 or more use the number alone.
                    if (month < 10) {
                        sMonth = decryptString(null, 127 - Color.alpha(0), null, "").intern() + month;
                    } else {
                        sMonth = month + "";
                    }
                    String sDay = day < 10
                            ? decryptString(null, 127 - Color.alpha(0), null, "").intern() + day
                            : day + "";
                    // For example, year 25, month 11 and day 30 give "251130", which is stored
                    // through setPanBytes.
                    String fullDate = year + sMonth + sDay;
                    byte[] expiry = ByteUtils.fromText(fullDate);
                    result.setPanBytes(expiry);
                } else if (tlv.getTag() == tagList[4]) {
                    byte[] trackData =
                            ByteUtils.copy(tlv.getPlain());
                    String sValue4 = ByteUtils.toText(trackData);
                    String track2Data = stripSeparators(sValue4);
                    result.setTrack2EquivalentData(track2Data);
                    result.getTrack2EquvalentData();
                } else if (tlv.getTag() == tagList[5]) {
                    byte[] cdata = ByteUtils.copy(tlv.getPlain());
                    ByteUtils.toText(cdata);
                    // The type comes from matching the value's text against fixed strings; see
                    // parseCryptogramType.
                    CryptogramDataType type =
                            parseCryptogramType(cdata);
                    result.setCryptogramType(type);
                } else if (tlv.getTag() == tagList[6]) {
                    byte[] crypto = ByteUtils.copy(tlv.getPlain());
                    result.setCryptogramData(crypto);
                    ByteUtils.clear(result.getCryptogramData());
                }
            }
            int after = shadowCounter + 89;
            counter = after % 128;
            return result;
        }
        return null;
    }

    /**
     * The separator comes from decryptString, and counter parity picks one of two calls.
     * replaceAll treats it as a regular expression and removes every match.
     */
    private static String stripSeparators(String dpan) {
        int next = shadowCounter + 73;
        counter = next % 128;
        String separator = next % 2 == 0
                ? decryptString(null, 42 / (ViewConfiguration.getScrollDefaultDelay() / 29), null, "")
                : decryptString(null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, null, "");
        String modified = dpan.replaceAll(separator.intern(), "");
        return modified;
    }

    /**
     * Converts the bytes to text and compares them with fixed strings from decryptString. A UCAF
     * match returns at once; otherwise DE55, TAVV, CDF and CCDF are tried in that order. No match
     * gives null.
     */
    private static CryptogramDataType parseCryptogramType
            (byte[] data) {
        int next = shadowCounter + 69;
        counter = next % 128;

        CryptogramDataType parsedType = null;

        String eCommOptString;
        if (next % 2 != 0) {
            eCommOptString = ByteUtils.toText(data);
            if (eCommOptString.equals(decryptString(null,
                    127 - (android.os.Process.myTid() >> 22), null, "").intern())) {
                return CryptogramDataType.UCAF;
            }
        } else {
            eCommOptString = ByteUtils.toText(data);
            if (eCommOptString.equals(decryptString(null,
                    (android.os.Process.myTid() >>> 105) + 85, null, "").intern())) {
                return CryptogramDataType.UCAF;
            }
        }
        if (eCommOptString.equals(decryptString(null, Color.blue(0) + 127, null, "").intern())) {
            int step = counter + 59;
            shadowCounter = step % 128;
            parsedType = CryptogramDataType.DE55;
        } else if (eCommOptString.equals(decryptString(null,
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null, "").intern())) {
            parsedType = CryptogramDataType.TAVV;
        } else if (eCommOptString.equals(decryptString(null,
                127 - Drawable.resolveOpacity(0, 0), null, "").intern())) {
            parsedType = CryptogramDataType.CDF;
        } else if (eCommOptString.equals(decryptString(null,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127, null, "").intern())) {
            parsedType = CryptogramDataType.CCDF;
        }

        return parsedType;
    }

    /**
     * alphabet, charOffset and the two decode flags are the lookup state that decryptString reads;
     * only initState assigns them.
     */
    private static char[] alphabet;
    private static int charOffset;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;
    // branch-selection counters
    private static int counter = 1;
    /**
     * counter starts at 1 and shadowCounter is set to (1 + 53) % 128 = 54 in the static
     * initializer.
     */
    private static int shadowCounter;
    static {
        // initState must run before any decryptString call, since that method reads the tables it
        // sets.
        initState();
        int next = counter + 53;
        shadowCounter = next % 128;
    }

    /**
     * Builds a string in reverse input order. Each output char is the table entry at the input
     * element shifted by pkey, minus charOffset. With the values initState sets, decodeFromBytes
     * is true, so the byte path runs and pkey is added. The other paths subtract it. The work is
     * done inside a lock on DecodeState4.second because index and length are shared static fields
     * of DecodeState4.
     */
    private static String decryptString(final String givenStr,
             final int pkey, final int[] givenKeyArr, final String kstr) {
        try {
            byte[] keyBytes = (kstr != null ? kstr.getBytes("") : null);
            char[] givenChars = (givenStr != null ? givenStr.toCharArray() : null);
            synchronized (DecodeState4.second) {
                char[] table = alphabet;
                int offset = charOffset;

                if (decodeFromBytes) {
                    char[] decoded = new char[DecodeState4.length = keyBytes.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        decoded[DecodeState4.index] = (char) (table[keyBytes[DecodeState4.length - 1
                                - DecodeState4.index] + pkey] - offset);
                        DecodeState4.index++;
                    }
                    return new String(decoded);
                }

                if (decodeFromChars) {
                    char[] decoded = new char[DecodeState4.length = givenChars.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        decoded[DecodeState4.index] = (char) (table[givenChars[DecodeState4.length - 1
                                - DecodeState4.index] - pkey] - offset);
                        DecodeState4.index++;
                    }
                    return new String(decoded);
                }

                char[] decoded = new char[DecodeState4.length = givenKeyArr.length];
                DecodeState4.index = 0;
                while (DecodeState4.index < DecodeState4.length) {
                    decoded[DecodeState4.index] = (char) (table[givenKeyArr[DecodeState4.length - 1
                            - DecodeState4.index] - pkey] - offset);
                    DecodeState4.index++;
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves through rethrow unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the decode tables and flags; called from the static initializer.
     */
    static void initState() {
        charOffset = 27;
        alphabet = new char[] {};
        decodeFromBytes = true;
        decodeFromChars = true;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is, and checked
     * exceptions escape without being declared by callers.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
