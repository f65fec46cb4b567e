package util.crypto.codec;

import util.codec3.CardMode;
import util.codec3.Element;

/**
 * A context-tagged value as read from an encoding.
 */
public class CodecHolder extends Element {

    public CodecHolder(boolean explicit, int tagNo, CardMode obj) {
        super(explicit, tagNo, obj);
    }
}
