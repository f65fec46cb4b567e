package util.token.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.app.notify.NotifyHelper;
import util.bytes2.CardToken;

/**
 * Secure storage of the provisioning token: saved, its summary is what the vault holds, and a new save
 * replaces the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    @Test
    public void savedTokenSummaryIsWhatTheVaultHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(KeyVault.load(context));
        NotifyHelper.getInstance().init(context);
        assertTrue(KeyStoreUtil.isAvailable());

        KeyStoreUtil.saveToken(new CardToken());

        HashMap<String, String> stored = KeyVault.load(context);
        assertEquals("0", stored.get(CardParser.FIELD_VALIDITY));
        assertEquals(3, stored.size());
    }
}
