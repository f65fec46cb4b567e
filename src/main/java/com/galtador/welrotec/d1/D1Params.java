package com.galtador.welrotec.d1;

/**
 * Configuration handed to {@link D1Task#configure}. Each instance configures one part of the SDK,
 * named by its type.
 *
 * @see ConfigParams
 */
public abstract class D1Params {

    /**
     * The part of the SDK a configuration is for.
     */
    public enum Type {
        CORE,
        CARD,
        D1PAY
    }

    private final Type type;

    protected D1Params(Type type) {
        this.type = type;
    }

    /**
     * @return Type
     */
    public final Type getType() {
        return type;
    }
}
