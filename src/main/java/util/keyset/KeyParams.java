package util.keyset;

/**
 * Key size and up to five parts, created through {@link Builder}.
 */
public final class KeyParams {
    /**
     * Key size
     */
    public final int keySize;

    /**
     * Part set for chain number 1
     */
    public final ObjectList<IssuerLogin> partOne;

    /**
     * Part set for chain number 2
     */
    public final ObjectList<IssuerLogin> partTwo;

    /**
     * Part set for chain number 3
     */
    public final ObjectList<IssuerLogin> partThree;

    /**
     * Part set for chain number 4
     */
    public final ObjectList<IssuerLogin> partFour;

    /**
     * Part set for chain number 5
     */
    public final ObjectList<IssuerLogin> partFive;

    /**
     * Constructor of KeyParams
     * @param keySize key size
     * @param partOne Part set for chain number 1
     * @param partTwo Part set for chain number 2
     * @param partThree Part set for chain number 3
     * @param partFour Part set for chain number 4
     * @param partFive Part set for chain number 5
     */
    private KeyParams(int keySize, ObjectList<IssuerLogin> partOne,
                      ObjectList<IssuerLogin> partTwo, ObjectList<IssuerLogin> partThree,
                      ObjectList<IssuerLogin> partFour, ObjectList<IssuerLogin> partFive) {

        this.keySize = keySize;
        this.partOne = partOne;
        this.partTwo = partTwo;
        this.partThree = partThree;
        this.partFour = partFour;
        this.partFive = partFive;
    }


    /**
     * Builder class based on Builder pattern.
     */
    public static final class Builder {
        /**
         * keySize is not range-checked anywhere in this builder and stays 0 if setKeySize is never
         * called.
         */
        private int keySize;
        private ObjectList<IssuerLogin> partOne;
        private ObjectList<IssuerLogin> partTwo;
        private ObjectList<IssuerLogin> partThree;
        private ObjectList<IssuerLogin> partFour;
        private ObjectList<IssuerLogin> partFive;

        // constants used as chain number
        private final static int PARTONE = 0x10000;
        /**
         * Each chain number is a single distinct bit, from bit 16 (PARTONE) to bit 20 (PARTFIVE).
         * A combined value such as 0x30000 matches none of them and is rejected.
         */
        private final static int PARTTWO = 0x20000;
        private final static int PARTTHREE = 0x40000;
        private final static int PARTFOUR = 0x80000;
        private final static int PARTFIVE = 0x100000;

        /**
         * Sets part for key chain.
         *
         * @param chainNum  chain number of the part
         * @param part      part of keys for key chain
         * @return  this
         * @throws PaymentException on invalid chain number
         */
        public Builder setPart(int chainNum, ObjectList<IssuerLogin> part) throws PaymentException{
            // Validation runs before any field is assigned, so an invalid chain number leaves the
            // builder unchanged.
            if( ! isValidPart(chainNum) ) {
                throw new PaymentException( 119, null );
            }

            // No default case is needed because isValidPart admits only these five values. Setting
            // the same chain again replaces the earlier part, and a null part clears it.
            switch( chainNum ) {
                case PARTONE :
                    partOne = part;
                    break;
                case PARTTWO :
                    partTwo = part;
                    break;
                case PARTTHREE :
                    partThree = part;
                    break;
                case PARTFOUR :
                    partFour = part;
                    break;
                case PARTFIVE :
                    partFive = part;
                    break;
            }
            return this;
        }

        /**
         * Sets the key size.
         *
         * @param keySize Key size
         * @return this
         */
        public Builder setKeySize(int keySize) {
            this.keySize = keySize;
            return this;
        }

        /**
         * Build KeyParams
         *
         * @return KeyParams
         */
        public KeyParams build() {
            // Each non-null part goes through copy() and unset parts stay null. The builder keeps
            // its fields, so build() can be called again or after further setPart calls.
            KeyParams keyParams =
                    new KeyParams(this.keySize, // Setting keySize
                            (partOne != null) ? partOne.copy() : null, // Copying one
                            (partTwo != null) ? partTwo.copy() : null, // Copying two
                            (partThree != null) ? partThree.copy() : null, // Copying three
                            (partFour != null) ? partFour.copy() : null, // Copying four
                            (partFive != null) ? partFive.copy() : null); // Copying five
            return keyParams;
        }

        /**
         * This accepts exactly the values that have a case in setPart, so the two must be changed
         * together.
         */
        private static boolean isValidPart(int partNo) {
            boolean valid;

            if(partNo != PARTONE) {
                if(partNo != PARTTWO) {
                    if (partNo != PARTTHREE) {
                        if (partNo != PARTFOUR) {
                            if (partNo != PARTFIVE) {
                                valid = false;
                            } else {
                                valid = true;
                            }
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                } else {
                    valid = true;
                }
            } else {
                valid = true;
            }
            return valid;
        }
    }
}
