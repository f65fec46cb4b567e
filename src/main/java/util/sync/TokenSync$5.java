/*
 * Passes a token id, sync status and digitalized card state to TokenSyncListener.onProgressUpdate,
 * calling TokenSync.access$3800() first. The listener is used without a null check, so a null
 * listener throws NullPointerException.
 */
package util.sync;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;
import com.welrotec.mfs.mwsdk.dcm.TokenSyncStatus;

final class TokenSync$5 implements Runnable {
   final String val$tokenId;
   final TokenSyncStatus val$status;
   final DigitalizedCardState val$cardState;
   final TokenSyncListener val$listener;

   TokenSync$5(String s, TokenSyncStatus status, DigitalizedCardState state, TokenSyncListener listener) {
      this.val$tokenId = s;
      this.val$status = status;
      this.val$cardState = state;
      this.val$listener = listener;
   }

   public final void run() {
      int q = stateA;
      // (q ^ 89) + ((q & 89) << 1) equals q + 89. Starting from stateA 1 this is 90, so the even
      // path runs and the method returns normally after the update.
      int t = (q ^ 89) + ((q & 89) << 1);
      stateB = t % 128;
      boolean odd = t % 2 != 0;
      if(odd) {
         TokenSync.access$3800();
         this.val$listener.onProgressUpdate(this.val$tokenId, this.val$status, this.val$cardState);
         ((TokenSync$5) null).super$hashCode();
         throw null;
      } else {
         TokenSync.access$3800();
         this.val$listener.onProgressUpdate(this.val$tokenId, this.val$status, this.val$cardState);
      }

   }

   private int super$hashCode() {
      return super.hashCode();
   }

   private static int stateA = 1;
   private static int stateB = 0;
}
