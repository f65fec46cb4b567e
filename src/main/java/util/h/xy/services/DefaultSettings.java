package util.h.xy.services;

/**
 * {@link Settings2} kept in memory: the last state applied.
 */
final class DefaultSettings implements Settings2 {

    private byte[] state;

    @Override
    public synchronized void apply(byte[] state) throws ConfigException {
        if (state == null || state.length == 0) {
            throw new ConfigException("empty state");
        }
        this.state = state.clone();
    }
}
