package com.welrotec.mfs.mwsdk.dcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galtador.welrotec.d1.d1pay.D1PayWallet;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.app.notify.NotifyHelper;
import util.card2.CardStore;

/**
 * A D1 token leads to the digitized card it was tokenized as; an unknown token leads to no card (the wallet then
 * reports the card as not found); a wallet reset wipes the cards and stops the payment core.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalizedCardManagerTest {

	@After
	public void clearCards() {
		CardStore.store.clear();
	}

	@Test
	public void tokenLeadsToItsCard() throws Exception {
		NotifyHelper.getInstance().init(RuntimeEnvironment.getApplication());
		CardStore.store.put("card-1", "token-1", DigitalizedCardState.ACTIVE, null);
		CardStore.store.put("card-2", "token-2", DigitalizedCardState.SUSPENDED, null);

		assertEquals("card-2", DigitalizedCardManager.getTokenizedCardId("token-2"));
		assertEquals("token-1", DigitalizedCardManager.getDigitalizedCard("card-1").getTokenizedCardID());
		assertNull(DigitalizedCardManager.getTokenizedCardId("token-3"));
		assertNull(DigitalizedCardManager.getDigitalizedCard("card-3"));
	}

	@Test
	public void walletResetWipesTheCards() throws Exception {
		NotifyHelper.getInstance().init(RuntimeEnvironment.getApplication());
		CardStore.store.put("card-1", "token-1", DigitalizedCardState.ACTIVE, null);
		SDKController.getInstance().setSDKServiceState(SDKServiceState.STATE_INITIALIZED);

		D1PayWallet.reset(RuntimeEnvironment.getApplication());

		assertNull(DigitalizedCardManager.getTokenizedCardId("token-1"));
		assertEquals(SDKServiceState.STATE_NOT_INITIALIZED, SDKController.getInstance().getSDKServiceState());
	}
}
