package yorcode.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the YorCode API server, for runs and tests on this machine. It serves the SDK's
 * calls under http://127.0.0.1:PORT/api/app/ from a JSON data file (see data.json): users with
 * password, Facebook and Google tokens and CompanyId; the JWT lifetime (JwtSeconds); codes with
 * their content entries, or marked "Working": false (ErrorCode 3) or "Private": true (ErrorCode 5);
 * notifications with content. JWTs are HS256-signed with a key made at start; an expired or
 * foreign one gets HTTP 401, and refreshtoken renews only the ones this server signed.
 * Every answer is {"ErrorCode", "Result", "Message"}.
 * Run: main(port, dataFile), e.g. "8089 stubs/yorcode/data.json".
 */
@SuppressWarnings("unchecked")
public class YorCodeServer {
    private static final String BASE = "/api/app/";
    private static final Map<String, String> SIGNINS = Map.of("signin", "Password", "signin/facebook", "FacebookToken", "signin/google", "GoogleToken");

    private final Gson gson = new Gson();
    private final byte[] key = new byte[32];
    private final Map<String, Object> data;
    private final HttpServer http;

    private YorCodeServer(int port, String dataFile) throws IOException {
        new SecureRandom().nextBytes(key);
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Map.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE, this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static YorCodeServer start(int port, String dataFile) throws IOException {
        return new YorCodeServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("YorCode stand-in at " + start(Integer.parseInt(args[0]), args[1]).url());
    }

    /** The API base URL to hand to JitSDK.setApiUrl. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, Object> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> answer;
        if (SIGNINS.containsKey(path)) {
            answer = signin(SIGNINS.get(path), body);
        }
        else {
            Map<String, Object> claims = claims(exchange.getRequestHeaders().getFirst("Authorization"));
            Map<String, Object> user = claims == null ? null : user(claims.get("sub"));
            if (path.equals("refreshtoken")) {
                answer = user == null ? answer(2, null, "Sessione non valida, accedi di nuovo") : answer(0, jwt(user), null);
            }
            else if (user == null || (Double) claims.get("exp") < now()) {
                send(exchange, 401, answer(401, null, "Sessione scaduta"));
                return;
            }
            else if (path.equals("pushtoken")) {
                user.put("PushToken", body.get("Token"));
                answer = answer(0, null, null);
            }
            else if (path.startsWith("content/")) {
                Map<String, Object> code = ((Map<String, Map<String, Object>>) data.get("Codes")).get(path.substring(8));
                if (code == null) answer = answer(4, null, "Codice non riconosciuto");
                else if (Boolean.FALSE.equals(code.get("Working"))) answer = answer(3, null, null);
                else if (Boolean.TRUE.equals(code.get("Private"))) answer = answer(5, null, null);
                else answer = answer(0, content(code, user), null);
            }
            else if (path.startsWith("notification/")) {
                Map<String, Object> notification = ((Map<String, Map<String, Object>>) data.get("Notifications")).get(path.substring(13));
                answer = notification == null ? answer(4, null, "Notifica non trovata") : answer(0, content(notification, user), null);
            }
            else {
                send(exchange, 404, answer(404, null, "Chiamata sconosciuta: " + path));
                return;
            }
        }
        send(exchange, 200, answer);
    }

    /** The user whose secret of that kind, CompanyId and (when given, or for a password) name match. */
    private Map<String, Object> signin(String secret, Map<String, Object> body) {
        for (Map<String, Object> user : (List<Map<String, Object>>) data.get("Users")) {
            Object name = body.get("User");
            if (user.get(secret) != null && user.get(secret).equals(body.get(secret))
                    && user.get("CompanyId").equals(body.get("CompanyId"))
                    && (name == null ? !secret.equals("Password") : name.equals(user.get("User")))) {
                return answer(0, jwt(user), null);
            }
        }
        return answer(1, null, "Credenziali non valide");
    }

    private Map<String, Object> user(Object id) {
        for (Map<String, Object> user : (List<Map<String, Object>>) data.get("Users")) {
            if (user.get("Id").equals(id)) return user;
        }
        return null;
    }

    /** The content entries in "Result" plus the ids that build their file addresses. */
    private static Map<String, Object> content(Map<String, Object> entry, Map<String, Object> user) {
        Map<String, Object> result = new HashMap<>();
        result.put("Result", entry.get("Contents"));
        result.put("YorCodeId", entry.get("Id"));
        result.put("UserId", user.get("Id"));
        result.put("Title", entry.get("Title"));
        return result;
    }

    private String jwt(Map<String, Object> user) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", user.get("Id"));
        claims.put("exp", now() + ((Double) data.get("JwtSeconds")));
        claims.put("jti", UUID.randomUUID().toString());
        String signed = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "." + base64(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return signed + "." + sign(signed);
    }

    /** The claims of a Bearer JWT this server signed, else null. */
    private Map<String, Object> claims(String authorization) {
        String[] parts = authorization == null ? new String[0] : authorization.replaceFirst("^Bearer ", "").split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8), parts[2].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        return gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return base64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private static Map<String, Object> answer(int errorCode, Object result, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("ErrorCode", errorCode);
        answer.put("Result", result);
        answer.put("Message", message);
        return answer;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
