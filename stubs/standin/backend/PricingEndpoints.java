/*
 * Part of the backend stand-in (see BackendStandIn): the pricing rules and packaging-supplies shop.
 * One tariff (rate) prices every quote: freight by weight, half again to an island province with a
 * remote surcharge, a fifth more to another province, a tourist district's fee; the speed service
 * adds SPEED_FEE. A B order's fee (rate/order) and its multi-parcel preview (rate/rate_order_list) are
 * priced parcel by parcel with it, plus COD (2%, at least 20 pesos) and insurance (PlaceOrderEndpoints'
 * premium), as PlaceOrderEndpoints prices the orders themselves; the warehouse of a parcel is the
 * caller's KA warehouse whose phone and address its order was sent from.
 * The price check quotes standard and bulky delivery from the route, weight and sides sent (bulky
 * starts at 5 kg or 60 x 60 x 60 cm).
 * The shop offers the materials of data/materials.json; an order keeps what was sent (receiver,
 * region, the materials and counts), gets one sub-order per material priced from the catalogue,
 * and lists, shows and cancels them back. Restricted items come from data/restricted.json; the
 * coupon balance counts the usable coupons the signed-in account holds (data/coupons.json); the
 * article-spec check compares the parcel's sides and weight with its article category's limits.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class PricingEndpoints {

    /** Material orders placed, oldest first: the main order and its sub-orders. */
    static final List<Map<String, Object>> ORDERS = new CopyOnWriteArrayList<>();

    /** Districts that carry a tourist area fee (Ermita, by Rizal Park). */
    static final List<String> TOURIST_DISTRICTS = List.of("PH010102");

    /** What the speed service adds to the standard tariff (centavos). */
    static final long SPEED_FEE = 3000;

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** Sub-order states: 1 waiting for pickup, 4 cancelled. */
    private static final int WAITING = 1;
    private static final int CANCELLED = 4;

    private PricingEndpoints() {
    }

    static void register(BackendStandIn server) {
        String oms = "/gw/oms/customer/app/material/";
        server.on("GET", oms + "list", request -> BackendStandIn.Response.ok(Map.of("items", catalogue())));
        server.on("POST", oms + "order", PricingEndpoints::order);
        server.on("GET", oms + "order/list/v2", PricingEndpoints::orderList);
        server.on("GET", oms + "order/detail", request -> {
            Map<String, Object> order = find(request.query.get("mainOrderId"));
            return order == null ? BackendStandIn.Response.fail(100404, "No such order") : BackendStandIn.Response.ok(order.get("subs"));
        });
        server.on("POST", oms + "order/cancel/v2", PricingEndpoints::cancel);
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/", "/api/pub/v1/"}) {
            server.on("GET", api + "restricted/get", request -> BackendStandIn.Response.ok(
                JsonParser.parseString(new String(ConfigurationEndpoints.read("restricted.json"), StandardCharsets.UTF_8))));
            server.on("GET", api + "info/coupon_balance", PricingEndpoints::couponBalance);
            server.on("POST", api + "orders/validate/article_spec", request -> articleSpec(request.json().getAsJsonObject()));
            server.on("POST", api + "rate/batch", request -> priceCheck(request.json().getAsJsonObject()));
            server.on("POST", api + "rate/order", request -> BackendStandIn.Response.ok(orderFee(request.json().getAsJsonObject())));
            server.on("POST", api + "rate/rate_order_list", request -> orderList(request.json().getAsJsonObject()));
        }
        server.on("GET", "/gw/oms/customer/api/warehouse/find_by_pno", PricingEndpoints::warehouseOf);
    }

    private static BackendStandIn.Response priceCheck(JsonObject body) {
        long weight = number(body, "weight");
        if (weight <= 0) return BackendStandIn.Response.fail(100400, "weight must be above 0");
        boolean bulky = weight >= 5000 || number(body, "length") * number(body, "width") * number(body, "height") >= 216000;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("standard_rate", rate(body, 8500, 2000, weight));
        data.put("bulky_rate", bulky ? rate(body, 20000, 1500, weight) : null);
        data.put("standard_message", null);
        data.put("bulky_message", bulky ? null : "Bulky delivery starts at 5 kg");
        return BackendStandIn.Response.ok(data);
    }

    /** The tariff: freight and the remote or tourist area surcharge of the parcel's route (the body's region codes). */
    static Map<String, Object> rate(JsonObject body, long first, long perKilo, long weight) {
        long freight = first + Math.max(0, (weight + 999) / 1000 - 1) * perKilo;
        String dst = string(body, "dst_province_code");
        boolean island = PlaceOrderEndpoints.ISLAND_PROVINCES.contains(dst);
        if (island) freight = freight * 3 / 2;
        else if (!string(body, "src_province_code").equals(dst)) freight = freight * 6 / 5;
        boolean tourist = !island && TOURIST_DISTRICTS.contains(string(body, "dst_district_code"));
        long upcountry = island ? 5000 : tourist ? 3000 : 0;
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("parcel_amount", freight);
        rate.put("total_amount", freight + upcountry);
        rate.put("pre_discount_parcel_amount", freight);
        rate.put("upcountry", island || tourist);
        rate.put("upcountry_amount", upcountry);
        // 1: remote (island) area surcharge, 2: tourist area fee
        rate.put("region_surcharge_category", island ? 1 : tourist ? 2 : 0);
        rate.put("price_policy_text", "₱" + first / 100 + " first kg, ₱" + perKilo / 100 + " each further kg");
        rate.put("opd_insure_enabled", false);
        return rate;
    }

    /** Express categories: 1 standard, 2 speed (30 pesos more), 4 bulky. */
    static Map<String, Object> orderFee(JsonObject body) {
        long weight = number(body, "weight");
        if (weight <= 0) throw new IllegalArgumentException("weight must be above 0");
        // the fill form's fee body names the receiver's district "district_code"
        if (!body.has("dst_district_code") && body.has("district_code")) body.add("dst_district_code", body.get("district_code"));
        long category = body.has("express_category") ? number(body, "express_category") : 1;
        Map<String, Object> rate = category == 4 ? rate(body, 20000, 1500, weight) : rate(body, 8500, 2000, weight);
        long parcel = (long) rate.get("parcel_amount"), upcountry = (long) rate.get("upcountry_amount");
        long speed = category == 2 ? SPEED_FEE : 0;
        long cod = bool(body, "cod_enabled") ? Math.max(2000, number(body, "cod_amount") * 2 / 100) : 0;
        long insure = bool(body, "insured") && number(body, "insure_declare_value") > 0
            ? PlaceOrderEndpoints.insurePremium(number(body, "insure_declare_value")) : 0;
        long total = parcel + upcountry + speed + cod + insure;
        rate.put("speed_amount", speed);
        rate.put("cod_poundage_amount", cod);
        rate.put("insure_amount", insure);
        rate.put("insure_declare_value", number(body, "insure_declare_value"));
        rate.put("freight_insure_amount", 0);
        rate.put("opd_insure_amount", 0);
        rate.put("price_policy", 1);
        rate.put("up_country_note", upcountry > 0 ? "Remote area surcharge included" : null);
        rate.put("total_amount", total);
        // Restricted large cargo: islands take parcels up to 20 kg (code 2, the sender may still
        // choose to send), no area takes more than 50 kg (code 3).
        boolean island = PlaceOrderEndpoints.ISLAND_PROVINCES.contains(string(body, "dst_province_code"));
        long max = island ? 20000 : 50000;
        rate.put("restricted_enabled", weight > max);
        rate.put("code", weight > 50000 ? 3 : weight > max ? 2 : 0);
        rate.put("max_weight", max);
        rate.put("order_amounts", List.of(Map.of("item", "TOTAL_AMOUNT", "item_text", "Total", "amount", total)));
        return rate;
    }

    private static BackendStandIn.Response orderList(JsonObject body) {
        if (!body.has("order_list") || body.getAsJsonArray("order_list").isEmpty()) return BackendStandIn.Response.fail(100400, "at least one parcel is required");
        long total = 0, insure = 0;
        boolean anyUpcountry = false;
        long upcountryTotal = 0;
        JsonArray priced = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("order_list")) {
            JsonObject parcel = e.getAsJsonObject().deepCopy();
            parcel.addProperty("src_province_code", string(body, "src_province_code"));
            parcel.addProperty("weight", Math.round(parcel.get("weight").getAsDouble())); // grams, as the app sends them
            Map<String, Object> fee = orderFee(parcel);
            parcel.remove("src_province_code");
            parcel.addProperty("weight", e.getAsJsonObject().get("weight").getAsDouble());
            parcel.addProperty("upcountry", (boolean) fee.get("upcountry"));
            parcel.addProperty("up_country_note", (String) fee.get("up_country_note"));
            parcel.add("order_amounts", BackendStandIn.GSON.toJsonTree(fee.get("order_amounts")));
            priced.add(parcel);
            total += (long) fee.get("total_amount");
            insure += (long) fee.get("insure_amount");
            anyUpcountry |= (boolean) fee.get("upcountry");
            upcountryTotal += (long) fee.get("upcountry_amount");
        }
        JsonObject data = body.deepCopy();
        data.add("order_list", priced);
        data.addProperty("insure_amount", insure);
        data.addProperty("material_amount", 0);
        data.addProperty("total_amount", total);
        data.addProperty("pre_discount_parcel_amount", total);
        data.addProperty("price_policy", 1);
        data.addProperty("upcountry", anyUpcountry);
        data.addProperty("upcountry_amount", upcountryTotal);
        return BackendStandIn.Response.ok(data);
    }

    private static BackendStandIn.Response warehouseOf(BackendStandIn.Request request) {
        String pno = request.query.get("pno"), account = ParcelEndpoints.account(request);
        for (Map<String, Object> order : PlaceOrderEndpoints.ORDERS) {
            if (!order.get("pno").equals(pno) || !order.get("account").equals(account)) continue;
            for (JsonObject w : AddressEndpoints.WAREHOUSES.getOrDefault(account, List.of())) {
                if (string(w, "phone").equals(order.get("src_phone")) && string(w, "detail_address").equals(order.get("src_detail_address")))
                    return BackendStandIn.Response.ok(w);
            }
            return BackendStandIn.Response.fail(100404, "The parcel was not sent from a warehouse");
        }
        return BackendStandIn.Response.fail(100404, "No such parcel: " + pno);
    }

    /** The names of the order's region codes, from data/address_resource.json. */
    private static void regionNames(JsonObject body, Map<String, Object> item) {
        for (String[] region : AddressEndpoints.regions()) {
            if (region[0].equals(string(body, "province_code"))) item.put("dst_province_name", region[6]);
            if (region[1].equals(string(body, "city_code"))) item.put("dst_city_name", region[2]);
            if (region[3].equals(string(body, "district_code"))) item.put("dst_district_name", region[4]);
        }
    }

    /** The signed-in account's usable coupons (not used, not expired): how many, and their sum. */
    private static BackendStandIn.Response couponBalance(BackendStandIn.Request request) {
        String account = ParcelEndpoints.account(request);
        if (account == null) return AccountEndpoints.expired();
        long count = 0, sum = 0;
        JsonObject data = JsonParser.parseString(new String(ConfigurationEndpoints.read("coupons.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!string(c, "account").equals(account) || bool(c, "used") || number(c, "days_left") < 0) continue;
            count++;
            sum += number(c, "amount");
        }
        return BackendStandIn.Response.ok(Map.of("balance_amount", String.valueOf(count),
            "balance_amount_text", count + " coupons, ₱" + sum / 100 + "." + String.format("%02d", sum % 100)));
    }

    private static boolean bool(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() && body.get(field).getAsBoolean();
    }

    private static JsonArray catalogue() {
        return JsonParser.parseString(new String(ConfigurationEndpoints.read("materials.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static BackendStandIn.Response order(BackendStandIn.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        for (String field : new String[] {"name", "phone", "province_code", "detail_address"}) {
            if (!body.has(field) || body.get(field).getAsString().isBlank()) return BackendStandIn.Response.fail(100400, field + " is required");
        }
        JsonArray infos = body.getAsJsonArray("material_infos");
        if (infos == null || infos.isEmpty()) return BackendStandIn.Response.fail(100400, "No material chosen");
        String mainId = "MO" + NEXT_ID.getAndIncrement();
        List<Map<String, Object>> subs = new ArrayList<>();
        for (JsonElement info : infos) {
            String barcode = info.getAsJsonObject().get("barcode").getAsString();
            int num = info.getAsJsonObject().get("num").getAsInt();
            JsonObject material = null;
            for (JsonElement m : catalogue()) if (m.getAsJsonObject().get("barcode").getAsString().equals(barcode)) material = m.getAsJsonObject();
            if (material == null) return BackendStandIn.Response.fail(100400, "No such material: " + barcode);
            if (num <= 0) return BackendStandIn.Response.fail(100400, "Count must be above zero: " + barcode);
            long price = material.get("price").getAsLong();
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("sub_order_id", mainId + "-" + (subs.size() + 1));
            sub.put("pno", null);
            sub.put("state", WAITING);
            sub.put("state_text", "Waiting for pickup");
            sub.put("cod_amount", price * num);
            sub.put("barcode", barcode);
            sub.put("material_name", material.get("name").getAsString());
            sub.put("material_price", price);
            sub.put("material_specification", material.get("specification").getAsString());
            sub.put("num", num);
            sub.put("material_urls", List.of());
            subs.add(sub);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("main_order_id", mainId);
        item.put("created_at", (double) (System.currentTimeMillis() / 1000));
        for (String field : new String[] {"province_code", "city_code", "district_code", "postal_code"}) {
            item.put("dst_" + field, string(body, field));
        }
        item.put("dst_detail_address", string(body, "detail_address"));
        regionNames(body, item);
        item.put("dst_name", string(body, "name"));
        item.put("dst_phone", string(body, "phone"));
        item.put("src_phone", request.header("X-FLE-SESSION-ID") != null ? "" : null);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("item", item);
        order.put("subs", subs);
        ORDERS.add(order);
        return BackendStandIn.Response.ok(Map.of("name", "Supplies courier", "phone", "0917" + String.format("%07d", ORDERS.size()),
            "estimate_delivery_date", "within 3 days"));
    }

    private static BackendStandIn.Response orderList(BackendStandIn.Request request) {
        int page = Integer.parseInt(request.query.getOrDefault("pageNum", "1"));
        int size = Integer.parseInt(request.query.getOrDefault("pageSize", "10"));
        List<Object> items = new ArrayList<>();
        // newest first
        for (int i = ORDERS.size() - 1 - (page - 1) * size; i >= 0 && items.size() < size; i--) {
            Map<String, Object> order = ORDERS.get(i);
            @SuppressWarnings("unchecked") Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) order.get("item"));
            item.put("cod_amount", total(order));
            items.add(item);
        }
        return BackendStandIn.Response.ok(Map.of("items", items,
            "pagination", Map.of("current_page", page, "per_page", size, "total_count", ORDERS.size())));
    }

    private static BackendStandIn.Response cancel(BackendStandIn.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        Map<String, Object> order = find(string(body, "mainOrderId"));
        if (order == null) return BackendStandIn.Response.fail(100404, "No such order");
        for (Map<String, Object> sub : subs(order)) {
            if (sub.get("sub_order_id").equals(string(body, "subOrderId"))) {
                if ((int) sub.get("state") == CANCELLED) return BackendStandIn.Response.fail(100409, "The order is already cancelled");
                sub.put("state", CANCELLED);
                sub.put("state_text", "Cancelled");
                return BackendStandIn.Response.ok(sub);
            }
        }
        return BackendStandIn.Response.fail(100404, "No such sub-order");
    }

    /** Article category: the heaviest weight (kg) and the longest sum of sides (cm) it may have. */
    private static final Map<Long, double[]> CATEGORY_LIMITS = Map.of(
        0L, new double[] {50, 280}, 1L, new double[] {5, 150}, 11L, new double[] {20, 180});

    /** The parcel's sides and weight against its article category's limits. */
    private static BackendStandIn.Response articleSpec(JsonObject body) {
        double[] limit = CATEGORY_LIMITS.getOrDefault(number(body, "article_category"), CATEGORY_LIMITS.get(0L));
        double weight = body.get("weight").getAsDouble() / 1000; // the app sends grams
        long sides = number(body, "length") + number(body, "width") + number(body, "height");
        String msg = weight > limit[0] ? "This item type may weigh at most " + (long) limit[0] + " kg"
            : sides > limit[1] ? "This item type's sides may add up to at most " + (long) limit[1] + " cm" : "";
        return BackendStandIn.Response.ok(Map.of("result", msg.isEmpty(), "msg", msg));
    }

    private static Map<String, Object> find(String mainId) {
        for (Map<String, Object> order : ORDERS) {
            @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) order.get("item");
            if (item.get("main_order_id").equals(mainId)) return order;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subs(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("subs");
    }

    /** What the order costs now: its sub-orders that are not cancelled. */
    private static long total(Map<String, Object> order) {
        long total = 0;
        for (Map<String, Object> sub : subs(order)) if ((int) sub.get("state") != CANCELLED) total += (long) sub.get("cod_amount");
        return total;
    }

    private static String string(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }

    private static long number(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsLong() : 0;
    }
}
