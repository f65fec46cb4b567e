package util.secure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.sdk.common.text.DecodeState;
import util.sdk.core.crypto.ContextHolder;
import util.transport.CryptoException;
import util.sdk.core.crypto.EncodingMode;
import util.sdk.core.crypto.SecureBlob;
import util.device.RandomSources;
import util.sdk.core.memory.MemoryCleaner;
import util.sdk.core.random.RandomSource;
import util.sdk.core.state.TagCache;
import util.sdk.core.state.TagStore;
import util.sdk.core.sync.TagSync;

public class SecureInitializer {

    private static char base;
    private static char[] table;

    static {
        initTables();
    }


    private static final String className = SecureInitializer.class.getName();


    public static void install(Context context) throws InternalComponentException {

        String provider = decodeString((byte) (105 - TextUtils.lastIndexOf("", '0', 0)),
                "",
                40 - Color.green(0)).intern();

        try {
            // context cached
            ContextHolder.set(context);

            RandomSource originSource = RandomSources.createRandomSource();

            byte[] payloadTag = digest(new byte[]{});

            byte[] tagsTag = digest(new byte[]{});

            byte[] applicationTag = digest(new byte[]{});

            byte[] keysTag = digest(new byte[]{});

            byte[] devicePartnerTag = digest(new byte[]{});

            try {
                // encode tags
                SecureBlob encodedPayloadTag = SecureBlob.wrap(payloadTag).withMode(EncodingMode.DEFAULT).withProvider(provider, originSource).build();

                // the payload tag is only stored once
                if (!TagStore.entries.payload.isSet()) {
                    TagStore.entries.payload.set(encodedPayloadTag);
                }

                SecureBlob encodedTagsTag = SecureBlob.wrap(tagsTag).withMode(EncodingMode.DEFAULT).withProvider(provider, originSource).build();

                TagStore.entries.tags.set(encodedTagsTag);

                SecureBlob encodedDevicePartnerTag = SecureBlob.wrap(devicePartnerTag).withMode(EncodingMode.DEFAULT).withProvider(provider, originSource).build();

                TagStore.entries.devicePartner.set(encodedDevicePartnerTag);

                SecureBlob encodedApplicationTag = SecureBlob.wrap(applicationTag).withMode(EncodingMode.DEFAULT).withProvider(provider, originSource).build();

                TagStore.entries.application.set(encodedApplicationTag);

                SecureBlob encodedKeysTag = SecureBlob.wrap(keysTag).withMode(EncodingMode.DEFAULT).withProvider(provider, originSource).build();

                TagStore.entries.keys.set(encodedKeysTag);


                if(TagCache.shared.isEnabled()) {

                    TagCache.shared.load(context);

                    TagSync.link(TagCache.shared.payload, TagStore.entries.payload);
                    TagSync.link(TagCache.shared.tags, TagStore.entries.tags);
                    TagSync.link(TagCache.shared.application, TagStore.entries.application);
                    TagSync.link(TagCache.shared.keys, TagStore.entries.keys);
                    TagSync.link(TagCache.shared.devicePartner, TagStore.entries.devicePartner);

                    TagCache.shared.commit();
                }
            }
            finally {
                MemoryCleaner.wipe(new byte[][]{payloadTag, tagsTag});
            }
        }
        catch (CryptoException e) {
            throw new InternalComponentException(
                    decodeString((byte) (20 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                            "",
                            36 - Color.argb(0, 0, 0, 0)).intern(),
                    e
            );
        }
    }

    private static final byte[] digest(byte[] source) throws InternalComponentException {
        byte[] mix = {
        };

        int lengthSource = source.length;
        byte[] buffer = new byte[21];
        for (int ii = 0; ii < 21; ii++) {
            buffer[ii] = (byte) (mix[ii] ^ source[ii % lengthSource]);
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString((byte) (107 - Gravity.getAbsoluteGravity(0, 0)),
                    "",
                    TextUtils.getCapsMode("", 0, 0) + 7).intern());
            messageDigest.update(buffer);
            byte[] digest = messageDigest.digest();
            return digest;
        }
        catch (NoSuchAlgorithmException e) {
            throw new InternalComponentException(decodeString((byte) (TextUtils.indexOf("", '0', 0, 0) + 9),
                    "",
                    26 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), e);
        }
    }

    private static String decodeString(byte lennon, final String yoko, final int paul) {
        char input[] = (yoko == null) ? null : yoko.toCharArray();
        synchronized (DecodeState.LOCK) {
            final char harrison[] = table;
            final char ringo = base;
            final char starr[] = new char[paul];
            int lean;
            if ((paul % 2) != 0) {
                lean = paul - 1;
                starr[lean] = (char) (input[lean] - lennon);
            } else {
                lean = paul;
            }
            if (lean > 1) {
                for (DecodeState.index = 0; DecodeState.index < lean; DecodeState.index += 2) {
                    DecodeState.firstChar = input[DecodeState.index];
                    DecodeState.secondChar = input[DecodeState.index + 1];
                    if (DecodeState.firstChar == DecodeState.secondChar) {
                        starr[DecodeState.index] = (char) (DecodeState.firstChar - lennon);
                        starr[DecodeState.index + 1] = (char) (DecodeState.secondChar - lennon);
                    } else {
                        DecodeState.firstRow = DecodeState.firstChar / ringo;
                        DecodeState.firstColumn = DecodeState.firstChar % ringo;
                        DecodeState.secondRow = DecodeState.secondChar / ringo;
                        DecodeState.secondColumn = DecodeState.secondChar % ringo;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = (DecodeState.firstRow + ringo - 1) % ringo;
                            DecodeState.secondRow = (DecodeState.secondRow + ringo - 1) % ringo;
                            int first = DecodeState.firstRow * ringo + DecodeState.firstColumn;
                            int second = DecodeState.secondRow * ringo + DecodeState.secondColumn;
                            starr[DecodeState.index] = harrison[first];
                            starr[DecodeState.index + 1] = harrison[second];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = (DecodeState.firstColumn + ringo - 1) % ringo;
                            DecodeState.secondColumn = (DecodeState.secondColumn + ringo - 1) % ringo;
                            int first = DecodeState.firstRow * ringo + DecodeState.firstColumn;
                            int second = DecodeState.secondRow * ringo + DecodeState.secondColumn;
                            starr[DecodeState.index] = harrison[first];
                            starr[DecodeState.index + 1] = harrison[second];
                        } else {
                            int first = DecodeState.firstRow * ringo + DecodeState.secondColumn;
                            int second = DecodeState.secondRow * ringo + DecodeState.firstColumn;
                            starr[DecodeState.index] = harrison[first];
                            starr[DecodeState.index + 1] = harrison[second];
                        }
                    }
                }
            }
            for (lean = 0; lean < paul; lean++) {
                starr[lean] ^= 0x359a;
            }
            return new String(starr);
        }
    }

    static void initTables() {
        table = new char[]{};
        base = '\u0006';
    }

}
