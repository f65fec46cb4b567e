package util.codec3;

/**
 * The indirect reference of an EXTERNAL.
 */
public abstract class Owner extends AsnObject {
}
