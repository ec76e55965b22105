/*
 * Part of the backend stand-in (see BackendStandIn): complaints and suggestions (PHP host), the
 * storage uploads their photos go to and the help desk's routing (data/help_desk.json). The types
 * come from data/suggest_types.json; each session starts with the feedback of data/suggestions.json
 * (already answered, so it can be judged) and keeps what it sends.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class FeedbackEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] STATUS = {"Waiting for a reply", "Waiting for your rating", "Resolved", "Unresolved"};
    private static final String BUCKET = "suggest";

    private final BackendStandIn server;
    private final JsonObject types = JsonParser.parseString(InvoiceEndpoints.text("suggest_types.json")).getAsJsonObject();
    private final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    /** Upload keys issued: object url -> signature; the uploaded ones also in uploaded. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private int nextId = 1;

    private FeedbackEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn server) {
        FeedbackEndpoints e = new FeedbackEndpoints(server);
        server.on("POST", "/php/suggest/suggest_type", e::types);
        server.on("POST", "/php/suggest/add_suggest", e::add);
        server.on("POST", "/php/suggest/list", e::list);
        server.on("POST", "/php/suggest/resolve", e::resolve);
        server.on("GET", "/php/suggest/oss", e::ossKey);
        server.on("POST", "/helpdesk/fd/openapi/chat/getRedirect", e::redirect);
    }

    private synchronized List<JsonObject> feedback(BackendStandIn.Request r) {
        return feedback.computeIfAbsent(InvoiceEndpoints.session(r), s -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement el : JsonParser.parseString(InvoiceEndpoints.text("suggestions.json")).getAsJsonArray()) {
                JsonObject item = el.getAsJsonObject().deepCopy();
                LocalDateTime at = LocalDateTime.now().minusDays(item.remove("days_ago").getAsLong());
                item.addProperty("id", "S" + nextId++);
                item.addProperty("create_time", at.format(TIME));
                item.addProperty("reply_time", at.plusHours(5).format(TIME));
                item.add("img", new JsonArray());
                item.add("reply_img", new JsonArray());
                item.addProperty("is_reply", "1");
                setStatus(item, 1);
                list.add(item);
            }
            return list;
        });
    }

    private static void setStatus(JsonObject item, int status) {
        item.addProperty("reply_status", String.valueOf(status));
        item.addProperty("reply_status_name", STATUS[status]);
    }

    private static String suggestType(JsonObject body) {
        String type = body == null ? "1" : InvoiceEndpoints.str(body, "suggest_type");
        if (!type.equals("1") && !type.equals("2")) throw new IllegalArgumentException("suggest_type must be 1 (suggestion) or 2 (complaint)");
        return type;
    }

    private BackendStandIn.Response types(BackendStandIn.Request r) {
        JsonElement body = r.json();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", types.get(suggestType(body == null ? null : body.getAsJsonObject())));
        return BackendStandIn.Response.ok(data);
    }

    /** The type (or sub-type) of that id among the types of suggest_type, with its parent's name. */
    private String[] typeOf(String suggestType, int id) {
        for (JsonElement el : types.getAsJsonArray(suggestType)) {
            JsonObject t = el.getAsJsonObject();
            if (t.get("id").getAsInt() == id) return new String[] {t.get("type_info").getAsString(), t.get("type_info").getAsString()};
            for (JsonElement sub : t.getAsJsonArray("sub_list")) {
                if (sub.getAsJsonObject().get("id").getAsInt() == id) {
                    return new String[] {sub.getAsJsonObject().get("type_info").getAsString(), t.get("type_info").getAsString()};
                }
            }
        }
        return null;
    }

    private BackendStandIn.Response add(BackendStandIn.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String suggestType = suggestType(body);
        String content = InvoiceEndpoints.str(body, "content").trim();
        if (content.isEmpty()) return BackendStandIn.Response.fail(2001, "content is required");
        String[] type = typeOf(suggestType, body.get("type").getAsInt());
        if (type == null) return BackendStandIn.Response.fail(2002, "no such type: " + body.get("type"));
        JsonArray images = body.has("img_url") ? body.getAsJsonArray("img_url") : new JsonArray();
        if (images.size() > 3) return BackendStandIn.Response.fail(2003, "at most three pictures");
        for (JsonElement url : images) {
            if (!uploaded.containsKey(url.getAsString())) return BackendStandIn.Response.fail(2004, "picture not uploaded: " + url.getAsString());
        }
        JsonObject item = new JsonObject();
        synchronized (this) {
            item.addProperty("id", "S" + nextId++);
        }
        item.addProperty("content", content);
        item.addProperty("create_time", LocalDateTime.now().format(TIME));
        item.add("img", images);
        item.add("reply_img", new JsonArray());
        item.addProperty("is_reply", "0");
        item.addProperty("reply", "");
        item.add("reply_time", null);
        item.addProperty("type", body.get("type").getAsString());
        item.addProperty("type_info", type[0]);
        item.addProperty("type_name", type[1]);
        item.addProperty("pno", InvoiceEndpoints.str(body, "pno"));
        item.addProperty("suggest_type", suggestType);
        setStatus(item, 0);
        List<JsonObject> list = feedback(r);
        synchronized (list) {
            list.add(0, item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", 1);
        data.put("message", item.get("id").getAsString());
        return BackendStandIn.Response.ok(data);
    }

    private BackendStandIn.Response list(BackendStandIn.Request r) {
        JsonElement json = r.json();
        JsonObject body = json == null ? new JsonObject() : json.getAsJsonObject();
        String suggestType = body.has("suggest_type") ? suggestType(body) : "1";
        int page = body.has("page") ? body.get("page").getAsInt() : 1;
        int size = body.has("page_size") ? body.get("page_size").getAsInt() : 10;
        if (page < 1 || size < 1) return BackendStandIn.Response.fail(2005, "page and page_size start at 1");
        List<JsonObject> of = new ArrayList<>();
        List<JsonObject> list = feedback(r);
        synchronized (list) {
            for (JsonObject item : list) if (InvoiceEndpoints.str(item, "suggest_type").equals(suggestType)) of.add(item);
        }
        int from = Math.min((page - 1) * size, of.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", of.subList(from, Math.min(from + size, of.size())));
        data.put("total", of.size());
        data.put("page_size", size);
        data.put("page", page);
        return BackendStandIn.Response.ok(data);
    }

    /** Rates the answer of a replied item: 2 resolved, 3 unresolved. */
    private BackendStandIn.Response resolve(BackendStandIn.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        int status = body.get("reply_status").getAsInt();
        if (status != 2 && status != 3) return BackendStandIn.Response.fail(2006, "reply_status must be 2 or 3");
        List<JsonObject> list = feedback(r);
        synchronized (list) {
            for (JsonObject item : list) {
                if (!InvoiceEndpoints.str(item, "id").equals(InvoiceEndpoints.str(body, "suggest_id"))) continue;
                String now = InvoiceEndpoints.str(item, "reply_status");
                if (!now.equals("1") && !now.equals("3")) return BackendStandIn.Response.fail(2007, "not answered yet");
                setStatus(item, status);
                return BackendStandIn.Response.ok(Map.of("reply_status", status));
            }
        }
        return BackendStandIn.Response.fail(2008, "no such feedback");
    }

    /**
     * An upload key: the app puts the file to endpoint/bucket/object_key signed with the signature
     * issued here, and then names the object url in its feedback.
     */
    private BackendStandIn.Response ossKey(BackendStandIn.Request r) {
        String name = r.query.getOrDefault("file_name", "");
        if (name.isEmpty() || !name.matches("[\\w.-]+")) return BackendStandIn.Response.fail(2009, "file_name is required");
        String key = "feedback/" + UUID.randomUUID() + "-" + name;
        String signature = UUID.randomUUID().toString().replace("-", "");
        String path = "/" + BUCKET + "/" + key;
        String url = server.root() + path;
        issued.put(url, signature);
        server.on("PUT", path, put -> {
            String auth = put.header("Authorization");
            if (auth == null || !auth.equals("OSS feedback:" + signature)) return BackendStandIn.Response.error(403, 403, "bad signature");
            uploaded.put(url, put.body.getBytes(StandardCharsets.UTF_8));
            return BackendStandIn.Response.file("text/plain", new byte[0]);
        });
        server.on("GET", path, get -> uploaded.containsKey(url)
            ? BackendStandIn.Response.file("image/jpeg", uploaded.get(url)) : BackendStandIn.Response.error(404, 404, "not uploaded"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_key_id", "feedback");
        data.put("bucket_name", BUCKET);
        data.put("content_type", "image/jpeg");
        data.put("date", DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        data.put("endpoint", server.root());
        data.put("method", "PUT");
        data.put("object_key", key);
        data.put("object_url", url);
        data.put("object_url_th", url);
        data.put("object_url_x3", url);
        data.put("signature", signature);
        return BackendStandIn.Response.ok(data);
    }

    /**
     * The help desk's routing for a customer-service contact, as data/help_desk.json sets it: 1 its
     * web chat, 2 the call centre (code 0 is success here).
     */
    private BackendStandIn.Response redirect(BackendStandIn.Request r) {
        String info = InvoiceEndpoints.str(r.json().getAsJsonObject(), "f_comm_info");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", info.isEmpty() ? 4001 : 0);
        body.put("message", info.isEmpty() ? "f_comm_info is required" : "success");
        body.put("result", info.isEmpty() ? null
            : JsonParser.parseString(InvoiceEndpoints.text("help_desk.json")).getAsJsonObject().get("redirect").getAsInt());
        return new BackendStandIn.Response(200, "application/json; charset=utf-8",
            BackendStandIn.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
