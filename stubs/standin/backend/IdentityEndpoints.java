/*
 * Part of the backend stand-in (see BackendStandIn): identity certification with an ID card or a
 * passport. A signed-in customer asks for upload credentials per photo (an object key and a
 * signature for it), puts the photo to the stand-in's photo bucket with them, then submits the
 * keys with the card type and number for review; the submission waits for review (state 1) until
 * review() decides it (2 adopted, 3 rejected with a remark). An approved customer may update
 * number and photos. The card types and their names are those of the config file
 * (resource_config.json, "credentials_category").
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class IdentityEndpoints {

    static final int TO_BE_UPLOAD = 0, TO_BE_AUDITED = 1, ADOPT = 2, REJECT = 3;
    static final int PASSPORT_NATIONALITY = 99, PASSPORT_CATEGORY = 8;
    private static final String USER = "/api/user/v1/";
    private static final String BUCKET = "identity-photos";
    private static final String KEY_ID = "standin-identity";
    private static final byte[] SECRET = "identity-bucket-secret".getBytes(StandardCharsets.UTF_8);

    /** The state of the last server started (one runs at a time). */
    private static volatile IdentityEndpoints current;

    private static final class Approval {
        int state = TO_BE_UPLOAD;
        int category;
        int nationality;
        String number;
        String customerType;
        String mobile;
        String remark = "";
        List<String> images = new ArrayList<>();
    }

    private final Map<String, Approval> approvals = new LinkedHashMap<>();
    /** object key -> the signature issued for it; an uploaded key is in uploaded. */
    private final Map<String, String> issued = new LinkedHashMap<>();
    private final Map<String, Integer> uploaded = new LinkedHashMap<>();
    private final JsonObject cardNames;
    private String root = "";

    private IdentityEndpoints() {
        JsonObject config = JsonParser.parseString(new String(ConfigurationEndpoints.read("resource_config.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        cardNames = config.getAsJsonObject("i18n").getAsJsonObject("en");
    }

    static void register(BackendStandIn server) {
        IdentityEndpoints state = new IdentityEndpoints();
        current = state;
        state.root = server.root();
        server.on("GET", USER + "approve/upload_photos", state::uploadCredentials);
        server.on("PUT", "/" + BUCKET + "/{account}/{name}", state::putPhoto);
        server.on("POST", USER + "approve", state::approve);
        server.on("GET", USER + "profile/searchApproveInfo", state::search);
        server.on("POST", USER + "profile/updateApproveInfo", state::update);
        server.on("GET", USER + "approve/find_reject_info", state::rejectInfo);
    }

    /** The review of the account's submission: adopted, or rejected with the remark. */
    static synchronized void review(String accountId, boolean adopt, String remark) {
        Approval a = current.approvals.get(accountId);
        if (a == null || a.state != TO_BE_AUDITED) throw new IllegalStateException("nothing waits for review");
        a.state = adopt ? ADOPT : REJECT;
        a.remark = adopt ? "" : remark;
    }

    /** The account's approval state (0 when it never submitted), for the profile. */
    static synchronized int approveState(String accountId) {
        Approval a = current == null ? null : current.approvals.get(accountId);
        return a == null ? TO_BE_UPLOAD : a.state;
    }

    private static JsonObject body(BackendStandIn.Request request) {
        JsonElement json = request.json();
        if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("a JSON body is required");
        return json.getAsJsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String sign(String objectKey, String date) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(("PUT\n" + date + "\n/" + BUCKET + "/" + objectKey).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized BackendStandIn.Response uploadCredentials(BackendStandIn.Request request) {
        String account = AccountEndpoints.accountId(request);
        if (account == null) return AccountEndpoints.expired();
        String name = request.query.get("fileName");
        if (name == null || !name.matches("[A-Za-z0-9_.-]+\\.(jpg|jpeg|png)")) {
            return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "Invalid file name");
        }
        String key = account + "/" + name;
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        String signature = sign(key, date);
        issued.put(key, signature);
        String url = root + "/" + BUCKET + "/" + key;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_key_id", KEY_ID);
        data.put("bucket_name", BUCKET);
        data.put("content_type", "image/jpeg");
        data.put("date", date);
        data.put("endpoint", root);
        data.put("method", "PUT");
        data.put("object_key", key);
        data.put("object_url", url);
        data.put("object_url_th", url);
        data.put("object_url_x3", url);
        data.put("signature", signature);
        return BackendStandIn.Response.ok(data);
    }

    /** A photo put with the credentials issued for its key is kept (its size); others are refused. */
    private synchronized BackendStandIn.Response putPhoto(BackendStandIn.Request request) {
        String key = request.query.get("account") + "/" + request.query.get("name");
        String signature = issued.get(key);
        if (signature == null || !("OSS " + KEY_ID + ":" + signature).equals(request.header("Authorization"))) {
            return BackendStandIn.Response.error(403, 403, "SignatureDoesNotMatch");
        }
        if (request.body.isEmpty()) return BackendStandIn.Response.error(400, 400, "empty object");
        uploaded.put(key, request.body.length());
        return BackendStandIn.Response.file("application/xml", new byte[0]);
    }

    /** The key must be one this account uploaded. */
    private boolean ownPhoto(String account, String key) {
        return key != null && key.startsWith(account + "/") && uploaded.containsKey(key);
    }

    private String cardName(int category) {
        JsonElement name = cardNames.get("credentials_category." + category);
        return name == null ? (category == PASSPORT_CATEGORY ? "Passport" : null) : name.getAsString();
    }

    /** Checks the card type and number; null when they are fine, else the message. */
    private String checkCard(int nationality, int category, String number) {
        if (nationality == PASSPORT_NATIONALITY ? category != PASSPORT_CATEGORY : cardName(category) == null) {
            return "Please choose the type of your ID";
        }
        if (number != null && !number.isEmpty() && (number.length() < 7 || number.length() > 20)) {
            return "Please enter a valid ID number";
        }
        return null;
    }

    private synchronized BackendStandIn.Response approve(BackendStandIn.Request request) {
        String account = AccountEndpoints.accountId(request);
        if (account == null) return AccountEndpoints.expired();
        JsonObject body = body(request);
        Approval a = approvals.computeIfAbsent(account, k -> new Approval());
        if (a.state == TO_BE_AUDITED || a.state == ADOPT) {
            return BackendStandIn.Response.fail(AccountEndpoints.FAIL, a.state == ADOPT ? "Your identity is already verified" : "Your identity is under review");
        }
        int nationality = number(body, "nationality_category");
        int category = number(body, "credentials_category");
        String problem = checkCard(nationality, category, text(body, "credentials_num"));
        if (problem != null) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, problem);
        List<String> images = new ArrayList<>();
        JsonElement list = body.get("image_list");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) images.add(e.getAsString());
        if (images.isEmpty()) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "Please upload the photo of your ID");
        for (String key : images) {
            if (!ownPhoto(account, key)) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "The photo was not uploaded: " + key);
        }
        a.state = TO_BE_AUDITED;
        a.nationality = nationality;
        a.category = category;
        a.number = text(body, "credentials_num");
        a.customerType = text(body, "customer_type_category");
        a.mobile = text(body, "mobile");
        a.images = images;
        a.remark = "";
        return BackendStandIn.Response.ok(new LinkedHashMap<>());
    }

    private List<Map<String, Object>> images(Approval a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : a.images) {
            String name = key.substring(key.indexOf('/') + 1);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", key);
            image.put("name", name);
            image.put("object_key", key);
            String url = root + "/" + BUCKET + "/" + key;
            image.put("object_url", url);
            image.put("object_url_th", url);
            image.put("object_url_x3", url);
            image.put("image_name", name);
            image.put("image_key", key);
            list.add(image);
        }
        return list;
    }

    private synchronized BackendStandIn.Response search(BackendStandIn.Request request) {
        String account = AccountEndpoints.accountId(request);
        if (account == null) return AccountEndpoints.expired();
        Approval a = approvals.get(account);
        if (a == null || a.state == TO_BE_UPLOAD) return BackendStandIn.Response.ok(null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer_id", account);
        data.put("credentials_category", a.category);
        data.put("credentials_num", a.number);
        data.put("images", images(a));
        data.put("credentials_category_text", cardName(a.category));
        return BackendStandIn.Response.ok(data);
    }

    /** An approved customer's new number and photos (new uploads, or the keys already on file). */
    private synchronized BackendStandIn.Response update(BackendStandIn.Request request) {
        String account = AccountEndpoints.accountId(request);
        if (account == null) return AccountEndpoints.expired();
        Approval a = approvals.get(account);
        if (a == null || a.state != ADOPT) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "Your identity is not verified yet");
        JsonObject body = body(request);
        int nationality = number(body, "nationality_category");
        int category = number(body, "credentials_category");
        String number = text(body, "credentials_num");
        String problem = checkCard(nationality, category, number);
        if (problem != null) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, problem);
        List<String> images = new ArrayList<>();
        JsonElement list = body.get("images");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String key = text(e.getAsJsonObject(), "image_key");
                if (!ownPhoto(account, key) && !a.images.contains(key)) {
                    return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "The photo was not uploaded: " + key);
                }
                images.add(key);
            }
        }
        if (images.isEmpty()) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "Please upload the photo of your ID");
        a.nationality = nationality;
        a.category = category;
        a.number = number;
        a.images = images;
        return BackendStandIn.Response.ok(null);
    }

    private synchronized BackendStandIn.Response rejectInfo(BackendStandIn.Request request) {
        String account = AccountEndpoints.accountId(request);
        if (account == null) return AccountEndpoints.expired();
        Approval a = approvals.get(account);
        if (a == null || a.state != REJECT) return BackendStandIn.Response.fail(AccountEndpoints.FAIL, "Nothing was rejected");
        Map<String, Object> data = new LinkedHashMap<>();
        // the app shows "id" in the number field of the rejected form: the number sent
        data.put("id", a.number == null ? "" : a.number);
        data.put("customer_type_category", a.customerType == null ? "1" : a.customerType);
        data.put("customer_id", account);
        data.put("mobile", a.mobile == null ? "" : a.mobile);
        data.put("nationality_category", a.nationality);
        data.put("nationality_category_text", a.nationality == PASSPORT_NATIONALITY ? "Foreigner" : "Filipino");
        data.put("state", String.valueOf(a.state));
        data.put("state_text", "Rejected");
        data.put("remark", a.remark);
        data.put("image_info_list", images(a));
        data.put("credentials_category", a.category);
        data.put("credentials_category_text", cardName(a.category));
        return BackendStandIn.Response.ok(data);
    }
}
