/*
 * Builds signed byte blocks for payment requests and responses, and stores parsed card profiles
 * through channel-specific cipher calls. protectPayload, encodeBlock, buildRequestBlock and
 * buildResponseBlock each compute an HMAC keyed with the SHA-256 hash from loadSignatureBytes,
 * which is derived from the app's first signature. The two builders then pass their fields to
 * selectCipherParams or selectKeyParts, which pick a tag layout and call
 * LengthPrefixCodec.encryptAll. parseProfile and submitProfile run a raw profile string through
 * ProfileParser, build a buffer whose first byte holds flag and key-kind bits, XOR it with the
 * device fingerprint and hand it to ByteCipher.Base64Codec. String constants come from three
 * private decoders that read static tables, so the static initializer must fill those tables
 * before any method decodes a string.
 */
package util.crypto.keystore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.exception.CPSKeyStoreException;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;

import org.json.JSONException;

import util.core.asn1.common.MethodMarker;
import util.transport.AppContext;
import util.async.token.AsyncResultImpl;
import util.bytes.ByteUtils;
import util.crypto3.CryptoUtils;
import util.crypto.ByteArrayHolder;
import util.crypto.SecretMixer;
import util.device.DeviceFingerprint;
import util.stringdecode.LengthPrefixCodec;
import util.exceptions.SdkException;
import util.token.store.KeyStoreUtil;
import util.bytes2.CardToken;
import util.bytes2.DsrpProfile;
import util.bytes2.EmvCardData;
import util.bytes2.KeyMaterial;
import util.bytes2.ProfileKind;
import util.bytes2.ProfileParser;
import util.bytes2.QrRequest;
import util.h.xy.keys.SessionManager;
import util.crypto2.ByteCipher;
import util.charset.Encodings;
import util.crypto4.DecodeTables;
import util.crypto4.StringDecoder;

public final class ProfileCodec {

    /**
     * Sets the byte pool that decodeLookupName and loadSignatureBytes index by fixed offsets,
     * along with tableBase.
     */
    static void initTables() {
        stringPool = new byte[]{};
        tableBase = 130;
    }
    /**
     * Sets the long key that decryptChars mixes into each character, and the character grid and
     * grid side length that decryptText uses.
     */
    static void initKeys() {
        stringKey = -6102536912544413996L;
        charPool = new char[]{};
        charShift = 5;
    }
    /**
     * Public and mutable; decodeLookupName reads bytes from it at offsets computed by its callers,
     * so changing its contents changes every reflected class and method name.
     */
    public static byte[] stringPool = null;
    public static int tableBase;
    /**
     * Multiplied by each character's offset in decryptChars and XORed into that character,
     * truncated to 16 bits.
     */
    private static long stringKey;
    /**
     * Square grid stored row by row; decryptText reads the cell at row and column as charPool[row
     * * charShift + col].
     */
    private static char[] charPool;
    /**
     * Side length of the charPool grid, used as both divisor and modulus when a character is
     * turned into a row and column.
     */
    private static char charShift;
    private static final String className;
    static {
        // initKeys and initTables must run before anything in this class decodes a string, because
        // every decoder reads the fields they set.
        initKeys();
        initTables();
        className = ProfileCodec.class.getName();
    }

    /**
     * All members are static, so the class is never instantiated.
     */
    private ProfileCodec() {
    }

    @MethodMarker
    /**
     * Digests the payload, appends its MAC and wipes the original.
     *
     * @param input raw input data
     * @return digest followed by its MAC
     * @throws SdkException when input is null or empty
     */
    public static byte[] protectPayload(final byte[] input) throws SdkException {
        // The exception text is decoded by decryptChars only when the input is rejected.
        if (input == null || input.length == 0) {
            throw new SdkException(decryptChars("",
                    -1 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        }

        // Every intermediate array is collected here so the final wipe call can clear them
        // together.
        byte[][] resources = new byte[4][];

        // Step 1: Derive key material
        byte[][] keyMaterial = new byte[2][];
        byte[] derivedKey = null;
        ByteArrayHolder holder = new ByteArrayHolder();
        // SecretMixer writes its output into the holder instead of returning it, so the derived
        // bytes are read back through getData; input.length is passed as the third argument.
        SecretMixer.mixAndDeliver(input, holder, input.length);
        derivedKey = holder.getData();
        keyMaterial[0] = derivedKey;

        // Step 2: Compute signature
        byte[] masterKey = loadSignatureBytes();
        // The MAC covers the mixed bytes rather than the raw input, so a verifier has to apply the
        // same mixing before checking it.
        byte[] signature = CryptoUtils.hmac(masterKey, derivedKey);
        keyMaterial[1] = signature;

        resources[0] = derivedKey;
        resources[1] = masterKey;
        resources[2] = signature;

        // Step 3: Concatenate into result
        byte[] combined = ByteUtils.concat(keyMaterial);
        byte[] result = new byte[combined.length];
        // Copying into a fresh array means the returned bytes do not share storage with combined,
        // which sits in resources.
        System.arraycopy(combined, 0, result, 0, combined.length);

        resources[3] = combined;

        // Step 4: Wipe sensitive data
        ByteUtils.zero(input);
        ByteUtils.wipe(derivedKey);
        ByteUtils.wipe(signature);
        ByteUtils.wipe(result);
        ByteUtils.wipe(resources);

        return result;
    }

    /**
     * Same layout as protectPayload, but the MAC is computed over the raw data itself with no
     * mixing step, giving rawData followed by its HMAC; null or empty input is rejected.
     */
    public static byte[] encodeBlock(final byte[] rawData) throws SdkException {
        if (rawData == null || rawData.length == 0) {
            throw new SdkException(decryptChars("",
                    View.resolveSizeAndState(0, 0, 0)).intern());
        }

        byte[][] resources = new byte[4][];
        // Encode: data + MAC
        byte[][] encoded = new byte[2][];
        // rawData is referenced, not copied, so the concat below must run before the cleanup
        // clears the caller's array.
        encoded[0] = rawData;
        byte[] keyMat = loadSignatureBytes();
        byte[] mac = CryptoUtils.hmac(keyMat, rawData);
        encoded[1] = mac;

        resources[0] = rawData;
        resources[1] = keyMat;
        resources[2] = mac;

        byte[] joined = ByteUtils.concat(encoded);
        byte[] output = new byte[joined.length];
        System.arraycopy(joined, 0, output, 0, joined.length);

        resources[3] = joined;

        // Cleanup
        ByteUtils.zero(rawData);
        ByteUtils.wipe(rawData);
        ByteUtils.wipe(mac);
        ByteUtils.wipe(output);
        ByteUtils.wipe(resources);
        return output;
    }

    @MethodMarker
    public static byte[] buildRequestBlock(
            final boolean useToken,
            final byte[] tokenPan,
            final byte[] expiry,
            final byte[] cvv,
            final byte[] terminalSeq,
            final int pinBlock,
            final byte[] sessionToken,
            final int profileSeq,
            final byte[] providerId,
            final byte[] sessionKey,
            final byte[] profileDigest,
            final boolean sdkEnabled,
            final byte[] track2,
            final byte[] orderId
    ) throws SdkException, InternalComponentException {

        // Captured before any branch uses it, because the token path accepts a null tokenPan and
        // later branches test this flag instead of the array.
        final boolean hasTokenPan = tokenPan != null;

        // Resolve processor ID
        byte[] resolvedProviderId;
        // With no provider id, four ASCII '0' bytes are padded with sessionKey through
        // ByteUtils.pad; otherwise a private copy is taken so the zeroing at the end does not
        // touch the caller's providerId.
        if (providerId == null || providerId.length == 0) {
            byte[] defaultId = new byte[4];
            for (int idx = 0; idx < defaultId.length; idx++) {
                defaultId[idx] = '0';
            }
            resolvedProviderId = ByteUtils.pad(defaultId, sessionKey);
        } else {
            resolvedProviderId = new byte[providerId.length];
            System.arraycopy(providerId, 0, resolvedProviderId, 0, providerId.length);
        }

        // Lays sessionKey then the resolved id into a 24-byte buffer; see concatPadded for the
        // fill rules and size limits.
        byte[] request = concatPadded(sessionKey, resolvedProviderId);

        // Derive key material and prefix it with the PIN block bytes
        byte[][] configParts = new byte[2][];
        ByteArrayHolder holder = new ByteArrayHolder();
        // Unlike protectPayload, the third argument here is the fixed value 42 rather than the
        // input length.
        SecretMixer.mixAndDeliver(request, holder, 42);
        byte[] derivedKey = holder.getData();
        // Only the low 16 bits of pinBlock are kept, high byte first; for example 0x1234 becomes
        // {0x12, 0x34}, and 0x12345 also becomes {0x23, 0x45}.
        byte[] pinBytes = configParts[0] = new byte[]{
                (byte) ((pinBlock & 0xFF00) >> 8), (byte) (pinBlock & 0x00FF)};
        configParts[1] = derivedKey;
        byte[] configData = ByteUtils.concat(configParts);
        // Same two-byte, high-byte-first encoding for profileSeq; 300 becomes {0x01, 0x2C}.
        byte[] seqBytes = {(byte) ((profileSeq & 0xFF00) >> 8), (byte) (profileSeq & 0x00FF)};
        byte[] rawData = new byte[hasTokenPan ? tokenPan.length : 0];
        // In the non-token path this receives the first 16 bytes of cvv, so a non-null cvv must
        // hold at least 16 bytes or arraycopy throws; a null cvv sets it to null.
        byte[] sessionCopy = new byte[16];

        final byte[] msgType;
        // The single type byte goes into the tagged output under tag 5.
        if (sdkEnabled) {
            msgType = new byte[]{0x20};
        } else {
            msgType = new byte[]{0x10};
        }

        // The non-token path copies tokenPan without a null check, so tokenPan must be non-null
        // when useToken is false, or System.arraycopy throws NullPointerException.
        if (!useToken) {
            System.arraycopy(tokenPan, 0, rawData, 0, tokenPan.length);
            if (cvv != null) {
                System.arraycopy(cvv, 0, sessionCopy, 0, 16);
            } else {
                sessionCopy = null;
            }
        } else if (sdkEnabled) {
            if (hasTokenPan) {
                System.arraycopy(tokenPan, 0, rawData, 0, tokenPan.length);
            }
        }

        byte[] payload;
        // Field order of the MAC input depends on the path: the token path adds tokenPan only when
        // sdkEnabled is set and a PAN is present, and the card path leads with tokenPan and
        // includes cvv.
        if (useToken) {
            if (sdkEnabled && hasTokenPan) {
                payload = ByteUtils.concat(expiry, tokenPan, profileDigest, terminalSeq, configData);
            } else {
                payload = ByteUtils.concat(expiry, profileDigest, terminalSeq, configData);
            }
        } else {
            payload = ByteUtils.concat(tokenPan, expiry, profileDigest, cvv, configData);
        }

        byte[][] encoded = new byte[2][];
        ByteUtils.zero(payload);

        byte[] masterKey = loadSignatureBytes();
        // Compute HMAC
        byte[] macKey = encoded[0] = CryptoUtils.hmac(masterKey, payload);

        // The second half is the tagged encoding of the fields. Note that selectCipherParams picks
        // its layout by testing tokenPan for null, not by sdkEnabled.
        encoded[1] = selectCipherParams(
                useToken,
                tokenPan,
                expiry,
                profileDigest,
                sessionToken,
                terminalSeq,
                seqBytes,
                sessionCopy,
                configData,
                msgType,
                track2,
                orderId
        );

        // Final layout is the MAC followed by the tagged block.
        byte[] result = ByteUtils.concat(encoded);

        // Most array arguments, including tokenPan, expiry, sessionKey, track2 and orderId, are
        // cleared in place, so the caller must treat them as consumed.
        ByteUtils.zero(tokenPan);
        ByteUtils.zero(expiry);
        ByteUtils.zero(profileDigest);
        ByteUtils.wipe(sessionToken);
        ByteUtils.wipe(terminalSeq);
        ByteUtils.wipe(sessionCopy);
        ByteUtils.wipe(pinBytes);
        ByteUtils.zero(resolvedProviderId);
        ByteUtils.zero(sessionKey);
        ByteUtils.wipe(holder.getData());
        ByteUtils.wipe(msgType);
        ByteUtils.wipe(track2);
        ByteUtils.wipe(seqBytes);
        ByteUtils.wipe(orderId);
        ByteUtils.zero(payload);
        ByteUtils.wipe(masterKey);
        ByteUtils.wipe(macKey);
        ByteUtils.wipe(result);
        return result;
    }

    public static byte[] buildResponseBlock(
            final byte[] responseCode,
            final byte[] refId,
            final byte[] authResult,
            final byte[] entitlementId,
            final byte[] purchaseToken,
            final byte[] customerMsg,
            final int statusCode,
            final byte[] customerId,
            final byte[] transmitDate,
            final byte[] devCertToken,
            final byte[] respProfileId,
            final byte[] mid,
            final byte[] onPremProfileId) throws SdkException {

        // Pad customer data
        byte[] senderKey;
        // A non-empty customerId is copied so it can be zeroed later without changing the caller's
        // array; otherwise four ASCII '0' bytes are padded with transmitDate.
        if (customerId != null && customerId.length != 0) {
            // Use provided data
            senderKey = new byte[customerId.length];
            System.arraycopy(customerId, 0, senderKey, 0, customerId.length);
        } else {
            byte[] defaultId = new byte[4];
            for (int idx = 0; idx < defaultId.length; idx++) {
                defaultId[idx] = '0';
            }
            senderKey = ByteUtils.pad(defaultId, transmitDate);
        }

        // transmitDate acts as the mask and senderKey as the digits. packDigits reads mask[0], so
        // transmitDate must hold at least one byte, and senderKey may hold at most 14 bytes.
        byte[] rspPayload = packDigits(transmitDate, senderKey);
        ByteUtils.zero(rspPayload);

        byte[][] encoded = new byte[2][];
        byte[][] keyParts = new byte[2][];

        // Slots 0 to 6 take the caller's fields in this order and slot 7 takes the status-prefixed
        // derived key; joining all eight gives the HMAC input.
        byte[][] resources = new byte[8][];
        resources[0] = responseCode;
        resources[1] = refId;
        resources[2] = authResult;
        resources[3] = entitlementId;
        resources[4] = purchaseToken;
        resources[5] = customerMsg;
        resources[6] = devCertToken;

        // Derive key material and prefix it with the status code bytes
        byte[][] statusParts = new byte[2][];
        ByteArrayHolder holder = new ByteArrayHolder();
        SecretMixer.mixAndDeliver(rspPayload, holder, 42);
        byte[] derivedKey = holder.getData();
        // Low 16 bits of statusCode, high byte first; 0x01F4 (500) gives {0x01, 0xF4}.
        byte[] statusBytes = statusParts[0] = new byte[]{
                (byte) ((0xFF00 & statusCode) >> 8), (byte) (statusCode & 0x00FF)};
        statusParts[1] = derivedKey;
        byte[] profileBytes = ByteUtils.concat(statusParts);
        resources[7] = profileBytes;
        // The status-prefixed key followed by mid is joined below and sent as the tag-1 value in
        // the tagged block.
        keyParts[0] = profileBytes;
        keyParts[1] = mid;
        // combined is built before the zero calls below clear the source arrays.
        byte[] combined = ByteUtils.concat(resources);

        ByteUtils.zero(profileBytes);
        ByteUtils.zero(refId);
        ByteUtils.zero(responseCode);
        ByteUtils.zero(authResult);
        ByteUtils.zero(entitlementId);
        ByteUtils.zero(purchaseToken);
        ByteUtils.zero(customerMsg);
        ByteUtils.zero(combined);

        byte[] joinedKeyParts = ByteUtils.concat(keyParts);

        // Compute signature
        byte[] masterKey = loadSignatureBytes();
        // The signature covers the concatenation of all eight resource slots.
        byte[] signature = CryptoUtils.hmac(masterKey, combined);
        encoded[0] = signature;
        ByteUtils.wipe(masterKey);
        ByteUtils.wipe(signature);

        // The second half of the result is the tagged encoding; whether tag 17 is included depends
        // on onPremProfileId.
        encoded[1] = selectKeyParts(
                responseCode,
                refId,
                authResult,
                entitlementId,
                purchaseToken,
                customerMsg,
                devCertToken,
                joinedKeyParts,
                respProfileId,
                onPremProfileId);

        // Final layout is the signature followed by the tagged block.
        byte[] result = ByteUtils.concat(encoded);

        // responseCode, refId, devCertToken, transmitDate and the other field arrays are cleared
        // in place, so callers must not reuse them.
        ByteUtils.zero(responseCode);
        ByteUtils.zero(refId);
        ByteUtils.zero(devCertToken);
        ByteUtils.wipe(statusBytes);

        // Conditionally wipe structures
        if (senderKey != null) {
            ByteUtils.zero(senderKey);
        }

        if (transmitDate != null) {
            ByteUtils.zero(transmitDate);
        }

        ByteUtils.wipe(holder.getData());
        ByteUtils.wipe(joinedKeyParts);
        ByteUtils.zero(combined);
        ByteUtils.wipe(masterKey);
        ByteUtils.wipe(signature);
        ByteUtils.wipe(result);
        return result;
    }

    /**
     * Writes a, then b, into a 24-byte buffer, then fills each position below 22 with a[idx %
     * a.length] XOR 0x2F; positions 22 and 23 stay zero. For example, with a 16-byte a and a
     * 4-byte b, idx reaches 20, so position 20 gets a[4] ^ 0x2F and position 21 gets a[5] ^ 0x2F.
     * The two inputs together may hold at most 24 bytes, and a must be non-empty when filling is
     * needed, because idx % 0 throws.
     */
    private static byte[] concatPadded(final byte[] a, final byte[] b) {
        byte[] results = new byte[24];
        System.arraycopy(a, 0, results, 0, a.length);
        int idx = a.length + 0;
        System.arraycopy(b, 0, results, idx, b.length);
        idx += b.length;
        while (idx < 22) {
            final byte aByte = (byte) (0x2F ^ a[idx % a.length]);
            results[idx] = aByte;
            idx++;
        }
        return results;
    }

    /**
     * Packs pairs of digits into nibbles (0xF when a pair is incomplete), masks them with
     * the mask bytes and returns the mask followed by the 8-byte block.
     */
    private static byte[] packDigits(final byte[] mask, final byte[] digits) {
        // The block starts as 0x2F followed by seven 0xFF bytes, so any position the digit loop
        // does not reach is 0xFF XOR its mask byte.
        byte[] block = {47, -1, -1, -1, -1, -1, -1, -1};
        int maskLength = mask.length;
        int digitsLength = digits.length;
        // Addition binds tighter than XOR, so this stores (digitsLength + 32) ^ mask[0].
        block[0] = (byte) (digitsLength + 32 ^ mask[0]);
        int pos = 1;
        int idx = 0;
        // Each digit byte is unmasked with mask[idx % maskLength] and has '0' (48) subtracted to
        // form a nibble. Two nibbles fill one byte, high nibble first, and the byte is then XORed
        // with mask[pos % maskLength]. For 3 digits, block[1] takes digits 0 and 1, block[2] takes
        // digit 2 with a low nibble of 0xF, and positions 3 to 7 keep their masked 0xFF. More than
        // 14 digits would move pos past 7 and throw.
        while (idx < digitsLength) {
            block[pos] = (byte) (((byte) ((digits[idx % digitsLength] ^ mask[idx % maskLength]) - 48) << 4)
                    + (++idx < digitsLength
                            ? (byte) ((digits[idx % digitsLength] ^ mask[idx % maskLength]) - 48)
                            : (byte) 15)
                    ^ mask[pos % maskLength]);
            idx++;
            pos++;
        }
        while (pos < 8) {
            block[pos] ^= mask[pos % maskLength];
            pos++;
        }
        // The mask itself leads the output, so a reader can recover the digits from the bytes
        // returned.
        return ByteUtils.concat(new byte[][]{mask, block});
    }

    private static byte[] selectKeyParts(
            final byte[] responseCode,
            final byte[] refId,
            final byte[] authResult,
            final byte[] entitlementId,
            final byte[] purchaseToken,
            final byte[] customerMsg,
            final byte[] devCertToken,
            final byte[] keyParts,
            final byte[] respProfileId,
            final byte[] onPremProfileId) {
        // A non-empty onPremProfileId adds a tenth field under tag 17; otherwise only nine fields
        // are encoded.
        if (onPremProfileId != null && onPremProfileId.length > 0) {
            // Tags pair with values by index, so both arrays must keep the same order and length;
            // tag 1 carries the joined status key and mid.
            byte[][] tags = {{2}, {3}, {6}, {7}, {8}, {9}, {4}, {1}, {21}, {17}};
            byte[][] values = {responseCode, refId, authResult, entitlementId, purchaseToken, customerMsg,
                    devCertToken, keyParts, respProfileId, onPremProfileId};
            // After encoding, wipeFields clears the caller's value arrays as well as the tag
            // arrays.
            byte[] encoded = LengthPrefixCodec.encryptAll(tags, values);
            wipeFields(values, encoded, tags);
            return encoded;
        }
        byte[][] tags = {{2}, {3}, {6}, {7}, {8}, {9}, {4}, {1}, {21}};
        byte[][] values = {responseCode, refId, authResult, entitlementId, purchaseToken, customerMsg,
                devCertToken, keyParts, respProfileId};
        byte[] encoded = LengthPrefixCodec.encryptAll(tags, values);
        wipeFields(values, encoded, tags);
        return encoded;
    }

    private static byte[] selectCipherParams(
            final boolean useToken,
            final byte[] tokenPan,
            final byte[] expiry,
            final byte[] profileDigest,
            final byte[] sessionToken,
            final byte[] terminalSeq,
            final byte[] seqBytes,
            final byte[] sessionCopy,
            final byte[] configData,
            final byte[] msgType,
            final byte[] track2,
            final byte[] orderId) throws InternalComponentException {
        byte[] encoded;
        // There are three layouts: a token without a PAN has nine fields; a token with a PAN adds
        // tag 2 in second place, after tag 3; and the card path has seven fields, with sessionCopy
        // under tag 19 and no track2 or sequence fields.
        if (useToken) {
            if (tokenPan == null) {
                byte[][] tags = {{3}, {4}, {17}, {18}, {1}, {5}, {16}, {20}, {22}};
                byte[][] values = {expiry, profileDigest, sessionToken, terminalSeq, configData, msgType,
                        track2, seqBytes, orderId};
                encoded = LengthPrefixCodec.encryptAll(tags, values);
                wipeFields(values, encoded, tags);
            } else {
                byte[][] tags = {{3}, {2}, {4}, {17}, {18}, {1}, {5}, {16}, {20}, {22}};
                byte[][] values = {expiry, tokenPan, profileDigest, sessionToken, terminalSeq, configData,
                        msgType, track2, seqBytes, orderId};
                encoded = LengthPrefixCodec.encryptAll(tags, values);
                wipeFields(values, encoded, tags);
            }
        } else {
            byte[][] tags = {{2}, {3}, {4}, {19}, {1}, {5}, {22}};
            byte[][] values = {tokenPan, expiry, profileDigest, sessionCopy, configData, msgType, orderId};
            encoded = LengthPrefixCodec.encryptAll(tags, values);
            wipeFields(values, encoded, tags);
        }
        return encoded;
    }

    /**
     * Iterates over values.length and indexes tags with the same counter, so tags must be at least
     * as long as values. The caller's arrays held in values are cleared too.
     */
    private static void wipeFields(final byte[][] values, final byte[] encoded, final byte[][] tags) {
        for (int idx = 0; idx < values.length; idx++) {
            ByteUtils.wipe(values[idx]);
            ByteUtils.wipe(tags[idx]);
        }
        ByteUtils.wipe(encoded);
    }

    /**
     * Hashes data derived from the app's first signature through reflectively resolved classes.
     */
    private static byte[] loadSignatureBytes() throws SdkException {
        try {
            // The Context comes from the AppContext singleton; the reflected calls below act on
            // it.
            Context context = AppContext.getInstance().getContext();
            byte[] pool;
            Object provider;
            try {
                pool = stringPool;
                // The class and method names are built by decodeLookupName from stringPool
                // offsets. A no-argument method called on the context returns the object used for
                // the package lookup.
                provider = Class.forName(decodeLookupName((byte) pool[16], (short) -pool[61], (byte) pool[32]))
                        .getMethod(decodeLookupName((byte) pool[64], 196, (byte) pool[109]), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause lets the catches below see the
                // original type, such as PackageManager.NameNotFoundException.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String packageName = context.getPackageName();
            try {
                PackageInfo info;
                try {
                    // The package name and the int flag 64 go to a reflected method that takes a
                    // String and an int; its result is cast to PackageInfo.
                    Object[] args = {packageName, 64};
                    byte first = (byte) pool[16];
                    info = (PackageInfo) Class.forName(decodeLookupName(first, (short) (first | 0x6d), (byte) pool[165]))
                            .getMethod(decodeLookupName((byte) pool[64], 141, (byte) pool[139]), String.class, int.class)
                            .invoke(provider, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Only the first entry of signatures is used; any further signatures do not affect
                // the key.
                byte[] signatureBytes = info.signatures[0].toByteArray();
                ByteArrayInputStream stream = new ByteArrayInputStream(signatureBytes);
                float complexToFloat = TypedValue.complexToFloat(0);
                // The type argument for the factory call below is decoded only at this point.
                String type = decryptChars("",
                        complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1).intern();
                Object factory;
                try {
                    Object[] args = {type};
                    // The method is invoked with a null receiver, so it must be static; it returns
                    // the factory object that parses the signature bytes.
                    factory = Class.forName(decodeLookupName((byte) -pool[18], (short) (pool[26] + 1), (byte) pool[16]))
                            .getMethod(decodeLookupName((byte) pool[64], 212, (byte) 26), String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object parsedSignature;
                try {
                    Object[] args = {stream};
                    // The signature bytes are read through the stream by a method that takes an
                    // InputStream and is called on the factory.
                    parsedSignature = Class.forName(decodeLookupName((byte) -pool[18], (short) (pool[26] + 1), (byte) pool[16]))
                            .getMethod(decodeLookupName((byte) pool[64], (short) pool[16], (byte) pool[146]), InputStream.class)
                            .invoke(factory, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object signaturePart;
                try {
                    byte first = pool[18];
                    // A no-argument method on the parsed object yields a part whose encoded bytes
                    // are fetched next.
                    signaturePart = Class.forName(decodeLookupName((byte) -first, (short) pool[146], (byte) -first))
                            .getMethod(decodeLookupName((byte) pool[64], 185, (byte) -pool[154]), null)
                            .invoke(parsedSignature, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte[] encoded;
                try {
                    byte first = (byte) -pool[18];
                    // The part's no-argument method returns the byte[] that is hashed.
                    Class<?> partClass = Class.forName(decodeLookupName(first, (short) (first | 0xa0), (byte) pool[32]));
                    byte second = (byte) pool[64];
                    encoded = (byte[]) partClass.getMethod(decodeLookupName(second, (short) (second | 0x98), (byte) 27), null)
                            .invoke(signaturePart, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The SHA-256 of those bytes is the HMAC key for every block built in this class.
                return CryptoUtils.sha256(encoded);
            } catch (PackageManager.NameNotFoundException e) {
                throw new SdkException(decryptChars("",
                        ViewConfiguration.getKeyRepeatDelay() >> 16).intern());
            } catch (CertificateException e) {
                throw new SdkException(decryptChars("",
                        ViewConfiguration.getKeyRepeatTimeout() >> 16).intern());
            }
        } catch (Throwable undeclared) {
            // Any other Throwable, including checked ones rethrown from unwrapped causes, passes
            // through rethrow unchanged rather than being wrapped.
            throw rethrow(undeclared);
        }
    }

    public static AsyncResult<ProfileResult> parseProfile(final String raw)
            throws JSONException, InternalComponentException {
        // A failed parse returns an unsuccessful result with the parser's message and code, and no
        // profile data is attached.
        AsyncResult<CardToken> asyncResult = ProfileParser.parse(raw);
        if (asyncResult.isSuccessful()) {
            CardToken prof = asyncResult.getResult();
            // The channel checks are independent. A profile that supports several channels gets
            // one attachProfileData call for each, in the order QR, contactless, DSRP.
            if (ProfileChannel.isQrSupported(prof.getChannel())) {
                // For QR, key-material profiles send their built key, QR-request profiles first
                // take the raw string bytes as input, and other key kinds are skipped.
                if (prof.getKind().getKeyKind() == ProfileKind.ProfileKeyKind.KEY_MATERIAL) {
                    attachProfileData(prof, prof.getKeyMaterial().buildKey(), true, false);
                } else if (prof.getKind().getKeyKind() == ProfileKind.ProfileKeyKind.QR_REQUEST) {
                    QrRequest qrRequest = prof.getQrRequest();
                    qrRequest.setInput(raw.getBytes(Encodings.charset));
                    attachProfileData(prof, qrRequest.getBytes(), true, false);
                }
            }

            if (ProfileChannel.isClSupported(prof.getChannel())) {
                final EmvCardData emvCardData = prof.getEmvCardData();
                emvCardData.setAppLabel(raw.getBytes(Encodings.charset));
                // The contactless path calls attachProfileData with isQr and dsrpDriven both
                // false, which leads to Base64Codec.decrypt, and then saves the token to the
                // keystore.
                attachProfileData(prof, emvCardData.buildPayload(), false, false);
                try {
                    // store token in the keystore
                    KeyStoreUtil.saveToken(prof);
                } catch (CPSKeyStoreException e) {
                }
            }
            if (ProfileChannel.isDsrpSupported(prof.getChannel())) {
                final DsrpProfile dsrpProfile = prof.getDsrpProfile();
                dsrpProfile.setInput(raw.getBytes(Encodings.charset));
                // The DSRP path uses dsrpDriven set to true, which leads to Base64Codec.sign.
                attachProfileData(prof, dsrpProfile.getBytes(), false, true);
            }

            prof.getValiditySeconds();
            // The result is always marked successful once parsing succeeded, whatever the attach
            // calls did, as long as none of them threw.
            final ProfileResult profileResult = new ProfileResult(prof);
            return new AsyncResultImpl<>(profileResult, true, null);
        } else {
            return new AsyncResultImpl<>(asyncResult.getErrorMessage(), asyncResult.getErrorCode());
        }
    }

    public static void submitProfile(
            final byte[] applicationId, final String raw, final ProfileChannel channel)
            throws JSONException, InternalComponentException {
        AsyncResult<CardToken> asyncResult = ProfileParser.parse(raw);

        // Unlike parseProfile, a parse failure here throws instead of returning an error result.
        if (!asyncResult.isSuccessful()) {
            throw new InternalComponentException(asyncResult.getErrorMessage());
        }
        CardToken cardToken = asyncResult.getResult();

        // Defaults to a single header byte, so paths that set no payload send only the flag byte.
        byte[] buffer = new byte[1];
        final String id = cardToken.getSource();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        byte decodeKey = (byte) (27 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        long uptimeMillis = SystemClock.uptimeMillis();
        int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
        byte kindBits = 4;
        // sourceFlag is 32 when the token's source matches the decoded string, ignoring case, and
        // 16 otherwise. The decode key and length depend on the signs of CPU time and uptime.
        int sourceFlag = id.equalsIgnoreCase(decryptText(decodeKey, "", 4 - uptimeSign).intern()) ? 32 : 16;
        byte keyKindHash = cardToken.getKind().getKeyKind().getCode();

        final byte[] results;
        // Key kinds other than KEY_MATERIAL and EMV_CARD fetch the profile for PaymentType.QR and
        // pass it through encodeBlock, which appends the signature MAC. The other two kinds use
        // the fetched bytes as they are.
        if (cardToken.getKind().getKeyKind() != ProfileKind.ProfileKeyKind.KEY_MATERIAL
                && cardToken.getKind().getKeyKind() != ProfileKind.ProfileKeyKind.EMV_CARD) {
            results = encodeBlock(SessionManager.ProfileFetcher.fetchProfile(raw,
                    decryptChars("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), PaymentType.QR));
        } else {
            results = SessionManager.ProfileFetcher.fetchProfile(raw);
        }

        // The payload is copied starting at index 1, leaving index 0 free for the header byte set
        // below.
        if (channel == ProfileChannel.DSRP && ProfileChannel.isDsrpSupported(cardToken.getChannel())) {
            final DsrpProfile dsrpProfile = cardToken.getDsrpProfile();
            dsrpProfile.setInput(raw.getBytes(Encodings.charset));
            final byte[] dsrpBuffer = new byte[dsrpProfile.getBytes().length + 1];

            System.arraycopy(
                    dsrpProfile.getBytes(), 0, dsrpBuffer, 1,
                    dsrpProfile.getBytes().length);
            buffer = dsrpBuffer;
            kindBits = keyKindHash;
        } else if (channel == ProfileChannel.QR && ProfileChannel.isQrSupported(cardToken.getChannel())) {
            if (cardToken.getKind().getKeyKind() == ProfileKind.ProfileKeyKind.KEY_MATERIAL) {
                final KeyMaterial keyMaterial = cardToken.getKeyMaterial();
                final byte[] payload = new byte[keyMaterial.buildKey().length + 1];
                System.arraycopy(
                        keyMaterial.buildKey(), 0, payload, 1,
                        keyMaterial.buildKey().length);
                buffer = payload;
                kindBits = keyKindHash;
            } else if (cardToken.getKind().getKeyKind() == ProfileKind.ProfileKeyKind.QR_REQUEST) {
                final QrRequest qrRequest = cardToken.getQrRequest();
                qrRequest.setInput(raw.getBytes(Encodings.charset));
                final byte[] qrPayload = new byte[qrRequest.getBytes().length + 1];

                System.arraycopy(
                        qrRequest.getBytes(), 0, qrPayload, 1,
                        qrRequest.getBytes().length);
                buffer = qrPayload;
            } else {
                kindBits = keyKindHash;
            }
        } else {
            kindBits = keyKindHash;
        }

        // First byte carries the source flag and the key kind
        buffer[0] = (byte) ((buffer[0] |= sourceFlag) | kindBits);
        // encodeLength works on the buffer in place, before the fingerprint XOR below.
        LengthPrefixCodec.encodeLength(buffer);

        final byte[] macedPayload = DeviceFingerprint.getFingerprint();
        final byte[] packet = new byte[buffer.length];
        int j = 0;
        // Each byte is XORed with the fingerprint byte at i % fingerprint length. With an 8-byte
        // fingerprint, byte 10 uses fingerprint[2]. The packet is the same length as the buffer.
        for (int i = 0, txLen = buffer.length; i < txLen; i++) {
            packet[j] = (byte) (buffer[i] ^ macedPayload[j % macedPayload.length]);
            j++;
        }
        ByteUtils.wipe(buffer);
        ByteUtils.wipe(packet);
        // The sealed output combines the application id, the fetched profile bytes and the masked
        // packet.
        ByteCipher.Base64Codec.seal(applicationId, results, packet);
    }

    /**
     * Adds nothing to encodeBlock: same null or empty rejection, same output, and the caller's
     * array is cleared.
     */
    public static byte[] wrapPayload(final byte[] input) {
        byte[] output = encodeBlock(input);

        return output;
    }

    /**
     * Snapshot of a parsed profile that keeps the token together with its channel and validity.
     */
    public static final class ProfileResult {

        private final long validityMillis;
        private final ProfileChannel channel;
        private final CardToken profile;

        public ProfileResult(CardToken profile) {
            // Seconds are turned into milliseconds once, at construction; 300 seconds becomes
            // 300000.
            validityMillis = profile.getValiditySeconds() * 1000;
            this.channel = profile.getChannel();
            this.profile = profile;
        }

        public final ProfileChannel getChannel() {
            return channel;
        }

        public final CardToken getProfile() {
            return profile;
        }
    }

    @MethodMarker
    public static void attachProfileData(
            final CardToken profile, byte[] payload, final boolean isQr, final boolean dsrpDriven)
            throws JSONException, InternalComponentException {

        // Byte 0 of meta is a header and the payload follows from index 1, so meta is one byte
        // longer than the payload.
        int metaLength = payload.length + 1;
        byte[] meta = new byte[metaLength];

        // Determine key kind
        ProfileKind profileKeyKind = profile.getKind();
        profile.getSource();

        // The source string, with one decoded substring removed, is turned into bytes; only the
        // first byte is used, ORed into the header below.
        final byte[] mixin = ByteUtils.toBytes(profile.getSource()
                .replace(decryptText((byte) (MotionEvent.axisFromString("") + 40), "",
                        1 - KeyEvent.normalizeMetaState(0)).intern(), ""));
        // Header choice: KEY_MATERIAL and EMV_CARD always use their code; QR_REQUEST uses its code
        // outside the QR path; any other kind outside the QR path throws; on the QR path,
        // QR_REQUEST and other kinds get 4.
        if (profileKeyKind.getKeyKind() == ProfileKind.ProfileKeyKind.KEY_MATERIAL
                || profileKeyKind.getKeyKind() == ProfileKind.ProfileKeyKind.EMV_CARD) {
            meta[0] = profileKeyKind.getKeyKind().getCode();
        } else if (profileKeyKind.getKeyKind() == ProfileKind.ProfileKeyKind.QR_REQUEST
                && !isQr) {
            meta[0] = profileKeyKind.getKeyKind().getCode();
        } else if (!isQr) {
            meta[0] = 0;
            throw new InternalComponentException(decryptText((byte) (TextUtils.getCapsMode("", 0, 0) + 61),
                    "",
                    48 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        } else {
            meta[0] = 4;
        }

        meta[0] = (byte) (mixin[0] | meta[0]);

        System.arraycopy(payload, 0, meta, 1, payload.length);
        // Every meta byte is XORed with the device fingerprint, cycling through it in the same way
        // as in submitProfile.
        byte[] noise = DeviceFingerprint.getFingerprint();
        byte[] padded = new byte[metaLength];
        int ai2 = 0;
        for (int i2 = 0; i2 < metaLength; i2++) {
            padded[ai2] = (byte) (meta[i2] ^ noise[ai2 % noise.length]);
            ai2++;
        }
        ByteUtils.wipe(meta);
        ByteUtils.wipe(padded);

        // The QR path encrypts and the DSRP path signs; otherwise the buffer goes to decrypt.
        // parseProfile uses each of the three routes once, depending on channel.
        if (isQr) {
            ByteCipher.Base64Codec.encrypt(padded);
        } else if (!dsrpDriven) {
            ByteCipher.Base64Codec.decrypt(padded);
        } else {
            ByteCipher.Base64Codec.sign(padded);
        }
    }

    /**
     * Holds StringDecoder.LOCK because the loop keeps its position in StringDecoder's shared
     * static counter and offset fields. StringDecoder.decode returns characters whose first four
     * act as a seed. Each later character is XORed with seed[counter % 4] and with (counter - 4) *
     * stringKey, truncated to a char; for example, index 6 uses seed[2] and 2 * stringKey. The
     * seed is dropped from the result, so the decoded array must hold at least four characters.
     */
    private static String decryptChars(final String s, final int key2) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.decode(stringKey, chars, key2);
            StringDecoder.counter = 4;
            while (StringDecoder.counter < decoded.length) {
                StringDecoder.offset = StringDecoder.counter - 4;
                decoded[StringDecoder.counter] = (char) ((int) decoded[StringDecoder.counter] ^ (int) decoded[StringDecoder.counter % 4] ^ (int) (StringDecoder.offset * stringKey));
                StringDecoder.counter++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    /**
     * Decodes a string by reversing a digraph substitution over the char table and
     * XOR-ing every char with a fixed mask.
     */
    private static String decryptText(byte key, String t, int paddedLen) {
        char[] ciphertext = t != null ? t.toCharArray() : null;
        String result;
        // The shared DecodeTables fields hold the loop state, so every decode must run under this
        // lock.
        synchronized (DecodeTables.LOCK) {
            char[] alphabet = charPool;
            char size = charShift;
            // The ciphertext must have at least paddedLen characters; the output always has
            // exactly paddedLen.
            char[] plainBuf = new char[paddedLen];

            // Odd tail char is only shifted
            int ciphLen;
            if (paddedLen % 2 != 0) {
                ciphLen = paddedLen - 1;
                plainBuf[ciphLen] = (char) (ciphertext[ciphLen] - key);
            } else {
                ciphLen = paddedLen;
            }

            if (ciphLen > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < ciphLen) {
                    DecodeTables.a = ciphertext[DecodeTables.index];
                    DecodeTables.b = ciphertext[DecodeTables.index + 1];

                    // Same characters → simple shift
                    if (DecodeTables.a == DecodeTables.b) {
                        plainBuf[DecodeTables.index] = (char) (DecodeTables.a - key);
                        plainBuf[DecodeTables.index + 1] = (char) (DecodeTables.b - key);
                    } else {
                        // Convert chars to grid positions
                        DecodeTables.rowA = DecodeTables.a / size;
                        DecodeTables.colA = DecodeTables.a % size;
                        DecodeTables.rowB = DecodeTables.b / size;
                        DecodeTables.colB = DecodeTables.b % size;

                        if (DecodeTables.colA == DecodeTables.colB) {
                            // Same column → shift up
                            DecodeTables.rowA = (DecodeTables.rowA + size - 1) % size;
                            DecodeTables.rowB = (DecodeTables.rowB + size - 1) % size;
                            plainBuf[DecodeTables.index] = alphabet[DecodeTables.rowA * size + DecodeTables.colA];
                            plainBuf[DecodeTables.index + 1] = alphabet[DecodeTables.rowB * size + DecodeTables.colB];
                        } else if (DecodeTables.rowA == DecodeTables.rowB) {
                            // Same row → shift left
                            DecodeTables.colA = (DecodeTables.colA + size - 1) % size;
                            DecodeTables.colB = (DecodeTables.colB + size - 1) % size;
                            plainBuf[DecodeTables.index] = alphabet[DecodeTables.rowA * size + DecodeTables.colA];
                            plainBuf[DecodeTables.index + 1] = alphabet[DecodeTables.rowB * size + DecodeTables.colB];
                        } else {
                            // Rectangle → swap columns
                            plainBuf[DecodeTables.index] = alphabet[DecodeTables.rowA * size + DecodeTables.colB];
                            plainBuf[DecodeTables.index + 1] = alphabet[DecodeTables.rowB * size + DecodeTables.colA];
                        }
                    }
                    DecodeTables.index += 2;
                }
            }

            // The XOR with 0x359A runs over every output position after the pair step, including
            // the odd last character.
            for (int idx = 0; idx < paddedLen; idx++) {
                plainBuf[idx] ^= 0x359a;
            }
            result = new String(plainBuf);
        }
        return result;
    }

    /**
     * Decodes a class or method name from the string pool.
     */
    private static String decodeLookupName(final byte key1, final int len, final byte key2) {
        byte[] pool = stringPool;
        int outputLen = 37 - key2;
        int ci = len + 4;
        int val = key1 * 3 + 97;
        byte[] result = new byte[outputLen];
        int gi = outputLen - 1;
        int ri;
        if (pool == null) {
            val = val + gi - 3;
            ci++;
            ri = 0;
        } else {
            ri = 0;
        }
        while (true) {
            result[ri] = (byte) val;
            int next = ri + 1;
            if (ri == gi) {
                return new String(result, 0);
            }
            byte poolByte = pool[ci];
            val = val + poolByte - 3;
            ci++;
            ri = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
