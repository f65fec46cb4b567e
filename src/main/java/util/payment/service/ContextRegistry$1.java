/*
 * Runs one storage call on a registry for a payment type and card, and turns its two failure kinds
 * into listener errors. A StorageException first triggers access$3700, then reports
 * KEY_STORE_INACCESSIBLE; an InternalComponentException reports STORAGE_COMPONENT_ERROR. Each
 * message is a decoded prefix followed by the exception message, and success sends nothing to the
 * listener.
 */
package util.payment.service;

import android.graphics.Color;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.crypto4.DecodeState4;
import util.card.DigitalCardWrapper;
import util.payment.PaymentCallbacks;
import util.exceptions.StorageException;

final class ContextRegistry$1 implements Runnable {
  // Counters of the obfuscated control flow.
  private static int lastSequence;
  private static int xorKey = 165;
  private static int sequence = 1;
  /**
   * Lookup table for decodeText; each input element, shifted by the offset, indexes it.
   */
  private static char[] charTable = {};
  /**
   * With both flags true, as they start, decodeText takes its byte branch.
   */
  private static boolean useBytes = true;
  private static boolean useChars = true;
  final ContextRegistry this$0;
  final PaymentType type;
  final DigitalCardWrapper card;
  final PaymentServiceListener listener;

  ContextRegistry$1(ContextRegistry registry, PaymentType type, DigitalCardWrapper card, PaymentServiceListener listener) {
    this$0 = registry;
    this.type = type;
    this.card = card;
    this.listener = listener;
  }

  @Override
  public final void run() {
    int i = sequence + 59;
    lastSequence = i % 128;
    int i1 = i % 2;
    try {
      ContextRegistry.access$3800(this$0, type, card);

    } catch (StorageException exception) {
      // Runs only on the storage failure and before the listener is told.
      ContextRegistry.access$3700();
      PaymentCallbacks.onError(
          listener, PaymentServiceErrorCode.KEY_STORE_INACCESSIBLE,
          new StringBuilder()
              .append(
                  decodeText(null, 127 - Color.red(0), null, "").intern())
              .append(
                  exception.getMessage())
              .toString());
      // Returning here means the counter update after the try runs only on success.
      return;
    } catch (InternalComponentException exception) {
      PaymentCallbacks.onError(
          listener,
          PaymentServiceErrorCode.STORAGE_COMPONENT_ERROR,
          new StringBuilder()
              .append(
                  decodeText(null, 126 - ExpandableListView.getPackedPositionChild(0L), null, "").intern())
              .append(
                  exception.getMessage())
              .toString());
      return;
    }
    int i2 = lastSequence + 75;
    sequence = i2 % 128;
    int i3 = i2 % 2;

  }

  // Decodes an obfuscated string from the character table.
  private static String decodeText(
      final String s,
      final int offset,
      final int[] arr,
      final String str) {

    // Reads its chosen input back to front, looks up each element in charTable and subtracts
    // xorKey. The byte branch adds the offset; the other two subtract it.
    byte[] byteArray;
    try {
      byteArray = null != str
          ? str.getBytes("") : null;

    } catch (Throwable throwable) {
      // Passes the checked encoding exception on unchanged, without declaring it.
      throw rethrow(throwable);
    }
    char[] charArray = null != s
        ? s.toCharArray() : null;
    // DecodeState4.length and index are shared statics, so the lock keeps concurrent decodes
    // apart.
    synchronized (DecodeState4.lock) {

      char[] table = charTable;
      char modulo = (char) xorKey;
      if (!useBytes &&
          useChars) {
        char[] decoded;
        DecodeState4.length =
            charArray.length;
        decoded = new char[DecodeState4.length];
        for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index += 1) {
          decoded[DecodeState4.index] = (char) (table[
              charArray[DecodeState4.length - 1 - DecodeState4.index] - offset] - modulo);
        }
        return new String(decoded);
      } else if (useBytes) {

        char[] decoded;
        DecodeState4.length =
            byteArray.length;
        decoded = new char[DecodeState4.length];
        for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index += 1) {
          decoded[DecodeState4.index] = (char) (table[
              byteArray[DecodeState4.length - 1 - DecodeState4.index] + offset] - modulo);
        }
        return new String(decoded);
      }
      // Reached only when useBytes and useChars are both false; it decodes arr.
      char[] decoded;
      DecodeState4.length =
          arr.length;
      decoded = new char[DecodeState4.length];
      for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; DecodeState4.index += 1) {
        decoded[DecodeState4.index] = (char) (table[
            arr[DecodeState4.length - 1 - DecodeState4.index] - offset] - modulo);
      }
      String result = new String(decoded);
      return result;
    }

  }

  /**
   * The unchecked cast to T lets a checked Throwable be thrown undeclared. The RuntimeException
   * return type lets callers write throw rethrow(...), so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
