package util.codec3;

/**
 * The direct reference of an EXTERNAL.
 */
public abstract class KeyPair extends AsnObject {
}
