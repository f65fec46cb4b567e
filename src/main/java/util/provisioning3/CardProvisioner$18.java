/*
 * First step of a card setup. It turns encrypted card data into a card info with scheme, UTF-8
 * payload and a device id read from the system secure settings. It then requests secure bytes so
 * the nested callback can add an authorization code and configure the card. Without an application
 * context it reports a card error instead. The error message and the settings key both come from
 * the private decoder, and two static counters are updated after each branch.
 */
package util.provisioning3;

import android.content.Context;
import android.provider.Settings;
import android.view.ViewConfiguration;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.TokenRequestor;
import com.galtador.welrotec.d1.core.D1Core;
import com.galtador.tpcsdk.model.CardInfo;

import java.nio.charset.StandardCharsets;

import util.sdk.core.api.CardManager;
import util.crypto.tables.WordCipher;
import util.card.session.EncryptedCardData;

final class CardProvisioner$18 extends CardManager.CardCallback {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;
   final String configuration;
   final TokenRequestor requestor;
   final String gatewayName;
   final boolean forceRefresh;
   /**
    * Static counters kept in the range 0 to 127; each branch of handleResult sets one of them from
    * the other plus a constant, modulo 128.
    */
   private static int sequenceA = 1;
   private static int sequenceB = 0;
   /**
    * Cloned at the start of each decode, so key expansion works on a copy and this array keeps its
    * contents.
    */
   private static int[] roundKeys = new int[0];

   CardProvisioner$18(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback, String configuration, TokenRequestor requestor, String gatewayName, boolean forceRefresh) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
      this.configuration = configuration;
      this.requestor = requestor;
      this.gatewayName = gatewayName;
      this.forceRefresh = forceRefresh;
   }

   @Override
   public final void handleResult(Object result) {
      EncryptedCardData encryptedCardData = (EncryptedCardData) result;
      Context applicationContext = D1Core.getApplicationContext();
      // Without a context the secure settings cannot be read, so the result callback gets
      // ERROR_CARD wrapping an exception whose message comes from the decoder.
      if (applicationContext == null) {
         resultCallback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD, new Exception(decrypt(new int[0], 16 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())));
         int i = sequenceB;
         int i2 = i + 91;
         sequenceA = i2 % 128;
         boolean odd = i2 % 2 != 0;
      } else {
         CardInfo info = new CardInfo();
         info.setScheme(encryptedCardData.getScheme().toString());
         info.setEncryptedPayload(new String(encryptedCardData.getEncryptedData(), StandardCharsets.UTF_8));
         // Settings.Secure.getString returns null when no setting exists under the key, so the
         // device id may be null.
         String deviceId = Settings.Secure.getString(applicationContext.getContentResolver(), decrypt(new int[0], 10 - (android.os.Process.myTid() >> 22)).intern());
         info.setDeviceId(deviceId);
         // The token id passed here is null; the nested callback finishes the setup and reports to
         // the same result callback.
         CardProvisioner.getCardManager(provisioner).getSecureBytes(configuration, null, new CardProvisioner$18$1(this, resultCallback, info, encryptedCardData));
         // With the initial sequenceA of 1 this gives 98, an even sum, so sequenceB becomes 98,
         // the check below selects 29 and nothing is thrown.
         int i3 = sequenceA + 97;
         sequenceB = i3 % 128;
         if ((i3 % 2 != 0 ? 61 : 29) != 29) {
            super.hashCode();
            throw null;
         }
      }
   }

   // Decodes an obfuscated string with a block cipher over 32-bit word pairs
   private static String decrypt(int[] encrypted, int output) {
      Object obj = WordCipher.lock;
      // The block index and the two word registers are static fields of WordCipher, so all
      // decoding must hold its shared lock.
      synchronized (obj) {
         char[] block = new char[4];
         // Each int carries two chars, so the output buffer is twice the input length.
         char[] sat = new char[encrypted.length << 1];
         int[] roundKeys = CardProvisioner$18.roundKeys.clone();

         WordCipher.blockIndex = 0;
         while (WordCipher.blockIndex < encrypted.length) {
            // Each step reads two ints, so the input length must be even; they form one block
            // split into four 16-bit chars and then rejoined into two 32-bit words.
            block[0] = (char) (encrypted[WordCipher.blockIndex] >> 16);
            block[1] = (char) encrypted[WordCipher.blockIndex];
            block[2] = (char) (encrypted[WordCipher.blockIndex + 1] >> 16);
            block[3] = (char) encrypted[WordCipher.blockIndex + 1];
            WordCipher.wordIndexA = (block[0] << 16) + block[1];
            WordCipher.wordIndexB = (block[2] << 16) + block[3];
            WordCipher.expandKey(roundKeys);

            // Sixteen rounds: the left word is mixed with a round key, its substituted value is
            // folded into the right word, and the two words swap.
            for(int round = 0; round < 16; ++round) {
               WordCipher.wordIndexA ^= roundKeys[round];
               WordCipher.wordIndexB = WordCipher.substitute(WordCipher.wordIndexA) ^ WordCipher.wordIndexB;
               int tmp = WordCipher.wordIndexA;
               WordCipher.wordIndexA = WordCipher.wordIndexB;
               WordCipher.wordIndexB = tmp;
            }

            // Undoes the last swap and mixes in round keys 16 and 17, so the schedule needs at
            // least 18 entries.
            int tmp = WordCipher.wordIndexA;
            WordCipher.wordIndexA = WordCipher.wordIndexB;
            WordCipher.wordIndexB = tmp;
            WordCipher.wordIndexB ^= roundKeys[16];
            WordCipher.wordIndexA ^= roundKeys[17];

            int outWord0 = WordCipher.wordIndexA;
            int outWord2 = WordCipher.wordIndexB;
            block[0] = (char) (WordCipher.wordIndexA >>> 16);
            block[1] = (char) WordCipher.wordIndexA;
            block[2] = (char) (WordCipher.wordIndexB >>> 16);
            block[3] = (char) WordCipher.wordIndexB;
            // The schedule is expanded again after each block, as it was before the rounds.
            WordCipher.expandKey(roundKeys);
            sat[WordCipher.blockIndex << 1] = block[0];
            sat[(WordCipher.blockIndex << 1) + 1] = block[1];
            sat[(WordCipher.blockIndex << 1) + 2] = block[2];
            sat[(WordCipher.blockIndex << 1) + 3] = block[3];

            WordCipher.blockIndex += 2;
         }

         // Only the first output chars are kept, so output must not exceed twice the input length.
         return new String(sat, 0, output);
      }
   }
}
