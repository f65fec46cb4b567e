/*
 * Carries encrypted card bytes together with a phone number, connection endpoint, last four digits
 * and card holder. Every field is final and set only in the constructor. wipe touches only the
 * byte array, through ByteUtils.wipe. The strings, endpoint and holder are left as they are.
 */
package util.card.session;

import com.galtador.welrotec.d1.core.D1CWipeable;
import util.crypto6.ByteUtils;

public final class EncryptedCardData implements D1CWipeable {

    private final byte[] encryptedData;
    private final String phoneNumber;
    private final ConnectionSettings.Endpoint endpoint;
    private final String last4;
    private final CardHolder cardHolder;

    public EncryptedCardData(byte[] encryptedData, String phoneNumber, ConnectionSettings.Endpoint endpoint, String last4, CardHolder cardHolder) {
        this.encryptedData = encryptedData;
        this.phoneNumber = phoneNumber;
        this.endpoint = endpoint;
        this.last4 = last4;
        this.cardHolder = cardHolder;
    }

    /**
     * This returns the stored array itself, so a later wipe acts on the same bytes a caller holds.
     */
    public byte[] getEncryptedData() {
        return this.encryptedData;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The getter is named getScheme, but it returns the endpoint field.
     */
    public ConnectionSettings.Endpoint getScheme() {
        return this.endpoint;
    }

    public String getLast4() {
        return this.last4;
    }

    public CardHolder getCardHolder() {
        return this.cardHolder;
    }

    @Override
    public void wipe() {
        ByteUtils.wipe(this.encryptedData);
    }
}
