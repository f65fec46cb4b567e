/*
 * Forwards a sync outcome to a TokenSyncListener. It decodes up to three strings and compares the
 * carried value with each one, ignoring case, and calls onStarted, onCompleted or onError with the
 * carried error on the first match. A null listener, or a value matching none of the strings,
 * produces no callback. Decoding goes through decrypt, which locks on a shared object because it
 * keeps its loop position in a shared static field.
 */
package util.sync;

import android.os.Process;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.welrotec.mfs.mwsdk.dcm.TokenSyncError;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;

import util.crypto4.DecodeState2;

final class TokenSync$1 implements Runnable {
   final TokenSyncListener val$listener;
   final String val$value;
   final TokenSyncError val$error;

   TokenSync$1(TokenSyncListener listener, String s, TokenSyncError e1) {
      this.val$listener = listener;
      this.val$value = s;
      this.val$error = e1;
   }

   public final void run() {
      // 85 is picked only when the listener is non-null, so the empty branch handles a null
      // listener.
      if((this.val$listener != null ? 85 : 74) != 85) {
         ;
      } else {
         int q = stateB + 81;
         stateA = q % 128;
         int t = q % 2;
         // val$value is used without a null check, so a null value with a non-null listener throws
         // NullPointerException.
         String k = this.val$value;
         float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
         // The length argument is the sign (-1, 0 or 1) of the complexToFraction result plus 7. A
         // match here leads to onStarted.
         if((k.equalsIgnoreCase(decrypt("", (fraction > 0.0F?1:(fraction == 0.0F?0:-1)) + 7).intern()) ? 37 : 97) != 37) {
            if(this.val$value.equalsIgnoreCase(decrypt("", KeyEvent.getDeadChar(0, 0) + 9).intern())) {
               q = stateA + 81;
               stateB = q % 128;
               t = q % 2;
               this.val$listener.onCompleted();
            } else {
               k = this.val$value;
               long cpuTime = Process.getElapsedCpuTime();
               // The length here is the sign of the elapsed CPU time plus 4. This third comparison
               // is the only way to reach onError.
               if(k.equalsIgnoreCase(decrypt("", (cpuTime < 0L ? -1 : (cpuTime == 0L ? 0 : 1)) + 4).intern())) {
                  q = stateA + 3;
                  stateB = q % 128;
                  if(q % 2 == 0) {
                     this.val$listener.onError(this.val$error);
                     ((TokenSync$1) null).super$hashCode();
                     throw null;
                  } else {
                     this.val$listener.onError(this.val$error);
                  }
               }
            }
         } else {
            this.val$listener.onStarted();
         }

      }
   }

   private static char keyA = 14383;
   private static char keyB = 55020;
   private static char keyC = 27077;
   private static char keyD = 45524;
   private static int stateA = 0;
   private static int stateB = 1;

   // Decodes the string two chars at a time and keeps the first validLength chars.
   private static String decrypt(final String str, int validLength) {
      // A null str gives a null array, and in.length then throws. Callers must pass a non-null
      // string.
      char[] in = (char[]) (str != null?str.toCharArray():str);
      char[] out = null;
      // DecodeState2.position is a static cursor, so holding the lock keeps concurrent decodes
      // from moving each other's position.
      synchronized (DecodeState2.lock) {
         out = new char[in.length];
         DecodeState2.position = 0;
         final char[] tempKey = new char[2];
         while (DecodeState2.position < in.length) {
            tempKey[0] = in[DecodeState2.position];
            // Chars are read in pairs, so an odd input length makes this index run past the end of
            // the array.
            tempKey[1] = in[DecodeState2.position + 1];
            short sum = (short) 58224;
            // Each pair goes through 16 rounds. Each round changes the second char using the first
            // char, keyA, keyC and the running sum, then changes the first char using the second,
            // keyB and keyD. sum is stepped down after each round, and the arithmetic wraps to 16
            // bits when stored in char and short.
            for (int k = 0; k < 16; k += 1) {
               tempKey[1] -= (tempKey[0] << 4) + keyA ^ tempKey[0] + sum ^ (tempKey[0] >>> 5) + keyC;
               tempKey[0] -= (tempKey[1] << 4) + keyB ^ tempKey[1] + sum ^ (tempKey[1] >>> 5) + keyD;
               sum -= (short) 40503;
            }
            out[DecodeState2.position] = tempKey[0];
            out[DecodeState2.position + 1] = tempKey[1];
            DecodeState2.position += 2;
         }
         // validLength must not exceed the input length, or the String constructor throws.
         return new String(out, 0, validLength);
      }
   }

   private int super$hashCode() {
      return super.hashCode();
   }
}
