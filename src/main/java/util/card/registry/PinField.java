package util.card.registry;

import android.widget.TextView;

/**
 * The secure field a PIN or card digits are typed into.
 */
public interface PinField {

    void setMaxLength(int length);

    void setMinLength(int length);

    void setOnEditorActionListener(TextView.OnEditorActionListener listener);

    /**
     * The digits typed, as bytes.
     */
    byte[] getLast4Pan();

    /**
     * Detaches the field's action listener (the field is bound to its one entry).
     */
    void bind(PinField field);

    /**
     * Takes the field out of input: focus and keyboard go.
     */
    void applyScheme();

    /**
     * Clears what was typed.
     */
    void wipe();

    /**
     * Shows the field for input.
     */
    void addToView();
}
