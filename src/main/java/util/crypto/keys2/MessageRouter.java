package util.crypto.keys2;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.bytes.ByteUtils;
import util.batch.ChannelProvider;
import util.transport.CryptoException;
import util.transport.Transport;
import util.crypto4.CipherState;

public class MessageRouter {

    private static int counterA;
    private static final String TAG;
    private static long mixLong;
    private static int counterB;
    private static int mixInt;
    private static char mixChar;

    /**
     * Reads all entries from the transport. The three special entries are handed to the
     * channel provider, every other entry is stored in the preference store.
     * @param transport the transport to read the entries from
     * @param prefs the preference store for the remaining entries
     */
    public static void routeEntries(Transport transport, SecurePrefs prefs) throws CryptoException, RouteException {
        new ArrayList<>();
        List rawEntries;
        try {
            rawEntries = transport.readFrames();
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
        rawEntries.size();
        byte[] newInc = KeyDeriver.derive16();
        byte[] freshMeta = KeyDeriver.derive20();
        byte[] endMarker = decodeTag((char) TextUtils.indexOf("", "", 0), ExpandableListView.getPackedPositionType(0L), "\u0000\u0000\u0000\u0000",
                "", "")
                .intern().getBytes();
        Iterator it = rawEntries.iterator();
        while ((it.hasNext() ? 78 : 2) == 78) {
            byte[] entry = (byte[]) it.next();
            ByteUtils.checkValue(entry);
            if (CryptoUtils.bytesEqual(entry, newInc)) {
                int state = counterA + 105;
                counterB = state % 128;
                ChannelProvider.instance.storeDerived16(transport.encrypt(newInc));
                continue;
            }
            if ((CryptoUtils.bytesEqual(entry, freshMeta) ? 1 : 0) != 0) {
                int state = counterB + 61;
                counterA = state % 128;
                ChannelProvider.instance.storeDerived20(transport.encrypt(freshMeta));
                continue;
            }
            if (CryptoUtils.bytesEqual(entry, endMarker)) {
                ChannelProvider.instance.storeMarker(transport.encrypt(endMarker));
                int state = counterB + 103;
                counterA = state % 128;
                continue;
            }
            prefs.put(entry, transport.encrypt(entry));
        }
    }

    // decodes a string with a rolling two-array state mixed into every character
    private static String decodeTag(char salt, int group, String header, String key, String tagName) {
        char[] sig = tagName != null ? tagName.toCharArray() : null;
        char[] publicKey = key != null ? key.toCharArray() : null;
        char[] name = header != null ? header.toCharArray() : null;
        String basic;
        synchronized (CipherState.lock) {
            char[] rsaKey = sig.clone();
            char[] compressed = name.clone();
            rsaKey[0] = (char) (salt ^ rsaKey[0]);
            compressed[2] += (char) group;
            int size = publicKey.length;
            char[] out = new char[size];
            CipherState.index = 0;
            while (CipherState.index < size) {
                int carryIndex = (CipherState.index + 2) % 4;
                int targetIndex = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((rsaKey[CipherState.index % 4] * 32718 + compressed[carryIndex]) % 65535);
                compressed[targetIndex] = (char) ((rsaKey[targetIndex] * 32718 + compressed[carryIndex]) / 65535);
                rsaKey[targetIndex] = CipherState.value;
                int position = CipherState.index;
                char source = publicKey[CipherState.index];
                out[position] = (char) (rsaKey[targetIndex] ^ source ^ mixLong ^ mixInt ^ mixChar);
                CipherState.index++;
            }
            basic = new String(out);
        }
        return basic;
    }

    static {
        counterB = 1;
        initState();
        TAG = "";
        int state = counterA + 53;
        counterB = state % 128;
    }

    static void initState() {
        mixLong = 0L;
        mixInt = 0;
        mixChar = '\u9227';
    }
}
