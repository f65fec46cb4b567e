/*
 * Reports a deleted card, identified by the captured id, to a TokenSyncListener. It calls
 * TokenSync.access$3800() just before onCardDeleted, and a null listener skips both calls.
 */
package util.sync;

import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;

final class TokenSync$3 implements Runnable {
   final TokenSyncListener val$listener;
   final String val$cardId;

   TokenSync$3(TokenSyncListener listener, String s) {
      this.val$listener = listener;
      this.val$cardId = s;
   }

   public final void run() {
      byte hasListener = 0;
      int r = stateB;
      int o = ((r | 15) << 1) - (r ^ 15);
      stateA = o % 128;
      boolean even = o % 2 == 0;
      byte branch = 24;
      if(!even) {
         branch = 10;
      }

      notify: {
         // Both parity branches make the same null test on the listener, so the branch taken does
         // not change whether the callback runs.
         if(branch != 24) {
            if(this.val$listener != null) {
               hasListener = 1;
            }

            if(hasListener == 0) {
               break notify;
            }
         } else if((this.val$listener != null ? 77 : 16) == 16) {
            break notify;
         }

         TokenSync.access$3800();
         this.val$listener.onCardDeleted(this.val$cardId);
         r = stateB;
         o = r + 107;
         stateA = o % 128;
         boolean parity = o % 2 == 0;
      }

      // (r | 23) + (r & 23) equals r + 23. This counter step runs whether or not a callback was
      // made.
      r = stateA;
      o = (r | 23) + (r & 23);
      stateB = o % 128;
      if(o % 2 != 0) {
         ((TokenSync$3) null).super$hashCode();
         throw null;
      }

   }

   private int super$hashCode() {
      return super.hashCode();
   }

   private static int stateA = 1;
   private static int stateB = 0;
}
