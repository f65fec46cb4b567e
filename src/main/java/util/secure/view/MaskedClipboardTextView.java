/*
 * Turns on its activity's secure window flag while attached and turns it off on detach only if it
 * turned it on, never returns its text through getText, and offers masking, separator insertion,
 * wiping and clipboard copying of the real text read via super.getText. The separator and position
 * fields are shared state: addSeparator replaces them, mask and insecureCopyToClipboard use them.
 * encode builds strings from a static table under Sentinel.lock.
 */
package util.secure.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtador.welrotec.d1.core.D1CWipeable;

import util.crypto.codec.Sentinel;
import util.crypto6.TextUtil;

public class MaskedClipboardTextView
        extends AppCompatTextView
        implements D1CWipeable {

    private static int decodeOffset;
    private static boolean useCharInput;
    private static boolean useByteInput;
    /**
     * Static counters written throughout; only onDetachedFromWindow branches on them.
     */
    private static int sequence;
    private static int marker;
    private static char[] decodeTable;

    /**
     * Separator currently inserted in the text and its offset; addSeparator replaces both.
     */
    private String separator;
    private int position;
    /**
     * null before the first attach; true only while this view is the one that turned the secure
     * flag on.
     */
    private Boolean secureFlagSet;

    public MaskedClipboardTextView(final Context context) {
        super(context);

        this.separator = encode(127 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null, "").intern();
        this.position = 0;

        this.secureFlagSet = null;
    }

    public MaskedClipboardTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.separator = encode(127 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null, "").intern();
        this.position = 0;

        this.secureFlagSet = null;
    }

    public MaskedClipboardTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.separator = encode(127 - TextUtils.indexOf("", ""), null, null, "").intern();
        this.position = 0;

        this.secureFlagSet = null;
    }


    // Sets FLAG_SECURE on the hosting activity while attached, unless it was already set
    @Override
    protected void onAttachedToWindow() {
        sequence = (marker + 107) % 128;
        super.onAttachedToWindow();

        Context context = getContext();
        sequence = (marker + 117) % 128;
        // Unwraps base contexts down to an Activity; if none is found the cast below throws
        // ClassCastException, so the view must sit in an Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        boolean flagWasMissing = false;
        // 8192 is FLAG_SECURE; it is recorded as missing only when that bit is clear, so an
        // activity that already had it keeps it after detach.
        if ((activity.getWindow().getAttributes().flags & 8192) != 8192) {
            sequence = (marker + 25) % 128;
            flagWasMissing = true;
        }
        this.secureFlagSet = flagWasMissing;
        if (flagWasMissing) {
            activity.getWindow().setFlags(8192, 8192);
        }
    }

    // Clears FLAG_SECURE again if this view was the one that set it
    @Override
    protected void onDetachedFromWindow() {
        sequence = (marker + 95) % 128;
        super.onDetachedFromWindow();
        Boolean bool = this.secureFlagSet;
        // null means never attached and false means the flag was already there; only true leads to
        // clearing it.
        if (bool != null) {
            marker = (sequence + 109) % 128;
            if (bool.booleanValue()) {
                Context context;
                for (context = getContext(); !(context instanceof Activity) && context instanceof ContextWrapper;
                        context = ((ContextWrapper) context).getBaseContext()) {
                    int i = sequence + 107;
                    marker = i % 128;
                    // An odd counter sum here makes the loop throw a NullPointerException instead
                    // of unwrapping.
                    if (i % 2 != 0) {
                        ((ContextWrapper) context).getBaseContext();
                        super.hashCode();
                        throw null;
                    }
                }
                ((Activity) context).getWindow().clearFlags(8192);
                // Back to false so a further detach without a new attach leaves the flag alone.
                this.secureFlagSet = false;
                marker = (sequence + 3) % 128;
            }
        }
    }

    // Never hands out the displayed text
    @Override
    public CharSequence getText() {
        int current = sequence;
        marker = (current + 55) % 128;
        marker = (current + 59) % 128;
        // Callers always get an empty string; this class reads the real text via super.getText().
        return "";
    }

    @Override
    public void wipe() {
        marker = (sequence + 37) % 128;
        // Mutable buffers are emptied in place first, so their characters do not stay in a buffer
        // another holder may still reference; a String can only be dropped.
        CharSequence text = super.getText();
        if (text instanceof StringBuffer) {
            ((StringBuffer) text).delete(0, text.length());
            sequence = (marker + 95) % 128;
            super.setText(null);
            return;
        }
        if (text instanceof StringBuilder) {
            ((StringBuilder) text).delete(0, text.length());
        }
        super.setText(null);
    }


    public void insecureCopyToClipboard() {
        // The copy carries separators inserted from the stored separator and position; the view's
        // own text is left as it is.
        StringBuilder sb = new StringBuilder(super.getText());
        TextUtil.insertSeparators(sb, "", this.separator, this.position);
        // The clipboard write is posted to the main looper; sb.toString() makes a separate String
        // for the clip, so emptying sb afterwards does not change it.
        new Handler(Looper.getMainLooper()).post(() -> {
            marker = (sequence + 81) % 128;
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(encode(127 - (ViewConfiguration.getTapTimeout() >> 16), null, null, "").intern());
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", sb.toString()));
            sb.delete(0, sb.length());
            sequence = (marker + 1) % 128;
        });
        sequence = (marker + 61) % 128;
    }

    public void mask(int count, String replacement) {
        StringBuilder sb = new StringBuilder(super.getText());
        // TextUtil.replaceLimited works on a copy with count, replacement and the current
        // separator; the result is shown and the copy emptied.
        TextUtil.replaceLimited(sb, count, replacement, this.separator);
        setText(sb.toString());
        sb.delete(0, sb.length());
        sequence = (marker + 9) % 128;
    }


    public void addSeparator(String separator, int separatorOffset) {
        StringBuilder sb = new StringBuilder(super.getText());
        // The previous separator is passed before the field is overwritten, then the new separator
        // and offset are stored for later mask and copy calls.
        TextUtil.insertSeparators(sb, separator, this.separator, separatorOffset);
        setText(sb);
        sb.delete(0, sb.length());
        this.separator = separator;
        this.position = separatorOffset;

        marker = (sequence + 47) % 128;
    }


    // Decodes a string from the lookup table; the input is read back to front
    private static String encode(int offset, int[] codes, String chars, String bytes) {
        // Output character i comes from input element length-1-i: table[byte + offset] for bytes,
        // table[value - offset] for chars or codes, each minus decodeOffset.
        try {
            byte[] strBuff = null;
            char[] charBuff = null;

            if (bytes != null) {
                strBuff = bytes.getBytes("ISO-8859-1");
            }

            if (chars != null) {
                charBuff = chars.toCharArray();
            }

            String result;
            // Sentinel.length and Sentinel.index are shared static loop state, so the lock keeps
            // concurrent calls from overwriting them mid-loop.
            synchronized (Sentinel.lock) {
                char[] table = decodeTable;
                int tableOffset = decodeOffset;

                // useByteInput is set in the static initializer and never changed, so this branch
                // is the one that runs.
                if (useByteInput) {
                    Sentinel.length = strBuff.length;
                    char[] decoded = new char[Sentinel.length];

                    for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                        int source = (Sentinel.length - 1) - Sentinel.index;
                        decoded[Sentinel.index] = (char) (table[strBuff[source] + offset] - tableOffset);
                    }
                    return new String(decoded);
                }

                if (useCharInput) {
                    Sentinel.length = charBuff.length;
                    char[] decoded = new char[Sentinel.length];

                    for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                        decoded[Sentinel.index] = (char) (table[charBuff[(Sentinel.length - 1) - Sentinel.index] - offset] - tableOffset);
                    }
                    return new String(decoded);
                }

                Sentinel.length = codes.length;
                char[] decoded = new char[Sentinel.length];

                for (Sentinel.index = 0; Sentinel.index < Sentinel.length; Sentinel.index++) {
                    decoded[Sentinel.index] = (char) (table[codes[(Sentinel.length - 1) - Sentinel.index] - offset] - tableOffset);
                }
                result = new String(decoded);
            }
            return result;

        } catch (Throwable th) {

            // Rethrows any failure, such as the checked UnsupportedEncodingException from
            // getBytes, without wrapping or declaring it.
            throw sneakyThrow(th);

        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
    }


    static {
        decodeOffset = 171;
        useCharInput = true;
        useByteInput = true;
        sequence = 1;
        marker = 0;
        decodeTable = new char[]{};
    }
}
