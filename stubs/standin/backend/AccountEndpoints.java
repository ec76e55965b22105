/*
 * Part of the backend stand-in (see BackendStandIn): accounts and sessions for the login, session
 * and settings jobs. SMS codes are made here and kept per mobile number (the stand-in's "SMS
 * centre": smsCode(mobile) reads the last one, as the phone would); personal accounts are made by
 * the first SMS login or by registration; KA accounts come from data/ka_accounts.json. A login opens
 * a session whose id the app sends back in X-FLE-SESSION-ID / X-KA-SESSION-ID; relogin renews it,
 * sign-out ends it. The privacy agreements an account accepted and its avatar (served at the
 * address answered) are kept on the account. Login and relogin answers offer the version of
 * data/version.json when it is newer than the app's.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AccountEndpoints {

    static final int FAIL = 100;
    static final int SESSION_EXPIRED = 100112;
    private static final String USER = "/api/user/v1/";
    private static final String KA = "/api/ka/v1/";
    private static final String GATEWAY = "/gw/";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The state of the last server started (one runs at a time). */
    private static volatile AccountEndpoints current;

    private static final class Account {
        final String id;
        final String mobile;
        final String name;
        final boolean ka;
        String password;
        String email;
        String headPicture = "";
        final Set<String> agreements = new LinkedHashSet<>();
        final JsonObject extra;

        Account(String id, String mobile, String name, boolean ka, String password, JsonObject extra) {
            this.id = id;
            this.mobile = mobile;
            this.name = name;
            this.ka = ka;
            this.password = password;
            this.extra = extra;
        }
    }

    private static final class Session {
        final String tid;
        final String id;
        final Account account;

        Session(String tid, String id, Account account) {
            this.tid = tid;
            this.id = id;
            this.account = account;
        }
    }

    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, Account> kaAccounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Avatar pictures put to the keys issued here: object key to the picture's bytes. */
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private BackendStandIn server;

    private AccountEndpoints() {
        JsonArray seeded = JsonParser.parseString(new String(ConfigurationEndpoints.read("ka_accounts.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : seeded) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account(o.get("id").getAsString(), o.get("mobile").getAsString(), o.get("name").getAsString(), true,
                o.get("password").getAsString(), o);
            kaAccounts.put(o.get("login").getAsString(), a);
        }
    }

    /** The last SMS code sent to the mobile number, or null. */
    public static synchronized String smsCode(String mobile) {
        return current == null ? null : current.smsCodes.get(mobile);
    }

    /** The account whose session the request carries, or null. */
    private static Account account(BackendStandIn.Request request) {
        AccountEndpoints state = current;
        if (state == null) return null;
        synchronized (state) {
            Session s = state.session(request);
            return s == null ? null : s.account;
        }
    }

    /** The id of the account whose session the request carries, or null (for the other parts' endpoints). */
    static String accountId(BackendStandIn.Request request) {
        Account a = account(request);
        return a == null ? null : a.id;
    }

    /** The mobile number of the account whose session the request carries, or null. */
    static String mobile(BackendStandIn.Request request) {
        Account a = account(request);
        return a == null ? null : a.mobile;
    }

    /**
     * The member grade of the request's account, or 0 without a session: a KA account's
     * client_grade, a personal account's from data/member_grades.json by mobile (1 when not listed).
     */
    static int grade(BackendStandIn.Request request) {
        Account a = account(request);
        if (a == null) return 0;
        if (a.ka) return a.extra.get("client_grade").getAsInt();
        JsonElement grade = JsonParser.parseString(new String(ConfigurationEndpoints.read("member_grades.json"), StandardCharsets.UTF_8))
            .getAsJsonObject().get(a.mobile);
        return grade == null ? 1 : grade.getAsInt();
    }

    /** The answer to a call that needs a session and carries none (or an ended one). */
    static BackendStandIn.Response expired() {
        return BackendStandIn.Response.error(401, SESSION_EXPIRED, "Session expired, please log in again");
    }

    /** The id of the KA account with this otp_id (the number on its member barcode), or null. */
    static String kaAccountOf(long otpId) {
        AccountEndpoints state = current;
        if (state == null) return null;
        synchronized (state) {
            for (Account a : state.kaAccounts.values()) if (a.extra.get("otp_id").getAsLong() == otpId) return a.id;
        }
        return null;
    }

    /** Whether the request's session is a KA account's (the gateway's paths carry a KA session in X-FLE-SESSION-ID too). */
    static boolean kaSession(BackendStandIn.Request request) {
        AccountEndpoints state = current;
        if (state == null) return false;
        synchronized (state) {
            Session s = state.session(request);
            return s != null && s.account.ka;
        }
    }

    static void register(BackendStandIn server) {
        AccountEndpoints state = new AccountEndpoints();
        current = state;
        state.server = server;
        server.on("POST", USER + "auth/send_sms_code", state::sendSmsCode);
        server.on("POST", USER + "auth/customer/account/user/send_sms_code", state::sendSmsCode);
        server.on("POST", USER + "auth/get_image_code", request -> BackendStandIn.Response.fail(FAIL, "no captcha needed"));
        server.on("POST", USER + "auth/new_device_login", state::login);
        server.on("POST", USER + "auth/new_user_reg", state::registerUser);
        server.on("POST", USER + "auth/customer/account/user/set_password", state::setPassword);
        server.on("POST", KA + "auth/new_device_login", state::kaLogin);
        for (String host : new String[] {USER, KA}) {
            server.on("POST", host + "auth/device_relogin", state::relogin);
            server.on("POST", host + "account/sign_out", state::signOut);
        }
        server.on("POST", GATEWAY + "oms/customer/api/agreement/add_agree_agreement", request -> state.agreements(request, true));
        server.on("POST", GATEWAY + "oms/customer/api/agreement/delete_agree_agreement", request -> state.agreements(request, false));
        server.on("GET", GATEWAY + "oms/customer/balance/payment/find/one/unpaid", state::unpaid);
        server.on("GET", "/app/radar/check", state::radarCheck);
        server.on("GET", USER + "info", state::info);
        server.on("GET", USER + "info/modify_email", state::modifyEmail);
        server.on("GET", GATEWAY + "oms/customer/head/images/upload_path", state::avatarKey);
        server.on("GET", GATEWAY + "oms/customer/head/images/upload", state::avatarSet);
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body == null ? null : body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject body(BackendStandIn.Request request) {
        JsonElement json = request.json();
        if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("a JSON body is required");
        return json.getAsJsonObject();
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{8,13}");
    }

    private synchronized BackendStandIn.Response sendSmsCode(BackendStandIn.Request request) {
        String mobile = text(body(request), "mobile");
        if (!validMobile(mobile)) return BackendStandIn.Response.fail(FAIL, "Invalid mobile number");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("description", "The code was sent to " + mobile);
        return BackendStandIn.Response.ok(data);
    }

    /** The code sent to the number last, used once. */
    private boolean takeCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Account newUser(String mobile, String password) {
        Account a = new Account(String.valueOf(100000 + users.size() + 1), mobile, mobile, false, password, new JsonObject());
        users.put(mobile, a);
        return a;
    }

    /** Personal login: 1 by SMS code (a new number gets an account), 2 by password. */
    private synchronized BackendStandIn.Response login(BackendStandIn.Request request) {
        JsonObject body = body(request);
        String mobile = text(body, "mobile");
        if (!validMobile(mobile)) return BackendStandIn.Response.fail(FAIL, "Invalid mobile number");
        String type = text(body, "login_verify_type");
        Account account = users.get(mobile);
        if ("2".equals(type)) {
            String password = text(body, "password");
            if (account == null || account.password == null || !account.password.equals(password)) {
                return BackendStandIn.Response.fail(FAIL, "Incorrect mobile number or password");
            }
        } else {
            if (!takeCode(mobile, text(body, "sms_code"))) return BackendStandIn.Response.fail(FAIL, "Incorrect verification code");
            if (account == null) account = newUser(mobile, null);
        }
        return BackendStandIn.Response.ok(sessionData(open(account), body));
    }

    private synchronized BackendStandIn.Response registerUser(BackendStandIn.Request request) {
        JsonObject body = body(request);
        String mobile = text(body, "mobile");
        if (!validMobile(mobile)) return BackendStandIn.Response.fail(FAIL, "Invalid mobile number");
        if (users.containsKey(mobile)) return BackendStandIn.Response.fail(FAIL, "This mobile number is already registered");
        if (!takeCode(mobile, text(body, "sms_code"))) return BackendStandIn.Response.fail(FAIL, "Incorrect verification code");
        String password = text(body, "password");
        return BackendStandIn.Response.ok(sessionData(open(newUser(mobile, password)), body));
    }

    private synchronized BackendStandIn.Response setPassword(BackendStandIn.Request request) {
        JsonObject body = body(request);
        String mobile = text(body, "mobile");
        String password = text(body, "password");
        if (password == null || password.length() < 6 || password.length() > 16) {
            return BackendStandIn.Response.fail(FAIL, "The password must have 6 to 16 characters");
        }
        if (!takeCode(mobile, text(body, "smsCode"))) return BackendStandIn.Response.fail(FAIL, "Incorrect verification code");
        Account account = users.get(mobile);
        if (account == null) account = newUser(mobile, null);
        account.password = password;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", mobile);
        data.put("has_password", true);
        return BackendStandIn.Response.ok(data);
    }

    private synchronized BackendStandIn.Response kaLogin(BackendStandIn.Request request) {
        JsonObject body = body(request);
        Account account = kaAccounts.get(text(body, "login"));
        if (account == null || !account.password.equals(text(body, "password"))) {
            return BackendStandIn.Response.fail(FAIL, "Incorrect account or password");
        }
        return BackendStandIn.Response.ok(sessionData(open(account), body));
    }

    private Session open(Account account) {
        Session s = new Session(UUID.randomUUID().toString(), UUID.randomUUID().toString().replace("-", ""), account);
        sessions.put(s.id, s);
        return s;
    }

    /** A live session with its terminal id renews into a new session; anything else has expired. */
    private synchronized BackendStandIn.Response relogin(BackendStandIn.Request request) {
        JsonObject body = body(request);
        Session old = sessions.get(text(body, "sessionid"));
        if (old == null || !old.tid.equals(text(body, "tid"))) return BackendStandIn.Response.fail(SESSION_EXPIRED, "Session expired, please log in again");
        sessions.remove(old.id);
        Session renewed = new Session(old.tid, UUID.randomUUID().toString().replace("-", ""), old.account);
        sessions.put(renewed.id, renewed);
        return BackendStandIn.Response.ok(sessionData(renewed, body));
    }

    private Session session(BackendStandIn.Request request) {
        String id = request.header("X-KA-SESSION-ID");
        if (id == null || id.isEmpty()) id = request.header("X-FLE-SESSION-ID");
        return id == null ? null : sessions.get(id);
    }

    private synchronized BackendStandIn.Response signOut(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        sessions.remove(s.id);
        return BackendStandIn.Response.ok(null);
    }

    /** Adds or withdraws the listed agreement categories; answers the ones the account still holds. */
    private synchronized BackendStandIn.Response agreements(BackendStandIn.Request request, boolean agree) {
        Session s = session(request);
        if (s == null) return expired();
        JsonElement list = body(request).get("agreement_list");
        if (list == null || !list.isJsonArray()) return BackendStandIn.Response.fail(FAIL, "agreement_list is required");
        for (JsonElement e : list.getAsJsonArray()) {
            if (agree) s.account.agreements.add(e.getAsString()); else s.account.agreements.remove(e.getAsString());
        }
        List<Map<String, Object>> held = new ArrayList<>();
        for (String category : s.account.agreements) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("agreeAt", (int) (System.currentTimeMillis() / 1000));
            a.put("agreementCategory", category);
            a.put("agreementCategoryText", category.replace('_', ' ').toLowerCase());
            a.put("clientId", s.account.id);
            a.put("customerTypeCategory", s.account.ka ? 2 : 1);
            a.put("id", s.account.id + "-" + category);
            held.add(a);
        }
        return BackendStandIn.Response.ok(held);
    }

    /** The payment page (user_ui) of the account's unpaid bill, if it has one (KA accounts with "unpaid_bill" in their data). */
    private synchronized BackendStandIn.Response unpaid(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        String bill = text(s.account.extra, "unpaid_bill");
        if (bill == null) return BackendStandIn.Response.ok(null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payment_view_url", "http://" + request.header("Host") + BackendStandIn.HOSTS.get("user_ui_debug_url") + bill);
        return BackendStandIn.Response.ok(data);
    }

    /** The personal account's information: its number and the email it gave. */
    private synchronized BackendStandIn.Response info(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", s.account.mobile);
        data.put("email", s.account.email);
        data.put("register_cod_enabled", false);
        return BackendStandIn.Response.ok(data);
    }

    /** Keeps the email the account gives, when it looks like one. */
    private synchronized BackendStandIn.Response modifyEmail(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        String email = request.query.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return BackendStandIn.Response.fail(FAIL, "Invalid email address");
        s.account.email = email;
        return BackendStandIn.Response.ok(Map.of("email", email));
    }

    /**
     * A key for the account's new avatar: the app puts the picture to endpoint/bucket/object_key,
     * signed with the signature issued here, then names the key in images/upload.
     */
    private synchronized BackendStandIn.Response avatarKey(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        String name = request.query.getOrDefault("file_name", "");
        if (!name.matches("[\\w.-]+")) return BackendStandIn.Response.fail(FAIL, "file_name is required");
        String key = "head/" + s.account.id + "/" + name;
        String signature = UUID.randomUUID().toString().replace("-", "");
        String url = server.root() + "/avatars/" + key;
        server.on("PUT", "/avatars/" + key, put -> {
            if (!("OSS head:" + signature).equals(put.header("Authorization"))) return BackendStandIn.Response.error(403, 403, "bad signature");
            synchronized (this) {
                pictures.put(key, put.bytes);
            }
            return BackendStandIn.Response.file("text/plain", new byte[0]);
        });
        server.on("GET", "/avatars/" + key, get -> {
            synchronized (this) {
                byte[] picture = pictures.get(key);
                return picture == null ? BackendStandIn.Response.error(404, 404, "not uploaded") : BackendStandIn.Response.file("image/jpeg", picture);
            }
        });
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_key_id", "head");
        data.put("bucket_name", "avatars");
        data.put("content_type", "image/jpeg");
        data.put("date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        data.put("endpoint", server.root());
        data.put("method", "PUT");
        data.put("object_key", key);
        data.put("object_url", url);
        data.put("object_url_th", url);
        data.put("object_url_x3", url);
        data.put("signature", signature);
        return BackendStandIn.Response.ok(data);
    }

    /** Makes an uploaded picture of the account its avatar; answers its address. */
    private synchronized BackendStandIn.Response avatarSet(BackendStandIn.Request request) {
        Session s = session(request);
        if (s == null) return expired();
        String key = request.query.getOrDefault("image_key", "");
        if (!key.startsWith("head/" + s.account.id + "/") || pictures.getOrDefault(key, new byte[0]).length == 0) return BackendStandIn.Response.fail(FAIL, "No such picture");
        s.account.headPicture = server.root() + "/avatars/" + key;
        return BackendStandIn.Response.ok(s.account.headPicture);
    }

    /** The email the account with this mobile number keeps, or null. */
    public static synchronized String email(String mobile) {
        Account a = current == null ? null : current.users.get(mobile);
        return a == null ? null : a.email;
    }

    /** The radar is open to signed-in accounts. */
    private synchronized BackendStandIn.Response radarCheck(BackendStandIn.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flag", session(request) != null);
        return BackendStandIn.Response.ok(data);
    }

    /** The session's answer; version_info offers the update when data/version.json is newer than the version the app sends. */
    private Map<String, Object> sessionData(Session s, JsonObject body) {
        Account a = s.account;
        Map<String, Object> profile = new LinkedHashMap<>();
        if (a.ka) {
            for (Map.Entry<String, JsonElement> e : a.extra.entrySet()) {
                if (!e.getKey().equals("password") && !e.getKey().equals("login")) profile.put(e.getKey(), e.getValue());
            }
            profile.put("otp_token", HomeTabEndpoints.otpSecret(a.id));
        } else {
            profile.put("id", Long.parseLong(a.id));
            profile.put("mobile", a.mobile);
            profile.put("otp_token", HomeTabEndpoints.otpSecret(a.id));
            profile.put("country_code", "63");
            profile.put("cod_enabled", false);
            profile.put("approve_enabled", false);
            profile.put("approve_state", IdentityEndpoints.approveState(a.id));
            profile.put("beneficiary_enabled", false);
            profile.put("max_length", 150);
            profile.put("max_width", 150);
            profile.put("max_height", 150);
            profile.put("max_sum_of_lwh", 280);
            profile.put("max_weight", 50000);
            profile.put("head_picture_url", a.headPicture);
            profile.put("has_password", a.password != null);
            profile.putAll(ProfileLinks.of(a.mobile));
        }
        profile.put("agreement_list", new ArrayList<>(a.agreements));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", s.tid);
        data.put("sessionid", s.id);
        data.put("profile", profile);
        data.put("version_info", ConfigurationEndpoints.versionInfo(server, text(body, "version")));
        return data;
    }
}
