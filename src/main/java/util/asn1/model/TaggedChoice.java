/*
 * Holds up to two optional ASN.1 components, each carried in a sequence under implicit context tag
 * 0 or 1. The constructor is private, so instances come only through getInstance. toPrimitive
 * writes back only the components present, tag 0 before tag 1, so an instance with neither becomes
 * an empty sequence.
 */
package util.asn1.model;

import android.view.View;
import android.view.ViewConfiguration;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.core.asn1.archive.Asn1Component;
import util.archive.Asn1Sequence;
import util.archive.Asn1VectorBuilder;
import util.archive.DERSequence;
import util.core.asn1.archive.DERTaggedObject;
import util.archive.TaggedObject;
import util.crypto4.StringDecoder;

public final class TaggedChoice
        extends ASN1Object {
    final private static long key =-7402218182152574471L;
private static int lastState,state;
static {
        state = 1;
        }
    private Asn1Component first;

    private Asn1Component second;

    /**
     * Decides by sequence size: zero leaves both fields null, a single element is placed by its
     * tag number, and two elements are assigned by position, element 0 to first and element 1 to
     * second.
     */
    private TaggedChoice(Asn1Sequence sequence) {
        switch (sequence.size()) {
            case 0:
                break;
            case 1:
                TaggedObject tagged = (TaggedObject) sequence.getObjectAt(0);

                switch (tagged.getTagNo()) {
                    case 0:
                        // Implicit tagging (false) means the context tag replaces the component's
                        // own outer tag instead of wrapping it.
                        this.first = Asn1Component.getInstance(tagged, false);
                        return;
                    case 1:
                        this.second = Asn1Component.getInstance(tagged, false);
                        return;
                    default:
                        // Any tag other than 0 or 1 is rejected, with the offending tag number
                        // appended to the message.
                        throw new IllegalArgumentException(decryptString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1).intern() + tagged.getTagNo());
                }
            case 2:
                this.first = Asn1Component.getInstance((TaggedObject) sequence.getObjectAt(0), false);
                this.second = Asn1Component.getInstance((TaggedObject) sequence.getObjectAt(1), false);
                break;
            default:
                // More than two elements cannot fit the two slots and are rejected.
                throw new IllegalArgumentException(decryptString("", 1 - View.combineMeasuredStates(0, 0)).intern());
        }
    }

    public static TaggedChoice getInstance(TaggedObject tagged, boolean explicit) {
        lastState = (state + 17) % 128;
        if (lastState % 2 != 0) {
        }
        return getInstance(Asn1Sequence.getInstance(tagged, explicit));
    }

    /**
     * Returns an existing instance as is and null for null; anything else is converted to a
     * sequence and parsed.
     */
    public static TaggedChoice getInstance(Object obj) {
        if (!(obj instanceof TaggedChoice)) {
            if (obj != null) {
                TaggedChoice choice = new TaggedChoice(Asn1Sequence.getInstance(obj));
                state = (lastState + 63) % 128;
                return choice;
            }
            return null;
        }
        state = (lastState + 113) % 128;
        if (state % 2 == 0) {
        }
        return (TaggedChoice) obj;
    }

    @Override
    public final ASN1Primitive toPrimitive() {
        Asn1VectorBuilder vector = new Asn1VectorBuilder();

        if (this.first != null) {
            // Tags written here mirror those read in the constructor, so the output re-parses into
            // the same fields.
            vector.add(new DERTaggedObject(false, 0, this.first));
        }

        if (this.second != null) {
            vector.add(new DERTaggedObject(false, 1, this.second));
            state = (lastState + 17) % 128;
        }
        DERSequence sequence = new DERSequence(vector);
        state = (lastState + 121) % 128;
        return sequence;
    }

    // Decodes an obfuscated string literal.
    private static String decryptString(java.lang.String s, int n) {
              char[] cryptArray = (s != null) ? s.toCharArray() : null;
              // The lock is held for the whole decode because index and round are shared static
              // fields. The first four decoded characters, combined with key times the position,
              // are XORed into each later one, and only characters from index 4 onward are
              // returned.
              synchronized (StringDecoder.lock) {
                  cryptArray = StringDecoder.decode(TaggedChoice.key, cryptArray, n);
                  for (StringDecoder.index = 4; StringDecoder.index < cryptArray.length; ++StringDecoder.index) {
                    StringDecoder.round = StringDecoder.index - 4;
                    cryptArray[StringDecoder.index] ^= cryptArray[StringDecoder.index % 4] ^ (TaggedChoice.key * StringDecoder.round);
                  }
                  return new java.lang.String(cryptArray, 4, cryptArray.length - 4);
              }
          }
}
