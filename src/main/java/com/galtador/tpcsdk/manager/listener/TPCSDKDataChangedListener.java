package com.galtador.tpcsdk.manager.listener;

/**
 * Told when the wallet's data (its tokens) changed.
 *
 * @see com.galtador.tpcsdk.provisioning.PushProvisioning#registerDataChangedListener
 */
public interface TPCSDKDataChangedListener {
    void onDataChanged();
}
