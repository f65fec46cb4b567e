/*
 * Runs as a timer task that first calls ErrorFactory.checkState and then marks the
 * CardStatusChecker singleton inactive. It keeps the ErrorFactory it was built with in the phase
 * field.
 */
package util.payment;

import java.util.TimerTask;

final class StopTask extends TimerTask {
   private static int counter;
   private static int index = 1;
   final ErrorFactory phase;

   StopTask(ErrorFactory owner) {
      this.phase = owner;
   }

   @Override
   public final void run() {
      int step = index + 41;
      counter = step % 128;
      int parity = step % 2;
      ErrorFactory.checkState();
      // Deactivation happens after checkState returns. If checkState throws, the checker stays
      // active.
      CardStatusChecker.getInstance().setActive(false);
      int current = counter;
      int next = (current ^ 0x4d) + ((current & 0x4d) << 1);
      index = next % 128;
      if(next % 2 == 0) {
         ((StopTask)null).superHashCode();
         throw null;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
