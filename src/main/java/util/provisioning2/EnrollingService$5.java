/*
 * Runnable that stores a primary payload and optionally a secondary one, then either hands the
 * payload to the outer service or calls its access$6300, depending on CipherProvider. The primary
 * payload is primaryData joined with primaryExtra, passed to ByteUtils.transform, logged and
 * stored; the secondary pair is joined and stored only when both parts are non-null. Each step
 * runs inside try blocks whose catches route a failure to one of three labelled blocks, where it
 * is logged through NativeLogger and reported to the service as a ProvisioningServiceError via
 * access$5800.
 */
package util.provisioning2;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import util.bytes.ByteUtils;
import util.crypto4.DecodeState3;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.format.ErrorFormatter;
import util.log.NativeLogger;
import util.payload.PayloadReader;
import util.provision.ProvisionException;
import util.session.SessionManager;

final class EnrollingService$5 implements Runnable {
    // Mask mixed into every decoded character
    private static long mask = 4410477871740448602L;
    // Control-flow counters
    private static int mirror;
    /**
     * counter and mirror are rewritten from each other as run proceeds; their values never choose
     * a branch in this class.
     */
    private static int counter = 1;
    final /* synthetic */ EnrollingService this$0;
    final /* synthetic */ byte[] val$primaryData;
    final /* synthetic */ byte[] val$primaryExtra;
    final /* synthetic */ byte[] val$secondaryData;
    final /* synthetic */ byte[] val$secondaryExtra;

    EnrollingService$5(EnrollingService service, byte[] primaryData, byte[] primaryExtra, byte[] secondaryData,
            byte[] secondaryExtra) {
        super();
        this.this$0 = service;
        this.val$primaryData = primaryData;
        this.val$primaryExtra = primaryExtra;
        this.val$secondaryData = secondaryData;
        this.val$secondaryExtra = secondaryExtra;
    }

    @Override
    public final void run() {
        Throwable internalError;
        internalFailure: {
            Throwable codedError;
            codedFailure: {
                Throwable provisionError;
                provisionFailure: {
                    byte[] payload;
                    secondaryStored: {
                        byte[] secondaryData;
                        try {
                            if (false) {
                                throw (CodedException) null;
                            }
                            if (false) {
                                throw (ProvisionException) null;
                            }
                            // primaryData comes first and primaryExtra after; this same array is
                            // the one transformed, logged, stored and finally handed on or wiped.
                            payload = ByteUtils.combine(this.val$primaryData, this.val$primaryExtra);
                            EnrollingService.access$5200();
                            // The return value is not kept; every later step uses payload itself.
                            ByteUtils.transform(payload);
                            NativeLogger.logBytes(decode("",
                                    38953 - TextUtils.getCapsMode("", 0, 0)).intern(), payload);
                            PayloadReader.instance.storePayload(payload);
                            secondaryData = this.val$secondaryData;
                            // Picks 76 when secondaryData is null, which leaves via
                            // secondaryStored and skips the secondary store.
                            if ((secondaryData != null ? 30 : 76) != 30) {
                                break secondaryStored;
                            }
                        } catch (InternalComponentException e) {
                            internalError = e;
                            break internalFailure;
                        } catch (CodedException e) {
                            codedError = e;
                            break codedFailure;
                        } catch (ProvisionException e) {
                            provisionError = e;
                            break provisionFailure;
                        }
                        int current = EnrollingService$5.counter;
                        int step = current + 75;
                        mirror = step % 128;
                        int parity = step % 2;
                        byte[] secondaryExtra;
                        try {
                            if (false) {
                                throw (InternalComponentException) null;
                            }
                            if (false) {
                                throw (CodedException) null;
                            }
                            if (false) {
                                throw (ProvisionException) null;
                            }
                            secondaryExtra = this.val$secondaryExtra;
                            // Both secondary parts must be non-null; a null extra also skips
                            // straight to the session refresh.
                            if (secondaryExtra == null) {
                                break secondaryStored;
                            }
                        } catch (InternalComponentException e) {
                            internalError = e;
                            break internalFailure;
                        } catch (CodedException e) {
                            codedError = e;
                            break codedFailure;
                        } catch (ProvisionException e) {
                            provisionError = e;
                            break provisionFailure;
                        }
                        current += 13;
                        mirror = current % 128;
                        int nextParity = current % 2;
                        try {
                            if (false) {
                                throw (CodedException) null;
                            }
                            if (false) {
                                throw (ProvisionException) null;
                            }
                            // Joined in the same data-then-extra order as the primary pair.
                            byte[] secondaryPayload = ByteUtils.combine(secondaryData, secondaryExtra);
                            PayloadReader.instance.storeSecondaryPayload(secondaryPayload);
                        } catch (InternalComponentException e) {
                            internalError = e;
                            break internalFailure;
                        } catch (CodedException e) {
                            codedError = e;
                            break codedFailure;
                        } catch (ProvisionException e) {
                            provisionError = e;
                            break provisionFailure;
                        }
                    }
                    // Runs whether or not the secondary payload was stored, but not after any
                    // caught failure.
                    try {
                        if (false) {
                            throw (InternalComponentException) null;
                        }
                        EnrollingService.access$5200();
                        SessionManager.instance.refresh();
                        EnrollingService.access$5200();
                        // With the cipher disabled, the payload goes to access$4600 and is then
                        // wiped with ByteUtils.wipe before returning; with it enabled, access$6300
                        // runs instead and this method does not wipe payload.
                        if (!CipherProvider.instance.isEnabled()) {
                            EnrollingService.access$4600(this$0, payload);
                            ByteUtils.wipe(payload);
                            return;
                        }
                        EnrollingService.access$6300(this$0);
                    } catch (InternalComponentException e) {
                        internalError = e;
                        break internalFailure;
                    } catch (CodedException e) {
                        codedError = e;
                        break codedFailure;
                    } catch (ProvisionException e) {
                        provisionError = e;
                        break provisionFailure;
                    }
                    int step = mirror + 23;
                    EnrollingService$5.counter = step % 128;
                    int parity = step % 2;
                    return;
                }
                // Reached only through break provisionFailure, that is, a ProvisionException from
                // any of the steps above.
                EnrollingService.access$5200();
                provisionError.getLocalizedMessage();
                // The log label key is 58014 minus the sign of this timeout, so a positive timeout
                // gives 58013 and a zero one gives 58014.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                NativeLogger.error(decode("",
                        58014 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(),
                        ErrorFormatter.format(provisionError));
                // ProvisionException and CodedException are both reported as ASM_ERROR with -102;
                // the detail text is a decoded prefix followed by the exception's message.
                EnrollingService.access$5800(this$0,
                        new ProvisioningServiceError(ProvisioningServiceErrorCodes.ASM_ERROR, 0, -102, null,
                        new StringBuilder()
                        .append(decode("",
                        TextUtils.indexOf("", '0') + 6564).intern()).append(provisionError.getMessage()).toString(), null));
                return;
            }
            // CodedException path: same report shape as above, with a different log label.
            EnrollingService.access$5200();
            codedError.getLocalizedMessage();
            // getPackedPositionGroup(0L) is 0, so the log label key here is 39703.
            NativeLogger.error(decode("",
                    ExpandableListView.getPackedPositionGroup(0L) + 39703).intern(), ErrorFormatter.format(codedError));
            EnrollingService.access$5800(this$0,
                    new ProvisioningServiceError(ProvisioningServiceErrorCodes.ASM_ERROR, 0, -102, null,
                    new StringBuilder()
                    .append(decode("",
                    MotionEvent.axisFromString("") + 50262).intern()).append(codedError.getMessage()).toString(), null));
            return;
        }
        // InternalComponentException path, reported as SDK_INTERNAL_COMPONENT_ERROR with 0 where
        // the other two paths pass -102.
        EnrollingService.access$5200();
        internalError.getLocalizedMessage();
        NativeLogger.error(decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 9552).intern(),
                ErrorFormatter.format(internalError));
        // getFadingEdgeLength() >> 16 is 0 for any length below 65536, which makes the prefix key
        // 20873.
        EnrollingService.access$5800(this$0,
                new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, null,
                new StringBuilder()
                .append(decode("",
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 20873).intern()).append(internalError.getMessage()).toString(),
                null));
    }

    // Decodes an obfuscated string by XOR with a position-dependent key and a fixed mask.
    private static String decode(String encoded, int key) {
        // A null encoded leaves source null, and reading source.length below then throws
        // NullPointerException.
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // DecodeState3.key and index are static and shared, so the lock keeps concurrent decodes
        // from overwriting each other's position and key.
        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] output = new char[source.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < source.length) {
                // Character i is source[i] XOR i times key XOR mask, cut to its low 16 bits by the
                // char cast; at index 0 the key term is 0, so only mask alters that character.
                output[DecodeState3.index] = (char) (int) (source[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key
                        ^ mask);
                DecodeState3.index++;
            }
            result = new String(output);
        }
        return result;
    }
}
