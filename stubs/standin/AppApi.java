package standin;

import android.content.Context;

import com.fenrozo.common.helper.host.DynamicHost;
import com.fenrozo.common.helper.host.HostUtil;
import com.fenrozo.common.helper.host.HyperpayHost;
import com.fenrozo.common.storage.JPrefence;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend (`/openapi/card/app/...`, the backup-host list, `check.html`),
 * on the stand-in server.
 */
public final class AppApi {

    private AppApi() {
    }

    public static void register(HttpServer server) {
        // routes come with the backend
    }

    /**
     * Stores the stand-in as the app's host, as a phone that already chose it keeps it: the host
     * preference DynamicHost reads at start (the formal environment's).
     */
    public static void storeHost(Context context, HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        HyperpayHost host = new HyperpayHost();
        host.setOss(base + "/oss/pro_env.json");
        host.setOffChainHttp(base);
        JPrefence.getInstance().init(context);
        JPrefence.getInstance().setObject(DynamicHost.KEY_HOST + HostUtil.RELEASE_TYPE.FORMAL, host);
    }
}
