package device;

import com.fenrozo.cbc.authenticator.CbcApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import standin.AppApi;
import standin.StandInServer;

/**
 * The phone the app runs on under Robolectric: its network is the stand-in servers (started once per
 * JVM on a loopback port), its SDKs are pointed at them through their base-URL settings, and it already
 * holds the stand-in backend as the app's stored host. Then the app's own start runs.
 */
public class DeviceApplication extends CbcApplication {
    private static HttpServer server;

    public static synchronized HttpServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("oob.baseUrl", base + "/oob/");
            System.setProperty("cardnetwork.baseUrl", base + "/cardnetwork/");
        }
        return server;
    }

    @Override
    public void onCreate() {
        AppApi.storeHost(this, server());
        super.onCreate();
    }
}
