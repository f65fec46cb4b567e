package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardManager;

/**
 * The mobile gateway's card manager of this SDK.
 */
public final class CardManagerImpl implements MGCardManager {
}
