/*
 * Test helper that runs a JDK HttpServer on a free loopback port, serving any request path from
 * src/main/res/drawable. It also offers a polling wait that mixes sleeps with main-looper idling.
 * Callers close it so the port is released.
 */
package centra.com.bhaiharjinderssrinagar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Serves the app's own drawable PNGs on 127.0.0.1 (/bhaiji.png, /mike.png), and waits for the
 * app's background work.
 */
public class Served implements AutoCloseable {

    final HttpServer server;

    public Served() throws IOException {
        // Port 0 lets the OS choose a free port, and url reads the chosen port back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path, such as /bhaiji.png, is appended to the drawable directory; a
            // missing file throws before any headers are sent.
            byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the ten-second cap. On timeout it returns silently, so callers
        // assert the condition again afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
