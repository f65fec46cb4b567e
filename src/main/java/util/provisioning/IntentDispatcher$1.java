package util.provisioning;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import util.log.NativeLogger;
import util.crypto4.DecodeTables;

final class IntentDispatcher$1 implements Runnable {
    final IntentDispatcher owner;
    final ProvisioningServiceError error;
    private static char[] keyChars = {};
    private static char keyMask = '\u0003';
    private static int stepIndex = 1;
    private static int stateSeed;

    IntentDispatcher$1(final IntentDispatcher intentDispatcher, final ProvisioningServiceError error) {
        this.owner = intentDispatcher;
        this.error = error;
    }

    @Override
    public final void run() {
        final int n = 95 + IntentDispatcher$1.stateSeed;
        IntentDispatcher$1.stepIndex = n % 128;
        final int parity = n % 2;
        final String intern = decodeText((byte) (66 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), "",
                4 - Drawable.resolveOpacity(0, 0)).intern();
        final byte offset = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 11);
        final long threadTime = SystemClock.currentThreadTimeMillis();
        NativeLogger.debug(intern,
                decodeText(offset, "",
                12 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern());
        if (IntentDispatcher.access$3900(this.owner) != null) {
            final int n2 = 67 + IntentDispatcher$1.stepIndex;
            IntentDispatcher$1.stateSeed = n2 % 128;
            if (n2 % 2 != 0) {
                IntentDispatcher.access$3900(this.owner).onError(this.error);
                ((IntentDispatcher$1) null).superHashCode();
                throw null;
            }
            IntentDispatcher.access$3900(this.owner).onError(this.error);
        }
    }

    private static String decodeText(byte offset, String dictText, int length) {
        // 转换成字符数组
        char[] chars = dictText != null ? dictText.toCharArray() : null;
        String result;
        synchronized (DecodeTables.lock) {
            // 获取密钥
            char[] alphabet = keyChars;
            char modulus = keyMask;
            char[] res = new char[length];
            // 处理成偶数
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                res[pairLength] = (char) (chars[pairLength] - offset);
            } else {
                pairLength = length;
            }
            // 解密
            if (pairLength > 1) {
                for (DecodeTables.index = 0; DecodeTables.index < pairLength; DecodeTables.index += 2) {
                    // 两个字符拆成两对
                    DecodeTables.charA = chars[DecodeTables.index];
                    DecodeTables.charB = chars[DecodeTables.index + 1];
                    if (DecodeTables.charA == DecodeTables.charB) {
                        res[DecodeTables.index] = (char) (DecodeTables.charA - offset);
                        res[DecodeTables.index + 1] = (char) (DecodeTables.charB - offset);
                        continue;
                    }
                    // 获取在矩阵中的坐标
                    DecodeTables.rowA = DecodeTables.charA / modulus;
                    DecodeTables.colA = DecodeTables.charA % modulus;
                    DecodeTables.rowB = DecodeTables.charB / modulus;
                    DecodeTables.colB = DecodeTables.charB % modulus;
                    // 还原
                    int posA;
                    if (DecodeTables.colA == DecodeTables.colB) {
                        DecodeTables.rowA = (modulus + DecodeTables.rowA - 1) % modulus;
                        DecodeTables.rowB = (modulus + DecodeTables.rowB - 1) % modulus;
                        posA = DecodeTables.rowA * modulus + DecodeTables.colA;
                        int posB = DecodeTables.rowB * modulus + DecodeTables.colB;
                        res[DecodeTables.index] = alphabet[posA];
                        res[DecodeTables.index + 1] = alphabet[posB];
                    } else if (DecodeTables.rowA == DecodeTables.rowB) {
                        DecodeTables.colA = (modulus + DecodeTables.colA - 1) % modulus;
                        DecodeTables.colB = (modulus + DecodeTables.colB - 1) % modulus;
                        posA = DecodeTables.rowA * modulus + DecodeTables.colA;
                        int posB = DecodeTables.rowB * modulus + DecodeTables.colB;
                        res[DecodeTables.index] = alphabet[posA];
                        res[DecodeTables.index + 1] = alphabet[posB];
                    } else {
                        posA = DecodeTables.rowA * modulus + DecodeTables.colB;
                        int posB = DecodeTables.rowB * modulus + DecodeTables.colA;
                        res[DecodeTables.index] = alphabet[posA];
                        res[DecodeTables.index + 1] = alphabet[posB];
                    }
                }
            }
            // 异或
            for (int i = 0; i < length; i++) {
                res[i] ^= 0x359A;
            }
            result = new String(res);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
