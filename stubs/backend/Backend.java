// Stand-in for the app's backend (auth.backend.example) and media host (auth.media.example):
// one small HTTP server on 127.0.0.1 at a free port, with its data in data.json and the flag images beside it.
// Starting it points the JVM's http.proxyHost / http.proxyPort at it, so the host names in the code reach it.
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    private static final Path DIR = Paths.get("stubs/backend");
    private final JsonObject data;
    private final HttpServer server;

    public Backend() throws IOException {
        data = new JsonParser().parse(Files.newBufferedReader(DIR.resolve("data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> asked = new HashMap<>();
        String encoded = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                asked.put(parts[0], URLDecoder.decode(parts[1], UTF_8));
            }
        }
        byte[] body = path.startsWith("/uploads/form_vpnserver/") ? Files.readAllBytes(DIR.resolve(Paths.get(path).getFileName()))
                : answer(path, asked).getBytes(UTF_8);
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String path, Map<String, String> asked) {
        JsonObject answer = new JsonObject();
        if (path.equals("/api/form_seoulvpnauth/all/")) {
            JsonObject found = new JsonObject();
            found.add("accounts", search(asked.get("field"), asked.get("value")));
            answer.add("data", found);
        } else if (path.equals("/api/form_vpnserver/all/")) {
            answer.add("data", data.get("servers"));
        } else if (path.equals("/API/public/api/verification")) {
            // a new email becomes an account of the fields sent; one already there gets an empty message
            String message = "";
            if (search("email", asked.get("email")).size() == 0) {
                JsonObject account = new JsonObject();
                asked.forEach(account::addProperty);
                data.getAsJsonArray("accounts").add(account);
                message = "A verification mail was sent to " + asked.get("email");
            }
            answer.addProperty("message", message);
        } else {
            return "";
        }
        return answer.toString();
    }

    private JsonArray search(String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonElement asked = account.getAsJsonObject().get(field);
            if (asked != null && asked.getAsString().equals(value)) {
                found.add(account);
            }
        }
        return found;
    }
}
