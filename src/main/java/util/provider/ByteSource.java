package util.provider;

public interface ByteSource {
    byte[] toBytes();
}
