/*
 * DialogFragment that returns its parent's default dialog unchanged, with no added content, style
 * or behavior of its own.
 */
package com.fenrozo.common.http.offchain.callback;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;

    }
}
