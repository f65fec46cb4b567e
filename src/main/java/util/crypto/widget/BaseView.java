/*
 * A masked, digits-only EditText that the card flows use through the PinField calls. Each
 * constructor ends in init, so every instance starts with the numeric password input type. The
 * length setters either enforce a limit through an input filter or only store one. The remaining
 * calls read the typed text as bytes, clear it, show and focus the field, or drop focus and hide
 * the soft keyboard.
 */
package util.crypto.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import util.card.registry.PinField;

/**
 * A digit field that hides what is typed; the card flows read it as a PinField.
 */
public class BaseView extends EditText implements PinField {

    /**
     * Only stored and returned by getMinLength; nothing in this class compares the typed text
     * against it.
     */
    private int minLength;

    public BaseView(Context context) {
        super(context);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void setMaxLength(int length) {
        // Replaces every filter already on the field with this single length filter, so any
        // InputFilter added earlier is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setMinLength(int length) {
        minLength = length;
    }

    public int getMinLength() {
        return minLength;
    }

    @Override
    public byte[] getLast4Pan() {
        // Encodes the whole current text as UTF-8; each digit becomes one byte, so typing 1234
        // gives four bytes.
        return getText().toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void bind(PinField field) {
        // Acts on the field passed in, not on this one: it removes that field's editor-action
        // listener.
        field.setOnEditorActionListener(null);
    }

    @Override
    public void applyScheme() {
        clearFocus();
        // getSystemService can return null, so the keyboard is only hidden when a manager is
        // found.
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void wipe() {
        getText().clear();
    }

    @Override
    public void addToView() {
        setVisibility(View.VISIBLE);
        requestFocus();
    }
}
