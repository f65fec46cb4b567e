/*
 * Builds a card dialog through chained calls: title, button text, optional body text and any
 * number of labelled rows. Each addContentItem inflates a new row and appends it to the content
 * list, so rows appear in call order. The confirm button only dismisses, so callers react through
 * the dismiss listener.
 */
package com.fenrozo.cbc.authenticator.page.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentDialog;

import com.fenrozo.cbc.authenticator.databinding.CardInfoDialogItemBinding;
import com.fenrozo.cbc.authenticator.databinding.ComponentdialogConfirmLayoutBinding;

public class CardComponentDialog extends ComponentDialog {

    ComponentdialogConfirmLayoutBinding viewBinding;

    /**
     * Uses the centered style from the common module, and taps outside don't close the dialog.
     */
    public CardComponentDialog(Context context) {
        super(context, com.fenrozo.common.R.style.CenterDialog_Base);
        viewBinding = ComponentdialogConfirmLayoutBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        viewBinding.btnConfirm.setOnClickListener(view -> dismiss());

        setCanceledOnTouchOutside(false);
    }

    public CardComponentDialog setTitle(String title) {
        viewBinding.tvTitle.setText(title);
        return this;
    }

    public CardComponentDialog setBtn(String btnText) {
        viewBinding.btnConfirm.setText(btnText);
        return this;
    }

    /**
     * Makes the body visible only for non-empty text. It never hides the body again, so a later
     * empty text leaves it visible.
     */
    public CardComponentDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            viewBinding.tvContent.setVisibility(View.VISIBLE);
        }
        viewBinding.tvContent.setText(content);
        return this;
    }

    /**
     * Row with a plain text value, shown in the row's value text view.
     */
    public CardComponentDialog addContentItem(String title, String content) {
        CardInfoDialogItemBinding cardInfoDialogItemBinding = CardInfoDialogItemBinding.inflate(getLayoutInflater());
        cardInfoDialogItemBinding.tvTitle.setText(title);
        cardInfoDialogItemBinding.tvValue.setVisibility(View.VISIBLE);
        cardInfoDialogItemBinding.tvValue.setText(content);
        viewBinding.llContent.addView(cardInfoDialogItemBinding.getRoot());
        return this;
    }

    /**
     * Row that hosts a given view, such as a compose view. Android throws IllegalStateException if
     * that view already has a parent, so each view can go into only one row.
     */
    public CardComponentDialog addContentItem(String title, View view) {
        CardInfoDialogItemBinding cardInfoDialogItemBinding = CardInfoDialogItemBinding.inflate(getLayoutInflater());
        cardInfoDialogItemBinding.tvTitle.setText(title);
        cardInfoDialogItemBinding.llContent.setVisibility(View.VISIBLE);
        cardInfoDialogItemBinding.llContent.addView(view);
        viewBinding.llContent.addView(cardInfoDialogItemBinding.getRoot());
        return this;
    }
    /**
     * Replaces any earlier dismiss listener, because the dialog keeps just one.
     */
    public CardComponentDialog addOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
        return this;
    }
}
