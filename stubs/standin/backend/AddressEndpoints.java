/*
 * Part of the backend stand-in (see BackendStandIn): address books and warehouses. Keeps the address
 * book of each signed-in account (personal or KA) and the KA accounts' warehouses: adds, lists by page
 * and keyword, updates, sets the default sender or receiver and deletes; a caller without a session
 * is refused. Splits a pasted address text into name, phone, postal code and the region it names
 * (address/divide), with regions from data/address_resource.json, and keeps the app's reports of
 * pasted texts (resolution_addr).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendStandIn.Request;
import standin.backend.BackendStandIn.Response;

final class AddressEndpoints {

    static final int PAGE_SIZE = 10;
    static final String[] APIS = {"/api/user/v1/", "/api/ka/v1/"};

    /** Address book entries and warehouses by account (ParcelEndpoints.account), newest first. */
    static final Map<String, List<JsonObject>> BOOKS = new ConcurrentHashMap<>();
    static final Map<String, List<JsonObject>> WAREHOUSES = new ConcurrentHashMap<>();
    /** The pasted address texts the app reports (resolution_addr), with whether they could be parsed. */
    static final List<JsonElement> PARSE_REPORTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(\\+?\\d[\\d -]{7,13}\\d)(?!\\d)");
    private static final Pattern POSTAL = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private AddressEndpoints() {
    }

    static void register(BackendStandIn server) {
        PlaceEndpoints.register(server);
        // a server starts with no books: what one run stored is not the next run's
        BOOKS.clear();
        WAREHOUSES.clear();
        for (String api : APIS) {
            // without a page the common user's book comes back whole (AddressApi.getAddressList)
            server.on("GET", api + "addrbooks_v2", r -> mine(BOOKS, r, book -> r.query.containsKey("currentPage")
                ? Response.ok(page(book, r, "user_addrbooks")) : Response.ok(book)));
            server.on("GET", api + "addrbooks_v2/list", r -> mine(BOOKS, r, book -> Response.ok(page(book, r, "user_addrbooks"))));
            server.on("POST", api + "addrbooks", r -> mine(BOOKS, r, book -> add(book, r)));
            server.on("PATCH", api + "addrbooks/{id}", r -> mine(BOOKS, r, book -> update(book, r.query.get("id"), r)));
            server.on("DELETE", api + "addrbooks/{id}", r -> mine(BOOKS, r, book -> delete(book, r.query.get("id"))));
            server.on("POST", api + "address/divide", r -> Response.ok(divide(text(r.json().getAsJsonObject(), "text"))));
            server.on("POST", api + "resolution_addr", r -> {
                PARSE_REPORTS.add(r.json());
                return Response.ok(null);
            });
            server.on("GET", api + "warehouse/v2", r -> mine(WAREHOUSES, r, warehouses -> Response.ok(page(warehouses, r, "ka_warehouse_dtos"))));
            server.on("POST", api + "warehouse", r -> mine(WAREHOUSES, r, warehouses -> add(warehouses, r)));
            server.on("PATCH", api + "warehouse/{id}", r -> mine(WAREHOUSES, r, warehouses -> update(warehouses, r.query.get("id"), r)));
            server.on("DELETE", api + "warehouse/{id}", r -> mine(WAREHOUSES, r, warehouses -> delete(warehouses, r.query.get("id"))));
        }
    }

    /** What the answer makes of the caller's own list (of BOOKS or WAREHOUSES); a caller without a session is refused. */
    private static Response mine(Map<String, List<JsonObject>> lists, Request r, Function<List<JsonObject>, Response> answer) {
        String account = ParcelEndpoints.account(r);
        if (account == null) return AccountEndpoints.expired();
        List<JsonObject> list = lists.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>());
        // one request at a time: a list read while an edit changes an entry would fail
        synchronized (list) {
            return answer.apply(list);
        }
    }

    /** Stores a new entry from the request body, with the region names its codes stand for. */
    private static Response add(List<JsonObject> list, Request r) {
        JsonObject entry = r.json().getAsJsonObject();
        if (text(entry, "name").isEmpty() || text(entry, "phone").isEmpty()) {
            return Response.fail(0, "name and phone are required");
        }
        String id = String.valueOf(IDS.incrementAndGet());
        entry.addProperty("id", id);
        fill(entry);
        if (bool(entry, "src_default")) clear(list, "src_default");
        if (bool(entry, "dst_default")) clear(list, "dst_default");
        list.add(0, entry);
        return Response.ok(null);
    }

    private static Response delete(List<JsonObject> list, String id) {
        return list.removeIf(e -> id.equals(text(e, "id"))) ? Response.ok(null) : Response.fail(0, "no such address: " + id);
    }

    private static Response update(List<JsonObject> list, String id, Request r) {
        JsonObject changes = r.json().getAsJsonObject();
        for (JsonObject entry : list) {
            if (!id.equals(text(entry, "id"))) continue;
            if (bool(changes, "src_default")) clear(list, "src_default");
            if (bool(changes, "dst_default")) clear(list, "dst_default");
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                if (!change.getValue().isJsonNull()) entry.add(change.getKey(), change.getValue());
            }
            entry.addProperty("id", id);
            fill(entry);
            return Response.ok(null);
        }
        return Response.fail(0, "no such address: " + id);
    }

    private static void clear(List<JsonObject> list, String flag) {
        for (JsonObject e : list) e.addProperty(flag, false);
    }

    /** One page of the entries whose text holds keyWord (and of the type typeCode, when given). */
    private static JsonObject page(List<JsonObject> list, Request r, String key) {
        int current = Math.max(1, Integer.parseInt(r.query.getOrDefault("currentPage", "1")));
        String keyword = r.query.getOrDefault("keyWord", "").toLowerCase(Locale.ROOT);
        String type = r.query.getOrDefault("typeCode", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : list) {
            boolean typed = type.isEmpty() || !e.has("address_type") || type.equals(text(e, "address_type"));
            if (typed && e.toString().toLowerCase(Locale.ROOT).contains(keyword)) found.add(e);
        }
        JsonArray items = new JsonArray();
        int from = (current - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) items.add(found.get(i));
        JsonObject page = new JsonObject();
        page.add(key, items);
        page.addProperty("last_page", from + PAGE_SIZE >= found.size());
        return page;
    }

    /** Splits a pasted text: the phone number, a postal code, the region it names, the name. */
    static JsonObject divide(String text) {
        JsonObject out = new JsonObject();
        String rest = text;
        Matcher phone = PHONE.matcher(rest);
        if (phone.find()) {
            out.addProperty("phone", phone.group(1).replaceAll("[ -]", ""));
            rest = rest.substring(0, phone.start()) + "\n" + rest.substring(phone.end());
        }
        Matcher postal = POSTAL.matcher(rest);
        if (postal.find()) {
            out.addProperty("postal_code", postal.group(1));
            rest = rest.substring(0, postal.start()) + rest.substring(postal.end());
        }
        String lower = rest.toLowerCase(Locale.ROOT);
        String[] city = null;
        for (String[] region : regions()) {
            if (lower.contains(region[4].toLowerCase(Locale.ROOT))) {
                out.addProperty("district_code", region[3]);
                out.addProperty("district_name", region[4]);
                if (!out.has("postal_code")) out.addProperty("postal_code", region[5]);
                city = region;
                break;
            }
            if (city == null && lower.contains(region[2].toLowerCase(Locale.ROOT))) city = region;
        }
        if (city != null) {
            out.addProperty("province_code", city[0]);
            out.addProperty("province_name", city[6]);
            out.addProperty("city_code", city[1]);
            out.addProperty("city_name", city[2]);
        }
        List<String> lines = new ArrayList<>();
        for (String line : rest.split("[\\n,;]")) if (!line.isBlank()) lines.add(line.trim());
        if (!lines.isEmpty()) out.addProperty("name", lines.remove(0));
        if (!lines.isEmpty()) out.addProperty("address", String.join(", ", lines));
        return out;
    }

    /** Fills the region names that an entry's codes stand for. */
    private static void fill(JsonObject entry) {
        for (String[] region : regions()) {
            if (region[0].equals(text(entry, "province_code"))) entry.addProperty("province_name", region[6]);
            if (region[1].equals(text(entry, "city_code"))) entry.addProperty("city_name", region[2]);
            if (region[3].equals(text(entry, "district_code"))) entry.addProperty("district_name", region[4]);
        }
        if (!entry.has("country_code")) entry.addProperty("country_code", "PH");
        if (!entry.has("country_name")) entry.addProperty("country_name", "Philippines");
    }

    /**
     * data/address_resource.json rows, as the app's address table loader reads them: "district| city| province|
     * postal| district code", the code's first 4 and 6 characters being the province and city codes. As
     * {province code, city code, city, district code, district, postal, province}.
     */
    static List<String[]> regions() {
        List<String[]> regions = new ArrayList<>();
        String json = new String(ConfigurationEndpoints.read("address_resource.json"), StandardCharsets.UTF_8);
        for (JsonElement row : JsonParser.parseString(json).getAsJsonArray()) {
            String[] c = row.getAsString().split("\\|\\s*");
            regions.add(new String[]{c[4].substring(0, 4), c[4].substring(0, 6), c[1], c[4], c[0], c[3], c[2]});
        }
        return regions;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
