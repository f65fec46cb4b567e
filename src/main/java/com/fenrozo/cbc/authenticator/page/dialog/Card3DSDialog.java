/*
 * Dialog that shows a 3DS transaction's details and lets the user approve or refuse it. loadData
 * fills the fields and wires both buttons to EECardUtils.authenticatePayment, passing true for
 * confirm and false for refuse, and each result is forwarded to the listener given through
 * addOnDismissListener. The listener field is read only when a button's result arrives, so it may
 * be set before or after loadData.
 */
package com.fenrozo.cbc.authenticator.page.dialog;

import android.content.Context;
import android.view.WindowManager;

import androidx.activity.ComponentDialog;

import com.fenrozo.cbc.authenticator.databinding.Card3dsAuthDialogBinding;
import com.fenrozo.cbc.authenticator.eecard.EECardUtils;
import com.fenrozo.cbc.authenticator.page.capture.Detail3dsBean;
import com.fenrozo.common.base.BaseActivity;

public class Card3DSDialog extends ComponentDialog {

    Card3dsAuthDialogBinding viewBinding;

    /**
     * Uses the centered style from the common module. The window is widened to the full screen
     * width, its height follows the content, and taps outside don't close it.
     */
    public Card3DSDialog(Context context) {
        super(context, com.fenrozo.common.R.style.CenterDialog_Base);
        viewBinding = Card3dsAuthDialogBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * With null data nothing is filled and neither button gets a click listener. The token is
     * handed to EECardUtils, which is built with the given activity.
     */
    public Card3DSDialog loadData(BaseActivity activity, Detail3dsBean data, String token) {
        if (data != null) {
            viewBinding.tvOrderNo.setText(data.orderNo);
            viewBinding.tvTradeDes.setText(data.cardAcceptorLocationName);
            viewBinding.tvAmount.setText(data.txnAmount);
            viewBinding.tvFee.setText(data.feeAmount);
            viewBinding.tvPayAmount.setText(data.payAmount);
            viewBinding.tvDate.setText(data.createdTime);
            EECardUtils eeCardUtils = new EECardUtils(activity, token);
            // Refuse closes the dialog in both outcomes before telling the listener.
            viewBinding.btnRefuse.setOnClickListener(v -> eeCardUtils.authenticatePayment(data, false, new EECardUtils.AuthCallback() {
                @Override
                public void onSuccess() {
                    dismiss();
                    if (onDismissListener != null) {
                        onDismissListener.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    dismiss();
                    if (onDismissListener != null) {
                        onDismissListener.onFailure();
                    }
                }
            }));
            // Confirm closes the dialog only on failure. On success it only tells the listener,
            // which in ScanActivity finishes the activity.
            viewBinding.btnConfirm.setOnClickListener(v -> eeCardUtils.authenticatePayment(data, true, new EECardUtils.AuthCallback() {
                @Override
                public void onSuccess() {
                    if (onDismissListener != null) {
                        onDismissListener.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    dismiss();
                    if (onDismissListener != null) {
                        onDismissListener.onFailure();
                    }
                }
            }));
        }
        return this;
    }

    /**
     * Optional; each callback checks it for null before use.
     */
    OnDismissListener onDismissListener;

    public Card3DSDialog addOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface OnDismissListener {
        void onSuccess();

        void onFailure();
    }
}
