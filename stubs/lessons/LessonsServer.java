/*
 * Stand-in for the lessons server, which can't be had here: a small HTTPS server for
 * lessons.example on 127.0.0.1:443, on the JDK alone.
 *
 * A request for a .php path answers {"success":1,"posts":[...]}, one object a row of the
 * tab-separated table of the same name beside that path (.tsv for .php), whose header line names
 * the keys; {"success":0} when the table has no rows. Any other path serves the file at that path
 * under the root folder as application/octet-stream; 404 when there is none.
 * Its certificate is the JVM's javax.net.ssl.keyStore. Alone, from the project's folder, as root:
 * java -Djavax.net.ssl.keyStore=stubs/lessons.p12 -Djavax.net.ssl.keyStorePassword=changeit stubs/lessons/LessonsServer.java stubs
 */
package lessons;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.List;
import javax.net.ssl.SSLContext;

public final class LessonsServer {

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs"));
    }

    /** Serves the files and tables under root until stopped. */
    public static HttpsServer start(Path root) throws IOException, GeneralSecurityException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            boolean table = path.endsWith(".php");
            Path file = root.resolve(table ? path.replaceAll("\\.php$", ".tsv") : path);
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = table ? posts(Files.readAllLines(file, StandardCharsets.UTF_8))
                        : Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type",
                        table ? "application/json" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The table's rows as JSON posts, keyed by the names in its header line. */
    static byte[] posts(List<String> lines) {
        String[] keys = lines.get(0).split("\t");
        StringBuilder json = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] values = line.split("\t", -1);
            json.append(json.length() == 0 ? "{" : ",{");
            for (int i = 0; i < keys.length; i++) {
                json.append(i == 0 ? "" : ",").append(quote(keys[i])).append(':')
                        .append(quote(i < values.length ? values[i] : ""));
            }
            json.append('}');
        }
        String answer = json.length() == 0 ? "{\"success\":0}"
                : "{\"success\":1,\"posts\":[" + json + "]}";
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
