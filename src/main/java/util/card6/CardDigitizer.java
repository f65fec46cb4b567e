/*
 * Digitizes an encrypted card over a SecureChannel and returns the result through a callback.
 * digitize may first run a reflective check that can abort with SecurityException. It then seals
 * card data into a request, formats it as Base64 text and passes it to the inherited transport.
 * awaitResponse supplies the reply, unwrap opens its depResponse field, and the resulting JSON
 * becomes an EncryptedPayload. The static counters stepCount and stepState are shared by every
 * method and change on each call; several methods use their parity to pick a branch. decrypt and
 * decryptString build string constants at runtime from static tables, and the channel is released
 * in a finally block.
 */
package util.card6;

import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import util.annotations.FieldAlias;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.secret.SecretBytes;
import util.card.secret.status.Outcome;
import util.channel.SecureChannel;
import util.cipher2.CipherFailure;
import util.codec.AdapterLookup;
import util.codec.DecodeState;
import util.codec.NameLookup;
import util.codec.NameWriter;
import util.crypto6.Base64Text;
import util.crypto6.BodyConverters;
import util.crypto6.ByteUtils;
import util.crypto6.Preconditions2;
import util.crypto6.Wipeable;
import util.json2.Mapper;
import util.json2.TypeAdapterBuilder;
import util.markers.PublicApi;
import util.nativeloader.NativeBridge;
import util.nativeloader.SecurityException;
import util.tokens.TokenKind;
import util.tokens.TokenReader;
import util.tokens.TokenWriter;
import util.typeinfo.TypeRef;

public class CardDigitizer extends BaseCard {
    private static boolean useTextChars;
    private static char[] charTable;
    private static int charOffset;
    /**
     * When true, decrypt takes its input from keyText bytes; initTables sets this and useTextChars
     * true, so the keyText path runs first.
     */
    private static boolean useKeyData;
    // Opaque control-flow counters
    private static int stepCount = 1;
    /**
     * Read by index in decryptString and by the reflective check in digitize.
     */
    public static final byte[] decodeTable;
    public static final int decodeSeed;
    private static int stepState;
    /**
     * Seals the outgoing request and unseals the reply; D1CCardMetadata is called on it after
     * every digitize attempt, successful or not.
     */
    private final SecureChannel channel = new SecureChannel();
    /**
     * Kept as the EncryptedCard type so digitize can reach its id and card data without casting.
     */
    private final EncryptedCard card;

    static {
        // Must run before anything calls decrypt, because decrypt reads charTable, charOffset and
        // both flags set here.
        initTables();
        decodeTable = new byte[]{};
        decodeSeed = 181;
        // With stepCount starting at 1, step is 54, so stepState becomes 54 and the odd-parity
        // branch is not taken.
        int step = stepCount + 53;
        stepState = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            ((CardDigitizer) null).superHashCode();
            throw null;
        }
    }

    public CardDigitizer(String name, EncryptedCard card) {
        super(name, card);
        this.card = card;
    }

    @Override
    protected final String values(CardData cardData) {
        int step = stepState + 53;
        stepCount = step % 128;
        String text;
        if ((step % 2 == 0 ? 30 : 8) != 30) {
            Object[] args = new Object[2];
            EncryptedCard encryptedCard = (EncryptedCard) cardData;
            float minVolume = AudioTrack.getMinVolume();
            // The shift is 127 minus the sign of the minimum volume (-1, 0 or 1); for 0.0 the
            // shift is 127.
            String pattern = decrypt(127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, null,
                    "")
                    .intern();
            args[0] = encryptedCard.getD1CardId();
            args[1] = encryptedCard.deleteCard();
            text = String.format(pattern, args);
        } else {
            EncryptedCard encryptedCard = (EncryptedCard) cardData;
            float minVolume = AudioTrack.getMinVolume();
            // For a volume below 2.0 the sign is -1, and Java masks an int shift count to 31, so 2
            // >> -1 gives 0.
            String pattern = decrypt(2 >> (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1), null, null,
                    "")
                    .intern();
            Object[] args = new Object[2];
            args[1] = encryptedCard.getD1CardId();
            args[1] = encryptedCard.deleteCard();
            text = String.format(pattern, args);
        }
        int next = stepState + 15;
        stepCount = next % 128;
        int parity = next % 2;
        return text;
    }

    @Override
    protected final Outcome stopDigitization() {
        int step = stepCount + 61;
        stepState = step % 128;
        int parity = step % 2;
        Outcome outcome = Outcome.isHorizontalScrollBarEnabled;
        int next = stepState + 71;
        stepCount = next % 128;
        int nextParity = next % 2;
        return outcome;
    }

    @PublicApi
    public final void digitize(Callback2<EncryptedPayload> callback) throws SecurityException {
        try {
            int step = stepCount + 123;
            stepState = step % 128;
            int parity = step % 2 != 0 ? 0 : 1;
            byte[] body = null;
            // Both arms of the conditional make the same D1CCallback(1) call, so the parity does
            // not matter; a nonzero result triggers the check.
            if (parity != 0 ? NativeBridge.D1CCallback(1) != 0 : NativeBridge.D1CCallback(1) != 0) {
                int next = stepCount + 109;
                stepState = next % 128;
                int nextParity = next % 2;
                boolean flagged;
                // Reflective environment check; a true result aborts digitization
                try {
                    byte[] table = CardDigitizer.decodeTable;
                    byte first = table[7];
                    // A class name and a method name are built from decodeTable entries 7 and 11;
                    // the named method is static, takes no arguments and must return a Boolean.
                    Class<?> checkClass = Class.forName(decryptString(first, first, table[11]));
                    byte second = table[11];
                    flagged = (Boolean) checkClass.getMethod(decryptString(second, second, table[7]), null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (flagged) {
                    // A true result stops digitization before any request is built or sent.
                    throw new SecurityException(SecurityException.Code.getStateListAnimator);
                }
            }
            try {
                // getMirror returns '0' (48) unchanged because digits have no mirror form, so the
                // shift is 48 + 79 = 127.
                String path = String.format(decrypt(AndroidCharacter.getMirror('0') + 79, null, null,
                        "")
                        .intern(), card.deleteCard());
                byte[] request;
                try {
                    // For any process id below 2^22 the shift is 127 - 0 = 127.
                    request = channel.values(path,
                            decrypt(127 - (android.os.Process.myPid() >> 22), null, null,
                            "")
                            .intern(), card.getAllDigitizedCards(), card.D1CDisplayTextView());
                } catch (CipherFailure e) {
                    // Sealing failures are turned into AuthException so the catch below reports
                    // them to the callback.
                    throw new AuthException(AuthException.Reason.scrollBy, e);
                }
                // MeasureSpec.getSize(0) is 0, giving shift 127; the sealed request is
                // Base64-encoded before formatting.
                String message = String.format(decrypt(127 - View.MeasureSpec.getSize(0), null, null,
                        "")
                        .intern(), Base64Text.encode(request, 2));
                transport.getErrorCode(message);
                SecretBytes response = awaitResponse();
                ByteUtils.wipe(request);
                // The reply bytes are read as UTF-8 before the SecretBytes is wiped.
                String json = new String(response.D1CUserDetails(), StandardCharsets.UTF_8);
                response.wipe();
                body = unwrap(json);
                // A byte[] converter is registered so the JSON body can be read into
                // ByteArrayAdapter, whose bytes field becomes the payload.
                ByteArrayAdapter parsed = new TypeAdapterBuilder().registerHierarchyAdapter(byte[].class, new BodyConverters.ByteArrayConverter()).build()
                        .parse(new InputStreamReader(new ByteArrayInputStream(body)), ByteArrayAdapter.class);
                callback.onSuccess(new EncryptedPayload(parsed.bytes));
            } catch (AuthException e) {
                callback.values(e);
                return;
            } finally {
                channel.D1CCardMetadata();
                ByteUtils.wipe(body);
            }
            int last = stepState + 105;
            stepCount = last % 128;
            int lastParity = last % 2;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method unwrapped even though they are not
            // declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Parses the JSON into DepResponse, Base64-decodes its depResponse field and unseals it with
     * the channel. The parity of stepCount + 17 picks Base64 flag 0 or 1. A successful unseal
     * breaks out of the labelled block and skips the throw. A CipherFailure becomes an
     * AuthException with reason scrollBy.
     */
    private byte[] unwrap(String json) throws AuthException {
        int step = stepCount + 17;
        stepState = step % 128;
        byte[] plain;
        decode: {
            CipherFailure failure;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                byte[] sealed = Base64Text.valueOf(parseJson(json, DepResponse.class).depResponse, 0);
                try {
                    plain = channel.unseal(sealed);
                    break decode;
                } catch (CipherFailure e) {
                    failure = e;
                }
            } else {
                byte[] sealed = Base64Text.valueOf(parseJson(json, DepResponse.class).depResponse, 1);
                try {
                    plain = channel.unseal(sealed);
                    break decode;
                } catch (CipherFailure e) {
                    failure = e;
                }
            }
            throw new AuthException(AuthException.Reason.scrollBy, failure);
        }
        int next = stepState + 111;
        stepCount = next % 128;
        int parity = next % 2;
        return plain;
    }

    // Decodes an obfuscated string constant through the character table
    private static String decrypt(int shift, int[] codes, String chars, String keyText) {
        try {
            byte[] keyBytes = (byte[]) (keyText != null ? keyText.getBytes("") : keyText);
            char[] textChars = (char[]) (chars != null ? chars.toCharArray() : chars);
            String result;
            synchronized (DecodeState.lock) {
                char[] table = CardDigitizer.charTable;
                int offset = CardDigitizer.charOffset;
                if (useKeyData) {
                    char[] out = new char[DecodeState.length = keyBytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        out[DecodeState.index] = (char) (table[keyBytes[DecodeState.length - 1
                                - DecodeState.index] + shift] - offset);
                        DecodeState.index++;
                    }
                    return new String(out);
                }
                if (useTextChars) {
                    char[] out = new char[DecodeState.length = textChars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        out[DecodeState.index] = (char) (table[textChars[DecodeState.length - 1
                                - DecodeState.index] - shift] - offset);
                        DecodeState.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[DecodeState.length = codes.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    out[DecodeState.index] = (char) (table[codes[DecodeState.length - 1
                            - DecodeState.index] - shift] - offset);
                    DecodeState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the two selector flags, the offset and the lookup table used by decrypt.
     */
    static void initTables() {
        useKeyData = true;
        useTextChars = true;
        charOffset = 169;
        charTable = new char[]{};
    }

    // Decodes an obfuscated name from the byte table
    private static String decryptString(int seed, int count, short base) {
        int step = stepState + 29;
        int mark = step % 128;
        stepCount = mark;
        int parity = step % 2;
        byte[] table = CardDigitizer.decodeTable;
        int value = 105 - seed * 8;
        int size = 19 - count * 3;
        int index = 21 - base * 18;
        byte[] out = new byte[size];
        int pos;
        if ((table == null ? 0 : 1) != 0) {
            pos = 0;
        } else {
            mark += 77;
            stepState = mark % 128;
            int markParity = mark % 2;
            pos = 0;
            // On the null-table path the first byte becomes size - value - 2 instead of value.
            value = size + -value - 2;
        }
        while (true) {
            index++;
            int nextPos = pos + 1;
            out[pos] = (byte) value;
            if (nextPos == size) {
                return new String(out, 0);
            }
            byte delta = table[index];
            pos = nextPos;
            value = value + -delta - 2;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the reply's depResponse text. D1CVirtualCard returns false for a null or empty value
     * and true otherwise.
     */
    static final class DepResponse implements VirtualCardCheck {
        private static int stepCount = 1;
        private static int stepState;
        @FieldAlias(A2AuthorizeRequest = "depResponse")
        String depResponse;

        @Override
        public final boolean D1CVirtualCard() {
            int state = DepResponse.stepState;
            int left = (state ^ 0x3d | state & 0x3d) << 1;
            int right = -(~state & 0x3d | state & ~0x3d);
            // The bit expressions on the two lines above add up to stepState + 61.
            int sum = (left ^ right) + ((right & left) << 1);
            DepResponse.stepCount = sum % 128;
            int parity = sum % 2;
            if ((!Preconditions2.isNullOrEmpty(depResponse) ? 1 : 0) != 1) {
                int current = DepResponse.stepState;
                int partial = (current ^ 0x16) + ((current & 0x16) << 1);
                int total = (partial & ~0) + (partial | 0xffffffff);
                DepResponse.stepCount = total % 128;
                int totalParity = total % 2;
                return false;
            }
            int count = DepResponse.stepCount;
            int common = count & 0x31;
            int either = count ^ 0x31 | common;
            int total = (common ^ either) + ((either & common) << 1);
            int mark = total % 128;
            DepResponse.stepState = mark;
            int totalParity = total % 2;
            int high = (mark ^ 0x4d | mark & 0x4d) << 1;
            int low = -(~mark & 0x4d | mark & ~0x4d);
            int result = (high ^ low) + ((low & high) << 1);
            DepResponse.stepCount = result % 128;
            int resultParity = result % 2;
            return true;
        }
    }

    /**
     * Carries the decoded byte array between the JSON parser and EncryptedPayload. writeTag and
     * readTag use field id 4 for it.
     */
    public static final class ByteArrayAdapter implements Wipeable {
        private static int stepCount = 1;
        private static int stepState;
        byte[] bytes;

        @Override
        public final void wipe() {
            int state = ByteArrayAdapter.stepState;
            // The expression works out to stepState + 65.
            int mixed = (state & ~0x41 | ~state & 0x41) - ~((state & 0x41) << 1) - 1;
            ByteArrayAdapter.stepCount = mixed % 128;
            int parity = mixed % 2;
            ByteUtils.wipe(bytes);
            int count = ByteArrayAdapter.stepCount;
            int sum = ((count | 0x1e) << 1) - (count ^ 0x1e);
            int next = ((sum | 0xffffffff) << 1) - ~sum;
            ByteArrayAdapter.stepState = next % 128;
            if ((next % 2 != 0 ? 1 : 0) == 1) {
                ((ByteArrayAdapter) null).superHashCode();
                throw null;
            }
        }

        public final void writeTag(Mapper mapper, TokenWriter writer, NameWriter names) throws IOException {
            // Writes a single-field object: the name for id 4, then the bytes through the adapter
            // found for byte[].
            writer.openObject();
            names.writeName(writer, 4);
            byte[] bytes = this.bytes;
            AdapterLookup.valueOf(mapper, byte[].class, bytes).valueOf(writer, bytes);
            writer.closeObject();
        }

        public final void readTag(Mapper mapper, TokenReader reader, NameLookup lookup) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int field = lookup.find(reader);
                // present is false when the next token is of kind isLaidOut; for field 4 the value
                // is then set to null and consumed with nextNull.
                int present = reader.peekKind() != TokenKind.isLaidOut ? 1 : 0;
                if (field != 4) {
                    // Entries other than field 4 are skipped, so unknown keys do not fail the
                    // parse.
                    reader.skipEntry();
                    continue;
                }
                if (present != 0) {
                    bytes = (byte[]) mapper.adapterFor(TypeRef.of(byte[].class)).read(reader);
                    continue;
                }
                bytes = null;
                reader.nextNull();
            }
            reader.endObject();
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
