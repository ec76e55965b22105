/*
 * Part of the backend stand-in (see BackendStandIn): the push token each user's devices register
 * (user and KA hosts), the account balance shown on the Me tab, and the e-wallet (FLP) session,
 * whose host answers code 0 for success. Each account's balance starts from data/balance.json (by
 * mobile; 0 for an account not listed); a wallet session needs the pin of the wallet that
 * data/linked_accounts.json links.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class WalletPushEndpoints {

    /** tid -> the registered token and device type ("token|type"); an empty token unregisters. */
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** wallet user token -> open user id */
    final Map<String, String> walletSessions = new ConcurrentHashMap<>();
    /** account id -> balance */
    private final Map<String, Integer> balances = new ConcurrentHashMap<>();
    private final JsonObject startBalances = JsonParser.parseString(InvoiceEndpoints.text("balance.json")).getAsJsonObject();

    static void register(BackendStandIn server) {
        WalletPushEndpoints e = new WalletPushEndpoints();
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            server.on("POST", api + "account/device_token", e::deviceToken);
            server.on("GET", api + "balance", e::balance);
        }
        server.on("POST", "/wallet/wallet/open-login", e::walletLogin);
        server.on("POST", "/wallet/wallet/open-logout", e::walletLogout);
    }

    private BackendStandIn.Response deviceToken(BackendStandIn.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String tid = InvoiceEndpoints.str(body, "tid");
        String token = InvoiceEndpoints.str(body, "device_token");
        if (tid.isEmpty()) return BackendStandIn.Response.fail(3001, "tid is required");
        if (token.isEmpty()) {
            pushTokens.remove(tid);
            return BackendStandIn.Response.ok(Map.of("tid", tid));
        }
        String type = InvoiceEndpoints.str(body, "device_type");
        if (!type.equals("1") && !type.equals("2")) return BackendStandIn.Response.fail(3002, "device_type must be 1 (GMS) or 2");
        pushTokens.put(tid, token + "|" + type);
        return BackendStandIn.Response.ok(Map.of("tid", tid));
    }

    private BackendStandIn.Response balance(BackendStandIn.Request r) {
        String id = AccountEndpoints.accountId(r);
        if (id == null) return AccountEndpoints.expired();
        String mobile = AccountEndpoints.mobile(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance_amount", balances.computeIfAbsent(id, a -> startBalances.has(mobile) ? startBalances.get(mobile).getAsInt() : 0));
        return BackendStandIn.Response.ok(data);
    }

    private static BackendStandIn.Response wallet(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return new BackendStandIn.Response(200, "application/json; charset=utf-8",
            BackendStandIn.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The open user id and the pin of its linked wallet give a wallet session: its user token. */
    private BackendStandIn.Response walletLogin(BackendStandIn.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String openUserId = InvoiceEndpoints.str(body, "openUserId");
        String pin = InvoiceEndpoints.str(body, "pin");
        if (openUserId.isEmpty() || pin.isEmpty()) return wallet(4001, "openUserId and pin are required", null);
        if (!pin.equals(walletPin(openUserId))) return wallet(4003, "Incorrect wallet id or pin", null);
        String token = UUID.randomUUID().toString();
        walletSessions.put(token, openUserId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userToken", token);
        return wallet(0, "success", data);
    }

    /** The pin of the wallet with this open user id (data/linked_accounts.json), or null. */
    private static String walletPin(String openUserId) {
        for (JsonElement e : JsonParser.parseString(InvoiceEndpoints.text("linked_accounts.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (openUserId.equals(InvoiceEndpoints.str(o, "flp_open_user_id"))) return InvoiceEndpoints.str(o, "flp_pin");
        }
        return null;
    }

    /** Ends the wallet session of the bearer token. */
    private BackendStandIn.Response walletLogout(BackendStandIn.Request r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (walletSessions.remove(token) == null) return wallet(4002, "no wallet session", null);
        return wallet(0, "success", null);
    }
}
