/*
 * Models a structure with two required elements and one optional tagged element: a key
 * specification identifier, an algorithm holder and tagged content. getInstance returns an
 * existing instance as it is, or passes anything else that is not null through
 * Base64Codec.getInstance and parses the result by position. toPrimitive writes the same positions
 * back, so the two must stay in step. Most entry points also rewrite the shared static counter and
 * state fields, and those values decide whether getInstance or getTagged throws.
 */
package util.cert.signer;

import static util.cert.strings.DecoderState.charA;
import static util.cert.strings.DecoderState.charB;
import static util.cert.strings.DecoderState.hashA;
import static util.cert.strings.DecoderState.index;
import static util.cert.strings.DecoderState.indexB;
import static util.cert.strings.DecoderState.lock;
import static util.cert.strings.DecoderState.quotientA;
import static util.cert.strings.DecoderState.remainderA;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import util.codec3.ArraySource;
import util.codec3.AsnObject;
import util.codec3.Base64Codec;
import util.codec3.CodecValue;
import util.codec3.Element;
import util.codec3.EnumerationEncoder;
import util.codec3.KeySpecHolder;
import util.codec3.SourceList;
import util.cert.codec3.TaggedObject;
import util.crypto.codec.ByteValue;
import util.encoding.Holder;

public final class SignerInfo
    extends AsnObject
{

	private KeySpecHolder keySpec;
	private Holder holder;
	private TaggedObject tagged;
	
	public SignerInfo(KeySpecHolder keySpec, Holder holder, TaggedObject tagged) {
		this.keySpec = keySpec;
		this.holder = holder;
		this.tagged = tagged;
	}
	
	private SignerInfo(Base64Codec sequence) {
		
		// The sequence must have at least two elements. Shorter input throws
		// IllegalArgumentException, whose message decode builds from an offset and length computed
		// by platform calls on fixed arguments.
		if (sequence.size() < 2) {
			
			int notFound = TextUtils.lastIndexOf("", '0', 0);
			int positionType = ExpandableListView.getPackedPositionType(0);
			
			byte offset = (byte) (54 - notFound);
			int length = (24 - positionType);
			String encoded = "";
			String errorMessage = decode(offset, length, encoded).intern();
			
			throw new IllegalArgumentException(errorMessage);
		}
		// Element 0 is cast rather than converted, so it must already be a KeySpecHolder. A third
		// element is optional and is read with the flag false, and anything past the third is
		// ignored.
		this.keySpec = (KeySpecHolder) sequence.getObjectAt(0);
		this.holder = Holder.getInstance(sequence.getObjectAt(1));
		if(sequence.size() > 2)
			this.tagged = TaggedObject.getInstance((Element)sequence.getObjectAt(2), false);
	}

	// Opaque counters that only steer control flow
	private static int counter = 0;
	/**
	 * counter starts at 0 and state at 1. Both are static, so all instances and threads share
	 * them, and every update keeps them in 0..127 through % 128.
	 */
	private static int state = 1;
	
	public static SignerInfo getInstance(Object arg)
	{
		int current = counter;
		int next = current + 13;
		int nextState = next % 128;
		state = nextState;
		
		// On the first call counter is 0, so next is 13, which is odd, and the call goes on to
		// parse. An even next instead ends the call with a NullPointerException.
		if (next % 2 == 0) {
			((SignerInfo) null).superHashCode();
			throw null;
		}
		
		// An instance is returned unchanged, with counter set to (13 + 31) % 128 = 44 on the first
		// call. Other input that is not null is parsed without touching counter, and null returns
		// null after only state changes.
		if ( arg instanceof SignerInfo) {
			nextState += 31;
			counter = nextState % 128;
			
			return (SignerInfo) arg;
			
		}
		else if (arg != null)
			return new SignerInfo(Base64Codec.getInstance(arg));
		
		current += 13;
		state = current % 128;
		
		return null;
	}
	
	/**
	 * The same as getInstance.
	 */
	public static SignerInfo parse(Object arg) {
		return getInstance(arg);
	}

	/**
	 * The algorithm identifier, as the key exchange reads it.
	 */
	public final Holder getAlgorithm() {
		return getHolder();
	}

	public final Holder getEncryptionAlgorithm() {
		return getHolder();
	}

	/**
	 * The result can be null when the parsed sequence had only two elements.
	 */
	public final ByteValue getEncryptedContent() {
		return getTagged();
	}

	public final KeySpecHolder getKeySpec()
	{
		int current = state;
		counter = (current + 115) % 128;
		
		KeySpecHolder keySpec = this.keySpec;
		
		current += 5;
		counter = current % 128;
		
		return keySpec;
	}
	
	public final TaggedObject getTagged()
	{
		int current = state;
		counter = (current + 5) % 128;
		
		TaggedObject tagged = this.tagged;
		
		// With state at 1, next is 90, which is even, so the field is returned. An odd next throws
		// NullPointerException before the return.
		int next = current + 89;
		counter = next % 128;
		
		if (next % 2 != 0) {
			((SignerInfo) null).superHashCode();
			throw null;
		}
		
		return tagged;
	}
	
	@Override
	public final CodecValue toPrimitive() {
		
		// Capacity 3 is the largest element count. The order is keySpec, holder, then tagged
		// wrapped with flag false and number 0, which mirrors what the parsing constructor reads
		// back.
		SourceList asnEncodableVector = new SourceList(3);
		asnEncodableVector.add(keySpec);
		asnEncodableVector.add(holder);
		if(tagged != null)
			asnEncodableVector.add(new EnumerationEncoder(false, 0, tagged));
		
		ArraySource result = new ArraySource(asnEncodableVector);
		
		int next = state + 67;
		counter = next % 128;
		
		return result;
	}

	public final Holder getHolder() {
		
		int current = counter;
		state = (current + 1) % 128;
		
		Holder holder = this.holder;
		
		state = (current + 35) % 128;
		
		return holder;
	}
	
	/**
	 * decode reads alphabet as a grid in row-major order with base columns, so with base 4 cell i
	 * is row i / 4 and column i % 4.
	 */
	private static char[] alphabet = {};
	private static char base = 4;
	
	// Decodes a string enciphered as letter pairs over the alphabet grid
	private static String decode(byte offset, int length, String encoded) {
		
		char[] incoming = encoded == null ? null : encoded.toCharArray();
		
		char[] result = null;
		// The lock guards the shared static working fields from DecoderState. Without it, two
		// callers would overwrite each other's values in the middle of the loop.
		synchronized (lock) {
			char[] localAlphabet = alphabet;
			char localBase = base;
			result = new char[length];
			// With an odd length, the lone last character is only shifted down by offset, and the
			// pair loop then covers the even prefix.
			if (length % 2 != 0) {
				length--;
				result[length] = (char) (incoming[length] - offset);
			}
			if (length > 1) {
				for (index = 0; index < length; index += 2) {
					charA = incoming[index];
					charB = incoming[index + 1];
					// Equal pairs skip the grid and are shifted by offset.
					if (charA == charB) {
						result[index] = (char) (charA - offset);
						result[index + 1] = (char) (charB - offset);
					} else {
						quotientA = charA / localBase;
						remainderA = charA % localBase;
						indexB = charB / localBase;
						hashA = charB % localBase;
						// When both characters share a column, each row steps back one with
						// wraparound. With base 4, charA 9 (row 2) and charB 13 (row 3) in column
						// 1 become cells 5 and 9, and row 0 wraps to row 3.
						if (remainderA == hashA) {
							quotientA = (quotientA + localBase - 1) % localBase;
							indexB = (indexB + localBase - 1) % localBase;
							int xIndex = quotientA * localBase + remainderA;
							int yIndex = indexB * localBase + hashA;
							result[index] = localAlphabet[xIndex];
							result[index + 1] = localAlphabet[yIndex];
						} else {
							// When both characters share a row, each column steps back one with
							// the same wraparound.
							if (quotientA == indexB) {
								remainderA = (remainderA + localBase - 1) % localBase;
								hashA = (hashA + localBase - 1) % localBase;
								int xIndex = quotientA * localBase + remainderA;
								int yIndex = indexB * localBase + hashA;
								result[index] = localAlphabet[xIndex];
								result[index + 1] = localAlphabet[yIndex];
							} else {
								// In any other case the two cells keep their rows and trade
								// columns, landing on the other corners of their rectangle.
								int xIndex = quotientA * localBase + hashA;
								int yIndex = indexB * localBase + remainderA;
								result[index] = localAlphabet[xIndex];
								result[index + 1] = localAlphabet[yIndex];
							}
						}
					}
				}
			}
			return new String(result);
		}
	}

	/**
	 * getInstance and getTagged call this through a null reference, which throws
	 * NullPointerException before hashCode runs.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
