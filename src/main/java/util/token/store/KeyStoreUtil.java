/*
 * Saves and reads card data through KeyVault. saveToken parses a CardToken into CardData with
 * CardParser, formats it as a string and stores the encoded bytes. loadCard reads the vault map
 * back, converts it to bytes and then to a string, and parses that into CardData. isAvailable
 * reports whether the vault is ready. The error message and charset name come from decodeString,
 * which depends on seedKey, so the static initializer sets the key first.
 */
package util.token.store;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.CPSKeyStoreException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import util.app.notify.NotifyHelper;
import util.bytes2.CardToken;
import util.crypto4.StringDecoder;
import util.stringdecode.Codec;

/**
 * 卡片信息管理类，该类用于解析/存储/获取卡片token以及卡片信息。
 */
public final class KeyStoreUtil {
    private static int index;
    private static long seedKey;
    private static int cursor = 1;

    /**
     * 存储Token。
     *
     * @param token 待存储的Token
     * @throws CPSKeyStoreException
     */
    public static void saveToken(CardToken token) throws CPSKeyStoreException {
        cursor = (index + 3) % 128;
        int i = cursor % 2;
        storeToken(token);
        index = (cursor + 79) % 128;
        if (index % 2 == 0) {
        }
    }

    /**
     * 存储卡片Token信息。
     *
     * @param token 待存储的Token
     * @throws CPSKeyStoreException
     */
    private static void storeToken(CardToken token) throws CPSKeyStoreException {
        // A null token is rejected before parsing. Color.blue(0) is 0, so the decode count passed
        // here is 1.
        if (token == null)
            throw new IllegalArgumentException(decodeString(EMPTY, Color.blue(0) + 1).intern());
        CardData data = CardParser.parseToken(token);
        // If the token does not parse, or its formatted form is null, the method returns without
        // writing to the vault.
        if (data != null) {
            String formattedData = CardParser.formatData(data);
            if (formattedData == null) {
                cursor = (index + 97) % 128;
                if (cursor % 2 == 0) {
                }
                return;
            }
            // getBytes uses the platform default charset, and Codec.encode receives those bytes
            // before they are stored.
            KeyVault.store(Codec.encode(formattedData.getBytes()));
            cursor = (index + 79) % 128;
        }
    }

    /**
     * 查询秘钥容器的状态。
     *
     * @return 秘钥容器返回的结果
     */
    public static boolean isAvailable() {
        cursor = (index + 105) % 128;
        if (cursor % 2 == 0) {
            KeyVault.isReady();
            ((KeyStoreUtil) null).superHashCode();
            throw null;
        }
        return KeyVault.isReady();
    }

    /**
     * 获取保存的卡片信息。
     *
     * @return CardData
     * @throws CPSKeyStoreException
     */
    public static CardData loadCard() throws CPSKeyStoreException {
        index = (cursor + 39) % 128;
        // The vault is read with the application context from NotifyHelper.
        HashMap<String, String> nsCard = KeyVault.load(NotifyHelper.getInstance().getAppContext());
        CardData card = null;
        // A null map gives null data, so loadCard returns null when nothing is stored or the
        // serialized bytes are empty.
        byte[] data = (nsCard != null) ? Codec.serialize(nsCard) : null;
        if (data != null && data.length != 0) {
            String cardData;
            try {
                cardData = new String(data,
                        decodeString(EMPTY, 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
                index = (cursor + 101) % 128;
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset if the decoded charset name is not
                // supported.
                cardData = new String(data);
            }
            card = CardParser.parseData(cardData);
        }
        index = (cursor + 47) % 128;
        return card;
    }

    static {
        // seedKey must be set before any call to decodeString, so initKey runs first. index is 0
        // here, so i is 43, which is odd, and the branch is skipped.
        initKey();
        EMPTY = "";
        int i = index + 43;
        cursor = i % 128;
        if (i % 2 == 0) {
            ((KeyStoreUtil) null).superHashCode();
            throw null;
        }
    }

    private static final String EMPTY;

    /**
     * 字符串解码。
     */
    private static String decodeString(String encry, int count) {
        // Holds the lock because decodeChars and the loop share the static position and offset
        // fields of StringDecoder.
        char[] sValue = encry != null ? encry.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] temp = StringDecoder.decodeChars(seedKey, sValue, count);
            // 前4个字符作为密钥，其余字符逐个异或还原
            for (StringDecoder.position = 4; StringDecoder.position < temp.length; StringDecoder.position++) {
                StringDecoder.offset = StringDecoder.position - 4;
                temp[StringDecoder.position] = (char) (temp[StringDecoder.position]
                        ^ temp[StringDecoder.position % 4] ^ (StringDecoder.offset * seedKey));
            }
            return new String(temp, 4, temp.length - 4);
        }
    }

    static void initKey() {
        seedKey = -386815486018421683L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
