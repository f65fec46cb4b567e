/*
 * Drives DynamicHost's host check with a stored host that nothing listens on. It waits until that
 * host is replaced by the address of the HTTP server DeviceApplication runs, both in memory and in
 * preferences under KEY. The first wait lets the check launched by the app's start finish, so its
 * write cannot overwrite the host planted afterwards.
 */
package com.fenrozo.cbc.authenticator;

import static com.fenrozo.cbc.authenticator.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.fenrozo.common.helper.host.DynamicHost;
import com.fenrozo.common.helper.host.HostUtil;
import com.fenrozo.common.helper.host.HyperpayHost;
import com.fenrozo.common.storage.JPrefence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

import device.DeviceApplication;

/** DynamicHost at start: a stored host missing from the backup list gives way to one whose check.html answers 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class HostFailoverTest {
    /**
     * Preferences key of the host object for the formal release type; stored() reads the same key.
     */
    private static final String KEY = DynamicHost.KEY_HOST + HostUtil.RELEASE_TYPE.FORMAL;

    @Test
    public void deadHost_isReplacedByTheCheckedBackupHost_andKept() throws Exception {
        String standIn = "http://127.0.0.1:" + DeviceApplication.server().getAddress().getPort() + "/";
        idleUntil(() -> standIn.equals(stored().getOffChainHttp())); // the round the app's start ran

        HyperpayHost dead = stored();
        // Binding port 0 takes a free port, and closing the socket right away leaves an address
        // that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead.setOffChainHttp("http://127.0.0.1:" + socket.getLocalPort());
        }
        JPrefence.getInstance().setObject(KEY, dead);
        DynamicHost.getInstance().init(RuntimeEnvironment.getApplication());
        // init hands back the stored host at once, before the check replaces it.
        assertEquals(dead.getOffChainHttp(), DynamicHost.getInstance().getHost().getOffChainHttp());

        idleUntil(() -> standIn.equals(DynamicHost.getInstance().getHost().getOffChainHttp()));
        idleUntil(() -> standIn.equals(stored().getOffChainHttp()));
    }

    private static HyperpayHost stored() {
        return JPrefence.getInstance().getObject(KEY, HyperpayHost.class);
    }
}
