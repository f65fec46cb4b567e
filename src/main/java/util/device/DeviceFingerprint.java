/*
 * Builds device-bound byte sequences. Each starts with a constant XOR-decoded from two hex tables,
 * followed by a value read from Settings.Secure and further device values, partly fetched by
 * reflection with class, method and field names decoded at run time. buildFingerprint appends a
 * 64-bit mask from a per-name boolean query, three static String fields and an encoded value.
 * buildFallbackFingerprint appends one reflected int. buildIdentity appends hardware bytes and,
 * when the permission checks pass, a KeyVault key. getIdBytes hashes the fallback bytes with
 * CryptoUtils.sha256. Many methods read and rewrite the shared static counters offset and
 * stateIndex, and the static initializer runs initSeeds before initKeys so that the decoder inputs
 * exist before any lookup.
 */
package util.device;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import util.app.notify.NotifyHelper;
import util.bytes.ByteUtils;
import util.stringdecode.HexCodec;
import util.crypto2.ByteCipher;
import util.crypto2.ConstantsTable;
import util.crypto3.CryptoUtils;
import util.sdk.core.telephony.DeviceChecker;
import util.crypto4.CipherTables;
import util.crypto4.StringDecoder;

/**
 * 设备指纹生成工具
 */
public final class DeviceFingerprint {

    /**
     * Seed handed to StringDecoder.decode and mixed into every decoded character in decryptString;
     * set once by initSeeds.
     */
    private static long seedValue;
    /**
     * Shared counter, always reduced modulo 128 after a positive addition, so it stays within
     * 0..127; its parity selects branches in several methods.
     */
    private static int offset;
    private static final String className;
    /**
     * Companion counter to offset, kept within 0..127 the same way; hasRequiredPermissions and
     * getHardwareBytes derive offset from it.
     */
    private static int stateIndex;
    /**
     * Byte table read by decodeLiteral and by the reflective lookups in buildFingerprint; null
     * until initKeys assigns it.
     */
    public static byte[] keyBytes;
    /**
     * Set to 42 or 39 by initKeys; buildFingerprint keeps only its high nibble to build the third
     * field name.
     */
    public static int keyIndex;
    /**
     * Round-key table for decryptWords, which clones it on each call so the shared copy is not
     * altered.
     */
    private static int[] keyWords;

    private DeviceFingerprint() {
        // 禁止实例化
    }

    /**
     * 返回设备指纹的摘要
     */
    public static byte[] getFingerprint() {
        int step = offset + 105;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            getIdBytes("");
            ((DeviceFingerprint) null).superHashCode();
            throw null;
        }
        return getIdBytes("");
    }

    /**
     * Produces the digest that CryptoUtils.sha256 computes over the bytes of
     * buildFallbackFingerprint, so it depends on the same settings value and reflected int as that
     * method.
     */
    public static byte[] getIdBytes(String appId) {
        stateIndex = (offset + 95) % 128;
        byte[] digest = CryptoUtils.sha256(buildFallbackFingerprint());
        offset = (stateIndex + 3) % 128;
        return digest;
    }

    public static byte[] buildFingerprint() throws InternalComponentException {
        Context context = NotifyHelper.getInstance().getAppContext();
        
        // 第一阶段：使用 hexSeedA (ConstantsTable)
        int originalLength = (ConstantsTable.hexSeedA.length() + 1) / 2;
        byte[] originalBytes = new byte[originalLength];
        
        for (int i = 0; i < originalLength; i++) {
            String hex = ConstantsTable.hexSeedA;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            originalBytes[i] = (byte) byteValue;
        }
        
        // 从 hexSeedB (ConstantsTable) 初始化 XOR 密钥
        int xorKeyLength = (ConstantsTable.hexSeedB.length() + 1) / 2;
        byte[] xorKey = new byte[xorKeyLength];
        
        for (int i = 0; i < xorKeyLength; i++) {
            String hex = ConstantsTable.hexSeedB;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            xorKey[i] = (byte) byteValue;
        }
        
        // XOR 解密 hexSeedA 数据
        byte[] decryptedBytes = new byte[originalLength];
        int keyIndex = 0;
        for (int i = 0; i < originalLength; i++) {
            // The key repeats cyclically: with a 3-byte key, data byte 4 is XORed with xorKey[1].
            // decryptedBytes has the same length as originalBytes, which is why totalLength later
            // adds originalLength for it.
            decryptedBytes[keyIndex] = (byte) (originalBytes[i] ^ xorKey[keyIndex % xorKeyLength]);
            keyIndex++;
        }
        
        // The settings key is decoded at run time. The setting must be present, because the later
        // getBytes calls dereference the returned String.
        String secureSetting = Settings.Secure.getString(context.getContentResolver(),
                decryptString("", View.resolveSizeAndState(0, 0, 0) + 1).intern());
        
        // 使用反射调用 context 上的方法
        Object target;
        try {
            byte[] keys = keyBytes;
            byte first = (byte) (keys[14] - 1);
            // A class and a no-argument method are resolved by decoded names and invoked on the
            // application context; the result becomes the receiver for the per-name query in the
            // loop below.
            Class<?> cls = Class.forName(decodeLiteral(
                    first, 
                    (byte) (first | 0x68), 
                    (byte) keys[47]));
            java.lang.reflect.Method m = cls.getMethod(decodeLiteral(
                    (byte) keys[13], 
                    (short) 50, 
                    (byte) keys[6]));
            target = m.invoke(context);
        } catch (Throwable t) {
            // Reflection wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is unwrapped when there is one; otherwise, as for ClassNotFoundException,
            // the throwable itself is rethrown unchanged.
            Throwable cause = t.getCause();
            throw rethrow((cause != null) ? cause : t);
        }
        
        // 对每个名称调用反射方法，结果按位记入掩码
        String[] moduleNames = ConstantsTable.names;
        
        long featureMask = 0L;
        for (String name : moduleNames) {
            // The shift comes before each query, leaving bit 0 free for the current name, so every
            // earlier name's bit moves one place higher. With more than 64 names, the earliest
            // bits are shifted out of the long.
            featureMask = (featureMask << 1);
            stateIndex = (offset + 35) % 128;
            boolean enabled;
            
            try {
                Object[] args = {name};
                byte[] keys = keyBytes;
                Class<?> cls2 = Class.forName(decodeLiteral(
                        (byte) (keys[14] - 1), 
                        (short) 89, 
                        (byte) keys[50]));
                java.lang.reflect.Method m2 = cls2.getMethod(decodeLiteral(
                        (byte) keys[50], 
                        (byte) -keys[67], 
                        (byte) keys[66]), 
                        String.class);
                // The one-String-argument method is invoked on the earlier target and its result
                // is unboxed; a null return would throw NullPointerException during unboxing.
                enabled = (boolean) m2.invoke(target, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                throw rethrow((cause != null) ? cause : t);
            }
            
            if (enabled) {
                int step = stateIndex + 93;
                offset = step % 128;
                if (step % 2 != 0) {
                    featureMask %= 1L;
                } else {
                    featureMask = featureMask | 1L;
                }
            }
        }
        
        // 将特征掩码转换为字节数组
        byte[] flagBytesValue;
        try {
            ByteArrayOutputStream byteStream = null;
            DataOutputStream dataStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                dataStream = new DataOutputStream(byteStream);
                // writeLong emits exactly 8 bytes, most significant first, so a mask of 5 becomes
                // 00 00 00 00 00 00 00 05.
                dataStream.writeLong(featureMask);
                flagBytesValue = byteStream.toByteArray();
            } catch (Throwable t) {
                // On any failure both streams are closed before the throwable is rethrown; on
                // success they are closed after the bytes have been captured.
                if (dataStream != null) {
                    dataStream.close();
                }
                if (byteStream != null) {
                    byteStream.close();
                }
                throw t;
            }
            dataStream.close();
            byteStream.close();
        } catch (IOException ex) {
            // An IOException from writing or closing is reported as InternalComponentException
            // with a message decoded by decryptWords.
            throw new InternalComponentException(decryptWords(new int[]{
            }, TextUtils.lastIndexOf("", '0', 0, 0) + 32).intern());
        }
        
        // 使用反射读取静态 String 字段
        byte[] firstFieldBytes;
        byte[] secondFieldBytes;
        byte[] thirdFieldBytes;
        byte[] versionBytes;
        
        try {
            byte[] keys = keyBytes;
            // Each field is static, so get(null) reads it without an instance; the value is cast
            // to String and encoded with the platform default charset by getBytes().
            firstFieldBytes = ((String) Class.forName(decodeLiteral(
                    (byte) (keys[14] - 1), 
                    (byte) keys[4], 
                    (byte) keys[66])).getField(decodeLiteral(
                    (byte) -keys[1], 
                    (byte) keys[50], 
                    (byte) keys[24])).get(null)).getBytes();
            
            secondFieldBytes = ((String) Class.forName(decodeLiteral(
                    (byte) (keys[14] - 1), 
                    (byte) keys[4], 
                    (byte) keys[66])).getField(decodeLiteral(
                    (byte) -keys[1], 
                    (byte) keys[45], 
                    (byte) 28)).get(null)).getBytes();
            
            Class<?> fieldClass = Class.forName(decodeLiteral(
                    (byte) (keys[14] - 1), 
                    (byte) keys[4], 
                    (byte) keys[66]));
            // Only the high nibble of keyIndex survives the mask. Both values initKeys can set, 42
            // (0x2A) and 39 (0x27), give low = 0x20, high = 0x20 | 0x19 = 0x39 and a third
            // argument of 0x39 & 0x5F = 0x19.
            byte low = (byte) (DeviceFingerprint.keyIndex & 0xf0);
            byte high = (byte) (low | 0x19);
            thirdFieldBytes = ((String) fieldClass.getField(decodeLiteral(
                    low, 
                    high, 
                    (byte) (high & 0x5f))).get(null)).getBytes();
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
        
        // The encoder's result is turned into text with String.valueOf and then into bytes, and
        // those bytes form the last chunk of the fingerprint.
        versionBytes = String.valueOf(ByteCipher.Base64Codec.encode(context, new byte[]{ 0 })).getBytes();
        
        // 组装完整密钥
        byte[][] chunks = {decryptedBytes, secureSetting.getBytes(),
                flagBytesValue, firstFieldBytes, secondFieldBytes, thirdFieldBytes, versionBytes};
        
        // The total must equal the sum of the chunk lengths in order; getBytes() is called again
        // here and returns a new array of the same length as the one stored in chunks.
        int totalLength = originalLength + 
                          secureSetting.getBytes().length + 
                          flagBytesValue.length + 
                          firstFieldBytes.length + 
                          secondFieldBytes.length + 
                          thirdFieldBytes.length + 
                          versionBytes.length;
        
        byte[] fingerprint = new byte[totalLength];
        int pos = 0;
        // Chunks are copied back to back in declaration order, with pos advancing by each chunk's
        // length, so the decoded constant always comes first and versionBytes last.
        for (int i = 0; i < chunks.length; i++) {
            byte[] chunk = chunks[i];
            if (chunk != null) {
                System.arraycopy(chunk, 0, fingerprint, pos, chunk.length);
                pos = pos + chunk.length;
            }
        }
        
        // 清理临时数据
        ByteUtils.wipe(decryptedBytes);
        ByteUtils.wipeAll(secureSetting.getBytes(StandardCharsets.UTF_8));
        ByteUtils.wipe(flagBytesValue);
        ByteUtils.wipe(firstFieldBytes);
        ByteUtils.wipe(secondFieldBytes);
        ByteUtils.wipe(thirdFieldBytes);
        ByteUtils.wipe(versionBytes);
        ByteUtils.wipeAll(fingerprint);
        
        return fingerprint;
    }

    /**
     * Builds the same constant-plus-setting prefix as buildFingerprint, but appends only the bytes
     * of one int returned by a static method found by reflection.
     */
    public static byte[] buildFallbackFingerprint() {
        Context context = NotifyHelper.getInstance().getAppContext();
        
        // 第一阶段：使用 hexSeedA (ConstantsTable)
        int originalLength = (ConstantsTable.hexSeedA.length() + 1) / 2;
        byte[] originalBytes = new byte[originalLength];
        
        for (int i = 0; i < originalLength; i++) {
            String hex = ConstantsTable.hexSeedA;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            originalBytes[i] = (byte) byteValue;
        }
        
        // 从 hexSeedB (ConstantsTable) 初始化 XOR 密钥
        int xorKeyLength = (ConstantsTable.hexSeedB.length() + 1) / 2;
        byte[] xorKey = new byte[xorKeyLength];
        
        for (int i = 0; i < xorKeyLength; i++) {
            // Each key byte is parsed exactly as in buildFingerprint; the counter update does not
            // affect the parsed values.
            stateIndex = (offset + 11) % 128;
            String hex = ConstantsTable.hexSeedB;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            xorKey[i] = (byte) byteValue;
        }
        
        // XOR 解密 hexSeedA 数据
        byte[] decryptedBytes = new byte[originalLength];
        int keyIndex = 0;
        int i = 0;
        while (i < originalLength) {
            int step = offset + 69;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                decryptedBytes[keyIndex] = (byte) (originalBytes[i] | xorKey[keyIndex >>> xorKeyLength]);
                keyIndex += 111;
                i += 123;
                continue;
            }
            decryptedBytes[keyIndex] = (byte) (originalBytes[i] ^ xorKey[keyIndex % xorKeyLength]);
            keyIndex++;
            i++;
        }
        
        // This reads the same kind of Settings.Secure lookup as the other builders, with its key
        // name decoded at run time.
        String secureSetting = Settings.Secure.getString(context.getContentResolver(),
                decryptString("", 1 - TextUtils.getCapsMode("", 0, 0)).intern());
        offset = (stateIndex + 35) % 128;
        
        int intValue;
        
        // 使用反射调用静态方法取得整数
        try {
            // The class and its no-argument static method are both resolved by decoded names;
            // invoke(null) works only because the method is static, and the Integer result is
            // unboxed.
            Class<?> cls3 = Class.forName(decryptString("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            java.lang.reflect.Method m3 = cls3.getMethod(decryptString("", 1 - TextUtils.indexOf("", "", 0)).intern());
            intValue = (int) m3.invoke(null);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            throw rethrow((cause != null) ? cause : t);
        }
        
        // ByteUtils.toBytes supplies the final chunk, and its length is added to totalLength, so
        // the size of the result follows whatever toBytes returns.
        byte[] bytes = ByteUtils.toBytes(intValue);
        
        byte[][] chunks = {decryptedBytes, secureSetting.getBytes(), bytes};
        
        int totalLength = originalLength + 
                          secureSetting.getBytes().length + 
                          bytes.length;
        
        byte[] fingerprint = new byte[totalLength];
        int pos = 0;
        for (int j = 0; j < chunks.length; j++) {
            byte[] chunk = chunks[j];
            if (chunk != null) {
                System.arraycopy(chunk, 0, fingerprint, pos, chunk.length);
                pos = pos + chunk.length;
            }
        }
        
        // 清理临时数据
        ByteUtils.wipe(decryptedBytes);
        ByteUtils.wipeAll(secureSetting.getBytes(StandardCharsets.UTF_8));
        ByteUtils.wipeAll(bytes);
        ByteUtils.wipeAll(fingerprint);
        
        return fingerprint;
    }

    /**
     * Assembles an identity from the decoded constant, the Settings.Secure value, getHardwareBytes
     * and, only when hasRequiredPermissions passes, the KeyVault key.
     */
    public static byte[] buildIdentity() throws InternalComponentException {
        Context context = NotifyHelper.getInstance().getAppContext();
        
        int originalLength = (ConstantsTable.hexSeedA.length() + 1) / 2;
        byte[] originalBytes = new byte[originalLength];
        
        for (int i = 0; i < originalLength; i++) {
            String hex = ConstantsTable.hexSeedA;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            originalBytes[i] = (byte) byteValue;
            stateIndex = (offset + 35) % 128;
        }
        
        // 从 hexSeedB (ConstantsTable) 初始化 XOR 密钥
        int xorKeyLength = (ConstantsTable.hexSeedB.length() + 1) / 2;
        byte[] xorKey = new byte[xorKeyLength];
        
        for (int i = 0; i < xorKeyLength; i++) {
            String hex = ConstantsTable.hexSeedB;
            int byteValue = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            xorKey[i] = (byte) byteValue;
        }
        
        // XOR 解密 hexSeedA 数据
        byte[] decryptedBytes = new byte[originalLength];
        offset = (stateIndex + 69) % 128;
        int keyIndex = 0;
        for (int i = 0; i < originalLength; i++) {
            stateIndex = (offset + 105) % 128;
            decryptedBytes[keyIndex] = (byte) (originalBytes[i] ^ xorKey[keyIndex % xorKeyLength]);
            keyIndex++;
        }
        
        String secureSetting = Settings.Secure.getString(context.getContentResolver(),
                decryptString("", Color.blue(0) + 1).intern());
        
        byte[] hardwareBytes = getHardwareBytes(context);
        
        // Starting from an empty array means a failed permission check adds zero bytes instead of
        // leaving a null chunk.
        byte[] keyVaultSecret = new byte[0];
        // This check also runs inside getHardwareBytes, and each call updates offset, so the two
        // calls can see different counter values.
        if (hasRequiredPermissions(context)) {
            // KeyVault.getInstance takes the context and getKey supplies the secret, which is
            // copied into identity and then cleared.
            KeyVault miniKeyVault = KeyVault.getInstance(context);
            keyVaultSecret = miniKeyVault.getKey();
        }
        
        byte[][] chunks = {decryptedBytes, secureSetting.getBytes(),
                hardwareBytes, keyVaultSecret};
        
        // Lengths are summed in the same order as chunks, and keyVaultSecret contributes 0 when
        // the permission check fails.
        int totalLength = originalLength + 
                          secureSetting.getBytes().length + 
                          hardwareBytes.length + 
                          keyVaultSecret.length;
        
        byte[] identity = new byte[totalLength];
        int pos = 0;
        for (int i = 0; i < chunks.length; i++) {
            byte[] chunk = chunks[i];
            if (chunk != null) {
                int step = offset + 105;
                stateIndex = step % 128;
                if (step % 2 == 0) {
                    System.arraycopy(chunk, 1, identity, pos, chunk.length);
                    pos = pos - chunk.length;
                } else {
                    System.arraycopy(chunk, 0, identity, pos, chunk.length);
                    pos = pos + chunk.length;
                }
            }
        }
        
        // 清理临时数据
        ByteUtils.wipe(decryptedBytes);
        ByteUtils.wipeAll(secureSetting.getBytes(StandardCharsets.UTF_8));
        ByteUtils.wipe(hardwareBytes);
        ByteUtils.wipe(keyVaultSecret);
        ByteUtils.wipeAll(identity);
        
        return identity;
    }

    /**
     * 检查设备读取条件与 KeyVault 是否都可用
     */
    public static boolean hasRequiredPermissions(Context context) {
        // Checks read access to IMEI and IMSI through DeviceChecker and, in the second branch,
        // whether KeyVault reports itself available. The parity of stateIndex + 73 and an SDK
        // level below 29 select the first branch.
        int step = stateIndex + 73;
        offset = step % 128;
        if (step % 2 != 0 && Build.VERSION.SDK_INT < 29) {
            // Both access checks run before either result is tested, so the IMSI check happens
            // even when IMEI access is missing.
            boolean imeiRead = DeviceChecker.hasImeiAccess(context);
            boolean imsiRead = DeviceChecker.hasImsiAccess(context);
            if (!imeiRead) {
                return false;
            }
            int current = stateIndex;
            int next = current + 109;
            offset = next % 128;
            if (next % 2 != 0) {
                ((DeviceFingerprint) null).superHashCode();
                throw null;
            }
            if (!imsiRead) {
                return false;
            }
            current += 55;
            offset = current % 128;
        } else {
            offset = (stateIndex + 73) % 128;
            // On this path all three conditions are required; for example, IMEI and IMSI access
            // without an available KeyVault still gives false.
            boolean imeiRead = DeviceChecker.hasImeiAccess(context);
            boolean imsiRead = DeviceChecker.hasImsiAccess(context);
            boolean hasKeyVault = KeyVault.isAvailable();
            
            // 所有条件都必须满足
            if (!imeiRead || !imsiRead || !hasKeyVault) {
                return false;
            }
        }
        return true;
    }

    /**
     * With permission, it returns the hex-decoded IMEI followed by 4 bytes of a reflected int;
     * without permission, only the int bytes.
     */
    public static byte[] getHardwareBytes(Context context) {
        offset = (stateIndex + 17) % 128;
        byte[] result;
        if (hasRequiredPermissions(context)) {
            // HexCodec decodes the hex form of the IMEI; a 16-character hex string would give 8
            // bytes, so the result would hold 8 + 4 = 12 bytes.
            byte[] imeiBytes = HexCodec.hexDecode(DeviceChecker.getImeiHex(context));

            int intValue;
            try {
                Class<?> cls = Class.forName(decryptString("",
                        TextUtils.indexOf("", "", 0) + 1).intern());
                java.lang.reflect.Method method = cls.getMethod(decryptString("",
                        -TextUtils.indexOf("", '0', 0, 0)).intern());
                intValue = (int) method.invoke(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                throw rethrow((cause != null) ? cause : t);
            }

            byte[] bytes = ByteUtils.toBytes(intValue);
            result = new byte[imeiBytes.length + bytes.length];
            System.arraycopy(imeiBytes, 0, result, 0, imeiBytes.length);
            // Exactly 4 bytes are copied, so ByteUtils.toBytes must return at least 4 bytes, and
            // the result array's length matches only if it returns exactly 4.
            System.arraycopy(bytes, 0, result, imeiBytes.length, 4);
        } else {
            int intValue;
            try {
                // This branch resolves its class and static method through separately decoded
                // names and uses the int bytes alone as the hardware value.
                Class<?> cls = Class.forName(decryptString("",
                        View.resolveSize(0, 0) + 1).intern());
                java.lang.reflect.Method method = cls.getMethod(decryptString("",
                        -TextUtils.indexOf("", '0', 0)).intern());
                intValue = (int) method.invoke(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                throw rethrow((cause != null) ? cause : t);
            }
            result = ByteUtils.toBytes(intValue);
        }
        stateIndex = (offset + 95) % 128;
        return result;
    }

    /**
     * StringDecoder.decode transforms the buffer with the seed and key. The loop then XORs each
     * character from index 4 onward with one of the first four characters and with (position - 4)
     * * seedValue truncated to 16 bits. For example, position 6 mixes in buf[2] and 2 * seedValue.
     * Those four leading characters are dropped, so decode must return at least four.
     */
    private static String decryptString(String input, int key) {
        char[] buf = null;
        if (input != null) {
            buf = input.toCharArray();
        }
        // The lock is needed because StringDecoder.position and StringDecoder.offset are shared
        // static fields that serve as loop variables.
        synchronized (StringDecoder.lock) {
            buf = StringDecoder.decode(seedValue, buf, key);
            StringDecoder.position = 4;
            while (StringDecoder.position < buf.length) {
                StringDecoder.offset = StringDecoder.position - 4;
                buf[StringDecoder.position] = (char)((buf[StringDecoder.position] ^ buf[StringDecoder.position % 4]) ^ (StringDecoder.offset * seedValue));
                StringDecoder.position++;
            }
            return new String(buf, 4, buf.length - 4);
        }
    }

    // 以 keyWords 为轮密钥，按 16 轮 Feistel 结构解密 int 数组
    private static String decryptWords(int[] data, int length) {
        // The lock guards the shared index fields in CipherTables, which hold the block halves and
        // the loop position while a block is processed.
        synchronized (CipherTables.tableLock) {
            char[] buffer = new char[4];
            char[] output = new char[data.length * 2];
            int[] keys = (int[]) keyWords.clone();
            CipherTables.indexC = 0;
            // Two ints form one 64-bit block, so data must have an even length, or data[indexC +
            // 1] goes past the end; each block yields four chars.
            while (CipherTables.indexC < data.length) {
                buffer[0] = (char)(data[CipherTables.indexC] >> 16);
                buffer[1] = (char)data[CipherTables.indexC];
                buffer[2] = (char)(data[CipherTables.indexC + 1] >> 16);
                buffer[3] = (char)data[CipherTables.indexC + 1];
                CipherTables.indexB = (buffer[0] << 16) + buffer[1];
                CipherTables.indexA = (buffer[2] << 16) + buffer[3];
                CipherTables.reverseInts(keys);
                for (int i = 0; i < 16; ++i) {
                    // indexB is XORed with the round key in place before it is passed through
                    // sBox, and the result is XORed into indexA; the two halves then swap.
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB ^= keys[i]) ^ CipherTables.indexA;
                    int temp = CipherTables.indexB;
                    CipherTables.indexB = CipherTables.indexA;
                    CipherTables.indexA = temp;
                }
                // The last round's swap is undone, then keys[16] and keys[17] whiten the two
                // halves.
                int tmpA = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = tmpA;
                CipherTables.indexA = tmpA ^ keys[16];
                CipherTables.indexB ^= keys[17];
                int digestA = CipherTables.indexB;
                int digestB = CipherTables.indexA;
                buffer[0] = (char)(CipherTables.indexB >>> 16);
                buffer[1] = (char)CipherTables.indexB;
                buffer[2] = (char)(CipherTables.indexA >>> 16);
                buffer[3] = (char)CipherTables.indexA;
                CipherTables.reverseInts(keys);
                // Block n is written to output positions 2n through 2n + 3, because indexC
                // advances by two per block and is doubled here.
                output[CipherTables.indexC << 1] = buffer[0];
                output[(CipherTables.indexC << 1) + 1] = buffer[1];
                output[(CipherTables.indexC << 1) + 2] = buffer[2];
                output[(CipherTables.indexC << 1) + 3] = buffer[3];
                CipherTables.indexC += 2;
            }
            // Only the first length characters are kept, so length may not exceed data.length * 2.
            return new String(output, 0, length);
        }
    }

    /**
     * Must run before decryptString or decryptWords is used, since they read seedValue and clone
     * keyWords.
     */
    static void initSeeds() {
        seedValue = -4429268049130394487L;
        keyWords = new int[]{};
    }

    // 由 keyBytes 逐字节累加解出字符串
    private static String decodeLiteral(int a, short b, byte c) {
        // The first character is 104 - a, the count is 33 - c, and the table index starts at 114 -
        // b. Each following character adds keys[index] - 2 after index increments. For a = 100, b
        // = 110, c = 30: 3 characters, the first is 4, and the second is 4 + keys[5] - 2.
        int step = offset + 77;
        int next = step % 128;
        stateIndex = next;
        int val = 104 - a;
        byte[] keys = DeviceFingerprint.keyBytes;
        int count = 33 - c;
        int index = 114 - b;
        byte[] tmp = new byte[count];
        int last = count - 1;
        int pos;
        if (keys == null) {
            offset = (next + 113) % 128;
            next += 81;
            offset = next % 128;
            val = index + val - 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            tmp[pos] = (byte) val;
            index++;
            int following = pos + 1;
            if (pos == last) {
                // The two-argument byte constructor sets each char's high byte to 0 and its low
                // byte to the stored byte, so values map to 0..255.
                return new String(tmp, 0);
            }
            val = val + keys[index] - 2;
            pos = following;
        }
    }

    static void initKeys() {
        // During static initialization stateIndex is 1, so step is 28, which is even: keyIndex
        // becomes 42 and offset 28.
        int step = DeviceFingerprint.stateIndex + 27;
        DeviceFingerprint.offset = step % 128;
        int index;
        if (step % 2 == 0) {
            DeviceFingerprint.keyBytes = new byte[]{};
            index = 42;
        } else {
            DeviceFingerprint.keyBytes = new byte[]{};
            index = 39;
        }
        DeviceFingerprint.keyIndex = index;
    }

    // 不经包装地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // stateIndex must be set before initKeys, which reads it; keyBytes and keyIndex are reset
        // first and then overwritten by initKeys.
        DeviceFingerprint.stateIndex = 1;
        DeviceFingerprint.keyBytes = null;
        DeviceFingerprint.keyIndex = 0;
        initSeeds();
        initKeys();
        className = DeviceFingerprint.class.getName();
        // With offset at 28 after initKeys, n is 75, so stateIndex is 75 when the class becomes
        // usable.
        int n = DeviceFingerprint.offset + 47;
        DeviceFingerprint.stateIndex = n % 128;
        int n2 = n % 2;
    }
}
