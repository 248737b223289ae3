/*
 * Part of the stub backend (stands in for the nodes, which can't be had): a node's WireGuard config
 * channel, the one LoadConfig.loadRefreshConfig calls, POST http://<node host>:10808/config. The
 * request is the client's {uid, pn, it, vc, rt} encrypted with the channel's scheme (Secret in the
 * app: AES-128-CBC under the shared key, 16-character IV + Base64 text); the answer is that client's
 * wg-quick config, encrypted the same way. Each client (uid) of the app's package gets its own key
 * pair and tunnel address; a request it can't read, or from another package, gets 403 and no body.
 * Each channel serves on a loopback address of its own, the nodes' host, so that runs at once on
 * one machine each reach their own.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WgConfigChannel {

    public static final int PORT = 10808;
    private static final String KEY = "SjaFp3GNErejHAer";
    private static final String APP_PACKAGE = "com.elbezo.supervpnfree";

    private final KeyPair nodeKeys = x25519();
    private final Map<String, String> configs = new HashMap<>();
    private final String endpoint;

    private WgConfigChannel(String host) {
        endpoint = host + ":51820";
    }

    /**
     * Serves the channel on the first address from 127.1.0.1 on (Linux serves all of 127.0.0.0/8)
     * whose port no other run holds; its address is the nodes' host. Stop it with stop(0).
     */
    public static HttpServer start() throws IOException {
        for (int n = 1; ; n++) {
            String host = "127.1." + (n >> 8) + "." + (n & 255);
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(host, PORT), 0);
                http.createContext("/config", new WgConfigChannel(host)::handle);
                http.start();
                return http;
            } catch (BindException e) {
                if (n == 0xFFFF) {
                    throw e;
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, body)).getAsJsonObject();
                String uid = request.has("uid") ? request.get("uid").getAsString() : "";
                if (APP_PACKAGE.equals(request.has("pn") ? request.get("pn").getAsString() : null) && !uid.isEmpty()) {
                    answer = crypt(Cipher.ENCRYPT_MODE, configFor(uid));
                }
            }
        } catch (Exception e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 403 : 200, answer == null ? -1 : bytes.length);
        if (answer != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private synchronized String configFor(String uid) {
        return configs.computeIfAbsent(uid, u -> {
            KeyPair client = x25519();
            return "[Interface]\n"
                    + "PrivateKey = " + privateKey(client) + "\n"
                    + "Address = 10.7.0." + (configs.size() + 2) + "/32\n"
                    + "\n[Peer]\n"
                    + "PublicKey = " + publicKey(nodeKeys) + "\n"
                    + "AllowedIPs = 0.0.0.0/0\n"
                    + "Endpoint = " + endpoint + "\n";
        });
    }

    /** The channel's scheme: encrypt gives IV + Base64 cipher text, decrypt reads that form. */
    private static String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
        if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(mode, key, new IvParameterSpec(text.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.substring(16))), StandardCharsets.UTF_8);
        }
        SecureRandom random = new SecureRandom();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            iv.append(chars.charAt(random.nextInt(chars.length())));
        }
        cipher.init(mode, key, new IvParameterSpec(iv.toString().getBytes(StandardCharsets.UTF_8)));
        return iv + Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static KeyPair x25519() {
        try {
            return KeyPairGenerator.getInstance("X25519").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WireGuard keys are the raw 32-byte X25519 keys in Base64. */
    private static String privateKey(KeyPair pair) {
        return Base64.getEncoder().encodeToString(((XECPrivateKey) pair.getPrivate()).getScalar().orElseThrow());
    }

    private static String publicKey(KeyPair pair) {
        byte[] big = ((XECPublicKey) pair.getPublic()).getU().toByteArray();
        byte[] raw = new byte[32];
        for (int i = 0; i < 32 && i < big.length; i++) {
            raw[i] = big[big.length - 1 - i];
        }
        return Base64.getEncoder().encodeToString(raw);
    }
}
