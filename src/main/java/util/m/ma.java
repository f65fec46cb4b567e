/*
 * Wraps a set of byte-array, long and int transforms behind instance methods of ma; each one
 * forwards its input to one b.codec method and returns that result, or null (0 for the numeric
 * ones) when InternalComponentException is thrown. The native method declarations and the library
 * loaded in the static initializer sit alongside these wrappers. Almost every method also advances
 * the shared static counters cursorA and cursorB. The parity of those counters never changes, so
 * every branch they drive resolves the same way on every call. Initialization order matters: seed
 * must be set before decode runs, and decode produces the public string constants. Callers get no
 * exception from the wrapped codec calls, so a null or zero return is the only sign of failure.
 */
package util.m;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.crypto2.b;
import util.crypto4.rb;

/**
 * ma has no instance fields, so all instances share the same state: the static counters, seed and
 * the public statics.
 */
public class ma {

    /**
     * This is a constant expression, so the compiler inlines true into any class that reads it;
     * changing it means recompiling those readers, not just this file.
     */
    public static final boolean LOG_ENABLED = true;
    /**
     * These finals are assigned in the static initializer, so they are not compile-time constants
     * and become readable only after ma is initialized; intern() makes each the pooled instance,
     * so == against an equal interned string holds.
     */
    public static final String STEP_ENDED;
    public static final String STEP_STARTED;
    public static final String SUB_STEP_MA_FILE;
    public static final String STEP_LOAD_SO_FILE;
    public static final String TAG;
    /**
     * SD is public and not final, so any class can change it after the static initializer sets it
     * to false, and no synchronization guards it.
     */
    public static boolean SD;

    // Counters that only feed the opaque predicates below; cursorA stays odd and cursorB stays even.
    private static int cursorA = 1;
    private static int cursorB = 0;
    /**
     * seed stays zero until initRC runs, and decode mixes it into every character, so it has to be
     * set before the first decode.
     */
    private static long seed;

    static {
        // initRC runs first because each decode call below reads seed; if the order were swapped,
        // decode would run with seed still zero.
        initRC();
        STEP_ENDED = decode("", 16006 - TextUtils.lastIndexOf("", '0')).intern();
        STEP_STARTED = decode("",
                56359 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        // Shifting right by 16 turns any repeat delay below 65536 ms into 0, which leaves the key
        // at 3889.
        SUB_STEP_MA_FILE = decode("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3889).intern();
        // Shifting right by 8 turns any scrollbar size below 256 into 0, which leaves the key at
        // 26591.
        STEP_LOAD_SO_FILE = decode("",
                (ViewConfiguration.getScrollBarSize() >> 8) + 26591).intern();
        TAG = decode("",
                18043 - TextUtils.indexOf("", "", 0, 0)).intern();
        SD = false;
        // The native methods of ma can only link after this load; if it fails,
        // UnsatisfiedLinkError aborts class initialization and later uses of ma fail with
        // NoClassDefFoundError.
        System.loadLibrary("");
        // cursorA is still 1 here, so step is 40 and cursorB becomes 40; 40 is even, so the
        // ternary yields 88 and the block below is skipped.
        int step = cursorA + 39;
        cursorB = step % 128;
        if ((step % 2 != 0 ? 24 : 88) == 24) {
            ((ma) null).superHashCode();
            throw null;
        }
    }

    //jni 方法
    public final native byte[] te2(byte[] src);

    //jni 方法
    public final native byte[] te(byte[] src, byte[] signStr, byte[] id);

    //jni 方法
    public final native long ta(int size, long value);

    //jni 方法
    public final native void un(byte[] src);

    //jni 方法
    public final native void mcmg();

    //jni 方法
    public final native void vcmg();

    //jni 方法
    public final native void txd(byte[] src);

    //jni 方法
    public final native void lg(byte[] src);

    /**
     * sdt only moves cursorB to (cursorA + 43) % 128 and discards the parity it computes; it has
     * no other effect.
     */
    public void sdt() {
        int step = cursorA + 43;
        cursorB = step % 128;
        int parity = step % 2;
    }

    /**
     * The result comes through wrapPrivateA and wrapPrivateB, so h returns whatever codecPrivateB
     * returns, or null if that call throws; the two extra calls only touch the counters.
     */
    public final byte[] h(byte[] bytes) {
        int step = cursorA + 19;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        return wrapPrivateA(bytes);
    }

    /**
     * Both branches make the same call, so the parity test has no effect on the result.
     */
    private final byte[] wrapPrivateA(byte[] bytes) {
        int step = cursorB + 115;
        cursorA = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            return wrapPrivateB(bytes);
        }
        return wrapPrivateB(bytes);
    }

    /**
     * The counter write after the try runs whether or not the codec call threw, because the catch
     * is empty and falls through.
     */
    private final byte[] wrapPrivateB(byte[] bytes) {
        int step = cursorA + 15;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        // result stays null if the codec call throws, and that null is what the caller gets back.
        byte[] result = null;
        try {
            result = b.codec.codecPrivateB(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 41;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorB is even, so step is odd and the empty if is skipped; the codec result, or null on
     * InternalComponentException, is what returns.
     */
    public final byte[] b(byte[] bytes) {
        int step = cursorB + 111;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecB(bytes);
        } catch (InternalComponentException e) {
        }
        // cursorA is odd, so step2 = cursorA + 41 is even, the ternary gives 26 and the block
        // below is never entered.
        int step2 = cursorA + 41;
        cursorB = step2 % 128;
        if ((step2 % 2 != 0 ? 48 : 26) == 48) {
            ((ma) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Returning from inside the catch means the second counter update runs only when codecE
     * succeeds.
     */
    public final byte[] e(byte[] bytes) {
        int step = cursorB + 17;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecE(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 55;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * No counter moves before the call. Both exits update cursorB afterwards, and the success path
     * writes it twice; the second write, (cursorA + 109) % 128, is the value that stays.
     */
    public final byte[] f(byte[] bytes) {
        byte[] result = null;
        try {
            result = b.codec.codecF(bytes);
        } catch (InternalComponentException e) {
            int step = cursorA + 109;
            cursorB = step % 128;
            int parity = step % 2;
            return result;
        }
        int step = cursorA + 65;
        cursorB = step % 128;
        int parity = step % 2;
        int step2 = cursorA + 109;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Same pattern as e: the counters move on entry, an exception returns null from the catch, and
     * the second counter write happens only on success.
     */
    public final byte[] g(byte[] bytes) {
        int step = cursorA + 107;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecG(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 105;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA is odd, so step = cursorA + 91 is even and flag is 25. The flag != 16 test therefore
     * returns codecI's result at once, an exception returns null from the catch, and the code
     * after the first try is not reached.
     */
    public final byte[] i(byte[] bytes) {
        int step = cursorA + 91;
        cursorB = step % 128;
        int flag = step % 2 != 0 ? 16 : 25;
        byte[] result = null;
        try {
            if (flag != 16) {
                return b.codec.codecI(bytes);
            }
            result = b.codec.codecI(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        try {
            if (false) {
                throw (InternalComponentException) null;
            }
            ((ma) null).superHashCode();
            throw null;
        } catch (InternalComponentException e) {
        } catch (Throwable e) {
            throw e;
        }
        return result;
    }

    /**
     * Both counter writes set cursorA from cursorB; the second, done only on success, overwrites
     * the first.
     */
    public final byte[] i2(byte[] bytes) {
        int step = cursorB + 103;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecI2(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 17;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The entry write sets cursorA from cursorB, and the success-only write sets cursorB from
     * cursorA.
     */
    public final byte[] i4(byte[] bytes) {
        int step = cursorB + 3;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecI4(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 123;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Both branches of the flag test make the same call, so the result is codecJ's output, or null
     * if it throws.
     */
    public final byte[] j(byte[] bytes) {
        int step = cursorA + 71;
        cursorB = step % 128;
        int flag = step % 2 != 0 ? 59 : 89;
        try {
            if (flag != 59) {
                return b.codec.codecJ(bytes);
            }
            return b.codec.codecJ(bytes);
        } catch (InternalComponentException e) {
            return null;
        }
    }

    /**
     * cursorB is even, so step = cursorB + 65 is odd and flag is 55. The first branch returns
     * codecJ2's result at once, so the code after the first try is not reached.
     */
    public final byte[] j2(byte[] bytes) {
        int step = cursorB + 65;
        cursorA = step % 128;
        int flag = step % 2 == 0 ? 57 : 55;
        byte[] result = null;
        try {
            if (flag == 55) {
                return b.codec.codecJ2(bytes);
            }
            result = b.codec.codecJ2(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        try {
            if (false) {
                throw (InternalComponentException) null;
            }
            ((ma) null).superHashCode();
            throw null;
        } catch (InternalComponentException e) {
        } catch (Throwable e) {
            throw e;
        }
        return result;
    }

    /**
     * cursorB + 67 is odd, so the empty if is skipped; on failure null returns before the second
     * counter update.
     */
    public final byte[] j4(byte[] bytes) {
        int step = cursorB + 67;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecJ4(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 15;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * On exception, null is returned from the catch; on success, cursorB is moved again to
     * (cursorA + 57) % 128.
     */
    public final byte[] k(byte[] bytes) {
        int step = cursorA + 103;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecK(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 57;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * No counter update follows the call, so success and failure share the single return, with
     * null on failure.
     */
    public final byte[] l(byte[] bytes) {
        int step = cursorB + 25;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecL(bytes);
        } catch (InternalComponentException e) {
        }
        return result;
    }

    /**
     * Both counter writes set cursorA from cursorB; the success-only one, (cursorB + 119) % 128,
     * is the value that stays.
     */
    public final byte[] m(byte[] bytes) {
        int step = cursorB + 79;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecM(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 119;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Here the second write reads the cursorB just set on entry, so on success cursorA becomes
     * ((cursorA + 47) % 128 + 71) % 128.
     */
    public final byte[] n(byte[] bytes) {
        int step = cursorA + 47;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecN(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 71;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The exception is swallowed and control falls through, so the second counter update runs on
     * both paths.
     */
    public final byte[] o(byte[] bytes) {
        int step = cursorA + 65;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecO(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorB + 95;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Both branches make the same codecP call; an exception gives null.
     */
    public final byte[] p(byte[] bytes) {
        int step = cursorB + 115;
        cursorA = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        try {
            if (flag != 1) {
                return b.codec.codecP(bytes);
            }
            return b.codec.codecP(bytes);
        } catch (InternalComponentException e) {
            return null;
        }
    }

    /**
     * An exception returns null at once; only success reaches the second counter write.
     */
    public final byte[] q(byte[] bytes) {
        int step = cursorB + 85;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecQ(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 93;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorB is even, so step = cursorB + 63 is odd and flag is 1, which selects the first branch
     * on every call. Joining with an empty array gives a new array equal to bytes, so [4, 5]
     * becomes a fresh [4, 5] and codecR gets a copy rather than the caller's array. A null bytes
     * throws NullPointerException in concatBytes before codecR runs.
     */
    public final byte[] r(byte[] bytes) {
        int step = cursorB + 63;
        cursorA = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        byte[] result = null;
        if (flag == 1) {
            byte[] joined = concatBytes(bytes, new byte[]{});
            try {
                result = b.codec.codecR(joined);
            } catch (InternalComponentException e) {
            }
        } else {
            byte[] joined = concatBytes(bytes, new byte[]{});
            try {
                result = b.codec.codecR(joined);
            } catch (InternalComponentException e) {
                return result;
            }
            try {
                if (false) {
                    throw (InternalComponentException) null;
                }
                ((ma) null).superHashCode();
                throw null;
            } catch (InternalComponentException e) {
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Appends tail to a copy of bytes and passes that to codecR; for bytes [1, 2] and tail 9, the
     * codec receives [1, 2, 9].
     */
    public final byte[] r(byte[] bytes, int number, byte tail) {
        int step = cursorA + 69;
        cursorB = step % 128;
        int parity = step % 2;

        // The empty array makes the first concat a plain copy of bytes, and the second concat
        // appends the one-element array that holds tail.
        byte[] tmpByte = new byte[]{};
        byte[] src = new byte[]{
                tail
        };
        tmpByte = concatBytes(bytes, tmpByte);
        byte[] concatBytes = concatBytes(tmpByte, src);
        byte[] result = null;
        try {
            result = b.codec.codecR(concatBytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 17;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The exception is swallowed, so the trailing counter write runs whether or not codecS threw.
     */
    public final byte[] s(byte[] bytes) {
        int step = cursorA + 103;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecS(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 117;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Only success reaches the second write, which sets cursorA from the cursorB just computed.
     */
    public final byte[] t(byte[] bytes) {
        int step = cursorA + 77;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecT(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 89;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The empty catch lets a failed codecV call fall through to the counter update and return
     * null.
     */
    public final byte[] v(byte[] bytes) {
        int step = cursorA + 51;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecV(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 25;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Failure and success both continue to the counter update; the result is null on failure.
     */
    public final byte[] v3(byte[] bytes) {
        int step = cursorB + 93;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecV3(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 15;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * A failure returns null straight from the catch and skips the cursorA update.
     */
    public final byte[] w(byte[] bytes) {
        int step = cursorA + 49;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecW(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 121;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Same shape as w, with different offsets: null on failure, and cursorA is updated only on
     * success.
     */
    public final byte[] x(byte[] bytes) {
        int step = cursorA + 51;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecX(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 53;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The empty catch means a failed codecY call still advances cursorB before null is returned.
     */
    public final byte[] y(byte[] bytes) {
        int step = cursorB + 55;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecY(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 107;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * On success, cursorB is rewritten from cursorA + 39, replacing the entry value.
     */
    public final byte[] z(byte[] bytes) {
        int step = cursorA + 45;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecZ(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 39;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Like f, no counter moves before the call. On success cursorB is set, then cursorA is set
     * from that new cursorB.
     */
    public final byte[] a1(byte[] bytes) {
        byte[] result = null;
        try {
            result = b.codec.codecA1(bytes);
        } catch (InternalComponentException e) {
            int step = cursorB + 69;
            cursorA = step % 128;
            int parity = step % 2;
            return result;
        }
        int step = cursorA + 101;
        cursorB = step % 128;
        int parity = step % 2;
        int step2 = cursorB + 69;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * An exception returns null from the catch; on success cursorA is set from the cursorB written
     * on entry.
     */
    public final byte[] b1(byte[] bytes) {
        int step = cursorA + 63;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecB1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 47;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA + 115 is even, so the empty if body is skipped; on failure null returns early.
     */
    public final byte[] c1(byte[] bytes) {
        int step = cursorA + 115;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecC1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 29;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Both exits write cursorA from cursorB; on success it is written twice and (cursorB + 89) %
     * 128 is what stays.
     */
    public final byte[] d1(byte[] bytes) {
        byte[] result = null;
        try {
            result = b.codec.codecD1(bytes);
        } catch (InternalComponentException e) {
            int step = cursorB + 89;
            cursorA = step % 128;
            int parity = step % 2;
            return result;
        }
        int step = cursorB + 21;
        cursorA = step % 128;
        int parity = step % 2;
        int step2 = cursorB + 89;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Swallowing the exception lets the second counter write run on both paths.
     */
    public final byte[] e1(byte[] bytes) {
        int step = cursorB + 51;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecE1(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 97;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA is odd, so step = cursorA + 65 is even and flag is 26. codecF1's result returns at
     * once from the first branch, so nothing after the first try runs.
     */
    public final byte[] f1(byte[] bytes) {
        int step = cursorA + 65;
        cursorB = step % 128;
        int flag = step % 2 != 0 ? 75 : 26;
        byte[] result = null;
        try {
            if (flag == 26) {
                return b.codec.codecF1(bytes);
            }
            result = b.codec.codecF1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        try {
            if (false) {
                throw (InternalComponentException) null;
            }
            ((ma) null).superHashCode();
            throw null;
        } catch (InternalComponentException e) {
        } catch (Throwable e) {
            throw e;
        }
        return result;
    }

    /**
     * As in l, no counter update follows the call, so both outcomes reach one return.
     */
    public final byte[] g1(byte[] bytes) {
        int step = cursorA + 23;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecG1(bytes);
        } catch (InternalComponentException e) {
        }
        return result;
    }

    /**
     * On success cursorA is set from the cursorB written on entry; a failure returns null first.
     */
    public final byte[] h1(byte[] bytes) {
        int step = cursorA + 15;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecH1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 31;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorB is even, so step = cursorB + 115 is odd and flag is 1. flag != 0 holds, so the
     * method returns codecK1's result at once.
     */
    public final byte[] k1(byte[] bytes) {
        int step = cursorB + 115;
        cursorA = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        byte[] result = null;
        try {
            if (flag != 0) {
                return b.codec.codecK1(bytes);
            }
            result = b.codec.codecK1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        try {
            if (false) {
                throw (InternalComponentException) null;
            }
            ((ma) null).superHashCode();
            throw null;
        } catch (InternalComponentException e) {
        } catch (Throwable e) {
            throw e;
        }
        return result;
    }

    /**
     * Both counter writes set cursorB from cursorA; the success-only one overwrites the entry
     * value.
     */
    public final byte[] l1(byte[] bytes) {
        int step = cursorA + 57;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecL1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 87;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * The empty catch means cursorA's second write happens on both paths, and null is returned on
     * failure.
     */
    public final byte[] l2(byte[] bytes) {
        int step = cursorB + 73;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecL2(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorB + 119;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Failure falls through the empty catch, so cursorB is rewritten on both paths.
     */
    public final byte[] l3(byte[] bytes) {
        int step = cursorA + 41;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecL3(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 45;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Only success reaches the second write, cursorA = (cursorB + 1) % 128.
     */
    public final byte[] l4(byte[] bytes) {
        int step = cursorB + 39;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecL4(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 1;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA is odd, so step = cursorA + 71 is even and flag is 0. The flag != 1 branch stores
     * the result and breaks out of the labelled block, so the code after the first try is not
     * reached.
     */
    public final byte[] m1(byte[] bytes) {
        int step = cursorA + 71;
        cursorB = step % 128;
        int flag = step % 2 != 0 ? 1 : 0;
        byte[] result = null;
        // The labelled block lets both the success path and the catch jump to the counter update
        // below, so it runs on every normal exit.
        done:
        {
            try {
                if (flag != 1) {
                    result = b.codec.codecM1(bytes);
                    break done;
                }
                result = b.codec.codecM1(bytes);
            } catch (InternalComponentException e) {
                break done;
            }
            try {
                if (false) {
                    throw (InternalComponentException) null;
                }
                ((ma) null).superHashCode();
                throw null;
            } catch (InternalComponentException e) {
            } catch (Throwable e) {
                throw e;
            }
        }
        // Because of the break, this write runs whether codecM1 succeeded or threw; result is null
        // in the second case.
        int step2 = cursorB + 93;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorB + 109 is odd, so the empty if is skipped; failure returns null before the second
     * counter write.
     */
    public final byte[] n1(byte[] bytes) {
        int step = cursorB + 109;
        cursorA = step % 128;
        if (step % 2 == 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecN1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 3;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * On success cursorA is set from the cursorB written on entry.
     */
    public final byte[] o1(byte[] bytes) {
        int step = cursorA + 3;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecO1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 21;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA is odd, so step = cursorA + 85 is even and flag is 81. The flag != 15 branch breaks
     * out of the labelled block at once, and the code after the first try is not reached.
     */
    public final byte[] o2(byte[] bytes) {
        int step = cursorA + 85;
        cursorB = step % 128;
        int flag = step % 2 != 0 ? 15 : 81;
        byte[] result = null;
        done:
        {
            try {
                if (flag != 15) {
                    result = b.codec.codecO2(bytes);
                    break done;
                }
                result = b.codec.codecO2(bytes);
            } catch (InternalComponentException e) {
                break done;
            }
            try {
                if (false) {
                    throw (InternalComponentException) null;
                }
                ((ma) null).superHashCode();
                throw null;
            } catch (InternalComponentException e) {
            } catch (Throwable e) {
                throw e;
            }
        }
        // This write runs after either the break on success or the break in the catch.
        int step2 = cursorA + 49;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Returns a long instead of an array, so failure shows up as 0L rather than null; callers
     * cannot tell that from a real 0 result.
     */
    public final long aa(Context context, byte[] bytes) {
        int step = cursorA + 53;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        long l = 0L;
        try {
            l = b.codec.codecAa(context, bytes);
        } catch (InternalComponentException e) {
        }
        return l;
    }

    /**
     * Same flow as f, for a long: cursorB is updated on both exits, and 0L comes back when codecZz
     * throws.
     */
    public final long zz(Context context, byte[] bytes) {
        long result = 0L;
        try {
            result = b.codec.codecZz(context, bytes);
        } catch (InternalComponentException e) {
            int step = cursorA + 93;
            cursorB = step % 128;
            int parity = step % 2;
            return result;
        }
        int step = cursorA + 3;
        cursorB = step % 128;
        int parity = step % 2;
        int step2 = cursorA + 93;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA is odd, so step = cursorA + 93 is even and the ternary gives 53, which selects the
     * else branch. A failed codecZx call therefore returns 0.
     */
    public final int zx(Context context, byte[] bytes) {
        int step = cursorA + 93;
        cursorB = step % 128;
        int result;
        if ((step % 2 != 0 ? 88 : 53) != 53) {
            result = 1;
            try {
                result = b.codec.codecZx(context, bytes);
            } catch (InternalComponentException e) {
                return result;
            }
        } else {
            result = 0;
            try {
                result = b.codec.codecZx(context, bytes);
            } catch (InternalComponentException e) {
                return result;
            }
        }
        int step2 = cursorA + 65;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * A failure returns null before the second write; on success cursorB is set to (cursorA + 85)
     * % 128.
     */
    public final byte[] xx(byte[] bytes) {
        int step = cursorA + 95;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecXx(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 85;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Takes two arrays and passes both to codecXy; bytes2 stays null if that call throws, and the
     * counters still advance.
     */
    public final byte[] xy(byte[] bytes, byte[] other) {
        int step = cursorB + 123;
        cursorA = step % 128;
        int parity = step % 2;
        byte[] bytes2 = null;
        try {
            bytes2 = b.codec.codecXy(bytes, other);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorA + 73;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return bytes2;
    }

    /**
     * Failure falls through the empty catch, so cursorA is updated on both paths.
     */
    public final byte[] xz(byte[] bytes) {
        int step = cursorA + 123;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecXz(bytes);
        } catch (InternalComponentException e) {
        }
        int step2 = cursorB + 53;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Swallows InternalComponentException from codecAc and returns null in that case.
     */
    public final byte[] ac(Context context, byte[] bytes) {
        int step = cursorA + 109;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecAc(context, bytes);
        } catch (InternalComponentException e) {
        }
        // cursorB is odd, so step2 = cursorB + 83 is odd, the ternary gives 54 and the block below
        // is never entered.
        int step2 = cursorB + 83;
        cursorA = step2 % 128;
        if ((step2 % 2 == 0 ? 15 : 54) == 15) {
            ((ma) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * An exception returns null early; only success rewrites cursorB from cursorA + 45.
     */
    public final byte[] p1(byte[] bytes) {
        int step = cursorA + 75;
        cursorB = step % 128;
        int parity = step % 2;
        byte[] result = null;
        try {
            result = b.codec.codecP1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorA + 45;
        cursorB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * cursorA + 99 is even, so the empty if is skipped; on success cursorA is set from the new
     * cursorB.
     */
    public final byte[] t1(byte[] bytes) {
        int step = cursorA + 99;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecT1(bytes);
        } catch (InternalComponentException e) {
            return result;
        }
        int step2 = cursorB + 57;
        cursorA = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Returns codecV1's output, or null if it throws.
     */
    public final byte[] v1(byte[] bytes) {
        int step = cursorA + 75;
        cursorB = step % 128;
        if (step % 2 != 0) {
        }
        byte[] result = null;
        try {
            result = b.codec.codecV1(bytes);
        } catch (InternalComponentException e) {
        }
        // cursorB is odd, so step2 = cursorB + 87 is odd, the ternary gives 55, and the != 55 test
        // skips the block below.
        int step2 = cursorB + 87;
        cursorA = step2 % 128;
        if ((step2 % 2 == 0 ? 70 : 55) != 55) {
            ((ma) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Returns a new array holding first followed by second. cursorA is odd, so step = cursorA + 77
     * is even, the ternary gives 80 and the length is first.length + second.length; for lengths 2
     * and 1, the result has 3 slots.
     */
    private byte[] concatBytes(byte[] first, byte[] second) {
        int step = cursorA + 77;
        cursorB = step % 128;
        byte[] result = new byte[(step % 2 != 0 ? 96 : 80) != 96 ? first.length + second.length : first.length * second.length];
        // The ternary only restates i < result.length, so the loop runs once per slot of the
        // result.
        for (int i = 0; (i < result.length ? 46 : 14) == 46; i++) {
            byte value;
            if (i < first.length) {
                // The counter moves once per byte copied from first, so a 2-byte first rewrites
                // cursorA twice.
                int step2 = cursorB + 59;
                cursorA = step2 % 128;
                int parity2 = step2 % 2;
                value = first[i];
            } else {
                // Slots past first's end read second from offset i - first.length; with first of
                // length 2, slot 2 takes second[0].
                value = second[i - first.length];
            }
            result[i] = value;
        }
        return result;
    }

    // XOR-decodes an obfuscated string with the given key and the static seed.
    private static String decode(String str, int key) {
        // Each output char is the input char XORed with index * key and with seed, so running it
        // again with the same key and seed gives back the input.
        char[] toCharArray;
        if (str != null) {
            toCharArray = str.toCharArray();
        } else {
            toCharArray = null;
        }
        char[] source = toCharArray;
        // The loop keeps its key and index in rb's static fields, so the lock stops two concurrent
        // decodes from overwriting each other's index and key mid-loop.
        synchronized (rb.LOCK) {
            rb.key = key;
            char[] decoded = new char[source.length];
            rb.index = 0;
            while (rb.index < source.length) {
                // * binds tighter than ^, so the mask is (index * key) ^ seed, and the char cast
                // keeps only its low 16 bits; at index 0 the mask is seed alone, and at index 2
                // with key 3 it is 6 ^ seed.
                decoded[rb.index] = (char) (int) (source[rb.index] ^ rb.index * rb.key ^ seed);
                rb.index++;
            }

            String str2 = new String(decoded);
            return str2;
        }
    }

    /**
     * Sets seed to a fixed value; a repeat call stores the same value, so it does not change later
     * decoding.
     */
    static void initRC() {
        seed = 1790774695494668304L;
    }

    /**
     * super.hashCode() is Object's identity hash; ma overrides no hashCode, so this matches
     * hashCode() on any instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
