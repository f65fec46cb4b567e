package com.galtador.tpcsdk.model;

/**
 * Holds the card related information
*/
public class Card {

    // State for the opaque branch checks in the accessors below
    private static int tokenStatus = 1;
    /**
     * All fields start null; setters store whatever they are given, null included, with no checks.
     */
    private CardScheme cardScheme;
    private String id; //Card short Id that identifies the actual card
    private String state;  //Card Life Cycle State
    private String type; //Card record type info
    private String primaryScheme; //Primary network scheme
    private String auxiliaryScheme; //Auxiliary network scheme
    private String userAccount; //Denotes the card mapped to a user account.
    private String issuerName;
    private String app2AppPayLoad;
    private String bankCode; //Card issuer bank code.
    private String prefix; //Card number prefix.
    private String suffix; //Card number suffix.
    private String psn; //Denotes the card sequence number.
    private String expiryDate; //Denotes the card expiry date.
    private String[] tokenUniqueReferences; //Token unique references.
    private String[] panUniqueReferences; //PAN unique references.
    private String cardholderName; //Denotes the card holder name.
    private String last4FPAN; //Denotes the last 4 digits of the FPAN.
    private String last4DPAN; //Denotes the last 4 digits of the DPAN.
    private String registrationCode; //Denotes the card registration code.
    private String tncUrl; //Denotes the termsAndConditionsUrl.
    private String imageUrl; //Denotes the Card Image Url.
    /**
     * Shared by every Card instance, like tokenStatus; each accessor, getters included, overwrites
     * one or both. Every update adds a positive constant to a value in 0..127 and keeps the result
     * modulo 128, so starting from 1 and 0 both stay in 0..127.
     */
    private static int requestToken = 0;

    /**
     * Gets the Last 4 digits of the Full PAN
     * @return - last4FPAN
     */
    public String getLast4FPAN() {
        int request = requestToken;
        int i = request & 0x39;
        // Equals request + 0x39, since (a | b) & ~(a & b) is a ^ b, and a ^ b plus twice a & b is
        // a + b; request 0 gives 57.
        int i1 = ((request | 0x39) & ~i) + (i << 1);
        int i2 = i1 % 128;
        tokenStatus = i2;
        if (i1 % 2 == 0) {}
        String last4FPAN = this.last4FPAN;
        int i3 = i2 ^ 0x53;
        int i4 = (i2 & 0x53 | i3) << 1;
        int i5 = -i3;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        requestToken = i6 % 128;
        int i7 = i6 % 2;
        return last4FPAN;
    }

    /**
     * Sets the Last 4 digits of the Full PAN
     * @param last4FPAN - Last 4 digits of the Full PAN
     */
    public void setLast4FPAN( String last4FPAN ) {
        int status = tokenStatus;
        int i = status & 0x31;
        int i1 = status | 0x31;
        // (a & b) + (a | b) is a + b, so this is status + 0x31; status 1 gives 50.
        int i2 = (i & i1) + (i | i1);
        requestToken = i2 % 128;
        if (i2 % 2 != 0) {}
        this.last4FPAN = last4FPAN;
        int i3 = status ^ 0xb;
        int i4 = -(-((status & 0xb) << 1));
        // i4 is twice status & 0xb and i3 is status ^ 0xb, so the sum is status + 11; status 1
        // gives 12.
        int i5 = (i3 & i4) + (i3 | i4);
        requestToken = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Gets the Last 4 digits of the Device PAN
     * @return - last4DPAN
     */
    public String getLast4DPAN() {
        int status = tokenStatus;
        int i = status & 0x41;
        int i1 = -(-(status ^ 0x41 | i));
        // i1 equals status | 0x41, so the result is status + 0x41; status 1 gives 66.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        int i3 = requestToken = i2 % 128;
        int i4 = i2 % 2;
        String last4DPAN = this.last4DPAN;
        int i5 = i3 + 33 - 1;
        // Adding i5 | -1, which is -1, subtracts one, so tokenStatus becomes i3 + 31 before the
        // modulo.
        int i6 = (i5 & ~0) + (i5 | 0xffffffff);
        tokenStatus = i6 % 128;
        int i7 = i6 % 2;
        return last4DPAN;
    }

    /**
     * Sets the Last 4 digits of the HCE Device PAN
     * @param last4DPAN - Last 4 digits of the Device PAN
     */
    public void setLast4DPAN(String last4DPAN) {
        int i = tokenStatus + 95;
        int i1 = i % 128;
        requestToken = i1;
        int i2 = i % 2;
        this.last4DPAN = last4DPAN;
        int i3 = (i1 & 0x5d) + (i1 | 0x5d);
        tokenStatus = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * App2App payload unique reference
     * @return - app2AppPayLoad
     */
    public String getApp2AppPayLoad() {
        int i = requestToken + 41 - 1 - 0 - 1;
        tokenStatus = i % 128;
        if ((i % 2 == 0 ? 0 : 1) == 0) {
            super.hashCode();
            throw null;
        }
        return app2AppPayLoad;

    }

    /**
     * Sets the Unique Reference for an App to App payload
     * @param app2AppPayLoad - app2appPayload Url
     */
    public void setApp2AppPayLoad(String app2AppPayLoad) {
        int request = requestToken;
        int i = request & 0x27;
        int i1 = -(-(request ^ 0x27 | i));
        int i2 = (i ^ i1) + ((i & i1) << 1);
        tokenStatus = i2 % 128;
        int i3 = i2 % 2;
        this.app2AppPayLoad = app2AppPayLoad;
        int i4 = request + 11;
        tokenStatus = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Gets the issuerName of the card
     * @return - issuerName
     */
    public String getIssuerName() {
        int status = tokenStatus;
        int i = status & 0x5f;
        // The bracket is status | 0x5f, so i1 is status + 95; status 1 gives 96.
        int i1 = i + (status ^ 0x5f | i);
        requestToken = i1 % 128;
        // Both branches return the same field; only requestToken changes.
        if ((i1 % 2 != 0 ? 30 : 39) != 30) {
            return issuerName;
        }
        return issuerName;
    }

    /**
     * Sets the Issuer Name
     * @param issuerName - name of the issuer
     */
    public void setIssuerName( String issuerName ) {
        int request = requestToken;
        int i = request + 71 - 1;
        // Subtracts one, giving request + 69.
        int i1 = (i & ~0) + (i | 0xffffffff);
        tokenStatus = i1 % 128;
        int i2 = i1 % 2;
        this.issuerName = issuerName;
        int i3 = (request & 0x2a) + (request | 0x2a);
        // ~x + 2x is x - 1, so tokenStatus ends as request + 41 modulo 128, replacing the value
        // set above.
        int i4 = ~i3 + ((i3 & ~0) << 1);
        tokenStatus = i4 % 128;
        int i5 = i4 % 2;
    }


    public CardScheme getCardScheme() {
        int request = requestToken;
        int i = request ^ 0x53;
        int i1 = (request & 0x53) << 1;
        // i + i1 is request + 0x53, because a ^ b plus twice a & b is a + b.
        int i2 = (i & i1) + (i1 | i);
        tokenStatus = i2 % 128;
        if ((i2 % 2 == 0 ? 93 : 51) != 51) {
            super.hashCode();
            throw null;
        }

        return cardScheme;
    }

    /**
     * Sets card scheme types (Eg: Visa, Mastercard etc)
     * @param cardScheme - Type of cardScheme (Eg: Visa, Mastercard)
     */
    public void setCardScheme( CardScheme cardScheme ) {
        int request = requestToken;
        int i = request & 0x55;
        int i1 = (request ^ 0x55 | i) << 1;
        int i2 = -((request | 0x55) & ~i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        tokenStatus = i4;
        int i5 = i3 % 2;
        this.cardScheme = cardScheme;
        int i6 = i4 & 0xf;
        int i7 = i6 + (i4 ^ 0xf | i6);
        requestToken = i7 % 128;
        int i8 = i7 % 2;
    }

    /**
     * Gets the Identification field of a card
     * @return - id
     */
    public String getId() {
        int status = tokenStatus;
        int i = (status | 0x63) << 1;
        int i1 = -(~status & 0x63 | status & ~0x63);
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        int i3 = i2 % 128;
        requestToken = i3;
        int i4 = i2 % 2;
        String id = this.id;
        int i5 = i3 ^ 0x43;
        int i6 = (i3 & 0x43 | i5) << 1;
        int i7 = -i5;
        int i8 = (i6 & i7) + (i6 | i7);
        tokenStatus = i8 % 128;
        int i9 = i8 % 2;
        return id;
    }

    /**
     * Sets the Identification field of a card
     * @param id - unique Identification number
     */
    public void setId( String id ) {
        int request = requestToken;
        int i = request + 19 - 1 - 0 - 1;
        tokenStatus = i % 128;
        if (i % 2 == 0) {}
        this.id = id;
        // 2(a | b) - (a ^ b) is a + b, so this is request + 27; request 0 gives 27.
        int i1 = ((request | 0x1b) << 1) - (request ^ 0x1b);
        tokenStatus = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Gets the state information of the card
     * @return - card state
     */
    public String getState( ) {
        int request = requestToken;
        int i = ((request | 0x45) << 1) - (request ^ 0x45);
        tokenStatus = i % 128;
        if (i % 2 == 0) {}
        return state;
    }

    /**
     * Sets the state information of the card (active, suspended etc)
     * @param state - the new state of the card
     */
    public void setState( String state ) {
        int request = requestToken;
        int i = request & 0x6d;
        int i1 = (request | 0x6d) & ~i;
        int i2 = -(-(i << 1));
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        int i4 = i3 % 128;
        tokenStatus = i4;
        int i5 = i3 % 2;
        this.state = state;
        int i6 = (i4 & 0x35) - ~(i4 | 0x35) - 1;
        requestToken = i6 % 128;
        int i7 = i6 % 2;
    }

    /**
     * Gets the card type
     * @return - type of card (Eg: Credit, Debit etc)
     */
    public String getType( ) {
        int request = requestToken;
        int i = request & 0x37;
        // -(-x) is x and ~x is -x - 1, so this reduces to request + 0x37.
        int i1 = i - ~-(-(request ^ 0x37 | i)) - 1;
        int i2 = i1 % 128;
        tokenStatus = i2;
        int i3 = i1 % 2;
        String type = this.type;
        int i4 = (i2 ^ 0x33 | i2 & 0x33) << 1;
        int i5 = -(~i2 & 0x33 | i2 & ~0x33);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        requestToken = i6 % 128;
        if ((i6 % 2 == 0 ? 0 : 1) != 0) {
            super.hashCode();
            throw null;
        }
        return type;
    }

    /**
     * Sets the Type of card (Eg: Credit, Debit etc)
     * @param type
     */
    public void setType(String type ) {
        int request = requestToken;
        int i = (request & ~0x51 | ~request & 0x51) + ((request & 0x51) << 1);
        int i1 = i % 128;
        tokenStatus = i1;
        int i2 = i % 2;
        this.type = type;
        int i3 = i1 & 0x71;
        int i4 = (i1 ^ 0x71 | i3) << 1;
        int i5 = -((i1 | 0x71) & ~i3);
        int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
        requestToken = i6 % 128;
        int i7 = i6 % 2;
    }

    /**
     * Gets the primary Scheme of the card (Eg: Visa, Mastercard.. )
     * @return - primary Scheme
     */
    public String getPrimaryScheme( ) {
        int request = requestToken;
        int i = ((request | 0x37) << 1) - (request ^ 0x37);
        int i1 = i % 128;
        tokenStatus = i1;
        if ((i % 2 == 0 ? 91 : 82) == 91) {
            super.hashCode();
            throw null;
        }
        String primaryScheme = this.primaryScheme;
        int i2 = i1 & ~0x47 | ~i1 & 0x47;
        int i3 = -(-((i1 & 0x47) << 1));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        requestToken = i4 % 128;
        int i5 = i4 % 2;
        return primaryScheme;
    }

    /**
     * Sets the Primary Scheme of the card (Eg: Visa, Mastercard.. )
     * @param primaryScheme - Primary Scheme Type
     */
    public void setPrimaryScheme( String primaryScheme ) {
        int request = requestToken;
        int i = (request & 0x14) + (request | 0x14) + 0 - 1;
        tokenStatus = i % 128;
        int i1 = i % 2;
        this.primaryScheme = primaryScheme;
        int i2 = request & 0x1d;
        int i3 = ((request | 0x1d) & ~i2) - ~(i2 << 1) - 1;
        tokenStatus = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Gets the auxiliary Scheme of the card (Eg: Visa, Mastercard.. )
     * @return - Auxiliary Scheme info
     */
    public String getAuxiliaryScheme( ) {
        int request = requestToken;
        int i = request & 0x13;
        int i1 = (request | 0x13) & ~i;
        int i2 = -(-(i << 1));
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        tokenStatus = i3 % 128;
        // Both branches return the same field; only tokenStatus changes.
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            return auxiliaryScheme;
        }
        return auxiliaryScheme;
    }

    /**
     * Sets the Auxiliary Scheme of the card (Eg: Visa, Mastercard.. )
     * @param auxiliaryScheme - Auxiliary scheme Type
     */
    public void setAuxiliaryScheme( String auxiliaryScheme ) {
        int request = requestToken;
        int i = (request | 0x6d) << 1;
        int i1 = -(~request & 0x6d | request & ~0x6d);
        int i2 = (i & i1) + (i1 | i);
        int i3 = i2 % 128;
        tokenStatus = i3;
        int i4 = i2 % 2;
        this.auxiliaryScheme = auxiliaryScheme;
        int i5 = (i3 ^ 0x51) + ((i3 & 0x51) << 1);
        requestToken = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Gets the userAccount of type String
     * @return - UserAccount Info
     */
    public String getUserAccount( ) {
        int status = tokenStatus;
        int i = status & 0x7d;
        int i1 = ((status ^ 0x7d | i) << 1) - (~i & (status | 0x7d));
        requestToken = i1 % 128;
        int i2 = i1 % 2;
        String userAccount = this.userAccount;
        int i3 = status ^ 0x15;
        int i4 = (status & 0x15 | i3) << 1;
        int i5 = -i3;
        int i6 = (i4 & i5) + (i4 | i5);
        requestToken = i6 % 128;
        int i7 = i6 % 2;
        return userAccount;
    }

    /**
     * Sets the User account field
     * @param userAccount - The mapping of user account for the card
     */
    public void setUserAccount( String userAccount ) {
        int status = tokenStatus;
        int i = status & 0x7d;
        int i1 = -(-(status | 0x7d));
        int i2 = (i ^ i1) + ((i & i1) << 1);
        requestToken = i2 % 128;
        if (i2 % 2 != 0) {}
        this.userAccount = userAccount;
        int i3 = status & 9;
        int i4 = status ^ 9 | i3;
        int i5 = (i3 & i4) + (i3 | i4);
        requestToken = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Gets the Bank code information
     * @return - Bank Code
     */
    public String getBankCode( ) {
        int i = tokenStatus + 52;
        int i1 = 0;
        // tokenStatus + 51 overall.
        int i2 = i - 0 - 1;
        int i3 = i2 % 128;
        requestToken = i3;
        if ((i2 % 2 != 0 ? 96 : 97) == 96) {
            super.hashCode();
            throw null;
        }
        String bankCode = this.bankCode;
        int i4 = ((i3 | 0x49) << 1) - (i3 ^ 0x49);
        tokenStatus = i4 % 128;
        if ((i4 % 2 == 0 ? 1 : i1) == 1) {
            super.hashCode();
            throw null;
        }
        return bankCode;
    }

    /**
     * Sets the Bank code information
     * @param bankCode - Bank code information
     */
    public void setBankCode( String bankCode ) {
        int status = tokenStatus;
        int i = (status & ~0x77 | ~status & 0x77) + ((status & 0x77) << 1);
        requestToken = i % 128;
        int i1 = i % 2;
        this.bankCode = bankCode;
        int i2 = status & 0x1d;
        int i3 = -(-(status ^ 0x1d | i2));
        int i4 = (i2 & i3) + (i2 | i3);
        requestToken = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Gets the Prefix information
     * @return - prefix information
     */
    public String getPrefix( ) {
        int status = tokenStatus;
        int i = status ^ 0x71;
        int i1 = (status & 0x71) << 1;
        int i2 = (i & i1) + (i | i1);
        requestToken = i2 % 128;
        if ((i2 % 2 != 0 ? 82 : 85) != 85) {
            super.hashCode();
            throw null;
        }
        String prefix = this.prefix;
        int i3 = status ^ 0x77;
        int i4 = (status & 0x77 | i3) << 1;
        int i5 = -i3;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        requestToken = i6 % 128;
        int i7 = i6 % 2;
        return prefix;
    }

    /**
     * Sets the Prefix information
     * @param prefix - Card number prefix
     */
    public void setPrefix( String prefix ) {
        int i = tokenStatus + 107 - 1;
        // (-1 << 1) - ~i is i - 1, so requestToken becomes tokenStatus + 105 modulo 128;
        // tokenStatus 30 gives 135 % 128 = 7.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        requestToken = i1 % 128;
        if (i1 % 2 != 0) {}
        this.prefix = prefix;
    }

    /**
     * Gets the Suffix information of type String
     * @return - Suffix information
     */
    public String getSuffix( ) {
        int status = tokenStatus;
        int i = ((status | 0x48) << 1) - (status ^ 0x48) + 0 - 1;
        requestToken = i % 128;
        int i1 = i % 2;
        String suffix = this.suffix;
        int i2 = ((status ^ 0x4f | status & 0x4f) << 1)
                - (~status & 0x4f | status & ~0x4f);
        requestToken = i2 % 128;
        int i3 = i2 % 2;
        return suffix;
    }

    /**
     * Sets the Suffix information
     * @param suffix - Suffix information of this card
     */
    public void setSuffix( String suffix ) {
        int status = tokenStatus;
        int i = status & 0x3b;
        int i1 = -(-(status | 0x3b));
        int i2 = (i & i1) + (i1 | i);
        int i3 = i2 % 128;
        requestToken = i3;
        int i4 = i2 % 2;

        this.suffix = suffix;

        int i5 = (i3 | 0x41) << 1;
        int i6 = -(~i3 & 0x41 | i3 & ~0x41);
        int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
        tokenStatus = i7 % 128;
        int i8 = i7 % 2;
    }

    /**
     * Gets the PSN information
     * @return - card sequence number
     */
    public String getPsn( ) {
        int status = tokenStatus;
        int i = status & 0x71;
        int i1 = status ^ 0x71 | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        requestToken = i2 % 128;
        if (i2 % 2 != 0) {}
        return psn;
    }

    /**
     * Sets the PSN information
     * @param psn card sequence number
     */
    public void setPsn( String psn ) {
        int status = tokenStatus;
        int i = (status & 0x6f) - ~-(-(status | 0x6f)) - 1;
        requestToken = i % 128;
        int i1 = i % 2;

        this.psn = psn;

        int i2 = ((status ^ 0x55 | status & 0x55) << 1)
                - ~-(~status & 0x55 | status & ~0x55) - 1;
        requestToken = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Gets the Expiry date of the Card
     * @return - Expiry date
     */
    public String getExpiryDate() {
        int request = requestToken;
        int i = (request ^ 0x5b | request & 0x5b) << 1;
        int i1 = -(~request & 0x5b | request & ~0x5b);
        int i2 = (i & i1) + (i1 | i);
        int i3 = i2 % 128;
        tokenStatus = i3;
        if ((i2 % 2 == 0 ? 62 : 15) == 62) {
            super.hashCode();
            throw null;
        }
        String expiryDate = this.expiryDate;
        int i4 = i3 & 0x73;
        int i5 = (i3 ^ 0x73 | i4) << 1;
        int i6 = -((i3 | 0x73) & ~i4);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        requestToken = i7 % 128;
        int i8 = i7 % 2;
        return expiryDate;
    }

    /**
     * Sets the Expiry date of the Card
     * @param expiryDate - Expiry date of type String
     */
    public void setExpiryDate(String expiryDate) {
        int request = requestToken;
        int i = ((request | 0x31) << 1) - (request ^ 0x31);
        tokenStatus = i % 128;
        if (i % 2 == 0) {}

        this.expiryDate = expiryDate;
    }

    /**
     * Gets the Card holder name
     * @return - holder name of the card
     */
    public String getCardholderName() {
        int i = tokenStatus + 72;
        int i1 = 0;
        int i2 = i - 0 - 1;
        int i3 = i2 % 128;
        requestToken = i3;
        if (i2 % 2 != 0) {}
        String cardholderName = this.cardholderName;
        int i4 = i3 & 0x25;
        int i5 = (i3 ^ 0x25 | i4) << 1;
        int i6 = -((i3 | 0x25) & ~i4);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        tokenStatus = i7 % 128;
        if ((i7 % 2 == 0 ? 1 : i1) == 1) {
            super.hashCode();
            throw null;
        }
        return cardholderName;
    }

    /**
     * Sets the Card holder name
     * @param cardholderName - name in string format of type String
     */
    public void setCardholderName( String cardholderName) {
        int status = tokenStatus;
        int i = status ^ 0x25;
        // Twice status | 0x25 minus status ^ 0x25 is status + 37.
        int i1 = ((status & 0x25 | i) << 1) - i;
        int i2 = i1 % 128;
        requestToken = i2;
        if (i1 % 2 != 0) {}
        this.cardholderName = cardholderName;
        int i3 = i2 ^ 0x61;
        int i4 = -(-((i2 & 0x61) << 1));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        tokenStatus = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Gets the Registration code of Type String
     * @return - Registration Code
     */
    public String getRegistrationCode() {
        int status = tokenStatus;
        int i = ((status | 0x41) << 1) - (status ^ 0x41);
        requestToken = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            super.hashCode();
            throw null;
        }
        return registrationCode;
    }

    /**
     * Sets the Registration code of Type String
     * @param registrationCode - Registration Code
     */
    public void setRegistrationCode( String registrationCode ) {
        int status = tokenStatus;
        int i = status & 7;
        int i1 = status | 7;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        int i3 = i2 % 128;
        requestToken = i3;
        if (i2 % 2 != 0) {}

        this.registrationCode = registrationCode;

        int i4 = (i3 & ~0x23 | ~i3 & 0x23) + ((i3 & 0x23) << 1);
        tokenStatus = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Gets the Terms and Condition Url
     * @return - Terms & Condition Url
     */
    public String getTncUrl() {
        int status = tokenStatus;
        int i = status & 0x1b;
        int i1 = (status ^ 0x1b | i) << 1;
        int i2 = -(~i & (status | 0x1b));
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        requestToken = i3 % 128;
        int i4 = i3 % 2;
        String tncUrl = this.tncUrl;
        int i5 = ((status | 8) << 1) - (status ^ 8);
        // Subtracts one from i5, which is status + 8, giving status + 7.
        int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
        requestToken = i6 % 128;
        if ((i6 % 2 != 0 ? 72 : 57) != 57) {
            super.hashCode();
            throw null;
        }
        return tncUrl;
    }

    /**
     * Sets the Terms and Condition Url
     * @param tncUrl - Terms & Condition Url
     */
    public void setTncUrl(String tncUrl ) {
        int request = requestToken;
        int i = ((request | 0x6f) << 1) - (request & ~0x6f | ~request & 0x6f);
        tokenStatus = i % 128;
        int i1 = i % 2 == 0 ? 1 : 0;
        this.tncUrl = tncUrl;
        if (i1 != 0) {
            super.hashCode();
            throw null;
        }
        int i2 = request & ~0x2f | ~request & 0x2f;
        int i3 = (request & 0x2f) << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        tokenStatus = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Gets this Cards Image Url
     * @return - Card Image Url
     */
    public String getImageUrl() {
        int request = requestToken;
        // Reduces to request + 0x5d.
        int i = (request & ~0x5d | ~request & 0x5d) - ~-(-((request & 0x5d) << 1)) - 1;
        tokenStatus = i % 128;
        int i1 = i % 2;
        String imageUrl = this.imageUrl;
        int i2 = request + 59 - 1 + 0 - 1;
        tokenStatus = i2 % 128;
        int i3 = i2 % 2;
        return imageUrl;
    }

    /**
     * Sets this Cards Image Url
     * @param imageUrl - Card Image Url
     */
    public void setImageUrl(String imageUrl ) {
        int request = requestToken;
        int i = ((request | 0x2e) << 1) - (request ^ 0x2e);
        // ~i + 2i is i - 1, so i1 is request + 45.
        int i1 = ~i + ((i & ~0) << 1);
        int i2 = i1 % 128;
        tokenStatus = i2;
        if (i1 % 2 == 0) {}
        this.imageUrl = imageUrl;
        i2 += 16;
        // Together with the line above, adds 15 to the tokenStatus value just stored.
        int i3 = i2 - 1;
        requestToken = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) == 1) {
            super.hashCode();
            throw null;
        }
    }

    /**
     * Gets a String Array of token unique references
     * @return - Token Unique Reference
     */
    public String[] getTokenUniqueReferences() {
        int status = tokenStatus;
        int i = status + 38 - 1;
        requestToken = i % 128;
        int i1 = i % 2;
        // The array is returned as stored, so the caller and this Card share one array.
        String[] tokenUniqueReferences = this.tokenUniqueReferences;
        int i2 = (status & 0x13) + (status | 0x13);
        requestToken = i2 % 128;
        int i3 = i2 % 2;
        return tokenUniqueReferences;
    }

    /**
     * Sets a String Array of token unique references
     * @param tokenUniqueReferences - Token Unique Reference
     */
    public void setTokenUniqueReferences(String[] tokenUniqueReferences ) {
        int request = requestToken;
        int i = (request & ~0x69 | ~request & 0x69) - ~-(-((request & 0x69) << 1)) - 1;
        tokenStatus = i % 128;
        if (i % 2 == 0) {}

        // The array is kept by reference, not copied, so later changes made by the caller show
        // through getTokenUniqueReferences.
        this.tokenUniqueReferences = tokenUniqueReferences;
        request += 43;
        int i1 = request - 1;
        // Adding i1 | -1 subtracts one, so tokenStatus becomes request + 41 modulo 128.
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        tokenStatus = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Gets an array of Pan Unique references
     * @return - Pan unique reference Array
     */
    public String[] getPanUniqueReferences( ) {
        int request = requestToken;
        int i = request ^ 0x17;
        int i1 = ((request & 0x17 | i) << 1) - i;
        tokenStatus = i1 % 128;
        // Both branches return the same field; only tokenStatus changes.
        if ((i1 % 2 == 0 ? 1 : 0) != 1) {
            return panUniqueReferences;
        }
        return panUniqueReferences;
    }

    /**
     * Sets an Array of Pan Unique references
     * @param panUniqueReferences - Unique pan reference array of type String
     */
    public void setPanUniqueReferences(String[] panUniqueReferences ) {
        int request = requestToken;
        int i = (request & 0x66) + (request | 0x66);
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        tokenStatus = i1 % 128;
        int i2 = i1 % 2 == 0 ? 0 : 1;
        // Stored by reference, like tokenUniqueReferences.
        this.panUniqueReferences = panUniqueReferences;
        if (i2 == 0) {
            super.hashCode();
            throw null;
        }
    }
}
