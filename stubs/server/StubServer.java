/*
 * Stand-in for the app's backend API server (the real one can't be had). A small HTTP server on
 * loopback that speaks the app's envelope as MasterShieldKeyInterceptor writes and reads it: the
 * request's AES key and IV come RSA-wrapped with the public key of MasterConstantsKey (this class
 * holds the private key), the answer is {code, message, data} with data AES-encrypted with the same
 * key and IV. Each MasterHttpKeyApi call is answered by Backend from its in-memory state and the data
 * file /server/data.json. Run alone: java -cp <classes>:<gson jar> server.StubServer [port]
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    /** PKCS#8 private key of the RSA pair whose public half is MasterConstantsKey.getPublicKey(). */
    private static final String PRIVATE_KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDwh1pnEwnFycE6xOT/C/P39VYJyexIP+nz/V6V7/lThnDnjGG2"
            + "8vq0InDn8S8gX2AJK1+gdiHx/sz6ePDEwnMWPiYqrXtSwA80HTSCpA9X/K3qDuUl217WAVpcshveezXFiCnRsDs0rNqUXm1CmFQL"
            + "DawXoSx92/zOGnVKS6OkD/sL7LB0g9miiwL4ZHuJkbzPIH2Nk5bX49I937THNDAzvy2bymSMMalCYjpYTgBrwxQC8+FWQcG8mV7S"
            + "OUGLVvsYkq+mTD6aBjr1MgdtWj6my6XLvKuwKKs/gg3wYbVbyctEtPC5zxcJZwFu4QCTW4K/hmD8OrtqMej6FIkBKi6dAgMBAAEC"
            + "ggEAC/HEyQKWhSZwPJFjh9DZpDIgPCs1Wx8laJLn/A0nNgEioTUE8zdcwM5HChWdj/98fugS/x5usBxFpJiV6Ed5vJyIe60Sxzi3"
            + "aJCct3IbOvTW1B06PueGbZ0ylhDYNnOq52zMGtgkEIkW77BCv8BdyBC9P40m7vcaNkf1FCPuc+qol1DjODdIqVlcQhjUT86wuQ4+"
            + "4YzD7RuA0rSnKXxR3cMrUE4ppDF/UsX+u/sV61IyjE14+CS+j7hKVJ4xBxYbd6uHaWbjVtkJUA2WXWLAQo7prA8pP5ukEZBc7/IG"
            + "lKeEObApBjtg7anICTYHIGE6BrHOYdp9x4iMq0QodDI8sQKBgQD+Ja+cLWj5lcWC2iwmAaaWVMBQOgEpxisl7FIhMPyQLj2Df+3U"
            + "xWU2iEH+Na+ZtQJcwIwGd4zrqmEV3QcNHIkItQ8LDFfC4Xai2BF3sYWKmVIA1f8ETTNirnpq2MAEjDmWXvPReSF3dfoMliC6tkXk"
            + "CnbQRXttTDWUI2DB8d7BBQKBgQDySEBDHKDN1F7NDRrD112FIFn3xl19UpUVtPtHWqIuoE6ltLNO+Ma+dKTQ9mLxH8FQ7B0bNHf5"
            + "8W4fvzvAJqmP7Gw8L2zkrLFnzy7EH6RGxOW+rx3y/03hYy0eXjtuIcuGphZ9u29uBD9RWhBIgYkPtYGyA5Gr9PpPRK7YD9SKuQKB"
            + "gCVkEgQeQjWGLXrk8l3dHE89xNWI0yb8OtjnfeXYOTBVPUOdjLYjHJL7VQo7h8xLbz+KLI+/AwKhHIuE60aojhiz2rS7aiYH2dZ3"
            + "h4pemdEcYY4x7cUKPqckGGqj3QxOPSK8cY6+DYhv2QwFAme17W5xg618q34XGkLjOZcPKMCpAoGBAOik/B/1U2uRq15WYQcAvCpj"
            + "AEDt10PJkqJ/YHIJ04XWJO707uC7/YtQUhrdG/DRPz3HG8PNxA7bB5WweV1vQo6SxPOdzoBeWxOFXDCy+XmDA+DwIl/9SvlL1D0+"
            + "2u5LwTUQMrSU0NDhfzNMuioFSGkvLtSSnMRzvg9zsjiCKuLxAoGBANdsqQ3B07HH5osgzl2BUel7vU1H86FLoVF1J3ljiqx8QIRu"
            + "BgHGaJ+XWWy5LNX9044jafwIekcl9ThQl6H+4s5iKWoQg90/hZhQPcXkZIIRTU8N6AWeQxoxq2ptzL8Seu/nDmtIWIRx4Rmzbs45"
            + "spYkZvimUi8W+7OAFnbFfR5S";

    private final HttpServer http;
    private final HttpServer wgConfig;
    private final ExecutorService executor;
    private final PrivateKey privateKey;
    private final Backend backend;

    private StubServer(int port) throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // The nodes' WireGuard config channel (WgConfigChannel, POST http://<node host>:10808/config)
        // starts here, and stop() stops it; its address is the nodes' host.
        wgConfig = WgConfigChannel.start();
        backend = new Backend(data, baseUrl(), nodeHost());
        http.createContext("/api/", this::api);
        http.createContext("/site/", this::site);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base, e.g. http://127.0.0.1:41234 (the app's IP mode takes "127.0.0.1:<port>"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The host the nodes are at: the address of this server's WireGuard config channel. */
    public String nodeHost() {
        return wgConfig.getAddress().getHostString();
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        http.stop(0);
        wgConfig.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub API server on " + server.baseUrl()
                + " (app setting: switchtoip=true, ipaddress=127.0.0.1:" + server.port() + ", develop=true), nodes at "
                + server.nodeHost());
    }

    private void api(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        String call = exchange.getRequestURI().getPath().substring(1);
        String[] keyIv;
        JsonObject envelope;
        JsonObject request;
        try {
            envelope = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            // encrypt_key is Base64 with line breaks (Android Base64.DEFAULT).
            keyIv = new String(rsa.doFinal(Base64.getMimeDecoder().decode(envelope.get("encrypt_key").getAsString())),
                    StandardCharsets.UTF_8).split("\\|");
            request = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, keyIv,
                    Base64.getDecoder().decode(envelope.get("data").getAsString()))).getAsJsonObject();
        } catch (Exception e) {
            send(exchange, 200, answer(Backend.BAD_REQUEST, "request is not a valid envelope"));
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            JsonElement data = backend.call(call, request, envelope.get("request_time").getAsLong());
            answer.addProperty("code", 200);
            answer.addProperty("message", "success");
            if (data != null) {
                answer.addProperty("data", aes(Cipher.ENCRYPT_MODE, keyIv, data.toString().getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Backend.NoSuchCall e) {
            send(exchange, 404, "");
            return;
        } catch (Backend.ApiError e) {
            answer = JsonParser.parseString(answer(e.code, e.getMessage())).getAsJsonObject();
        } catch (Exception e) {
            answer = JsonParser.parseString(answer(Backend.BAD_REQUEST, String.valueOf(e))).getAsJsonObject();
        }
        send(exchange, 200, answer.toString());
    }

    /** A plain page for the navigation sites the data file names ({base}/site/<name>). */
    private void site(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/site/".length());
        send(exchange, 200, "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
    }

    private static String answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer.toString();
    }

    /** AES/CBC/PKCS5Padding with the request's 16-character key and IV (MasterAESKeyUtil). */
    private static String aes(int mode, String[] keyIv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyIv[0].getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(keyIv[1].getBytes(StandardCharsets.UTF_8)));
        byte[] out = cipher.doFinal(input);
        return mode == Cipher.DECRYPT_MODE ? new String(out, StandardCharsets.UTF_8)
                : Base64.getEncoder().encodeToString(out);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("<html>") ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
