/*
 * Part of the backend stand-in (see BackendStandIn): applying for credit pay on the fcp host,
 * for the account of the credit session (CreditEndpoints.onAccount). The steps
 * advance the account's "step" as the app's AuthenticationFragment reads it: 1 ID card saved,
 * 2 face verified, 3 personal information saved, 4 emergency contact saved (the application is
 * then under review). Photos are put to the stand-in's file bucket with the credentials the fcp
 * image host (/ffs/) issues for them. The ID card reader and the face engine are vendor services:
 * the reader answers with the card registered for the account (data/credit_id_cards.json) once the
 * account's photo of it is stored, and the face check accepts a face image (what the MegLive
 * stand-in captures) sent with the token issued for it.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

import standin.backend.BackendStandIn.Request;
import standin.backend.BackendStandIn.Response;

final class CreditGrantingEndpoints {

    static final String FFS = "/ffs/";
    static final String BUCKET = "credit-files";
    static final int CERTIFIED = 1, FACE_VERIFIED = 2, INFO_SAVED = 3, CONTACT_SAVED = 4;
    private static final int FAIL = 1001;

    private final String root;
    private final JsonObject idCards;
    /** object key -> access key issued for its upload; stored keys -> their size. */
    private final Map<String, String> issued = new HashMap<>();
    private final Map<String, Integer> stored = new HashMap<>();
    /** face token -> the account it was issued to. */
    private final Map<String, String> faceTokens = new HashMap<>();
    /** What each account sent, by step name. */
    private final Map<String, Map<String, JsonObject>> applications = new HashMap<>();

    private CreditGrantingEndpoints(BackendStandIn server) {
        root = server.root();
        idCards = JsonParser.parseString(new String(ConfigurationEndpoints.read("credit_id_cards.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    interface Step {
        Response answer(CreditLedger.Account account, Request request) throws IOException;
    }

    static void register(BackendStandIn server) {
        CreditGrantingEndpoints g = new CreditGrantingEndpoints(server);
        String fcp = CreditEndpoints.FCP + "credit-granting/";
        server.on("GET", fcp + "enter-credit-page", request -> g.with(request, (a, r) -> CreditEndpoints.ok(CreditEndpoints.map("step", a.step))));
        server.on("GET", FFS + "file/app/get-upload-info", request -> g.with(request, g::uploadInfo));
        server.on("PUT", "/" + BUCKET + "/{folder}/{account}/{name}", g::put);
        // The OBS client sends the object key as one segment, its slashes escaped (%2F).
        server.on("PUT", "/" + BUCKET + "/{key}", g::put);
        server.on("GET", FFS + "file/get-object-url", request -> g.with(request, g::objectUrl));
        server.on("GET", fcp + "id-card-ocr", request -> g.with(request, (a, r) -> g.ocr(a, r, true)));
        server.on("GET", fcp + "id-card-back-ocr", request -> g.with(request, (a, r) -> g.ocr(a, r, false)));
        server.on("POST", fcp + "save-user-certification", request -> g.with(request, g::certification));
        server.on("GET", fcp + "get-faceid-token", request -> g.with(request, g::faceToken));
        server.on("POST", fcp + "verify-living-body", request -> g.with(request, g::livingBody));
        server.on("POST", fcp + "save-user-base-info", request -> g.with(request, g::baseInfo));
        server.on("POST", fcp + "save-user-contact", request -> g.with(request, g::contacts));
        server.on("POST", "/credit-granting/save-user-contact-info", request -> g.with(request, g::urgentContact));
        server.on("POST", "/device/save-device-app", request -> g.with(request, g::deviceApps));
    }

    private Response with(Request request, Step step) {
        return CreditEndpoints.onAccount(request, account -> {
            synchronized (this) {
                try {
                    return step.answer(account, request);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }

    private static JsonObject body(Request request) {
        JsonElement json = request.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    private Map<String, JsonObject> application(CreditLedger.Account a) {
        return applications.computeIfAbsent(a.openUserId, k -> new LinkedHashMap<>());
    }

    private static Response needs(CreditLedger.Account a, int step) {
        return a.step < step ? CreditEndpoints.fail(FAIL, "Please complete the earlier steps first") : null;
    }

    // ---- photos

    private Response uploadInfo(CreditLedger.Account a, Request request) {
        String name = request.query.getOrDefault("fileName", "");
        String folder = request.query.getOrDefault("folder", "");
        if (!name.matches("[A-Za-z0-9_.-]+\\.(jpg|jpeg|png)") || !folder.matches("[a-z]+")) {
            return CreditEndpoints.fail(FAIL, "Invalid file name");
        }
        String key = folder + "/" + a.openUserId + "/" + name;
        String accessKey = "AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        issued.put(key, accessKey);
        return CreditEndpoints.ok(CreditEndpoints.map("accessKeyId", accessKey, "bucketName", BUCKET, "contentType", "image/jpeg",
            "date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)), "objectKey", key,
            "objectUrl", root, "uploadUrl", root + "/" + BUCKET + "/" + key, "endpoint", root, "signature", "", "cname", 0,
            "secretKey", UUID.randomUUID().toString(), "securityToken", ""));
    }

    /** A photo signed with the access key issued for its key is stored; others are refused. */
    private synchronized Response put(Request request) {
        String key = request.query.containsKey("key") ? request.query.get("key")
            : request.query.get("folder") + "/" + request.query.get("account") + "/" + request.query.get("name");
        String accessKey = issued.get(key);
        String auth = request.header("Authorization");
        // Only the issued access key followed by a colon is looked for in the Authorization
        // header, and the signature after it is never compared. S3-style object storage recomputes
        // that signature from the secret key and refuses a request when it does not match. The
        // secretKey that uploadInfo hands out is random and is not kept, so there is nothing here
        // to check a signature against.
        if (accessKey == null || auth == null || !auth.contains(accessKey + ":")) return Response.error(403, 403, "AccessDenied");
        if (request.body.isEmpty()) return Response.error(400, 400, "empty object");
        stored.put(key, request.body.length());
        return Response.file("application/xml", new byte[0]);
    }

    private Response objectUrl(CreditLedger.Account a, Request request) {
        String key = request.query.getOrDefault("key", "");
        if (!stored.containsKey(key) || !key.contains("/" + a.openUserId + "/")) return CreditEndpoints.fail(FAIL, "No such file");
        return CreditEndpoints.ok(CreditEndpoints.map("key", key, "url", root + "/" + BUCKET + "/" + key));
    }

    private boolean ownPhoto(CreditLedger.Account a, String key) {
        return key.startsWith("idcard/" + a.openUserId + "/") && stored.containsKey(key);
    }

    // ---- step 1: the ID card

    private Response ocr(CreditLedger.Account a, Request request, boolean front) {
        String key = request.query.getOrDefault("idCardImgKey", "");
        if (!ownPhoto(a, key)) return CreditEndpoints.fail(FAIL, "The photo of the ID card was not uploaded");
        JsonObject card = idCards.getAsJsonObject(a.openUserId);
        if (card == null) return CreditEndpoints.fail(FAIL, "The ID card could not be read, please take the photo again");
        if (!front) return CreditEndpoints.ok(CreditEndpoints.map("laserId", str(card, "laserId")));
        return CreditEndpoints.ok(CreditEndpoints.map("idCard", str(card, "idCard"), "idCardExpireDate", str(card, "idCardExpireDate"),
            "nameTh", str(card, "thFirstName") + " " + str(card, "thLastName"), "birthDate", str(card, "birthDate"),
            "thFirstName", str(card, "thFirstName"), "thLastName", str(card, "thLastName"), "sex", str(card, "sex")));
    }

    /** The 13-digit national ID number with its check digit (11 - weighted sum mod 11, mod 10). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{13}")) return false;
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (id.charAt(i) - '0') * (13 - i);
        return (11 - sum % 11) % 10 == id.charAt(12) - '0';
    }

    private Response certification(CreditLedger.Account a, Request request) {
        JsonObject body = body(request);
        if (!validIdCard(str(body, "idCard"))) return CreditEndpoints.fail(FAIL, "The ID card number is not valid");
        if (!ownPhoto(a, str(body, "idCardFrontImgKey"))) return CreditEndpoints.fail(FAIL, "Please upload the front of your ID card");
        for (String field : new String[] {"thFirstName", "thLastName", "birthDate", "idCardExpireTime", "districtCode"}) {
            if (str(body, field).isEmpty()) return CreditEndpoints.fail(FAIL, "Please fill in " + field);
        }
        application(a).put("certification", body);
        a.step = Math.max(a.step, CERTIFIED);
        return CreditEndpoints.ok(CreditEndpoints.map("step", a.step));
    }

    // ---- step 2: the face

    private Response faceToken(CreditLedger.Account a, Request request) {
        Response earlier = needs(a, CERTIFIED);
        if (earlier != null) return earlier;
        String token = UUID.randomUUID().toString().replace("-", "");
        faceTokens.put(token, a.openUserId);
        return CreditEndpoints.ok(CreditEndpoints.map("requestId", UUID.randomUUID().toString(), "token", token, "url", root + "/faceid/"));
    }

    /** The token must be this account's and unused; the package must hold a face image. */
    private Response livingBody(CreditLedger.Account a, Request request) throws IOException {
        JsonObject body = body(request);
        String token = str(body, "token");
        if (!a.openUserId.equals(faceTokens.remove(token))) return CreditEndpoints.fail(FAIL, "The face check has expired, please try again");
        byte[] face;
        try {
            face = Base64.getDecoder().decode(str(body, "megLiveData"));
        } catch (IllegalArgumentException e) {
            return CreditEndpoints.fail(FAIL, "The face check data could not be read");
        }
        // Any bytes that ImageIO can decode as a picture pass this check, whatever the picture
        // shows. A real face check looks for a live face in the capture; nothing here looks at the
        // content or compares it with the ID card photo.
        if (face.length == 0 || ImageIO.read(new ByteArrayInputStream(face)) == null) {
            return CreditEndpoints.fail(FAIL, "No face was found, please try again");
        }
        a.step = Math.max(a.step, FACE_VERIFIED);
        return CreditEndpoints.ok(CreditEndpoints.map("step", a.step));
    }

    // ---- step 3: personal information

    private Response baseInfo(CreditLedger.Account a, Request request) {
        Response earlier = needs(a, FACE_VERIFIED);
        if (earlier != null) return earlier;
        JsonObject body = body(request);
        if (!str(body, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return CreditEndpoints.fail(FAIL, "Please enter a valid email address");
        for (String field : new String[] {"company", "detailAddr", "districtCode"}) {
            if (str(body, field).isEmpty()) return CreditEndpoints.fail(FAIL, "Please fill in " + field);
        }
        application(a).put("baseInfo", body);
        a.step = Math.max(a.step, INFO_SAVED);
        return CreditEndpoints.ok(CreditEndpoints.map("step", a.step));
    }

    // ---- step 4: contacts

    private Response contacts(CreditLedger.Account a, Request request) {
        JsonObject body = body(request);
        if (!body.has("contacts") || !body.get("contacts").isJsonArray()) return CreditEndpoints.fail(FAIL, "contacts is required");
        application(a).put("contacts", body);
        return CreditEndpoints.ok(CreditEndpoints.map("count", body.getAsJsonArray("contacts").size()));
    }

    private Response urgentContact(CreditLedger.Account a, Request request) {
        Response earlier = needs(a, INFO_SAVED);
        if (earlier != null) return earlier;
        JsonObject body = body(request);
        if (str(body, "name").isEmpty()) return CreditEndpoints.fail(FAIL, "Please enter the contact's name");
        if (!str(body, "mobile").replace("+", "").matches("\\d{9,12}")) return CreditEndpoints.fail(FAIL, "Please enter a valid mobile number");
        if (str(body, "contactType").isEmpty()) return CreditEndpoints.fail(FAIL, "Please choose the relationship");
        application(a).put("urgentContact", body);
        a.step = Math.max(a.step, CONTACT_SAVED);
        a.creditStatus = CreditLedger.REVIEWING;
        return CreditEndpoints.ok(CreditEndpoints.map("step", a.step));
    }

    private Response deviceApps(CreditLedger.Account a, Request request) {
        JsonObject body = body(request);
        int listed = body.has("deviceAppList") && body.get("deviceAppList").isJsonArray() ? body.getAsJsonArray("deviceAppList").size() : 0;
        if (str(body, "deviceNum").isEmpty()) return CreditEndpoints.fail(FAIL, "deviceNum is required");
        application(a).put("deviceApps", body);
        return CreditEndpoints.ok(CreditEndpoints.map("appNum", listed));
    }
}
