// Stand-in for the ad platform's mapping server: answers the mapping POST from stubs/mapping-data.txt.
// From the project root: java stubs/MappingServer.java [port]  (0 picks a free one)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MappingServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/mapping", MappingServer::answer);
        server.start();
        System.out.println("mapping stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/mapping");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String id = null, body = null;
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            if (pair.startsWith("app_id_plat=")) id = new String(Base64.getDecoder().decode(URLDecoder.decode(pair.substring(12), UTF_8)), UTF_8);
        }
        for (String line : Files.readAllLines(Paths.get("stubs/mapping-data.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 3 || !f[0].equals(id)) continue;
            String units = "";
            for (int i = 3; i < f.length; i++) units += (i > 3 ? ",\"" : "\"") + f[i].replace("=", "\":\"") + "\"";
            body = "{\"appIdMv\":\"" + f[1] + "\",\"apiKeyMv\":\"" + Base64.getEncoder().encodeToString(f[2].getBytes(UTF_8)) + "\",\"unitMapping\":{" + units + "}}";
        }
        byte[] bytes = (body == null ? "unknown app_id_plat: " + id : body).getBytes(UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
