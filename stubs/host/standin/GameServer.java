/*
 * Stand-in for the game's servers, which can't be had here: the login exchange
 * (api.gamehub.example), the order record (pay.gamehub.example) and the activation log
 * (log.studio.example). One HTTPS server on 127.0.0.1:443; the code's hosts reach it through the
 * JVM hosts file stubs/host/hosts and the certificate the build makes (target/standin.p12), which
 * is the trust store too. It prints each request and keeps it in requests.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    public static final String GAME_URL = "https://game-cdn.example/relc_lc2/ver/fangzhi/index_all.html";
    private static final String[] ACTIVATION_FORM = {"appid", "channelid", "deviceid", "imei"};
    private static final String[] LOGIN_FORM = {"gameid", "game_uin", "token", "appid"};
    private static final String[] ORDER_FORM = {"amount", "getamount", "wareid", "txid", "deviceid", "appid",
            "channelid", "roleid"};

    /**
     * Each request as "host method path?query body -> answer", oldest first.
     */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", GameServer::handle);
        server.start();
    }

    /**
     * Closes the port: the servers are unreachable until start.
     */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        if (path.startsWith("/c/login/") && query != null) {
            answer = login(path, query);
        } else if (path.equals("/receive/reportactivation.php")) {
            answer = missing(form(body), ACTIVATION_FORM) == null ? "{\"code\":\"0\"}" : "{\"code\":\"1\"}";
        } else if (path.equals("/BtCreateOrder.php")) {
            String field = missing(form(body), ORDER_FORM);
            answer = field == null ? "{\"stateCode\":\"0\"}" : "{\"stateCode\":\"1\",\"msg\":\"missing " + field + "\"}";
        } else {
            status = 404;
            answer = "not found";
        }
        String line = exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body) + " -> " + answer;
        requests.add(line);
        System.out.println("[server] " + line);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The login exchange: /c/login/CHANNEL.php?GAMEID?game_uin=..&token=..&appid=..; answers the
     * game's URL, as a JSON string, with the uid, gameid, channel, sign and accesstoken, or a
     * refusal naming the first of the gameid, uin, token and appid that it lacks.
     */
    private static String login(String path, String query) {
        String channel = path.substring("/c/login/".length(), path.length() - ".php".length());
        int mark = query.indexOf('?');
        Map<String, String> params = form(query.substring(mark + 1));
        params.put("gameid", query.substring(0, Math.max(mark, 0)));
        String field = missing(params, LOGIN_FORM);
        if (field != null) {
            return "{\"code\":\"1\",\"msg\":\"missing " + field + "\"}";
        }
        String uin = params.get("game_uin");
        String url = GAME_URL + "?uid=" + uin + "&gameid=" + params.get("gameid")
                + "&channel=" + channel + "&sign=" + md5(uin + params.get("token"))
                + "&accesstoken=" + UUID.randomUUID().toString().replace("-", "");
        return "\"" + url.replace("/", "\\/") + "\"";
    }

    /**
     * The first of the fields that the form lacks or leaves empty, or null when it has them all.
     */
    private static String missing(Map<String, String> form, String[] fields) {
        for (String field : fields) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return field;
            }
        }
        return null;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
