/*
 * Gates payment requests by checking SDK state, app availability, upgrade state and a device code.
 * Each check method returns null when its condition passes and a two-byte marker array when it
 * fails, so callers can tell the outcomes apart without reading the bytes. Failures reported from
 * checkSdkState and checkUpgrade reach the listener later, through a Runnable posted to the main
 * thread, after the marker has already been returned. The static counter and index fields are
 * shared bookkeeping that most methods advance.
 */
package util.payment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import java.util.HashMap;

import util.state.CodeHolder;
import util.app.notify.NotifyHelper;
import util.log.NativeLogger;
import util.stringdecode.AppInfo;
import util.stringdecode.StateFlag;
import util.h.xy.q.UpgradeState;
import util.crypto4.CipherState;
import util.crypto4.DecodeState;

public final class PaymentBridge {
   /**
    * Every update to counter and index takes the value modulo 128. From these starting values they
    * stay in the range 0 to 127.
    */
   private static int counter = 1;
   private static final String EMPTY;
   private static int index;

   static {
      EMPTY = "";
      // Evaluates to 1 + 38 - 1 = 38, so index starts at 38.
      int seed = 1 - -38 - 1;
      index = seed % 128;
      int seedParity = seed % 2;
   }

   /**
    * Returns the empty constant and also advances the bookkeeping fields. The runnables call it
    * between steps purely for that side effect.
    */
   static String getEmpty() {
      int current = counter;
      // (x ^ c) + ((x & c) << 1) is the same as x + c, so with counter at 1 this gives 1 + 53 = 54
      // and sets index to 54.
      int step = (current ^ 0x35) + ((current & 0x35) << 1);
      int next = step % 128;
      index = next;
      if(step % 2 != 0) {
      }

      String value = EMPTY;
      int after = (next ^ 0x3d) + ((next & 0x3d) << 1);
      counter = after % 128;
      int afterParity = after % 2;
      return value;
   }

   // Returns an error marker while the SDK is not ready and notifies the listener on the main thread.
   public static byte[] checkSdkState(final PaymentServiceListener paymentListener) {
      int step = counter + 78 - 1;
      index = step % 128;
      int parity = step % 2;
      // The state is read once here and captured as final, so the Runnable reports the state as it
      // was when the check ran, not when the Runnable executes.
      final SDKServiceState state = SDKController.getInstance().getSDKServiceState();
      // Only the two not-ready states post a notification. Every other state falls to default and
      // returns null, which lets the payment proceed.
      switch(state) {
      case STATE_NOT_INITIALIZED:
      case STATE_INITIALIZING_IN_PROGRESS:
         NotifyHelper.getInstance().runOnMainThread(new Runnable() {
            private static int taskCounter = 1;
            private static char key0 = '\u4abf';
            private static char key3 = '\ub6d5';
            private static char key1 = '\uc8e7';
            private static char key2 = '\ud1a9';
            private static int taskIndex;

            @Override
            public final void run() {
               // The listener must be null or a ContactlessPaymentServiceListener, because the
               // cast runs before the null test.
               ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener)paymentListener;
               if(listener != null) {
                  int taskStep = taskCounter + 17;
                  taskIndex = taskStep % 128;
                  int taskParity = taskStep % 2;
                  PaymentBridge.getEmpty();
                  PaymentServiceErrorCode code;
                  String message;
                  // Only the two not-ready states reach this point, so a state other than
                  // NOT_INITIALIZED here means initialization is still in progress.
                  if(SDKServiceState.STATE_NOT_INITIALIZED != state) {
                     code = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_INIT_ONGOING;
                     long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                     // The length argument is 56 plus the sign (-1, 0 or 1) of the packed
                     // position, so the decoded message length depends on that sign.
                     message = decrypt("",
                           (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 56).intern();
                  } else {
                     code = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED;
                     message = decrypt("",
                           (ViewConfiguration.getPressedStateDuration() >> 16) + 49).intern();
                     int nextStep = taskIndex + 33;
                     taskCounter = nextStep % 128;
                     int nextParity = nextStep % 2;
                  }

                  PaymentBridge.getEmpty();
                  long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                  NativeLogger.debug(decrypt("",
                        5 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)).intern(),
                        decrypt("",
                        View.MeasureSpec.getMode(0) + 11).intern());
                  // Called on the main thread, after the error code and message have been chosen
                  // for the captured state.
                  PaymentCallbacks.onError(listener, code, message);
                  return;
               }

               PaymentBridge.getEmpty();
            }

            // TEA-style decryption of char pairs, truncated to the requested length.
            private static String decrypt(String data, int length) {
               char[] input = data != null ? data.toCharArray() : null;
               String result;
               // CipherState.position is a shared static cursor, so the lock keeps concurrent
               // decrypt calls from interleaving their block positions.
               synchronized(CipherState.lock) {
                  char[] output = new char[input.length];
                  CipherState.position = 0;
                  char[] block = new char[2];
                  while(CipherState.position < input.length) {
                     block[0] = input[CipherState.position];
                     // Reads two chars per block, so the input must have an even length or this
                     // index runs past the end.
                     block[1] = input[CipherState.position + 1];
                     int sum = 58224;
                     for(int round = 0; round < 16; round++) {
                        char right = block[1];
                        char left = block[0];
                        // All arithmetic is done in int and truncated to char, so each half wraps
                        // modulo 65536. Sum starts at 58224 and drops by 40503 in each of the 16
                        // rounds.
                        char newRight = (char)(right - (left + sum ^ (left << 4) + key0 ^ (left >>> 5) + key1));
                        block[1] = newRight;
                        int mixed = newRight + sum ^ (newRight << 4) + key2;
                        block[0] = (char)(left - ((newRight >>> 5) + key3 ^ mixed));
                        sum -= 40503;
                     }

                     output[CipherState.position] = block[0];
                     output[CipherState.position + 1] = block[1];
                     CipherState.position += 2;
                  }

                  // Length must not exceed the decrypted array, or the String constructor throws
                  // IndexOutOfBoundsException.
                  result = new String(output, 0, length);
               }

               return result;
            }
         });
         // Returned at once, before the posted Runnable has notified the listener.
         return new byte[]{(byte)105, (byte)-123};
      default:
         int defaultStep = index + 73;
         counter = defaultStep % 128;
         int defaultParity = defaultStep % 2;
         return null;
      }
   }

   // Returns an error marker when the availability check fails; skipped when skipCheck is set.
   public static byte[] checkAvailability(PaymentServiceListener listener, boolean skipCheck) {
      int current = index;
      int step = current + 121;
      counter = step % 128;
      int parity = step % 2;
      // When skipCheck is true, the app-context check is bypassed and the method falls through to
      // return null.
      if(!skipCheck) {
         current += 91;
         counter = current % 128;
         // The app context comes from NotifyHelper, so that helper must be set up before this
         // check runs.
         if(!AppInfo.checkAvailable(NotifyHelper.getInstance().getAppContext())) {
            // The availability marker is {106, -126}, which differs from the {105, -123} marker
            // the other checks return.
            byte[] result = {(byte)106, (byte)-126};
            int latest = index;
            int mixed = (latest & 0x47) + (latest | 0x47);
            counter = mixed % 128;
            if(mixed % 2 == 0) {
               ((PaymentBridge)null).superHashCode();
               throw null;
            }

            return result;
         }
      }

      int last = index;
      int lastStep = (last ^ 0x19) + ((last & 0x19) << 1);
      counter = lastStep % 128;
      int lastParity = lastStep % 2;
      return null;
   }

   // Returns an error marker and reports that an upgrade is needed when UpgradeState is not enabled.
   public static byte[] checkUpgrade(final PaymentServiceListener paymentListener) {
      int current = counter;
      int step = (current & 0x5b) + (current | 0x5b);
      index = step % 128;
      int parity = step % 2;
      // An enabled upgrade state takes the else branch and returns null, so the payment proceeds.
      if(!UpgradeState.isEnabled()) {
         NotifyHelper.getInstance().runOnMainThread(new Runnable() {
            private static int taskIndex;
            private static int tableOffset = -392062636;
            private static int charOffset = 224053761;
            private static int taskCounter = 1;
            private static int lengthOffset = 32;
            private static short[] shortTable;
            private static byte[] byteTable = {};

            @Override
            public final void run() {
               int taskStep = taskIndex + 59;
               taskCounter = taskStep % 128;
               // If the listener is null, nothing is logged or reported, but the bookkeeping step
               // at the start still runs.
               ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener)paymentListener;
               if(listener == null) {
                  PaymentBridge.getEmpty();
                  return;
               }

               PaymentBridge.getEmpty();
               PaymentBridge.getEmpty();
               short tagDelta = (short)(Color.green(0) - 38);
               long cpuTime = android.os.Process.getElapsedCpuTime();
               // Each of the three strings (log tag, log message and error message) is decoded
               // from its own delta, mask, first char and start index. The arguments are built
               // from framework calls plus fixed offsets.
               String tag = decode(tagDelta, (byte)((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1),
                     -224053685 - ExpandableListView.getPackedPositionGroup(0L),
                     392062636 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                     TextUtils.getTrimmedLength("") - 33).intern();
               short messageDelta = (short)(106 - TextUtils.getTrimmedLength(""));
               float length = PointF.length(0.0F, 0.0F);
               NativeLogger.debug(tag,
                     decode(messageDelta, (byte)(length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                     -224053697 - MotionEvent.axisFromString(""),
                     (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 392062640,
                     (ViewConfiguration.getTapTimeout() >> 16) - 33).intern());
               PaymentCallbacks.onError(listener, PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_UPGRADE_NEEDED,
                     decode((short)(-16777269 - Color.rgb(0, 0, 0)),
                     (byte)(ViewConfiguration.getMinimumFlingVelocity() >> 16),
                     -224053649 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                     (ViewConfiguration.getDoubleTapTimeout() >> 16) + 392062651,
                     (ViewConfiguration.getPressedStateDuration() >> 16) - 33).intern());
               int nextStep = taskCounter + 81;
               taskIndex = nextStep % 128;
               int nextParity = nextStep % 2;
            }

            // Each char is the previous one plus a masked delta read backwards from the table.
            private static String decode(short delta, byte mask, int first, int start, int lengthSeed) {
               String result;
               // The decode cursor, count and previous char live in static DecodeState fields, so
               // the lock is needed to keep calls from corrupting each other.
               synchronized(DecodeState.lock) {
                  StringBuilder builder = new StringBuilder();
                  int offset = lengthOffset;
                  // With lengthOffset at 32, a lengthSeed of -33 gives -1. That sentinel means the
                  // real length is read from the table at tableOffset + start.
                  int length = lengthSeed + offset;
                  boolean lengthFromTable = length == -1;
                  if(lengthFromTable) {
                     byte[] bytes = byteTable;
                     if(bytes != null) {
                        length = (byte)(bytes[tableOffset + start] + offset);
                     } else {
                        length = (short)(shortTable[tableOffset + start] + offset);
                     }
                  }

                  if(length > 0) {
                     // The cursor starts at the far end of the run and walks backwards. It moves
                     // one slot further when the length itself came from the table.
                     DecodeState.position = start + length - 2 + tableOffset + (lengthFromTable ? 1 : 0);
                     // The first char comes directly from first + charOffset. Only the following
                     // length - 1 chars consume table entries.
                     DecodeState.current = (char)(first + charOffset);
                     builder.append(DecodeState.current);
                     DecodeState.previous = DecodeState.current;
                     DecodeState.count = 1;
                     while(DecodeState.count < length) {
                        byte[] bytes = byteTable;
                        if(bytes != null) {
                           byte value = bytes[DecodeState.position--];
                           // Each char is the previous char plus the masked delta, truncated to 16
                           // bits. For example, previous 'a' (97) with a masked delta of 2 gives
                           // 'c' (99).
                           DecodeState.current = (char)(DecodeState.previous + ((byte)(value + delta) ^ mask));
                        } else {
                           short value = shortTable[DecodeState.position--];
                           DecodeState.current = (char)(DecodeState.previous + ((short)(value + delta) ^ mask));
                        }

                        builder.append(DecodeState.current);
                        DecodeState.previous = DecodeState.current;
                        DecodeState.count++;
                     }
                  }

                  // A non-positive length skips the loop and yields an empty string.
                  result = builder.toString();
               }

               return result;
            }
         });
         return new byte[]{(byte)105, (byte)-123};
      } else {
         int elseStep = counter + 62 - 1;
         index = elseStep % 128;
         int elseParity = elseStep % 2;
         return null;
      }
   }

   // Sets the state flag once the app is initialized; failures are swallowed.
   public static void syncStateFlag() {
      int step = counter + 92 - 1;
      index = step % 128;
      int parity = step % 2;

      try {
         // The flag is set only when AppInfo reports initialization. Otherwise the flag is left
         // unchanged.
         if(AppInfo.isInitialized()) {
            int current = index;
            int next = (current ^ 0x13) + ((current & 0x13) << 1);
            counter = next % 128;
            int nextParity = next % 2;
            StateFlag.setFlag(true);
            int after = index;
            int mixed = ((after | 0x13) << 1) - (after ^ 0x13);
            counter = mixed % 128;
            int mixedParity = mixed % 2;
         }

         int last = index;
         int lastStep = ((last | 0x6d) << 1) - (last ^ 0x6d);
         counter = lastStep % 128;
         int lastParity = lastStep % 2;
      } catch (Exception error) {
         // Any exception from AppInfo or StateFlag is caught, so the final bookkeeping below still
         // runs.
         error.getMessage();
      }

      int finalStep = counter + 82 - 1;
      index = finalStep % 128;
      if(finalStep % 2 != 0) {
         ((PaymentBridge)null).superHashCode();
         throw null;
      }
   }

   // Reports a device error code unless the holder reports -91.
   public static byte[] checkDevice(PaymentServiceListener paymentListener) {
      new HashMap<>();
      ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener)paymentListener;
      // A code of -91 means the device passed the check. Any other value is treated as an error
      // and reported to the listener.
      int code = CodeHolder.getInstance().getCode();
      if(code != -91) {
         int current = counter;
         int step = (current ^ 0x63) + ((current & 0x63) << 1);
         index = step % 128;
         int errorCode;
         // The branch depends on the parity of counter + 99, so it can differ from call to call
         // for the same device code.
         if(step % 2 != 0) {
            // Division binds tighter than &, so this is code & (ordinal / 49).
            errorCode = code & PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() / 49;
         } else {
            int shifted = PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8;
            // (a & b) | (a ^ b) equals a | b, so this sets the bits of the shifted ordinal on top
            // of code.
            errorCode = code & shifted | shifted ^ code;
         }

         // Unlike the SDK-state and upgrade checks, this reports on the calling thread rather than
         // posting to the main thread.
         PaymentCallbacks.onErrorCode(listener, errorCode);
         return new byte[]{(byte)105, (byte)-123};
      } else {
         return null;
      }
   }

   /**
    * Reports the exception's message as INTERNAL_ERROR on the calling thread and returns
    * PaymentCallback.EMPTY_BYTES instead of null or a marker, so callers can tell this outcome
    * apart from both. The listener must be null or a ContactlessPaymentServiceListener, because of
    * the cast.
    */
   public static byte[] reportError(Exception error, PaymentServiceListener paymentListener) {
      int step = index + 79;
      counter = step % 128;
      if(step % 2 == 0) {
      }

      ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener)paymentListener;
      error.getMessage();
      PaymentCallbacks.onError(listener, PaymentServiceErrorCode.INTERNAL_ERROR, error.getMessage());
      return PaymentCallback.EMPTY_BYTES;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
