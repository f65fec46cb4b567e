package util.crypto3;

interface BlockDigest extends Digest {

    /**
     * Return the block length of this digest.
     * 
     * @return the block length
     */
    public int getBlockLength();

}
