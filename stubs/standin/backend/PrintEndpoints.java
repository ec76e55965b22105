/*
 * Part of the backend stand-in (see BackendStandIn): the receipt-printer reports (print an
 * order label). Each print is reported with the printer's name, device id and MAC; the list reads
 * back the reports made for one device id, newest first. C (api/user) and B (api/ka) users each
 * have their own store. The receipt order itself (orders/create/meow) is checked, numbered and
 * stored, and answered with the names of its regions; the address check before it
 * (address/recommend/addressRecommend) offers the regions of data/address_resource.json in the
 * asked city, the asked district alone when it is one of them.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrintEndpoints {

    private static final AtomicInteger ORDERS = new AtomicInteger(1);
    private static final List<JsonObject> RECEIPTS = new ArrayList<>();

    /** The receipt order made last, as stored. */
    public static JsonObject lastReceipt() {
        synchronized (RECEIPTS) {
            return RECEIPTS.isEmpty() ? null : RECEIPTS.get(RECEIPTS.size() - 1);
        }
    }

    private PrintEndpoints() {
    }

    static void register(BackendStandIn server) {
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            List<JsonObject> reports = new ArrayList<>();
            server.on("POST", api + "orders/printer/report", request -> report(reports, request));
            server.on("GET", api + "orders/printer/list", request -> list(reports, request));
            server.on("POST", api + "orders/create/meow", PrintEndpoints::receipt);
            server.on("POST", api + "address/recommend/addressRecommend", PrintEndpoints::recommend);
        }
    }

    private static BackendStandIn.Response report(List<JsonObject> reports, BackendStandIn.Request request) {
        JsonElement body = request.json();
        if (body == null || !body.isJsonObject()) {
            return BackendStandIn.Response.fail(400, "report body is missing");
        }
        JsonObject report = body.getAsJsonObject();
        for (String field : new String[] {"printer_name", "device_id", "mac_address"}) {
            if (!report.has(field) || report.get(field).isJsonNull() || report.get(field).getAsString().isEmpty()) {
                return BackendStandIn.Response.fail(400, field + " is required");
            }
        }
        synchronized (reports) {
            reports.add(0, report.deepCopy());
        }
        return BackendStandIn.Response.ok(true);
    }

    private static BackendStandIn.Response list(List<JsonObject> reports, BackendStandIn.Request request) {
        String deviceId = request.query.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return BackendStandIn.Response.fail(400, "deviceId is required");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (reports) {
            for (JsonObject report : reports) {
                if (deviceId.equals(report.get("device_id").getAsString())) found.add(report);
            }
        }
        return BackendStandIn.Response.ok(found);
    }

    /** data/address_resource.json rows (as AddressEndpoints reads them): province code, city code, city, district code, district, postal, province. */
    private static List<String[]> regions() {
        return AddressEndpoints.regions();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BackendStandIn.Response recommend(BackendStandIn.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        JsonArray offered = new JsonArray();
        for (String[] region : regions()) {
            if (!region[1].equals(text(body, "city_code"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("addr_core_id", Integer.parseInt(region[3].replaceAll("\\D", "")));
            item.addProperty("province_code", region[0]);
            item.addProperty("province_name", region[6]);
            item.addProperty("city_code", region[1]);
            item.addProperty("city_name", region[2]);
            item.addProperty("district_code", region[3]);
            item.addProperty("district_name", region[4]);
            item.addProperty("postal_code", region[5]);
            item.addProperty("detail_address", text(body, "detail_address"));
            if (region[3].equals(text(body, "district_code"))) {
                offered = new JsonArray();
                offered.add(item);
                break;
            }
            offered.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("address_simple_info_list", offered);
        data.addProperty("input_unique", text(body, "input_unique"));
        data.addProperty("request_id", "rec-" + ORDERS.get() + "-" + offered.size());
        data.addProperty("use_tag", false);
        return BackendStandIn.Response.ok(data);
    }

    private static BackendStandIn.Response receipt(BackendStandIn.Request request) {
        JsonObject order = request.json().getAsJsonObject().deepCopy();
        for (String field : new String[] {"src_name", "src_phone", "src_district_code", "src_detail_address",
                "dst_name", "dst_phone", "dst_district_code", "dst_detail_address"}) {
            if (text(order, field).isEmpty()) return BackendStandIn.Response.fail(400, field + " is required");
        }
        if (order.has("cod_enabled") && order.get("cod_enabled").getAsBoolean()
                && (!order.has("cod_amount") || order.get("cod_amount").isJsonNull() || order.get("cod_amount").getAsInt() <= 0)) {
            return BackendStandIn.Response.fail(400, "cod_amount must be above 0");
        }
        for (String side : new String[] {"src_", "dst_"}) {
            for (String[] region : regions()) {
                if (region[3].equals(text(order, side + "district_code"))) {
                    order.addProperty(side + "province_name", region[6]);
                    order.addProperty(side + "city_name", region[2]);
                    order.addProperty(side + "district_name", region[4]);
                    order.addProperty(side + "abbreviation", region[2].substring(0, Math.min(3, region[2].length())).toUpperCase());
                }
            }
            if (!order.has(side + "country_name")) order.addProperty(side + "country_name", "Philippines");
        }
        String pno = String.format("PH%010d", ORDERS.getAndIncrement());
        order.addProperty("meow_pno", pno);
        order.addProperty("encrypt_recent_pno", pno.substring(pno.length() - 4));
        order.addProperty("fh_delivery_note", "");
        synchronized (RECEIPTS) {
            RECEIPTS.add(order);
        }
        return BackendStandIn.Response.ok(order);
    }
}
