/*
 * Bundles the activity, dialog strings and DeviceAuthenticationCallback needed to run a device
 * authentication, which ContactlessTransactionListener.startAuthenticate passes on to its linked
 * component. Everything except the verification method is fixed at construction; the verification
 * method stays null until setVerificationMethod is called, so readers must handle null.
 */
package com.galtador.welrotec.d1.d1pay;

import android.app.Activity;

/**
 * Authentication parameter object to keep all the attributes required for authentication
 */
public class AuthenticationParameter {

    private final Activity mActivity;
    private final DeviceAuthenticationCallback mCallback;
    private final String mTitle;
    private final String mSubTitle;
    private final String mDescription;
    private final String mNegativeButtonText;
    /**
     * Only non-final field, left unset by the constructor.
     */
    private VerificationMethod mVerificationMethod;

    /**
     * All four strings share type String, so they must be passed in title, subtitle, description,
     * negative-button order; a swap still compiles. Nothing here checks the arguments for null.
     */
    public AuthenticationParameter(Activity mActivity, String mTitle,
                                   String mSubTitle, String mDescription,
                                   String mNegativeButtonText, DeviceAuthenticationCallback mCallback) {
        this.mActivity = mActivity;
        this.mCallback = mCallback;
        this.mTitle = mTitle;
        this.mSubTitle = mSubTitle;
        this.mDescription = mDescription;
        this.mNegativeButtonText = mNegativeButtonText;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public DeviceAuthenticationCallback getCallback() {
        return mCallback;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    public void setVerificationMethod(VerificationMethod verificationMethod) {
        this.mVerificationMethod = verificationMethod;
    }

    public VerificationMethod getVerificationMethod() {
        return mVerificationMethod;
    }

}
