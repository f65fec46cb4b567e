package util.provider;

/**
 * Supplies the bytes that identify the host application.
 */
public interface ByteProvider {
    byte[] getPackageBytes();
}
