/*
 * Part of the backend stand-in (see BackendStandIn): the home tabs' own calls. The customer
 * service's identity and chat details of the signed-in account; QR web login, where the web page
 * shows a token (issueQrToken, as the PC's login page would) and the app authorises it for its
 * account, once; the member's open-screen images by the account's grade (data/open_screen/gradeN.png);
 * the member barcode's secret (the profile's otp_token) and the counter's check of a shown barcode
 * number (memberOf).
 */
package standin.backend;

import com.google.android.apps.authenticator.TotpClock;
import com.google.android.apps.authenticator.IDNumberGenerator;
import com.google.android.apps.authenticator.TotpGenerator;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HomeTabEndpoints {

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /** The state of the last server started (one runs at a time). */
    private static volatile HomeTabEndpoints current;

    private final byte[] otpKey = new byte[20];
    /** QR tokens shown by the web login page: token -> the account that authorised it, "" while none has. */
    private final Map<String, String> qrTokens = new LinkedHashMap<>();

    private HomeTabEndpoints() {
        new SecureRandom().nextBytes(otpKey);
    }

    static void register(BackendStandIn server) {
        HomeTabEndpoints state = new HomeTabEndpoints();
        current = state;
        for (String host : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            server.on("GET", host + "customer/service/identify", r -> BackendStandIn.Response.ok(AccountEndpoints.accountId(r) != null));
            server.on("GET", host + "customer/service/message", HomeTabEndpoints::serviceMessage);
            server.on("POST", host + "qrcode/auth_qrcode", state::authQrcode);
        }
        server.on("GET", "/gw/merit/customer/integral/open_screen_page", HomeTabEndpoints::openScreenPage);
        server.on("GET", BackendStandIn.HOSTS.get("integral_debug_url") + "open_screen/{image}", HomeTabEndpoints::openScreenImage);
    }

    /** What the chat desk is told of the customer (the app sends it back as f_comm_info). */
    private static BackendStandIn.Response serviceMessage(BackendStandIn.Request r) {
        String id = AccountEndpoints.accountId(r);
        if (id == null) return AccountEndpoints.expired();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer_id", id);
        data.put("customer_type", AccountEndpoints.kaSession(r) ? 2 : 1);
        data.put("channel", "APP");
        return BackendStandIn.Response.ok(data);
    }

    /** A new token for the web login page's QR code. */
    public static synchronized String issueQrToken() {
        String token = UUID.randomUUID().toString();
        current.qrTokens.put(token, "");
        return token;
    }

    /** The account that authorised the token, or null. */
    public static synchronized String qrAuthorisedBy(String token) {
        String id = current == null ? null : current.qrTokens.get(token);
        return id == null || id.isEmpty() ? null : id;
    }

    private BackendStandIn.Response authQrcode(BackendStandIn.Request r) {
        String id = AccountEndpoints.accountId(r);
        if (id == null) return AccountEndpoints.expired();
        JsonElement json = r.json();
        JsonElement token = json != null && json.isJsonObject() ? json.getAsJsonObject().get("qrtoken") : null;
        synchronized (HomeTabEndpoints.class) {
            String key = token == null || token.isJsonNull() ? null : token.getAsString();
            if (key == null || !"".equals(qrTokens.get(key))) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "The QR code has expired");
            qrTokens.put(key, id);
        }
        return BackendStandIn.Response.ok(null);
    }

    /** The open-screen images of the account's grade. */
    private static BackendStandIn.Response openScreenPage(BackendStandIn.Request r) {
        int grade = AccountEndpoints.grade(r);
        if (grade == 0) return AccountEndpoints.expired();
        String base = "http://" + r.header("Host") + BackendStandIn.HOSTS.get("integral_debug_url") + "open_screen/grade" + grade;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gradeCategory", grade);
        data.put("minImageUrl", base + "_min.png");
        data.put("middleImageUrl", base + "_middle.png");
        data.put("maxImageUrl", base + "_max.png");
        return BackendStandIn.Response.ok(data);
    }

    /** An open-screen image (gradeN_min/middle/max.png): the grade's picture, at every size. */
    private static BackendStandIn.Response openScreenImage(BackendStandIn.Request r) {
        Matcher m = Pattern.compile("grade(\\d+)_(min|middle|max)\\.png").matcher(r.query.get("image"));
        String name = m.matches() ? "open_screen/grade" + Integer.parseInt(m.group(1)) + ".png" : null;
        if (name == null || !Files.exists(ConfigurationEndpoints.DATA.resolve(name))) return BackendStandIn.Response.error(404, 404, "no such image");
        return BackendStandIn.Response.file("image/png", ConfigurationEndpoints.read(name));
    }

    /** The account's TOTP secret for its member barcode, Base32 (the profile's otp_token). */
    static String otpSecret(String accountId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(current.otpKey, "RAW"));
            byte[] raw = mac.doFinal(accountId.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i + 5 <= raw.length; i += 5) {
                long block = 0;
                for (int j = 0; j < 5; j++) block = (block << 8) | (raw[i + j] & 0xff);
                for (int j = 7; j >= 0; j--) out.append(BASE32.charAt((int) (block >> (5 * j)) & 31));
            }
            return out.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The counter's check of a member barcode number (version, 8-digit user id, check digit, TOTP
     * code): the account id when the check digit holds and the code is this or the last 30 s step's
     * code for that account, else null. Version 1 numbers a personal account by its id, version 2 a
     * KA account by its otp_id.
     */
    public static String memberOf(String number) throws GeneralSecurityException {
        if (number == null || !number.matches("[12]\\d{15}")) return null;
        int version = number.charAt(0) - '0';
        long userId = Long.parseLong(number.substring(1, 9));
        String id = version == 1 ? String.valueOf(userId) : AccountEndpoints.kaAccountOf(userId);
        String code = number.substring(10);
        if (id == null || !IDNumberGenerator.generateIDNumber(version, userId, code).equals(number.substring(0, 10))) return null;
        String secret = otpSecret(id);
        for (long back : new long[] {0, 30_000}) {
            String expected = new TotpGenerator(new TotpClock(null) {
                @Override
                public long nowMillis() {
                    return System.currentTimeMillis() - back;
                }
            }).getNextCode(secret, null);
            if (expected.equals(code)) return id;
        }
        return null;
    }
}
