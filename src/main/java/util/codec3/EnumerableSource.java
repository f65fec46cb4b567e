package util.codec3;

import java.util.Enumeration;

/**
 * A constructed value whose elements can be listed.
 */
public interface EnumerableSource {

    Enumeration elements();
}
