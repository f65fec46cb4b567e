/*
 * The JSON null, kept as a single shared instance.
 */
package util.json2;

/**
 * The JSON null.
 */
public final class NullBody extends Body2 {

    public static final NullBody INSTANCE = new NullBody();

    /**
     * Private, so INSTANCE is the only one.
     */
    private NullBody() {
    }
}
