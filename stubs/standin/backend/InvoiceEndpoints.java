/*
 * Part of the backend stand-in (see BackendStandIn): invoices on the gateway host. Each session
 * (its session header) has the paid cash records of its customer and of its franchisee account,
 * seeded from data/invoice_cash.json (business days counted back from today); applying for an
 * invoice marks the chosen records invoiced. The saved invoice titles are kept per session too.
 * The electronic receipts of the pickups (PHP host) come from data/receipts.json in the same way.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class InvoiceEndpoints {

    static final int PAGE_SIZE = 10;
    private static final int MOST_TITLES = 10;
    private static final String GW = "/gw/fau/customer/api/";
    private static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");

    /** One account's cash records and what was applied for. */
    static final class Ledger {
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> applications = new ArrayList<>();
    }

    /** Per session: "customer" and "franchisee" ledgers, the titles, the receipts. */
    static final class Account {
        final Map<String, Ledger> ledgers = new LinkedHashMap<>();
        final List<JsonObject> titles = new ArrayList<>();
        final List<JsonObject> receipts = new ArrayList<>();
        int nextTitle = 1;
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final BackendStandIn server;

    private InvoiceEndpoints(BackendStandIn server) {
        this.server = server;
    }

    static void register(BackendStandIn server) {
        InvoiceEndpoints e = new InvoiceEndpoints(server);
        for (String[] kind : new String[][] {{"invoice/", "customer"}, {"franchisee/invoice/", "franchisee"}}) {
            String base = GW + kind[0];
            String ledger = kind[1];
            server.on("GET", base + "cash_list", r -> e.cashList(r, ledger));
            server.on("GET", base + "select_all", r -> e.selectAll(r, ledger));
            server.on("POST", base + "application_invoice", r -> e.apply(r, ledger));
        }
        server.on("GET", GW + "invoice/invoice_title_list", e::titleList);
        server.on("POST", GW + "invoice/create_invoice_title", r -> e.saveTitle(r, false));
        server.on("POST", GW + "invoice/edit_invoice_title", r -> e.saveTitle(r, true));
        server.on("GET", GW + "invoice/default_invoice_title", e::defaultTitle);
        server.on("POST", GW + "invoice/delete_invoice_title", e::deleteTitle);
        server.on("GET", GW + "invoice/invoice_title_detail", e::titleDetail);
        server.on("GET", "/php/receipt/getList", e::receipts);
    }

    /** The session the request belongs to (C or KA session header), "guest" without one. */
    static String session(BackendStandIn.Request r) {
        String id = r.header("X-FLE-SESSION-ID");
        if (id == null || id.isEmpty()) id = r.header("X-KA-SESSION-ID");
        return id == null || id.isEmpty() ? "guest" : id;
    }

    private synchronized Account account(BackendStandIn.Request r) {
        return accounts.computeIfAbsent(session(r), s -> seed());
    }

    private static Account seed() {
        Account account = new Account();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JsonObject cash = JsonParser.parseString(text("invoice_cash.json")).getAsJsonObject();
        for (String ledger : new String[] {"customer", "franchisee"}) {
            Ledger l = new Ledger();
            for (JsonElement el : cash.getAsJsonArray(ledger)) {
                JsonObject record = el.getAsJsonObject().deepCopy();
                // business time: the day it was paid, counted back from today, at 10:00
                long time = today - record.remove("days_ago").getAsLong() * 86400 + 36000;
                record.addProperty("business_time", time);
                record.addProperty("created_at", time);
                record.addProperty("updated_at", time);
                record.addProperty("state", 0);
                l.records.add(record);
            }
            account.ledgers.put(ledger, l);
        }
        JsonArray receipts = JsonParser.parseString(text("receipts.json")).getAsJsonArray();
        for (JsonElement el : receipts) {
            JsonObject receipt = el.getAsJsonObject().deepCopy();
            LocalDateTime at = LocalDate.now().minusDays(receipt.remove("days_ago").getAsLong()).atTime(9, 30);
            receipt.addProperty("pickup_at", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            account.receipts.add(receipt);
        }
        return account;
    }

    static String text(String name) {
        return new String(ConfigurationEndpoints.read(name), StandardCharsets.UTF_8);
    }

    /** yyyy-MM-dd or yyyyMMdd; an empty or absent value gives null (no bound). */
    static LocalDate date(String value) {
        if (value == null || value.isEmpty()) return null;
        String digits = value.replace("-", "");
        if (!digits.matches("\\d{8}")) throw new IllegalArgumentException("bad date: " + value);
        return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
            Integer.parseInt(digits.substring(6, 8)));
    }

    static boolean within(long epochSeconds, LocalDate start, LocalDate end) {
        LocalDate day = LocalDateTime.ofEpochSecond(epochSeconds, 0, ZoneId.systemDefault().getRules()
            .getOffset(java.time.Instant.ofEpochSecond(epochSeconds))).toLocalDate();
        return (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
    }

    private static boolean invoiced(JsonObject record) {
        return record.get("state").getAsInt() == 1;
    }

    /** Records of the ledger, invoiced (1) or not (0), the latter only in the date range. */
    private List<JsonObject> records(BackendStandIn.Request r, String ledger, int hasInvoiced) {
        LocalDate start = date(r.query.get("startDate"));
        LocalDate end = date(r.query.get("endDate"));
        if (start != null && end != null && start.isAfter(end)) throw new IllegalArgumentException("startDate after endDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : account(r).ledgers.get(ledger).records) {
            if (invoiced(record) != (hasInvoiced == 1)) continue;
            if (hasInvoiced == 0 && !within(record.get("business_time").getAsLong(), start, end)) continue;
            out.add(record);
        }
        out.sort((a, b) -> Long.compare(b.get("business_time").getAsLong(), a.get("business_time").getAsLong()));
        return out;
    }

    private BackendStandIn.Response cashList(BackendStandIn.Request r, String ledger) {
        int page = Integer.parseInt(r.query.getOrDefault("currentPage", "1"));
        int hasInvoiced = Integer.parseInt(r.query.getOrDefault("hasInvoiced", "0"));
        if (page < 1) return BackendStandIn.Response.fail(1001, "currentPage starts at 1");
        List<JsonObject> all = records(r, ledger, hasInvoiced);
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last_page", to >= all.size());
        data.put("data", all.subList(from, to));
        return BackendStandIn.Response.ok(data);
    }

    private BackendStandIn.Response selectAll(BackendStandIn.Request r, String ledger) {
        Set<String> ids = new LinkedHashSet<>();
        int amount = 0;
        for (JsonObject record : records(r, ledger, 0)) {
            ids.add(record.get("id").getAsString());
            amount += record.get("total_amount").getAsInt();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invoice_amount", amount);
        data.put("invoice_num", ids.size());
        data.put("ids", ids);
        return BackendStandIn.Response.ok(data);
    }

    /** Checks the invoice title fields of an application or of a saved title. */
    private static String titleError(int type, String name, String number, String phone, String email, String address) {
        if (type != 1 && type != 2) return "invoice type must be 1 (company) or 2 (personal)";
        if (blank(name)) return type == 1 ? "company name is required" : "name is required";
        if (blank(number)) return type == 1 ? "tax number is required" : "ID number is required";
        if (blank(phone) || phone.length() < 9 || phone.length() > 15) return "phone number must have 9 to 15 digits";
        if (blank(email) || !EMAIL.matcher(email).matches()) return "e-mail address is not valid";
        if (blank(address)) return "address is required";
        return null;
    }

    private synchronized BackendStandIn.Response apply(BackendStandIn.Request r, String ledger) {
        JsonObject body = r.json().getAsJsonObject();
        int type = body.get("invoice_type").getAsInt();
        boolean company = type == 1;
        String error = titleError(type, str(body, company ? "company_name" : "personal_name"),
            str(body, company ? "company_tax_no" : "personal_identity_no"),
            str(body, company ? "company_phone" : "personal_phone"), str(body, "email"),
            str(body, company ? "company_address" : "personal_address"));
        if (error == null && company && body.has("company_type") && !body.get("company_type").isJsonNull()
            && body.get("company_type").getAsInt() == 2 && blank(str(body, "company_subsidiary_no"))) {
            error = "branch number is required";
        }
        if (error != null) return BackendStandIn.Response.fail(1002, error);
        JsonArray ids = body.has("cash_ids") && body.get("cash_ids").isJsonArray() ? body.getAsJsonArray("cash_ids") : new JsonArray();
        if (ids.isEmpty()) return BackendStandIn.Response.fail(1003, "choose the records to invoice");
        Ledger l = account(r).ledgers.get(ledger);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject record = l.records.stream().filter(x -> x.get("id").getAsString().equals(id.getAsString())).findFirst().orElse(null);
            if (record == null) return BackendStandIn.Response.fail(1004, "no such record: " + id.getAsString());
            if (invoiced(record)) return BackendStandIn.Response.fail(1005, "already invoiced: " + id.getAsString());
            chosen.add(record);
        }
        int amount = 0;
        for (JsonObject record : chosen) {
            record.addProperty("state", 1);
            record.addProperty("state_text", "invoiced");
            amount += record.get("total_amount").getAsInt();
        }
        JsonObject application = body.deepCopy();
        application.addProperty("amount", amount);
        l.applications.add(application);
        return BackendStandIn.Response.ok(Map.of("amount", amount, "cash_ids", ids));
    }

    private BackendStandIn.Response titleList(BackendStandIn.Request r) {
        int page = Integer.parseInt(r.query.getOrDefault("currentPage", "1"));
        int perPage = Integer.parseInt(r.query.getOrDefault("pageSize", "10"));
        List<JsonObject> titles = account(r).titles;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * perPage; i >= 0 && i < titles.size() && i < page * perPage; i++) {
            JsonObject t = titles.get(i);
            boolean company = t.get("invoice_title_type").getAsInt() == 1;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", str(t, "id"));
            item.put("identity_or_tax_no", str(t, company ? "company_tax_no" : "personal_identity_no"));
            item.put("invoice_title_type", t.get("invoice_title_type").getAsInt());
            item.put("invoice_title_type_text", str(t, "invoice_title_text"));
            item.put("name", str(t, "name"));
            item.put("default_title", t.get("default_title").getAsBoolean());
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("items", items);
        data.put("offset", Math.max(0, (page - 1) * perPage));
        data.put("order", "default_title desc");
        data.put("per_page", perPage);
        data.put("total_count", titles.size());
        return BackendStandIn.Response.ok(data);
    }

    private synchronized BackendStandIn.Response saveTitle(BackendStandIn.Request r, boolean edit) {
        JsonObject body = r.json().getAsJsonObject();
        int type = body.get("invoice_title_type").getAsInt();
        String error = titleError(type, str(body, "name"), str(body, type == 1 ? "company_tax_no" : "personal_identity_no"),
            str(body, "phone"), str(body, "email"), str(body, "detail_address"));
        if (error != null) return BackendStandIn.Response.fail(1002, error);
        List<JsonObject> titles = account(r).titles;
        JsonObject title = edit ? find(titles, str(body, "id")) : null;
        if (edit && title == null) return BackendStandIn.Response.fail(1004, "no such invoice title");
        if (!edit && titles.size() >= MOST_TITLES) return BackendStandIn.Response.fail(1006, "at most 10 invoice titles");
        JsonObject saved = body.deepCopy();
        saved.addProperty("id", edit ? str(title, "id") : "T" + account(r).nextTitle++);
        saved.addProperty("invoice_title_text", type == 1 ? "Company" : "Personal");
        saved.addProperty("company_type_category_text", type == 1 && body.has("company_type") && !body.get("company_type").isJsonNull()
            && body.get("company_type").getAsInt() == 2 ? "Branch" : "Head office");
        // names of the picked area, from the regions of the client resource (the body carries codes)
        saved.addProperty("province_name", regionName(str(body, "province_code")));
        saved.addProperty("city_name", regionName(str(body, "city_code")));
        saved.addProperty("district_name", regionName(str(body, "district_code")));
        boolean isDefault = body.has("default_title") && body.get("default_title").getAsBoolean();
        if (isDefault || titles.isEmpty() || (edit && titles.size() == 1)) {
            for (JsonObject t : titles) t.addProperty("default_title", false);
            saved.addProperty("default_title", true);
        }
        if (edit) titles.set(titles.indexOf(title), saved);
        else titles.add(saved);
        return BackendStandIn.Response.ok(Map.of("id", str(saved, "id")));
    }

    private BackendStandIn.Response defaultTitle(BackendStandIn.Request r) {
        for (JsonObject t : account(r).titles) {
            if (t.get("default_title").getAsBoolean()) return BackendStandIn.Response.ok(t);
        }
        // no title saved yet: a failure the form passes over (its data is typed non-null)
        return BackendStandIn.Response.fail(1004, "no default invoice title");
    }

    private BackendStandIn.Response titleDetail(BackendStandIn.Request r) {
        JsonObject t = find(account(r).titles, r.query.get("id"));
        return t == null ? BackendStandIn.Response.fail(1004, "no such invoice title") : BackendStandIn.Response.ok(t);
    }

    private synchronized BackendStandIn.Response deleteTitle(BackendStandIn.Request r) {
        List<JsonObject> titles = account(r).titles;
        JsonObject t = find(titles, str(r.json().getAsJsonObject(), "id"));
        if (t == null) return BackendStandIn.Response.fail(1004, "no such invoice title");
        titles.remove(t);
        // the default goes to the first title left
        if (t.get("default_title").getAsBoolean() && !titles.isEmpty()) titles.get(0).addProperty("default_title", true);
        return BackendStandIn.Response.ok(Map.of("id", str(t, "id")));
    }

    /** The electronic receipts of the pickups in the range, newest first, ten a page. */
    private BackendStandIn.Response receipts(BackendStandIn.Request r) {
        LocalDate start = date(r.query.get("begin_date"));
        LocalDate end = date(r.query.get("end_date"));
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject receipt : account(r).receipts) {
            LocalDate day = LocalDate.parse(str(receipt, "pickup_at").substring(0, 10));
            if ((start != null && day.isBefore(start)) || (end != null && day.isAfter(end))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_id", session(r));
            item.put("pickup_id", str(receipt, "pickup_id"));
            item.put("long_url", server.root() + "/files/receipts/" + str(receipt, "pickup_id") + ".pdf");
            item.put("short_url", server.root() + "/r/" + str(receipt, "pickup_id"));
            item.put("pickup_at", str(receipt, "pickup_at"));
            list.add(item);
        }
        list.sort((a, b) -> ((String) b.get("pickup_at")).compareTo((String) a.get("pickup_at")));
        int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), list.size());
        int to = Math.min(from + PAGE_SIZE, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("last_page", to >= list.size());
        data.put("list", list.subList(from, to));
        return BackendStandIn.Response.ok(data);
    }

    private static Map<String, String> regions;

    /** The name of a province, city or district code in the client resource; the code when unknown. */
    static synchronized String regionName(String code) {
        if (regions == null) {
            regions = new LinkedHashMap<>();
            JsonObject config = JsonParser.parseString(text("resource_config.json")).getAsJsonObject();
            for (JsonElement country : config.getAsJsonArray("countries")) {
                collect(JsonParser.parseString(country.getAsJsonObject().get("provinces").getAsString()), regions);
            }
        }
        return regions.getOrDefault(code, code);
    }

    private static void collect(JsonElement node, Map<String, String> out) {
        if (node.isJsonArray()) {
            for (JsonElement child : node.getAsJsonArray()) collect(child, out);
        } else if (node.isJsonObject()) {
            JsonObject o = node.getAsJsonObject();
            if (o.has("code") && o.has("name")) out.put(o.get("code").getAsString(), o.get("name").getAsString());
            for (String key : new String[] {"cities", "districts"}) if (o.has(key)) collect(o.get(key), out);
        }
    }

    private static JsonObject find(List<JsonObject> titles, String id) {
        for (JsonObject t : titles) if (str(t, "id").equals(id)) return t;
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
