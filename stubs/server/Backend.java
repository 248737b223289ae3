/*
 * The state behind the StubServer stand-in for the app's backend API (the real one can't be had):
 * users, tokens, VPN sessions, orders, traffic quota, FCM tokens and behaviour reports in memory;
 * nodes, protocols, products and the navigation list from the data file. call() answers one
 * MasterHttpKeyApi call; errors carry the codes the app handles (MasterErrorKeyCode).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Backend {

    static final int BAD_REQUEST = 400100;
    static final int NO_TOKEN = 400112;
    static final int TOKEN_EXPIRED = 400113;
    static final int TOKEN_INVALID = 400114;
    static final int WRONG_PASSWORD = 400146;
    static final int NO_SUCH_EMAIL = 700011;
    static final int EMAIL_USED = 700012;
    static final int NEEDS_VIP = 700014;
    static final int NODE_OFFLINE = 810100;
    static final int NODE_FULL = 810101;

    private static final long DAY = 24L * 3600 * 1000;
    private static final String GUEST_LOGIN = "api/v1/oauth-login";
    private static final Set<String> NO_ACCOUNT = new HashSet<>(Arrays.asList("api/getUserAddressInfo",
            "api/getContentNavigationNodeList"));
    private static final Set<String> CALLS = new HashSet<>(Arrays.asList("api/userEmailRegister",
            "api/userEmailLogin", "api/emailLogOut", "api/getUserAppInfo", "api/getUserFreeTimes",
            "api/getUserAddressInfo", "api/serviceCountryList", "api/getVPNServiceNodeInfo",
            "api/connectServerNode", "api/disConnect", "api/wireguardConSuccess", "api/protocalList",
            "api/selectProtocal", "api/getGPPayProductInfo", "api/createApiOrder", "api/pay/google/notify",
            "api/pay/order/abolish", "api/flowDetail", "api/v2/sN9JC/Kt-hu", "api/useRemainFlow",
            "api/updateFcm", "api/getContentNavigationNodeList", "api/reportUserBehavior"));

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class NoSuchCall extends Exception {
    }

    private static final class User {
        String id, nickname, remotePassword, email, salt, passwordHash, fcmToken;
        long vipExpiry;
        int protocolId;
        LocalDate day;
        boolean signed;
        double usedMb;
        Session session;
    }

    private static final class Session {
        JsonObject node;
        long start;
        String internalIp;
        boolean wireguardUp;
    }

    private static final class Order {
        String id, userId, status = "created", sku, payOrderId;
    }

    private final JsonObject data;
    private final JsonObject flow;
    private final String baseUrl;
    private final String nodeHost;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> guests = new HashMap<>();
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, User> tokenUser = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> usedPurchases = new HashSet<>();
    private final List<JsonElement> reports = new ArrayList<>();
    private final Map<Integer, String> psk = new HashMap<>();
    private int nextUser = 10001;
    private int nextAddress;

    Backend(JsonObject data, String baseUrl, String nodeHost) {
        this.data = data;
        this.flow = data.getAsJsonObject("flow");
        this.baseUrl = baseUrl;
        this.nodeHost = nodeHost;
        for (JsonElement node : data.getAsJsonArray("nodes")) {
            psk.put(node.getAsJsonObject().get("app_node_id").getAsInt(), secret(8));
        }
    }

    /** Makes a token the server issued expire now. */
    public synchronized void expireToken(String token) {
        if (tokenExpiry.containsKey(token)) {
            tokenExpiry.put(token, System.currentTimeMillis());
        }
    }

    /** Behaviour-report events received so far. */
    public synchronized int reportCount() {
        return reports.size();
    }

    /** Behaviour-report events received so far, as the app sent them (a test hook). */
    public synchronized List<JsonElement> reports() {
        return new ArrayList<>(reports);
    }

    /** Lets the open connections run ms longer, as if that much time had passed (a test hook). */
    public synchronized void passTime(long ms) {
        for (User user : users) {
            if (user.session != null) {
                user.session.start -= ms;
            }
        }
    }

    synchronized JsonElement call(String call, JsonObject req, long requestTime) throws ApiError, NoSuchCall {
        if (GUEST_LOGIN.equals(call)) {
            return guestLogin(req);
        }
        if (!CALLS.contains(call)) {
            throw new NoSuchCall();
        }
        String token = str(req, "access_token");
        // The location and the site list are the same for everyone; the app asks for them on its
        // first start before it holds a token.
        User user = NO_ACCOUNT.contains(call) ? null : user(token);
        switch (call) {
            case "api/userEmailRegister": return register(req);
            case "api/userEmailLogin": return login(req);
            case "api/emailLogOut":
                tokenUser.remove(token);
                tokenExpiry.remove(token);
                return null;
            case "api/getUserAppInfo": return account(user);
            case "api/getUserFreeTimes": {
                JsonObject o = account(user);
                o.addProperty("expiry_time_millis", String.valueOf(user.vipExpiry));
                o.addProperty("status", vip(user));
                return o;
            }
            case "api/getUserAddressInfo": {
                JsonObject o = data.getAsJsonObject("address").deepCopy();
                o.addProperty("ip", "127.0.0.1");
                return o;
            }
            case "api/serviceCountryList":
            case "api/getVPNServiceNodeInfo": return serverList();
            case "api/connectServerNode": return connect(user, req, requestTime);
            case "api/disConnect":
                if (user.session == null || !user.nickname.equals(str(req, "remote_account"))
                        || !user.remotePassword.equals(str(req, "remote_password"))) {
                    throw new ApiError(BAD_REQUEST, "no open connection for this account");
                }
                endSession(user);
                return null;
            case "api/wireguardConSuccess":
                if (user.session == null || user.session.node.get("channel_type").getAsInt() != 1) {
                    throw new ApiError(BAD_REQUEST, "no open WireGuard connection");
                }
                user.session.wireguardUp = true;
                return null;
            case "api/protocalList": {
                JsonArray list = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("protocols")) {
                    JsonObject o = p.getAsJsonObject().deepCopy();
                    o.addProperty("select_status", o.get("protocol_id").getAsInt() == user.protocolId ? 1 : 0);
                    list.add(o);
                }
                return list;
            }
            case "api/selectProtocal": {
                Integer id = num(req, "protocol_id");
                for (JsonElement p : data.getAsJsonArray("protocols")) {
                    if (id != null && p.getAsJsonObject().get("protocol_id").getAsInt() == id) {
                        user.protocolId = id;
                        return null;
                    }
                }
                throw new ApiError(BAD_REQUEST, "no such protocol");
            }
            case "api/getGPPayProductInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("listed").getAsBoolean()) {
                        JsonObject o = p.getAsJsonObject().deepCopy();
                        o.remove("listed");
                        o.remove("days");
                        o.addProperty("check", false);
                        list.add(o);
                    }
                }
                return list;
            }
            case "api/createApiOrder": {
                Order order = new Order();
                order.id = "O" + System.currentTimeMillis() + secret(2);
                order.userId = user.id;
                orders.put(order.id, order);
                JsonObject o = new JsonObject();
                o.addProperty("order_id", order.id);
                return o;
            }
            case "api/pay/google/notify": return payResult(user, req);
            case "api/pay/order/abolish": {
                Order order = openOrder(user, str(req, "order_id"));
                order.status = "cancelled";
                order.sku = str(req, "sku");
                order.payOrderId = str(req, "pay_order_id");
                return null;
            }
            case "api/flowDetail": return flowDetail(user, true);
            case "api/v2/sN9JC/Kt-hu":
                if (flow.getAsJsonArray("sign_flow_list").size() == 0) {
                    throw new ApiError(BAD_REQUEST, "no claim is on offer");
                }
                if (user.signed) {
                    throw new ApiError(BAD_REQUEST, "today's traffic was already claimed");
                }
                user.signed = true;
                return flowDetail(user, false);
            case "api/useRemainFlow": {
                JsonObject o = new JsonObject();
                o.addProperty("flow", remaining(user));
                return o;
            }
            case "api/updateFcm":
                if (str(req, "fcm_token") == null || str(req, "fcm_token").isEmpty()) {
                    throw new ApiError(BAD_REQUEST, "fcm_token required");
                }
                user.fcmToken = str(req, "fcm_token");
                return null;
            case "api/getContentNavigationNodeList": return navigation();
            case "api/reportUserBehavior": {
                JsonElement events = req.get("data");
                if (events == null || !events.isJsonArray()) {
                    throw new ApiError(BAD_REQUEST, "data must be a list of events");
                }
                events.getAsJsonArray().forEach(reports::add);
                return null;
            }
            default: throw new NoSuchCall();
        }
    }

    private User user(String token) throws ApiError {
        if (token == null || token.isEmpty()) {
            throw new ApiError(NO_TOKEN, "access token required");
        }
        User user = tokenUser.get(token);
        if (user == null) {
            throw new ApiError(TOKEN_INVALID, "access token invalid");
        }
        if (tokenExpiry.get(token) <= System.currentTimeMillis()) {
            throw new ApiError(TOKEN_EXPIRED, "access token expired");
        }
        LocalDate today = LocalDate.now();
        if (!today.equals(user.day)) {
            // A new day: a fresh daily quota and a new claim.
            user.day = today;
            user.signed = false;
            user.usedMb = 0;
            if (user.session != null) {
                user.session.start = System.currentTimeMillis();
            }
        }
        return user;
    }

    private JsonObject guestLogin(JsonObject req) {
        String device = str(req, "open_user_id");
        User user = device == null || device.isEmpty() ? null : guests.get(device);
        if (user == null) {
            user = newUser();
            if (device != null && !device.isEmpty()) {
                guests.put(device, user);
            }
        }
        JsonObject o = account(user);
        o.addProperty("access_token", issue(user));
        o.addProperty("nickname", user.nickname);
        o.addProperty("password", user.remotePassword);
        return o;
    }

    private JsonObject register(JsonObject req) throws ApiError {
        String email = str(req, "email");
        String password = str(req, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.length() < 6) {
            throw new ApiError(BAD_REQUEST, "a valid email and a password of six or more characters are needed");
        }
        if (byEmail.containsKey(email.toLowerCase())) {
            throw new ApiError(EMAIL_USED, "this email is already registered");
        }
        User user = newUser();
        user.email = email;
        user.salt = secret(8);
        user.passwordHash = hash(user.salt, password);
        byEmail.put(email.toLowerCase(), user);
        return emailAccount(user);
    }

    private JsonObject login(JsonObject req) throws ApiError {
        String email = str(req, "email");
        User user = email == null ? null : byEmail.get(email.toLowerCase());
        if (user == null) {
            throw new ApiError(NO_SUCH_EMAIL, "no account for this email");
        }
        String password = str(req, "password");
        if (password == null || !hash(user.salt, password).equals(user.passwordHash)) {
            throw new ApiError(WRONG_PASSWORD, "wrong email or password");
        }
        return emailAccount(user);
    }

    private JsonObject emailAccount(User user) {
        JsonObject o = account(user);
        o.remove("user_id");
        o.addProperty("access_token", issue(user));
        o.addProperty("remote_account", user.nickname);
        o.addProperty("remote_password", user.remotePassword);
        o.addProperty("city", data.getAsJsonObject("address").get("city").getAsString());
        o.addProperty("country", data.getAsJsonObject("address").get("country").getAsString());
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("email", user.email);
        o.addProperty("status", true);
        return o;
    }

    private JsonObject account(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.id);
        o.addProperty("vip_status", vip(user) ? 1 : 0);
        o.addProperty("expiry_time_millis", user.vipExpiry);
        o.addProperty("free_trial_cnt", data.get("free_trial_cnt").getAsInt());
        o.addProperty("free_trial_time", data.get("free_trial_time").getAsInt());
        o.addProperty("app_free_trial_cnt", data.get("free_trial_cnt").getAsInt());
        o.addProperty("app_free_trial_one_time", data.get("free_trial_time").getAsInt());
        return o;
    }

    private JsonArray serverList() {
        JsonArray list = new JsonArray();
        for (JsonElement n : data.getAsJsonArray("nodes")) {
            JsonObject node = n.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("web_id", list.size());
            for (String key : new String[]{"app_node_id", "country_code", "title", "subtitle", "list_type", "smart_type"}) {
                o.add(key, node.get(key));
            }
            list.add(o);
        }
        return list;
    }

    private JsonObject connect(User user, JsonObject req, long requestTime) throws ApiError {
        Integer id = num(req, "app_node_id");
        JsonObject node = null;
        for (JsonElement n : data.getAsJsonArray("nodes")) {
            if (id != null && n.getAsJsonObject().get("app_node_id").getAsInt() == id) {
                node = n.getAsJsonObject();
            }
        }
        if (node == null) {
            throw new ApiError(BAD_REQUEST, "no such node");
        }
        if (!node.get("online").getAsBoolean()) {
            throw new ApiError(NODE_OFFLINE, "this server is offline");
        }
        if (node.get("list_type").getAsInt() == 1 && !vip(user)) {
            throw new ApiError(NEEDS_VIP, "this server is for premium users");
        }
        int load = node.get("load").getAsInt();
        for (User other : users) {
            if (other != user && other.session != null && other.session.node == node) {
                load++;
            }
        }
        if (load >= node.get("capacity").getAsInt()) {
            throw new ApiError(NODE_FULL, "this server is full");
        }
        endSession(user);
        Session session = new Session();
        session.node = node;
        session.start = System.currentTimeMillis();
        session.internalIp = "10.8.0." + (2 + nextAddress++ % 250);
        user.session = session;

        JsonObject o = new JsonObject();
        o.addProperty("retry_count", num(req, "retry_count") == null ? 0 : num(req, "retry_count"));
        o.addProperty("protocol", user.protocolId);
        o.addProperty("server_time", session.start);
        o.addProperty("request_time", requestTime);
        o.addProperty("remote_password", user.remotePassword);
        o.add("channel_type", node.get("channel_type"));
        o.addProperty("public_ip", nodeHost);
        o.addProperty("remote_host", nodeHost);
        o.add("remote_port", node.get("port"));
        o.addProperty("expiry_time_millis", user.vipExpiry);
        o.addProperty("free_trial_cnt", data.get("free_trial_cnt").getAsInt());
        o.addProperty("vip_status", vip(user) ? 1 : 0);
        o.addProperty("internal_ip", session.internalIp);
        o.addProperty("psk", psk.get(id));
        o.addProperty("free_trial_time", data.get("free_trial_time").getAsLong());
        return o;
    }

    private void endSession(User user) {
        user.usedMb += running(user);
        user.session = null;
    }

    private JsonObject payResult(User user, JsonObject req) throws ApiError {
        Order order = openOrder(user, str(req, "order_id"));
        if (!user.id.equals(str(req, "user_id"))) {
            throw new ApiError(BAD_REQUEST, "order belongs to another user");
        }
        JsonElement purchase = req.get("purchase");
        if (num(req, "code") == null || num(req, "code") != 0 || purchase == null || !purchase.isJsonObject()) {
            throw new ApiError(BAD_REQUEST, "purchase not completed");
        }
        String sku = str(purchase.getAsJsonObject(), "sku");
        String purchaseToken = str(purchase.getAsJsonObject(), "purchaseToken");
        JsonObject product = null;
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("thirdPartyId").getAsString().equals(sku)) {
                product = p.getAsJsonObject();
            }
        }
        if (product == null || purchaseToken == null || purchaseToken.isEmpty() || !usedPurchases.add(purchaseToken)) {
            throw new ApiError(BAD_REQUEST, "purchase not valid for this order");
        }
        order.status = "paid";
        order.sku = sku;
        order.payOrderId = str(purchase.getAsJsonObject(), "orderId");
        user.vipExpiry = Math.max(System.currentTimeMillis(), user.vipExpiry) + product.get("days").getAsLong() * DAY;
        JsonObject o = new JsonObject();
        o.addProperty("vip_status", 1);
        o.addProperty("vip_expire", user.vipExpiry);
        return o;
    }

    private Order openOrder(User user, String id) throws ApiError {
        Order order = id == null ? null : orders.get(id);
        if (order == null || !order.userId.equals(user.id)) {
            throw new ApiError(BAD_REQUEST, "no such order");
        }
        if (!"created".equals(order.status)) {
            throw new ApiError(BAD_REQUEST, "order is " + order.status);
        }
        return order;
    }

    private JsonObject flowDetail(User user, boolean withCards) {
        JsonArray cards = flow.getAsJsonArray("sign_flow_list");
        JsonObject o = new JsonObject();
        o.addProperty("flow", remaining(user));
        // 0: today's claim is open, 1: it was taken, 2: no claim is on offer (no cards).
        o.addProperty("sign", cards.size() == 0 ? 2 : user.signed ? 1 : 0);
        o.addProperty("sign_flow", cards.size() == 0 ? 0 : cards.get(0).getAsInt());
        o.add("init_flow", flow.get("init_flow"));
        o.add("warning_flow", flow.get("warning_flow"));
        o.addProperty("card_num", cards.size());
        if (withCards) {
            o.add("sign_flow_list", cards);
        }
        return o;
    }

    /** Today's traffic left in MB: the daily quota plus today's claim, less what sessions used. */
    private int remaining(User user) {
        double quota = flow.get("init_flow").getAsInt()
                + (user.signed ? flow.getAsJsonArray("sign_flow_list").get(0).getAsInt() : 0);
        return (int) Math.max(0, Math.round(quota - user.usedMb - running(user)));
    }

    /** MB used by the open session (premium users use no quota). */
    private double running(User user) {
        if (user.session == null || vip(user)) {
            return 0;
        }
        return (System.currentTimeMillis() - user.session.start) / 60000.0 * flow.get("mb_per_minute").getAsDouble();
    }

    private JsonArray navigation() {
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("navigation")) {
            JsonObject group = new JsonObject();
            group.add("title", g.getAsJsonObject().get("title"));
            JsonArray items = new JsonArray();
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                int nodeId = item.remove("node_id").getAsInt();
                item.addProperty("web_id", item.get("id").getAsInt());
                if (item.has("bundle_web")) {
                    item.addProperty("bundle_web", item.get("bundle_web").getAsString().replace("{base}", baseUrl));
                }
                for (JsonElement n : data.getAsJsonArray("nodes")) {
                    if (n.getAsJsonObject().get("app_node_id").getAsInt() == nodeId) {
                        JsonObject node = new JsonObject();
                        node.addProperty("app_node_id", nodeId);
                        node.add("country_code", n.getAsJsonObject().get("country_code"));
                        node.add("title", n.getAsJsonObject().get("title"));
                        item.add("node", node);
                    }
                }
                items.add(item);
            }
            group.add("items", items);
            groups.add(group);
        }
        return groups;
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextUser++);
        user.nickname = "u" + user.id;
        user.remotePassword = secret(8);
        user.protocolId = data.getAsJsonArray("protocols").get(0).getAsJsonObject().get("protocol_id").getAsInt();
        user.day = LocalDate.now();
        users.add(user);
        return user;
    }

    private String issue(User user) {
        String token = secret(16);
        tokenUser.put(token, user);
        tokenExpiry.put(token, System.currentTimeMillis() + (long) (data.get("token_ttl_hours").getAsDouble() * 3600 * 1000));
        return token;
    }

    private static boolean vip(User user) {
        return user.vipExpiry > System.currentTimeMillis();
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }
}
