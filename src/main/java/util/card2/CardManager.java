/*
 * Runs the lifecycle of digitized cards across CardStore, KeyStore2, SessionManager and
 * ChannelProvider. provisionAll walks every card id from CardInfoService and sends each one to
 * provisionIfNeeded, which provisions only cards whose stored record is not ACTIVE. activateCard
 * prepares and commits a card, stores channel data from its challenge, runs the key steps and
 * registers it for contactless payment; deactivateCard commits and writes a new state;
 * clearPayment passes null as the card for a payment type. All methods share two static counters,
 * and in provisionCard their parity picks the flag passed to setState.
 */
package util.card2;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONException;

import util.crypto4.DecodeState;
import util.async.AsyncResults;
import util.bytes.ByteUtils;
import util.card.CardAccount;
import util.card.ChallengeData;
import util.sdk.core.channel.ChannelCache;
import util.h.xy.keys.ChannelConstants;
import util.h.xy.keys.SessionManager;
import util.charset.Encodings;
import util.card.json.CardJsonUtils;
import util.card.json.ChannelValidator;
import util.payment2.KeyStore2;
import util.batch.ChannelProvider;
import util.sdk.core.records.CardRecord;

public final class CardManager {
  /**
   * Counter pair shared by every method: each update reads one counter, adds a constant and stores
   * the sum modulo 128 in the other, so values stay in 0..127. Starting from 1, the static block
   * sets stateIndex to 60.
   */
  private static int stateSeed = 1;
  /**
   * Source characters for decodeString, whose offset and length parameters index into this array;
   * initTables fills it.
   */
  private static char[] charTable;
  private static final String className;
  private static int stateIndex;

  static {
    // Runs first so charTable is set before any decodeString call.
    initTables();
    className = CardManager.class.getName();
    int newState = stateSeed + 59;
    stateIndex = newState % 128;
    int parity = newState % 2;
  }

  /**
   * Writes the state, checks the channel, applies the state and commits, in that order. The
   * setState flag comes from counter parity: with stateIndex at 60 the sum is 165, which is odd,
   * so false is passed and stateSeed becomes 37; an even sum passes true.
   */
  public static void provisionCard(String cardId, DigitalizedCardState cardState) throws InternalComponentException {
    int nextSeed = stateIndex + 105;
    stateSeed = nextSeed % 128;
    if (nextSeed % 2 != 0) {
      CardStore.store.setState(cardId, cardState, false);
    } else {
      CardStore.store.setState(cardId, cardState, true);
    }
    // Runs before applyState and commit, so an exception here leaves both steps undone.
    ChannelValidator.isChannelAllowed(cardId);
    CardStore.applyState(cardId, cardState);
    CardStore.store.commit(cardId);
  }

  /**
   * Looks up the stored record by the id's bytes in Encodings.charset and calls provisionCard only
   * when the status is not CardAccount.ACTIVE. Both parity branches do the same lookup, and an
   * active card returns after the counters move.
   */
  public static void provisionIfNeeded(String cardId, DigitalizedCardState cardState) throws InternalComponentException {
    int nextSeed = stateSeed + 81;
    stateIndex = nextSeed % 128;
    boolean isActive;
    if (nextSeed % 2 != 0) {
      isActive = CardStore.store.getRecord(cardId.getBytes(Encodings.charset)).getStatus() == CardAccount.ACTIVE;
    } else {
      isActive = CardStore.store.getRecord(cardId.getBytes(Encodings.charset)).getStatus() == CardAccount.ACTIVE;
    }
    if (isActive) {
      nextSeed = stateIndex + 43;
      stateSeed = nextSeed % 128;
      int parity = nextSeed % 2;
      return;
    } else {
      provisionCard(cardId, cardState);
    }
  }

  /**
   * Activates a card in a fixed order: prepare and commit, record challenge data, run the
   * KeyStore2 key steps, set ACTIVE, save the key value for contactless payment, run readiness
   * checks, refresh status, then register, refresh and sync with ChannelProvider.
   */
  public static void activateCard(String cardId) throws InternalComponentException {
    try {
    int nextSeed = stateIndex + 13;
    stateSeed = nextSeed % 128;
    int parity = nextSeed % 2;
    CardJsonUtils.checkNotEmpty(cardId);
    byte[] key = cardId.getBytes(Encodings.charset);
    // Read before prepare, so the checks further down depend on whether the card was registered
    // before this call.
    boolean boolValue = CardStore.store.isRegistered(cardId);
    try {
      CardStore.store.prepare(cardId);
      CardStore.store.commit(cardId);
      // When no challenge comes back, nothing is recorded or stored in KeyStore2, and the key
      // steps still run.
      String challengeData = CardInfoService.fetchChallenge(cardId, ChallengeData.PRIMARY);
      if (challengeData != null) {
        String channelJson = CardJsonUtils.findJsonValueStrict(challengeData, decodeString(true, new int[]{},
          "").intern());
        CardRecord.instance.record(channelJson);
        KeyStore2.instance.storeData(channelJson.getBytes());
      }
      if (!ByteUtils.isEmpty(KeyStore2.instance.getKey(key))) {
        KeyStore2.instance.createKey(key);
      }
      // The key steps run as activate, init and provision, and markReady comes only after the card
      // state is written as ACTIVE.
      KeyStore2.instance.activateKey(key);
      KeyStore2.instance.initKey(key);
      KeyStore2.instance.provisionKey(key);
      // If any earlier key step throws, setState is never reached for this call.
      CardStore.store.setState(cardId, DigitalizedCardState.ACTIVE, true);
      KeyStore2.instance.markReady(key);
      SessionManager.fetcher.load(ChannelConstants.DEFAULT);
      KeyStore2.instance.finalizeKey(key);
      String keyJson = CardJsonUtils.findJsonValueStrict(challengeData, decodeString(false, new int[]{},
        "").intern());
      SessionManager.fetcher.save(cardId, keyJson, PaymentType.CONTACTLESS);
      CardStore.store.registerPayment(PaymentType.CONTACTLESS, cardId);
      // Holds the registration state from before prepare; only a card that was registered then
      // gets the DSRP, wallet and card checks.
      if (boolValue) {
        ChannelValidator.isDsrpReady();
        ChannelValidator.isWalletReady();
        ChannelValidator.isCardActive();
      }
      ChannelValidator.checkProfileBytes(cardId);
      // refreshStatus may unregister the card from ChannelProvider just before register below adds
      // it again.
      refreshStatus(cardId);
      ChannelProvider.instance.register(cardId);
      ChannelProvider.instance.refresh(cardId);
      ChannelProvider.instance.sync(cardId);
    } finally {
      ChannelCache.instance.evict(cardId);
      ByteUtils.wipe(key);
    }
    int newSeed = stateSeed + 123;
    stateIndex = newSeed % 128;
    if (newSeed % 2 != 0) {
      ((CardManager) null).superHashCode();
      throw null;
    }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rebuilds an obfuscated string from the char table using the given parameters.
  private static String decodeString(boolean reverse, int[] decodeParams, String inputStr) {
    // decodeParams must hold at least four entries: an offset and a length into charTable, a value
    // subtracted from every char, and a left-rotation count. The steps run in this order: rebuild
    // from bit bytes, rotate, optionally reverse, subtract.
    try {
    byte[] bytes = inputStr != null ? inputStr.getBytes("") : null;
    char[] inputChars;
    // DecodeState.index is shared static state, so all work on it is done under DecodeState.lock.
    synchronized (DecodeState.lock) {
      int offset = decodeParams[0];
      int length = decodeParams[1];
      int lshift = decodeParams[2];
      int rshift = decodeParams[3];

      char[] shifted = new char[length];
      System.arraycopy(charTable, offset, shifted, 0, length);

      // Each output char is twice the table char, plus one when the matching byte is 1, minus the
      // previous output char. For example, table char 3, byte 1 and previous 2 give 6 + 1 - 2 = 5.
      // inputStr must yield at least length bytes.
      if (bytes != null) {
        char[] decoded = new char[length];
        DecodeState.index = 0;
        char hasher = 0;
        while (DecodeState.index < length) {
          if (bytes[DecodeState.index] == 1) {
            decoded[DecodeState.index] = (char) ((shifted[DecodeState.index] << 1) + 1 - hasher);
          } else {
            decoded[DecodeState.index] = (char) ((shifted[DecodeState.index] << 1) - hasher);
          }
          hasher = decoded[DecodeState.index];
          DecodeState.index++;
        }
        shifted = decoded;
      }

      // Rotates left by rshift. With length 5 and rshift 2, chars 2..4 move to 0..2 and chars 0..1
      // move to 3..4.
      if (rshift > 0) {
        char[] tmp = new char[length];
        System.arraycopy(shifted, 0, tmp, 0, length);

        int tmpLength = length - rshift;
        System.arraycopy(tmp, 0, shifted, tmpLength, rshift);
        System.arraycopy(tmp, rshift, shifted, 0, tmpLength);
      }

      if (reverse) {
        char[] recomposed = new char[length];
        DecodeState.index = 0;
        while (DecodeState.index < length) {
          recomposed[DecodeState.index] = shifted[length - DecodeState.index - 1];
          DecodeState.index++;
        }
        shifted = recomposed;
      }

      // Subtracts decodeParams[2] from every char, and only when that value is positive.
      if (lshift > 0) {
        DecodeState.index = 0;
        while (DecodeState.index < length) {
          shifted[DecodeState.index] = (char) (shifted[DecodeState.index] - decodeParams[2]);
          DecodeState.index++;
        }
      }

      inputChars = shifted;
    }

    return new String(inputChars);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Commits the card, writes the given state, marks its key ready and, if the card was registered
   * on entry, runs the DSRP and card checks. The id bytes are wiped in finally on every path.
   */
  public static void deactivateCard(String cardId, DigitalizedCardState cardState) throws InternalComponentException {
    try {
    int nextSeed = stateIndex + 71;
    stateSeed = nextSeed % 128;
    int parity = nextSeed % 2;
    CardJsonUtils.checkNotEmpty(cardId);
    byte[] key = cardId.getBytes(Encodings.charset);
    boolean isActive = CardStore.store.isRegistered(cardId);
    try {
      CardStore.store.commit(cardId);
      CardStore.store.updateState(cardId, cardState);
      KeyStore2.instance.markReady(key);
      if (isActive) {
        nextSeed = stateIndex + 31;
        stateSeed = nextSeed % 128;
        if (nextSeed % 2 == 0) {
          ChannelValidator.isDsrpReady();
          ChannelValidator.isCardActive();
          ((CardManager) null).superHashCode();
          throw null;
        }
        ChannelValidator.isDsrpReady();
        ChannelValidator.isCardActive();
      }
    } finally {
      ByteUtils.wipe(key);
    }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches the card's profile and unregisters the card from ChannelProvider when the profile
   * matches the decoded string, ignoring case. A null id or a null profile leaves the card
   * registered.
   */
  private static void refreshStatus(String cardId) throws InternalComponentException {
    int nextSeed = stateSeed + 45;
    stateIndex = nextSeed % 128;
    int parity = nextSeed % 2;
    if (cardId != null) {
      try {
        String profile = SessionManager.fetcher.fetchProfile(cardId);
        if (profile != null) {
          nextSeed = stateSeed + 5;
          stateIndex = nextSeed % 128;
          parity = nextSeed % 2;
          if (profile.equalsIgnoreCase(decodeString(false, new int[]{},
            "").
            intern())) {
            ChannelProvider.instance.unregister(cardId);
          }
        }
      } catch (JSONException e) {
        // a profile that cannot be read leaves the card as it is
      }
    }
    nextSeed = stateSeed + 85;
    stateIndex = nextSeed % 128;
    if (nextSeed % 2 != 0) {
      ((CardManager) null).superHashCode();
      throw null;
    }
  }

  /**
   * Passes null as the card for the given payment type, then runs the three readiness checks. An
   * InternalComponentException from any step becomes a failed AsyncResult; otherwise the result is
   * a success with a null value.
   */
  public static AsyncResult<Void> clearPayment(PaymentType paymentType) {
    int nextSeed = stateIndex + 101;
    stateSeed = nextSeed % 128;
    int parity = nextSeed % 2;
    AsyncResult ok;
    try {
      CardStore.store.registerPayment(paymentType, null);
      ChannelValidator.isDsrpReady();
      ChannelValidator.isWalletReady();
      ChannelValidator.isCardActive();
      ok = AsyncResults.success((Object) null);
    } catch (InternalComponentException e) {
      return AsyncResults.failure(e);
    }
    nextSeed = stateSeed + 57;
    stateIndex = nextSeed % 128;
    parity = nextSeed % 2;
    return ok;
  }

  /**
   * Each id's stored bytes are unwrapped into a card state before provisioning. An exception stops
   * the loop and leaves the later ids untouched.
   */
  public static void provisionAll() throws InternalComponentException {
    String[] cardIds = CardInfoService.getCardIds();
    int length = cardIds.length;
    int nextSeed = stateSeed + 99;
    stateIndex = nextSeed % 128;
    int parity = nextSeed % 2;
    for (int i = 0; i < length; i++) {
      nextSeed = stateIndex + 117;
      stateSeed = nextSeed % 128;
      parity = nextSeed % 2;
      String cardId = cardIds[i];
      provisionIfNeeded(cardId, CardJsonUtils.toCardState(CardStore.unwrap(cardId.getBytes(Encodings.charset))));
    }
  }

  /**
   * Called from the static initializer before any decoding.
   */
  static void initTables() {
    charTable = new char[]{};
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
