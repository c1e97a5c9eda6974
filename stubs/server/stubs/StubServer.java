// Stand-in for the network's web servers, which can't be had here: it serves the files of
// stubs/www/<host>/<path> (a folder's index.xml for a folder) and answers 404 for the rest.
// The app reaches it as its HTTP proxy, so the addresses in the code stay as they are.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class StubServer {
    public static HttpServer start(String root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            File file = new File(root, uri.getHost() + uri.getPath());
            if (file.isDirectory()) file = new File(file, "index.xml");
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
