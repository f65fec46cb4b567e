/*
 * Represents a two-element sequence made of a Holder followed by an Identifier. The private
 * constructor reads the elements from a Base64Codec in that order. getInstance is the public entry
 * that builds one from an arbitrary object. toCodecValue writes the same two fields back in the
 * same order inside a CertChain.
 */
package util.encoding;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.Enumeration;

import util.codec3.Identifier;
import util.codec3.CertChain;
import util.codec3.SourceList;
import util.codec3.AsnObject;
import util.codec3.CodecValue;
import util.codec3.Base64Codec;
import util.crypto.codec.Handles;

public final class PairSequence extends AsnObject {
    private static char[] encoded = {};
    private static long k = 3947781720538614246L;

    // Recovers an obfuscated string constant.
    private static String decode(int count, char salt, int s) {
        // Holds Handles.lock because the loop index is the shared static Handles.index. Each char
        // starts at zero, so it ends up as the low 16 bits of encoded[index + s] XOR index * k XOR
        // salt.
        String res;
        synchronized (Handles.lock) {
            char[] chars = new char[count];
            Handles.index = 0;
            while (Handles.index < chars.length) {
                chars[Handles.index] = (char) (chars[Handles.index] ^
                        encoded[Handles.index + s] ^ Handles.index * k ^ salt);
                Handles.index++;
            }
            res = new String(chars);
        }
        return res;
    }

    private static int counter = 1;
    private static int state = 0;

    private PairSequence(Base64Codec seq) {
        if (seq.size() != 2) {
            // Any size other than two is rejected, and the message ends with the actual size.
            throw new IllegalArgumentException(decode(19 + Color.red(0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), ViewConfiguration.getWindowTouchSlop() >> 8).intern() + seq.size());
        }
        Enumeration objects = seq.getObjects();
        // The first element must be the holder and the second the identifier; reading them in the
        // other order would misassign both fields.
        this.holder = Holder.fromObject(objects.nextElement());
        this.identifier = Identifier.getInstance(objects.nextElement());
    }

    @Override
    public final CodecValue toCodecValue() {
        SourceList v = new SourceList(2);
        // Adds in the constructor's read order so an encoded pair parses back into the same
        // fields.
        v.add(holder);
        v.add(identifier);
        CertChain result = new CertChain(v);
        int i = state + 59;
        counter = i % 128;
        int i1 = i % 2;
        return result;
    }

    private Identifier identifier;

    private Holder holder;

    public static PairSequence getInstance(Object o) {
        int i = counter + 87;
        state = i % 128;
        if ((i % 2 != 0 ? '\\' : 11) == '\\') {
            ((PairSequence) null).baseHashCode();
            throw null;
        }
        if (o != null) {
            PairSequence sequence = new PairSequence(Base64Codec.fromObject(o));
            int i3 = state + 73;
            counter = i3 % 128;
            if (i3 % 2 == 0) {
                ((PairSequence) null).baseHashCode();
                throw null;
            }
            return sequence;
        }
        // A null argument yields null rather than an exception.
        return null;
    }

    public final Identifier getKeyData() {
        return identifier;
    }

    public final Identifier getIdentifier() {
        int i2 = counter + 23;
        state = i2 % 128;
        if (!(i2 % 2 == 0)) {
            return identifier;
        }
        return identifier;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
