/*
 * Adapts OkHttp's Callback to a TPCSDKListener<Boolean>. Transport failures and non-successful
 * HTTP responses become listener errors built by CardInfoValidator, while successful responses
 * report a result whose getResult returns Boolean.TRUE. Message texts come from decodeString,
 * which unpacks int blocks through Blowfish.process using the static keyStream, so initKeys must
 * run in the static block before any decode. Every path also advances two static counters,
 * stateSeq and stateLast, reduced modulo 128 and shared by all instances and by decodeString.
 */
package util.callback2;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.card.tokens.CardInfoValidator;
import util.crypto5.Blowfish;
import util.logging.StringPool;

/**
 * This class is a custom callback class for use with calls
 */

public class ResponseCallback implements Callback {
	
	/**
	 * Receives the outcome of the call; onResponse reports through either onError or onSuccess,
	 * never both.
	 */
	TPCSDKListener<Boolean> listener;
    /**
     * Log tag passed to StringPool.logError, assigned once in the static block.
     */
    private static final String tag;
	
	public ResponseCallback(TPCSDKListener<Boolean> listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Call call, IOException exception) {
		// sum equals seq + 16 and next subtracts 1, so next is seq + 15; with stateSeq at its
		// initial 1, next is 16, which is even and selects the else branch.
		int seq = stateSeq;
		int sum = (seq ^ 0x10) + ((seq & 0x10) << 1);
		int next = ((sum | 0xffffffff) << 1) - ~sum;
		stateLast = next % 128;
		String message;

		if (next % 2 != 0) {
			message = decodeString(new int[]{}, ViewConfiguration.getTapTimeout() * 96 * 26);
		} else {
			// The decode length below reduces to shifted + 30: doubled is 2*(shifted|30), negated
			// is -(shifted^30), and (a^b)+((a&b)<<1) equals a+b.
			int shifted = -(ViewConfiguration.getTapTimeout() >> 16);
			int doubled = (shifted ^ 0x1e | shifted & 0x1e) << 1;
			int negated = -(shifted & ~0x1e | ~shifted & 0x1e);
			message = decodeString(new int[]{}, (doubled ^ negated) + ((negated & doubled) << 1));
		}
		// The interned message is wrapped together with the IOException before being reported.
		listener.onError(CardInfoValidator.fromException(exception, message.intern()));

		// sumAfter is seqAfter + 10 and nextAfter is seqAfter + 9.
		int seqAfter = stateSeq;
		int sumAfter = ((seqAfter | 0xa) << 1) - (seqAfter ^ 0xa);
		int nextAfter = ((sumAfter | 0xffffffff) << 1) - ~sumAfter;
		stateLast = nextAfter % 128;
		int parity = nextAfter % 2;

	}

	@Override
	public void onResponse(Call call, final Response response) throws IOException {
		// sum reduces to seq + 119, since doubled + negated is 2*(seq|119) - (seq^119); from
		// stateSeq 1 that gives 120, which is even.
		int seq = stateSeq;
		int xored = seq ^ 0x77;
		int doubled = ((seq & 0x77) | xored) << 1;
		int negated = -xored;
		int sum = (doubled & negated) + (doubled | negated);
		stateLast = sum % 128;
		if (sum % 2 != 0) {
			response.isSuccessful();
			((ResponseCallback) null).baseHashCode();
			throw null;
		}
		int next;
		if (!response.isSuccessful()) {
			// The decode length reduces to 45 minus getOffsetBefore("", 0): incremented is offset
			// + 1, added is incremented + 45, and the final expression subtracts 1.
			int offset = -TextUtils.getOffsetBefore("", 0);
			int incremented = -((offset | 0xffffffff) & ~(offset & ~0));
			int added = ((incremented | 0x2d) << 1) - (incremented ^ 0x2d);
			listener.onError(CardInfoValidator.fromResponse(response, decodeString(new int[]{}
                    , ((added | 0xffffffff) << 1) - ~added).intern()));
			// next becomes seqError + 45 and is stored into stateLast after the if/else.
			int seqError = stateSeq;
			int errorLow = seqError & 0x2d;
			int errorHigh = seqError | 0x2d;
			next = ((errorLow | errorHigh) << 1) - (errorHigh ^ errorLow);
		} else {
			// sumOk equals seqOk + 55, and its parity picks which pair of decoded strings is
			// compared.
			int seqOk = stateSeq;
			int ored = seqOk | 0x37;
			int shiftedOr = ored << 1;
			int negXor = -(~(seqOk & 0x37) & ored);
			int sumOk = (shiftedOr ^ negXor) + ((negXor & shiftedOr) << 1);
			stateLast = sumOk % 128;
			// The labeled block skips the error log when the two decoded strings match; only on a
			// mismatch does control fall through to StringPool.logError.
			check: {
				if (sumOk % 2 != 0) {
					if (decodeString(new int[]{}
                            , TextUtils.getOffsetBefore("", 1)
                            * 116).intern().equals(decodeString(new int[]{}
                            , 64 / ExpandableListView.getPackedPositionGroup(0L)).intern())) {
						break check;
					}
				} else {
					int offset = -(-TextUtils.getOffsetBefore("", 0));
					// (offset & 7) + (offset | 7) is offset + 7; the second length below is
					// likewise group + 7.
					String first = decodeString(new int[]{}, (offset & 7) + (offset | 7)).intern();
					int group = -(-ExpandableListView.getPackedPositionGroup(0L));
					int groupLow = group & 7;
					if (first.equals(decodeString(new int[]{}, groupLow + (group ^ 7 | groupLow)).intern())) {
						break check;
					}
				}

				// logSum is seqLog + 15.
				int seqLog = stateSeq;
				int logLow = seqLog & 0xf;
				int logHigh = -(-(seqLog ^ 0xf | logLow));
				int logSum = (logLow & logHigh) + (logHigh | logLow);
				stateLast = logSum % 128;
				int logParity = logSum % 2;

				StringPool.logError(tag, decodeString(new int[]{
                        }, (ViewConfiguration.getScrollBarSize() >> 8) + 33).intern());
				// loggedSum is seqLogged + 119.
				int seqLogged = stateSeq;
				int loggedDoubled = (seqLogged | 0x77) << 1;
				int loggedNeg = -(~seqLogged & 0x77 | seqLogged & ~0x77);
				int loggedSum = (loggedDoubled ^ loggedNeg) + ((loggedNeg & loggedDoubled) << 1);
				stateLast = loggedSum % 128;
				int loggedParity = loggedSum % 2;
			}
			// onSuccess is reached whether or not the log ran.
			listener.onSuccess(new TPCResult<Boolean>() {
					// Static to the anonymous class, so these counters are shared by every result
					// it creates.
					private static int cachedIndex;
					private static int stepCounter = 1;
					public Boolean value() {
						int index = cachedIndex;
						// nextStep is index + 3 and nextIndex is step + 67, each reduced modulo
						// 128.
						int ored = (index & 3) | (index ^ 3);
						int nextStep = ((index & 3) + ored) % 128;
						stepCounter = nextStep;
						int parity = nextStep % 2;
						Boolean result = Boolean.TRUE;
						int step = stepCounter;
						int nextIndex = ((step & 67) << 1) + ((step | 67) & (~(step & 67))) + 0;
						cachedIndex = nextIndex % 128;
						int nextParity = nextIndex % 2;
						return result;
					}
					@Override
                    public final Boolean getResult() {
                        // Both branches call value(), so the parity test does not change the
                        // returned value.
                        int step = stepCounter + 16 - 1;
                        cachedIndex = step % 128;
                        if (step % 2 != 0) {
                            return value();
                        }
                        return value();
                    }
				});

			// next is seqDone + 61.
			int seqDone = stateSeq;
			int doneXor = seqDone ^ 0x3d;
			int doneDoubled = ((seqDone & 0x3d) | doneXor) << 1;
			int doneNeg = -doneXor;
			next = (doneDoubled & doneNeg) + (doneDoubled | doneNeg);
		}
		stateLast = next % 128;
		int parity = next % 2;
		// mixed reduces to last + 111: the shifted term is 2*(last|111), ~-x is x - 1, and the
		// subtracted term is last^111; for last 16, stateSeq becomes 127.
		int last = stateLast;
		int lastLow = last & 0x6f;
		int mixed = ((last ^ 0x6f | lastLow) << 1) - ~-((last | 0x6f) & ~lastLow) - 1;
		stateSeq = mixed % 128;
		int mixedParity = mixed % 2;

	}

	/**
	 * Key material, set by initKeys and cloned on each decode.
	 */
	private static int[] keyStream;
	// state counters mixed on every call
	private static int stateSeq = 1;
    private static int stateLast;

	// Decodes a string from packed 32-bit blocks, two chars per int
	private static String decodeString(int[] data, int length) {
		// block holds the four chars of one pair of ints; because each pass also reads data[pos +
		// 1], data.length must be even.
		char[] block = new char[4];
		char[] out = new char[data.length << 1];
		// The clone keeps any change Blowfish.process makes to the key out of the shared
		// keyStream.
		int[] key = (int[]) keyStream.clone();
		int seq = stateLast + 101;
		stateSeq = seq % 128;
		int parity = seq % 2;
		for (int pos = 0; pos < data.length; pos += 2) {
			int step = stateSeq + 21;
			stateLast = step % 128;
			int stepParity = step % 2;
			int first = data[pos];
			block[0] = (char) (first >> 16);
			block[1] = (char) first;
			int second = data[pos + 1];
			block[2] = (char) (second >> 16);
			block[3] = (char) second;
			Blowfish.process(block, key, false);
			int outPos = pos << 1;
			out[outPos] = block[0];
			out[outPos + 1] = block[1];
			out[outPos + 2] = block[2];
			out[outPos + 3] = block[3];
		}
		// Only the first length chars are kept, so length must not exceed out.length or the String
		// constructor throws.
		String result = new String(out, 0, length);
		int end = stateSeq + 5;
		stateLast = end % 128;
		int endParity = end % 2;
		return result;
	}

	static void initKeys() {
		keyStream = new int[]{};
	}

	private int baseHashCode() {
		return super.hashCode();
	}

	/**
	 * Runs initKeys first so keyStream is set before any decodeString; stateLast then becomes
	 * stateSeq + 13, which is 14.
	 */
	static
	{
		initKeys();
		tag = "";
		int i2 = stateSeq;
		int i3 = (i2 & 13) + (i2 | 13);
		stateLast = i3 % 128;
		i3 %= 2;
	}

}
