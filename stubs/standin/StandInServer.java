package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app and its SDKs talk to (the app's backend, the card API, the OOB API,
 * the D1 backend): one JDK HttpServer on a loopback port, each API adding its own routes.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the stand-in servers on the loopback port given (0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppApi.register(server);
        OobApi.register(server);
        CardApi.register(server);
        D1Api.register(server);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in servers on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.println("QR codes (1 virtual card, 2 physical card, 3 payment to approve): " + AppApi.seededCodes());
    }
}
