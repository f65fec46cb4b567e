package util.crypto3;

/**
 * A message digest: bytes in, a fixed-size hash out.
 */
public interface Digest {

    public int getDigestSize();

    public void processBytes(byte[] bytes, int offset, int length);

    public int doFinal(byte[] out, int outOffset);

    public void reset();
}
