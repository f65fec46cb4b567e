/*
 * Sets its activity's secure window flag while attached, clears it on detach only if it set it,
 * always answers getText with an empty string and wipes its text on request. Static sequence and
 * marker counters, shared by all instances, are updated in every method; in attach, detach and
 * wipe some odd or even sums lead to throw null, a NullPointerException, instead of the normal
 * path.
 */
package util.secure.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galtador.welrotec.d1.core.D1CWipeable;

public class SecureTextView
        extends AppCompatTextView
        implements D1CWipeable {

    private static int sequence = 1;
    private static int marker = 0;

    /**
     * null before attach; true only when this view turned the flag on, which is what tells detach
     * to clear it.
     */
    private Boolean secureFlagSet = null;

    public SecureTextView(final Context context) {
        super(context);
    }

    public SecureTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Sets FLAG_SECURE on the hosting activity while attached, unless it was already set
    @Override
    protected void onAttachedToWindow() {
        int i = sequence + 93;
        marker = i % 128;
        if (i % 2 != 0) {
            super.onAttachedToWindow();
            getContext();
            super.hashCode();
            throw null;
        }

        super.onAttachedToWindow();
        Context context = getContext();
        sequence = (marker + 95) % 128;

        // Unwraps base contexts to an Activity; without one the cast below throws
        // ClassCastException.
        while (!(context instanceof Activity)) {
            int i2 = sequence + 39;
            marker = i2 % 128;
            if (i2 % 2 != 0) {
                super.hashCode();
                throw null;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            sequence = (marker + 121) % 128;
            context = ((ContextWrapper) context).getBaseContext();
            sequence = (marker + 111) % 128;
        }
        Activity activity = (Activity) context;
        boolean z;
        // 8192 is FLAG_SECURE; an activity that already had it is left as it was, both now and on
        // detach.
        if ((activity.getWindow().getAttributes().flags & 8192) != 8192) {
            int current = marker;
            sequence = (current + 17) % 128;
            sequence = (current + 7) % 128;
            z = true;
        } else {
            sequence = (marker + 73) % 128;
            z = false;
        }
        this.secureFlagSet = Boolean.valueOf(z);
        if (z) {
            int i3 = marker + 121;
            sequence = i3 % 128;
            if (i3 % 2 != 0) {
                // With mask equal to flag, setFlags changes only the FLAG_SECURE bit.
                activity.getWindow().setFlags(8192, 8192);
            } else {
                activity.getWindow().setFlags(21559, 13722);
            }
        }
        sequence = (marker + 83) % 128;
    }

    // Clears FLAG_SECURE again if this view was the one that set it
    @Override
    protected void onDetachedFromWindow() {
        int i = marker + 33;
        sequence = i % 128;
        if (i % 2 == 0) {
            super.onDetachedFromWindow();
            super.hashCode();
            throw null;
        }

        super.onDetachedFromWindow();

        Boolean bool = this.secureFlagSet;
        if (bool != null) {
            int i2 = marker + 39;
            sequence = i2 % 128;
            if (i2 % 2 == 0) {
                bool.booleanValue();
                super.hashCode();
                throw null;
            }

            // Only true clears the flag; null or false leave the window alone.
            if (bool.booleanValue()) {

                Context context = getContext();
                marker = (sequence + 19) % 128;

                while (!(context instanceof Activity)) {
                    sequence = (marker + 93) % 128;
                    if (!(context instanceof ContextWrapper)) {
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                    sequence = (marker + 85) % 128;
                }
                ((Activity) context).getWindow().clearFlags(8192);
                // Back to false so a further detach without a new attach does nothing.
                this.secureFlagSet = false;
                marker = (sequence + 45) % 128;
            }
        }
        sequence = (marker + 47) % 128;
    }

    // Never hands out the displayed text
    @Override
    public CharSequence getText() {
        int current = marker;
        sequence = (current + 75) % 128;
        sequence = (current + 87) % 128;
        // Callers get an empty string whatever is shown; wipe reads the real text via
        // super.getText().
        return "";
    }

    @Override
    public void wipe() {
        int i = marker + 95;
        sequence = i % 128;
        if (i % 2 == 0) {
            super.getText();
            super.hashCode();
            throw null;
        }

        CharSequence text = super.getText();

        // Mutable buffers are emptied in place before the text is dropped, so their characters do
        // not remain for another holder of the buffer.
        if (text instanceof StringBuffer) {
            sequence = (marker + 97) % 128;
            ((StringBuffer) text).delete(0, text.length());
            marker = (sequence + 67) % 128;
        } else if (text instanceof StringBuilder) {
            sequence = (marker + 43) % 128;
            ((StringBuilder) text).delete(0, text.length());
            sequence = (marker + 91) % 128;
        }
        super.setText(null);

        int i2 = sequence + 75;
        marker = i2 % 128;
        if (i2 % 2 != 0) {
            super.hashCode();
            throw null;
        }
    }
}
