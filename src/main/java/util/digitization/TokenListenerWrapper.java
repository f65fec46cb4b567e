/*
 * Wraps an SDK listener for a token request on one card. onStart forwards to the wrapped listener.
 * onSuccess hands the returned tokens to the owner's card provisioner. onError turns a "card is
 * not digitized" error into a success result for the wrapped listener and forwards every other
 * error unchanged. Two static counters, callCounter and savedCounter, are shared by every instance
 * and by decryptString; each call advances them modulo 128, and their parity picks between paired
 * branches. Error logging with decoded text runs only when two decoded strings differ.
 */
package util.digitization;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

import util.logging.StringPool;
import util.payment.digitization.CardDigitizationStatusImpl;

/**
 * Each instance ties one wrapped listener to one card and one provisioning object; the three
 * fields are set once in the constructor and only read afterwards.
 */
final class TokenListenerWrapper implements TPCSDKListener<Token[]> {
	final TPCSDKListener listener;
	final CardInfo cardInfo;
	final TapAndPayProvisioning owner;
	// Counters are updated throughout with arithmetic that has no effect on the result.
	private static int 
key = 191,
callCounter = 1,
savedCounter;
	/**
	 * These flags pick what decryptString reads: bytes when useDecodeBytes is true, else the char
	 * array when useTable is true, else the int codes.
	 */
	private static boolean 
useTable = true,
useDecodeBytes = true;

	/**
	 * Lookup table indexed by an input code shifted by the offset; key is then subtracted from the
	 * char found there.
	 */
	private static char[] alphabet = {
	};

	TokenListenerWrapper(TapAndPayProvisioning tapAndPayProvisioning, TPCSDKListener TPCSDKListener, CardInfo cardInfo) {
		owner = tapAndPayProvisioning;
		listener = TPCSDKListener;
		this.cardInfo = cardInfo;
	}

	@Override
	public final void onStart() {
		int counter = savedCounter;
		int shared = counter & 0x73;
		int either = -(-(counter ^ 0x73 | shared));
		// next works out to counter + 0x73, because twice the OR minus the XOR equals the sum:
		// with savedCounter 0, next is 115, callCounter becomes 115, and the odd value selects the
		// else branch.
		int next = ((shared | either) << 1) - (either ^ shared);
		callCounter = next % 128;
		logCheck: {
			// Both branches compare a pair of decoded strings and leave the block when they are
			// equal, so the error log runs only when they differ.
			if ((next % 2 == 0 ? 1 : 0) != 0) {
				String first = decryptString(null, null, 2081 >> TextUtils.indexOf("", 'P', 0, 1),
						"").intern();
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				if ((!first.equals(decryptString(null, null,
						(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) * 67,
						"").intern()) ? 48 : 68) != 48) {
					break logCheck;
				}
			} else {
				String first = decryptString(null, null, TextUtils.indexOf("", '0', 0, 0) + 128,
						"").intern();
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				int sign = -(-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
				int low = sign & 0x7e;
				int high = sign | 0x7e;
				if ((!first.equals(decryptString(null, null, (low & high) + (high | low),
						"").intern()) ? 1 : 0) != 1) {
					break logCheck;
				}
			}
			String tag = TapAndPayProvisioning.getLogTag();
			int red = -Color.red(0);
			StringPool.logError(tag,
					decryptString(null, null, (red ^ 0x7f) + ((red & 0x7f) << 1),
					"")
					.intern());
			int current = savedCounter;
			// Equals current + 43, since XOR plus twice the AND is the sum.
			int sum = (current ^ 0x2b) + ((current & 0x2b) << 1);
			callCounter = sum % 128;
			int parity = sum % 2;
		}
		// Reached on every path, whether or not the log ran.
		listener.onStart();
		int latest = callCounter;
		int latestShared = latest & 0x11;
		int rest = (latest | 0x11) & ~latestShared;
		int carry = latestShared << 1;
		// rest is latest XOR 0x11 and carry is twice the shared bits, so total is latest + 17:
		// from 115 it gives 132, stored as 4.
		int total = (rest & carry) + (rest | carry);
		savedCounter = total % 128;
		int totalParity = total % 2;
	}

	@Override
	public final void onSuccess(TPCResult<Token[]> tpcresult) {
		int counter = savedCounter;
		int diff = counter ^ 0x1f;
		int carry = -(-((counter & 0x1f) << 1));
		// next equals counter + 31 (diff + carry): savedCounter 100 gives 131, so callCounter is 3
		// and the parity is odd.
		int next = ((diff | carry) << 1) - (carry ^ diff);
		callCounter = next % 128;
		int parity = next % 2;
		int zero = 0;
		logCheck: {
			if ((parity == 0 ? 0 : 1) != 1) {
				String first = decryptString(null, null, 52 >>> ViewConfiguration.getMaximumDrawingCacheSize() % 56,
						"").intern();
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int sign = scrollFriction > 2.0F ? 1 : scrollFriction == 2.0F ? 0 : -1;
				int negated = -(~sign & ~0 | sign & 0);
				int offset = ((negated | 0x1d) << 1) - (negated ^ 0x1d);
				if ((!first.equals(decryptString(null, null, ~offset + ((offset & ~0) << 1),
						"").intern()) ? 92 : 12) != 92) {
					break logCheck;
				}
			} else {
				int cacheBits = -(-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
				int shared = cacheBits & 0x7f;
				String first = decryptString(null, null, ((cacheBits | 0x7f) & ~shared) + (shared << 1),
						"").intern();
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int sign = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
				if ((!first.equals(decryptString(null, null, (sign ^ 0x7e) + ((sign & 0x7e) << 1),
						"").intern()) ? 1 : zero) != 1) {
					break logCheck;
				}
			}
			int step = savedCounter + 61;
			callCounter = step % 128;
			String tag;
			String message;
			// Parity of savedCounter + 61 picks which decoded message is logged; the tag is the
			// same either way.
			if ((step % 2 == 0 ? 7 : 30) != 7) {
				tag = TapAndPayProvisioning.getLogTag();
				int velocityBits = ViewConfiguration.getMaximumFlingVelocity() >> 16;
				int offset = 127 - ~-((velocityBits | 0xffffffff) & ~(velocityBits & ~0)) - 1;
				message = decryptString(null, null, ~offset + ((offset & ~0) << 1),
						"");
			} else {
				tag = TapAndPayProvisioning.getLogTag();
				message = decryptString(null, null, 118 >>> (ViewConfiguration.getMaximumFlingVelocity() << 125),
						"");
			}
			StringPool.logError(tag, message.intern());
			int current = callCounter;
			int shared = current & 0x17;
			int doubled = (current ^ 0x17 | shared) << 1;
			int negated = -((current | 0x17) & ~shared);
			// doubled is 2·(current | 0x17) and negated is −(current XOR 0x17), so sum is current
			// + 23.
			int sum = (doubled & negated) + (negated | doubled);
			savedCounter = sum % 128;
			int sumParity = sum % 2;
		}
		// The tokens go to the owner's provisioner together with a CardDigitizationListener built
		// from this wrapper; the wrapped listener is not called here, so any later report goes
		// through that new listener.
		Token[] tokens = tpcresult.getResult();
		TapAndPayProvisioning.getCardProvisioner(owner).processTokens(cardInfo, tokens, new CardDigitizationListener(this));
		int latest = savedCounter;
		int latestShared = latest & 0x65;
		int latestDoubled = (latest ^ 0x65 | latestShared) << 1;
		int latestNegated = -((latest | 0x65) & ~latestShared);
		// finalStep is latest + 101 by the same OR/XOR identity.
		int finalStep = ((latestDoubled | latestNegated) << 1) - (latestNegated ^ latestDoubled);
		callCounter = finalStep % 128;
		int finalParity = finalStep % 2;
	}

	@Override
	public final void onError(TPCSDKException tpcsdkexception) {
		int counter = callCounter;
		int step = ((counter | 0x30) << 1) - (counter ^ 0x30) - 1;
		savedCounter = step % 128;
		if ((step % 2 != 0 ? 1 : 0) != 0) {
			tpcsdkexception.getExceptionType();
			TPCSDKExceptionType tpcsdkexceptiontype = TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED;
			((Object) null).hashCode();
			throw null;
		}
		// The ternary is true only for TPC_SERVER_CARD_IS_NOT_DIGITIZED, which is reported as a
		// success rather than an error.
		if ((tpcsdkexception.getExceptionType() == TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED ? 81 : 99) != 99) {
			int current = callCounter;
			int branch = ((current | 0x25) << 1) - (current ^ 0x25);
			savedCounter = branch % 128;
			TPCSDKListener target;
			TPCResult tpcresult;
			if ((branch % 2 != 0 ? 75 : 89) != 89) {
				target = listener;
				// The result is built lazily: each getResult call creates a new Google Pay status
				// with code 116, a null token reference and card status false, and advances
				// savedCounter by 35 (0 becomes 35).
				tpcresult = () -> {
					CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
					status.setOemPayType(OEMPayType.GOOGLE_PAY);
					status.setGpayDigitizationStatus(116);
					status.setTokenReferenceId(null);
					status.setCardStatus(false);
					int lambdaCounter = callCounter;
					int flipped = lambdaCounter ^ 0x23;
					int lambdaStep = ((lambdaCounter & 0x23 | flipped) << 1) - ~-flipped - 1;
					savedCounter = lambdaStep % 128;
					int lambdaParity = lambdaStep % 2;
					return status;
				};
			} else {
				target = listener;
				tpcresult = () -> {
					CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
					status.setOemPayType(OEMPayType.GOOGLE_PAY);
					status.setGpayDigitizationStatus(116);
					status.setTokenReferenceId(null);
					status.setCardStatus(false);
					int lambdaCounter = callCounter;
					int flipped = lambdaCounter ^ 0x23;
					int lambdaStep = ((lambdaCounter & 0x23 | flipped) << 1) - ~-flipped - 1;
					savedCounter = lambdaStep % 128;
					int lambdaParity = lambdaStep % 2;
					return status;
				};
			}
			// The wrapped listener's onSuccess receives this result; onError is not called for
			// this error type.
			target.onSuccess(tpcresult);
		} else {
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int sign = -(-(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
			int shared = sign & 0x80;
			int rest = (sign | 0x80) & ~shared;
			int carry = -(-(shared << 1));
			String first = decryptString(null, null, (rest ^ carry) + ((rest & carry) << 1),
					"").intern();
			int fadeBits = -(ViewConfiguration.getFadingEdgeLength() >> 16);
			int fadeShared = fadeBits & 0x7f;
			int fadeDoubled = (fadeBits ^ 0x7f | fadeShared) << 1;
			int fadeNegated = -((fadeBits | 0x7f) & ~fadeShared);
			// Message and code are logged only when the two decoded strings differ; the forwarding
			// below happens in either case.
			if (!first.equals(decryptString(null, null, (fadeDoubled ^ fadeNegated) + ((fadeNegated & fadeDoubled) << 1),
					"").intern())) {
				String s = TapAndPayProvisioning.getLogTag();
				StringBuilder messageBuilder = new StringBuilder();
				float complexToFloat = TypedValue.complexToFloat(0);
				int floatSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
				int inverted = -(~floatSign & ~0 | floatSign & 0);
				int offset = (inverted ^ 0x7f) + ((inverted & 0x7f) << 1);
				StringPool.logError(s,
						messageBuilder.append(decryptString(null, null, ~offset + ((offset & ~0) << 1),
						"")
						.intern()).append(tpcsdkexception.getExceptionType().getErrorMsg()).toString());
				String s1 = TapAndPayProvisioning.getLogTag();
				StringBuilder stringbuilder = new StringBuilder();
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int frictionSign = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
				int codeOffset = 126 - ~-((frictionSign | 0xffffffff) & ~(frictionSign & ~0)) - 1;
				StringPool.logError(s1,
						stringbuilder.append(decryptString(null, null, (codeOffset & ~0) + (codeOffset | 0xffffffff),
						"")
						.intern()).append(tpcsdkexception.getExceptionType().getErrorCode()).toString());
				int logged = savedCounter;
				// AND plus OR of the same pair is their sum, so loggedStep is logged + 35.
				int loggedStep = (logged & 0x23) + (logged | 0x23);
				callCounter = loggedStep % 128;
				int loggedParity = loggedStep % 2;
			}
			// Every other exception type reaches the wrapped listener unchanged.
			listener.onError(tpcsdkexception);
			int after = callCounter + 78 - 1;
			savedCounter = after % 128;
			int afterParity = after % 2;
		}
		int last = savedCounter;
		// The XOR part plus twice the AND part rebuilds last + 0x77, so callCounter becomes (last
		// + 119) % 128.
		int finalStep = (last & ~0x77 | ~last & 0x77) - ~((last & 0x77) << 1) - 1;
		callCounter = finalStep % 128;
		int finalParity = finalStep % 2;
	}

	// Decodes an obfuscated string: the input is read in reverse and each code is mapped through the alphabet table.
	private static String decryptString(int[] codes, String encodedChars, int offset, String encodedBytes) {
		// Any throwable raised while decoding, checked ones included, is passed to sneakyThrow and
		// propagates unchanged.
		try {
			Object bytesSource = encodedBytes;
			Object charsSource = encodedChars;
			int index = 0;
			if ((encodedBytes != null ? 0 : 1) == 0) {
				int step = savedCounter + 67;
				callCounter = step % 128;
				bytesSource = step % 2 == 0 ? encodedBytes.getBytes("") : encodedBytes.getBytes("");
			}
			byte[] bytes = (byte[]) bytesSource;
			// chars stays null unless encodedChars is given.
			char[] chars = (char[]) ((encodedChars != null ? 1 : 0) != 0 ? encodedChars.toCharArray() : charsSource);
			char[] table = alphabet;
			int shift = key;
			if (useDecodeBytes) {
				int step = savedCounter + 31;
				callCounter = step % 128;
				int length;
				char[] decoded;
				if (step % 2 == 0) {
					length = bytes.length;
					decoded = new char[length];
					index = 1;
				} else {
					length = bytes.length;
					decoded = new char[length];
				}
				// The output is filled from the front while the source is read from its end: with
				// length 3, decoded[0] comes from bytes[2]. In this path the offset is added to
				// the byte before the table lookup.
				for (; (index < length ? 63 : 67) != 67; index++) {
					decoded[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
				}
				return new String(decoded);
			}
			// Reached only when useDecodeBytes is false; here the offset is subtracted from each
			// char.
			if ((useTable ? 18 : 59) != 59) {
				int length = chars.length;
				char[] decoded = new char[length];
				int step = callCounter + 1;
				savedCounter = step % 128;
				int parity = step % 2;
				for (; index < length; index++) {
					decoded[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
				}
				String text = new String(decoded);
				int after = savedCounter + 75;
				callCounter = after % 128;
				int afterParity = after % 2;
				return text;
			}
			// Used only when both flags are false; a null codes array throws NullPointerException,
			// which the catch rethrows.
			int length = codes.length;
			char[] decoded = new char[length];
			for (; index < length; index++) {
				decoded[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
			}
			String text = new String(decoded);
			int after = callCounter + 119;
			savedCounter = after % 128;
			int afterParity = after % 2;
			return text;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast is not checked at runtime, so the original throwable leaves
		// this method; the RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
