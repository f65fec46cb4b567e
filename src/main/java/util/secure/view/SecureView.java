/*
 * Subclass of BaseView offering the three standard view constructors, for creation in code or
 * inflation from layout XML; it adds no behavior of its own.
 */
package util.secure.view;

import android.content.Context;
import android.util.AttributeSet;

import util.crypto.widget.BaseView;

public class SecureView extends BaseView {
    public SecureView(Context context) {
        super(context);
    }

    public SecureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SecureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

}
