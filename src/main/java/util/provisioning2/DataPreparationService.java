/*
 * Takes data-preparation requests for the provisioning SDK and checks that enrollment is complete.
 * It then validates the arguments and Base64-decodes, in place, every string value in the JSON
 * payload, including nested objects. The decoded payload goes to a PreparationTask on a new
 * thread, which executes an EncodedRequest and turns its result into either a
 * DataPreparationResponse or a mapped ProvisioningServiceError. Both outcomes reach the listener
 * on the main thread through NotifyHelper. The static counter and index fields are rewritten by
 * most methods and shared by all callers, and their parity selects the branch taken in initialize,
 * reset and startPreparation.
 */
package util.provisioning2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager;
import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.app.notify.NotifyHelper;
import util.bytes.ByteUtils;
import util.card.status.ProvisioningErrorMapper;
import util.crypto4.DecodeState3;
import util.crypto4.SharedState;
import util.encoding.Base64Codec;
import util.log.NativeLogger;
import util.provisioning.BasePacket;
import util.provisioning.EncodedRequest;
import util.provisioning.ServicePayload;

public class DataPreparationService implements VasProvisioningBusinessService {
    // Rolling counters; their parity picks the code path in several methods
    static int counter = 1;
    static int index = 0;

    private static final String TAG = DataPreparationService.class.getName();
    /**
     * Created lazily by getInstance; it is public and non-final, so other code can read or replace
     * it.
     */
    public static DataPreparationService INSTANCE = null;
    /**
     * Holds the listener from the latest startPreparation call; the worker thread uses the
     * listener captured in its own PreparationTask instead, so each request notifies its own
     * listener.
     */
    DataPreparationListener listener;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        // With counter at its initial 1, i is 70, so index becomes 70 and the even branch runs.
        int i = counter + 69;
        index = i % 128;
        String tag;
        String message;
        if (i % 2 == 0) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // The sign of the fraction (-1, 0 or 1) is subtracted from 37579 to form the key.
            tag = decryptString("", 37579 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern();
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            // A positive timeout makes the key 60703, a zero timeout leaves it at 60704.
            message = decryptString("", 60704 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1));
        } else {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 1.0F);
            // A shift count of -1 acts as 31, because Java int shifts use only the low five bits
            // of the count.
            tag = decryptString("", 37579 >> (fraction > 2.0F ? 1 : fraction == 2.0F ? 0 : -1)).intern();
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            message = decryptString("", 60704 << (timeout < 0L ? -1 : timeout == 0L ? 0 : 1));
        }
        NativeLogger.debug(tag, message.intern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // After initialize has set index to 70, i is 141, so counter becomes 13 and the odd branch
        // runs.
        int i = index + 71;
        counter = i % 128;
        String tag;
        int capsOffset;
        if (i % 2 == 0) {
            // The byte cast keeps only the low 8 bits of the meta-state mask before it is combined
            // with 37578.
            tag = decryptString("", (byte) KeyEvent.getModifierMetaStateMask() * 37578).intern();
            capsOffset = 1;
        } else {
            tag = decryptString("", 37578 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
            capsOffset = 0;
        }
        NativeLogger.debug(tag, decryptString("", 56857 - TextUtils.getCapsMode("", capsOffset, capsOffset)).intern());
        // This runs on both branches and overwrites the counter value set at the top of the
        // method.
        counter = (index + 47) % 128;
    }

    /**
     * Builds the one shared instance under the class lock; the context argument is never read, and
     * index changes only on the call that creates the instance.
     */
    public static synchronized DataPreparationService getInstance(Context context) {
        counter = (index + 59) % 128;
        if (INSTANCE == null) {
            INSTANCE = new DataPreparationService();
            index = (counter + 33) % 128;
        }
        return INSTANCE;
    }

    @Override
    public void requestDataPreparation(String requestID, String cardWSKeyId, JSONObject payload, DataPreparationListener dataPreparationListener) {
        index = (counter + 55) % 128;
        // OR with 0 and AND with ~0 leave the keys at 37579 and 43049.
        NativeLogger.debug(decryptString("", 37579 | 0).intern(), decryptString("", (43049 & (~0))).intern());
        startPreparation(requestID, cardWSKeyId, payload, dataPreparationListener);
        index = (counter + 125) % 128;
    }

    private void startPreparation(String requestID, String cardEncryptionKeyId, JSONObject payload, DataPreparationListener dataPreparationListener) {
        int i = counter + 109;
        index = i % 128;
        if (i % 2 != 0) {
            listener = dataPreparationListener;
            isEnrolled();
            throw new NullPointerException();
        }
        // From here the listener is stored and the request proceeds only when counter + 109 is
        // even, for example counter 13 gives 122.
        listener = dataPreparationListener;

        // Enrollment is checked before the arguments, so an unenrolled caller gets
        // ENROLLMENT_REQUIRED synchronously on the calling thread, with both numeric codes 0, and
        // no thread is started.
        if (!isEnrolled()) {
            dataPreparationListener.onError(requestID, new ProvisioningServiceError(ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED, 0, 0, null,
                    decryptString("", 20201 - (android.os.Process.myPid() >> 22)).intern(), null));
            return;
        }
        // Bad arguments throw IllegalArgumentException on the caller's thread before the payload
        // is touched.
        validateArguments(requestID, cardEncryptionKeyId, payload, dataPreparationListener);

        // The caller's JSONObject is changed in place; payload64 is the same object, not a copy.
        JSONObject payload64 = decodeJsonFields(payload);

        //start thread to run
        Thread dataPrepThread = new Thread(new PreparationTask(requestID, cardEncryptionKeyId, payload64, dataPreparationListener));
        // Each request gets its own new, unpooled thread, and the method returns before the
        // request completes.
        dataPrepThread.start();

        counter = (index + 57) % 128;
    }

    /**
     * Passes only if requestID and cardEncryptionKeyId are non-empty, payload is non-null with a
     * non-empty string form, and the listener is non-null; "{}" as a payload therefore passes. Any
     * failure falls through to the throw.
     */
    private void validateArguments(String requestID, String cardEncryptionKeyId, JSONObject payload, DataPreparationListener dataPreparationListener) {
        if (!TextUtils.isEmpty(requestID)) {
            counter = (index + 13) % 128;
            if (!TextUtils.isEmpty(cardEncryptionKeyId) && payload != null
                    && !payload.toString().equals("") && dataPreparationListener != null) {
                index = (counter + 25) % 128;
                return;
            }
        }
        throw new IllegalArgumentException(decryptString("", 59539 - View.getDefaultSize(0, 0)).intern());
    }

    private JSONObject decodeJsonFields(JSONObject orig) {
        index = (counter + 93) % 128;
        try {
            // Only the top-level keys of orig are visited here, and nested objects are handled by
            // the recursive call.
            Iterator it = orig.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // The value is read before any replacement, so the type checks below test the
                // original value.
                Object o = orig.opt(key);
                // Decoded bytes become a String in the platform default charset; numbers, booleans
                // and arrays are left as they are.
                if (o instanceof String) {
                    //decode strings
                    orig.put(key, new String(Base64Codec.INSTANCE.decode(ByteUtils.toBytes(orig.getString(key)))));
                }
                if (o instanceof JSONObject) {
                    counter = (index + 59) % 128;
                    // Recursion decodes nested objects in place inside the parent, so the parent
                    // needs no reassignment.
                    decodeJsonFields((JSONObject) o);
                    counter = (index + 37) % 128;
                }
            }
        } catch (JSONException e) {
            // Decoding runs before the worker thread starts, so this exception also reaches the
            // caller directly.
            throw new IllegalArgumentException(decryptString("", ImageFormat.getBitsPerPixel(0) + 27552).intern());
        }
        return orig;
    }

    private boolean isEnrolled() {
        index = (counter + 113) % 128;
        // Only ENROLLMENT_COMPLETE counts as enrolled, and any other status returns false; the
        // service must be an EnrollingService or the cast throws.
        boolean eb = ((EnrollingService) ProvisioningServiceManager.getEnrollingBusinessService()).isEnrolled() == EnrollmentStatus.ENROLLMENT_COMPLETE;
        index = (counter + 89) % 128;
        return eb;
    }

    /**
     * Posts to the main thread; the listener null check happens there, at delivery time.
     */
    private void notifySuccess(final String requestID, final DataPreparationResponse dataPreparationResponse, final DataPreparationListener listener) {
        NotifyHelper notifyHelper = NotifyHelper.getInstance();
        notifyHelper.runOnMainThread(new Runnable() {
            // Subtracted from every character after the caller's offset is added.
            private static final int CHAR_OFFSET = 126;

            @Override
            public final void run() {
                if (listener != null) {
                    NativeLogger.debug(decodeMessage((ViewConfiguration.getWindowTouchSlop() >> 8) + 4,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1, true, "",
                            200 - (ViewConfiguration.getTouchSlop() >> 8)).intern(),
                            decodeMessage(12 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 5, true, "",
                            201 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
                    listener.onSuccess(requestID, dataPreparationResponse);
                }
            }

            // Shifts, rotates and optionally reverses the characters of an embedded string
            private String decodeMessage(int length, int rotation, boolean reverse, String str, int offset) {
                char[] arr = str != null ? str.toCharArray() : null;
                String result;
                // The lock guards the static SharedState scratch fields used as loop index and
                // rotation, so concurrent decodes cannot interleave.
                synchronized (SharedState.lock) {
                    char[] chars = new char[length];
                    SharedState.index = 0;
                    while (SharedState.index < length) {
                        SharedState.current = arr[SharedState.index];
                        // Each output character is source + offset - 126, so offset 200 raises
                        // each character by 74.
                        chars[SharedState.index] = (char) (SharedState.current + offset);
                        chars[SharedState.index] -= CHAR_OFFSET;
                        SharedState.index++;
                    }
                    if (rotation > 0) {
                        SharedState.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // Left rotation by rotation places: for length 4 and rotation 1, "abcd"
                        // becomes "bcda".
                        System.arraycopy(copy, 0, chars, length - SharedState.rotation, SharedState.rotation);
                        System.arraycopy(copy, SharedState.rotation, chars, 0, length - SharedState.rotation);
                    }
                    // Reversal runs after rotation, so "bcda" ends as "adcb".
                    if (reverse) {
                        char[] reversed = new char[length];
                        SharedState.index = 0;
                        while (SharedState.index < length) {
                            reversed[SharedState.index] = chars[length - SharedState.index - 1];
                            SharedState.index++;
                        }
                        chars = reversed;
                    }
                    result = new String(chars);
                }
                return result;
            }
        });
        index = (counter + 123) % 128;
    }

    private void notifyError(final String requestID, final ProvisioningServiceError provisioningError, final DataPreparationListener listener) {
        NotifyHelper notifyHelper = NotifyHelper.getInstance();
        // ErrorNotifier does the listener null check and the onError call on the main thread.
        notifyHelper.runOnMainThread(new ErrorNotifier(listener, requestID, provisioningError));
        index = (counter + 105) % 128;
    }

    /**
     * Captures the per-request values so the worker never reads the outer listener field, which a
     * later request may overwrite.
     */
    final class PreparationTask implements Runnable {
        private final String requestID;
        private final String cardEncryptionKeyID;
        private final JSONObject payload;
        private final DataPreparationListener listener;

        PreparationTask(String rID, String cekId, JSONObject pl, DataPreparationListener lsn) {
            this.requestID = rID;
            this.cardEncryptionKeyID = cekId;
            this.payload = pl;
            this.listener = lsn;
        }

        @Override
        public final void run() {
            EncodedRequest encodedRequest = new EncodedRequest(requestID, cardEncryptionKeyID, payload);
            AsyncResult<BasePacket> result = encodedRequest.execute();
            // A null result, a failed result and a successful result without a payload all go to
            // the error path through ProvisioningErrorMapper.
            if (result != null && result.isSuccessful()) {
                // A successful result must carry a ServicePayload, or this cast throws
                // ClassCastException on the worker thread.
                ServicePayload servicePayload = (ServicePayload) result.getResult();
                if (servicePayload != null) {
                    //create response
                    DataPreparationResponse dataPreparationResponse = new DataPreparationResponse(servicePayload.getKey(), servicePayload.getPayload());
                    notifySuccess(requestID, dataPreparationResponse, listener);
                } else {
                    notifyError(requestID, ProvisioningErrorMapper.fromAsyncResult(result), listener);
                }
            } else {
                notifyError(requestID, ProvisioningErrorMapper.fromAsyncResult(result), listener);
            }
        }
    }

    /**
     * Set by initStaticKey from the static initializer and XORed into every decoded character; the
     * char cast keeps only its low 16 bits.
     */
    private static long decryptKey;

    // XOR-decodes an embedded string with the given key
    private static String decryptString(String str, int key) {
        char[] arr = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] ds = new char[arr.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < arr.length) {
                // Character i is src[i] ^ (i * key) ^ decryptKey, so at index 0 only decryptKey
                // changes the character.
                ds[DecodeState3.index] = (char) (int) (arr[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key ^ decryptKey);
                DecodeState3.index++;
            }
            result = new String(ds);
        }
        return result;
    }

    static void initStaticKey() {
        decryptKey = -7123032160775969782L;
    }

    static {
        // The static initializer runs when the class loads, so the key is set before any method
        // can decode.
        initStaticKey();
        index = (counter + 29) % 128;
    }

}
