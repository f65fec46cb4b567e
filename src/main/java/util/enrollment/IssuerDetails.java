/*
 * Holds an issuer's name, phone number, website and email as plain fields behind IssuerData;
 * setters store a value and getters return it unchanged. Each getter first builds a few strings
 * with decodeStream and decodeKeyed and hands them to Logger2.log and NativeLogger.debug, and only
 * then reads its field. Every accessor also advances the static branchCounter and branchIndex
 * modulo 128, so all instances share that state without a lock. Each decoder runs under its helper
 * class's static lock because it keeps its loop variables in static fields of that class.
 */
package util.enrollment;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import util.crypto4.CipherState;
import util.crypto4.StringDecoder;
import util.log.NativeLogger;
import util.h.xy.codec.Logger2;

public final class IssuerDetails implements IssuerData {
    // Values mixed into every character by decodeKeyed
    private static int xorMask;
    private static char xorChar;
    private static long xorKey = -1881946931784961881L;
    // Key for decodeStream
    private static long streamKey = 2443599295361528575L;
    // Control-flow counters updated on every call
    private static int branchCounter = 1;
    /**
     * Starts at 0; because both counters are static, a call on any instance shifts the values seen
     * by every other instance.
     */
    private static int branchIndex;
    /**
     * All four fields stay null until their setter runs, and the getters then return null.
     */
    private String website;
    private String name;
    private String phoneNumber;
    private String email;

    @Override
    public final String getName() {
        // The result is kept modulo 128, so for non-negative inputs branchCounter stays in 0..127;
        // for example, a branchIndex of 120 gives 131 and stores 3.
        int step = branchIndex + 11;
        branchCounter = step % 128;
        int parity = step % 2;
        // Both log arguments are decoded before the call; the decodeStream offset is the thread id
        // shifted right by 22, plus one.
        Logger2.log(decodeStream("",
                (android.os.Process.myTid() >> 22) + 1).intern(),
                decodeKeyed((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                1254523415 - View.combineMeasuredStates(0, 0), "",
                "", "").intern());
        // The sign of maxVolume is mapped to -1, 0 or 1 and subtracted from 22963, so a positive
        // volume gives a key mask of 22962.
        float maxVolume = AudioTrack.getMaxVolume();
        NativeLogger.debug(decodeKeyed((char) (22963 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                View.resolveSizeAndState(0, 0, 0), "", "",
                "").intern(),
                decodeStream("",
                1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
        // The field is read only after both log calls return, so an exception thrown while
        // decoding means no value is returned.
        String str = this.name;
        int next = branchIndex + 71;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    /**
     * Updates only branchCounter and leaves branchIndex as it was.
     */
    public final void setName(String name) {
        int step = branchIndex + 107;
        branchCounter = step % 128;
        if (step % 2 == 0) {
        }
        this.name = name;
    }

    @Override
    public final String getPhoneNumber() {
        int step = branchIndex + 59;
        branchCounter = step % 128;
        int parity = step % 2;
        // Both offsets negate a TextUtils search result, so a not-found result of -1 becomes an
        // offset of 1.
        Logger2.log(decodeStream("",
                -TextUtils.lastIndexOf("", '0', 0, 0)).intern(),
                decodeStream("",
                -TextUtils.indexOf("", '0', 0, 0)).intern());
        NativeLogger.debug(decodeKeyed((char) (22961 - android.os.Process.getGidForName("")),
                ViewConfiguration.getTouchSlop() >> 8, "", "",
                "").intern(),
                decodeStream("",
                (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
        String str = this.phoneNumber;
        int next = branchIndex + 103;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    /**
     * For example, with branchCounter 1, branchIndex becomes 102, and branchCounter then becomes
     * 137 % 128 = 9.
     */
    public final void setPhoneNumber(String phoneNumber) {
        int step = branchCounter + 101;
        int index = branchIndex = step % 128;
        int parity = step % 2;
        this.phoneNumber = phoneNumber;
        int next = index + 35;
        branchCounter = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final String getWebsite() {
        int step = branchCounter + 85;
        branchIndex = step % 128;
        int parity = step % 2;
        Logger2.log(decodeStream("",
                KeyEvent.normalizeMetaState(0) + 1).intern(),
                decodeKeyed((char) TextUtils.indexOf("", ""), ViewConfiguration.getScrollBarFadeDuration() >> 16,
                "", "",
                "").intern());
        // The sign of the packed child position is subtracted from 22961 to form the key mask for
        // the tag.
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        NativeLogger.debug(decodeKeyed((char) (22961 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                ViewConfiguration.getEdgeSlop() >> 16, "", "",
                "").intern(),
                decodeStream("",
                1 - (ViewConfiguration.getEdgeSlop() >> 16)).intern());
        String str = this.website;
        int next = branchCounter + 71;
        branchIndex = next % 128;
        int nextParity = next % 2;
        return str;
    }

    /**
     * For example, with branchCounter 1, branchIndex becomes 18 and next is 135; 135 is odd, so
     * the branch below is skipped.
     */
    public final void setWebsite(String website) {
        int step = branchCounter + 17;
        int index = branchIndex = step % 128;
        int parity = step % 2;
        this.website = website;
        int next = index + 117;
        branchCounter = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            ((IssuerDetails) null).superHashCode();
            throw null;
        }
    }

    @Override
    public final String getEmail() {
        int step = branchIndex + 125;
        branchCounter = step % 128;
        int parity = step % 2;
        Logger2.log(decodeStream("",
                -MotionEvent.axisFromString("")).intern(),
                decodeKeyed((char) View.resolveSize(0, 0), ViewConfiguration.getEdgeSlop() >> 16, "",
                "", "").intern());
        String tag = decodeKeyed((char) (22962 - ExpandableListView.getPackedPositionGroup(0L)),
                ViewConfiguration.getMaximumDrawingCacheSize() >> 24, "",
                "", "").intern();
        // The debug message uses its own key mask, and its carry offset is -1, 0 or 1 taken from
        // the sign of the packed group position.
        char keyMask = (char) (56085 - Drawable.resolveOpacity(0, 0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        NativeLogger.debug(tag,
                decodeKeyed(keyMask, packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1,
                "", "", "").intern());
        String str = this.email;
        int next = branchIndex + 95;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public final void setEmail(String email) {
        int index = branchIndex;
        int step = index + 91;
        branchCounter = step % 128;
        if (step % 2 == 0) {
        }
        this.email = email;
        // The second update also writes branchCounter, so it replaces the value stored above; it
        // is the original branchIndex plus 45.
        index += 45;
        branchCounter = index % 128;
        int parity = index % 2;
    }

    // Decodes a string whose first four characters seed a rolling XOR with streamKey
    private static String decodeStream(String encoded, int offset) {
        // A null string is passed on as a null array; unpack receives it together with streamKey
        // and the offset.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (StringDecoder.lock) {
            char[] buffer = StringDecoder.unpack(streamKey, chars, offset);
            // The first four chars of the unpacked buffer act as the seed, so the buffer must hold
            // at least four chars; decoding starts at index 4.
            StringDecoder.index = 4;
            while (StringDecoder.index < buffer.length) {
                StringDecoder.step = StringDecoder.index - 4;
                // For example, index 5 uses seed char buffer[1] and step 1; the long produced by
                // the XOR is cast to char, keeping its low 16 bits.
                buffer[StringDecoder.index] = (char) (buffer[StringDecoder.index] ^ buffer[StringDecoder.index % 4]
                        ^ StringDecoder.step * streamKey);
                StringDecoder.index++;
            }
            // The seed is dropped, so a four-char buffer yields an empty string.
            result = new String(buffer, 4, buffer.length - 4);
        }
        return result;
    }

    // Decodes payload with a keystream generated from the key and carry characters
    private static String decodeKeyed(char keyMask, int carryOffset, String carry, String payload, String key) {
        // The key needs at least one char and the carry at least three before the loop, and both
        // need four once the payload is non-empty, because slots up to index 3 are touched.
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] payloadChars = (char[]) (payload != null ? payload.toCharArray() : payload);
        char[] carryChars = (char[]) (carry != null ? carry.toCharArray() : carry);
        String result;
        synchronized (CipherState.lock) {
            // state and carries are working copies that every round mutates.
            char[] state = keyChars.clone();
            char[] carries = carryChars.clone();
            state[0] = (char) (keyMask ^ state[0]);
            carries[2] += (char) carryOffset;
            int length = payloadChars.length;
            char[] resultChars = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // The slots rotate through 0..3. For example, round 0 reads state[0] and
                // carries[2] and writes slot 3.
                int carryIndex = (CipherState.index + 2) % 4;
                int stateIndex = (CipherState.index + 3) % 4;
                // This is a multiply-with-carry step: the remainder modulo 65535 always fits in a
                // char and becomes the next state value.
                CipherState.next = (char) ((state[CipherState.index % 4] * 32718 + carries[carryIndex]) % 65535);
                // The carry is computed from the old state value in the same slot, so it must run
                // before the next line overwrites that slot.
                carries[stateIndex] = (char) ((state[stateIndex] * 32718 + carries[carryIndex]) / 65535);
                state[stateIndex] = CipherState.next;
                int pos = CipherState.index;
                char encodedChar = payloadChars[CipherState.index];
                // The long-valued XOR is narrowed by the char cast to its low 16 bits, so only the
                // low bits of xorKey affect the output.
                resultChars[pos] = (char) (state[stateIndex] ^ encodedChar ^ xorKey ^ xorMask ^ xorChar);
                CipherState.index++;
            }
            result = new String(resultChars);
        }
        return result;
    }

    /**
     * Returns Object's hash code, since IssuerDetails directly extends Object.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
