/*
 * Part of the backend stand-in (see BackendStandIn): placing orders. Quotes the express products of
 * a parcel from the route, weight, type, COD and services that are sent, with the tariff of the B fee
 * and the price check (PricingEndpoints.rate); prices insurance; answers the region rules (delivery
 * method, air transport, COD and island prompts, remote and tourist areas); stores the orders that the
 * signed-in account submits or changes (ORDERS, in the shape of the app's order detail, which the
 * records and printing endpoints read) and assigns each a courier, who picks up by a time worked out
 * from the time of the call.
 */
package standin.backend;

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

final class PlaceOrderEndpoints {

    /** Every order placed, oldest first, as the app's order detail (orders/order_detail_v2). */
    static final List<Map<String, Object>> ORDERS = new CopyOnWriteArrayList<>();

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** Express products: category, name, first-kilo price and price per further kilo (centavos); speed adds PricingEndpoints.SPEED_FEE. */
    private static final Object[][] PRODUCTS = {
        {1, "Standard", 8500L, 2000L},
        {2, "Speed", 8500L, 2000L},
        {4, "Bulky", 20000L, 1500L},
        {5, "Fruit", 10000L, 2500L},
    };

    /** The article type that is fruit (only the fruit product carries it). */
    static final long FRUIT_ARTICLE = 11;

    /** Provinces reached by air or sea only (Cebu, as the app's region table codes it): island prompts, air transport, no COD. */
    static final List<String> ISLAND_PROVINCES = List.of("PH07");

    private PlaceOrderEndpoints() {
    }

    static void register(BackendStandIn server) {
        // a stand-in that starts holds no orders yet
        ORDERS.clear();
        NEXT_ID.set(1);
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            server.on("POST", api + "orders/create_all", request -> createAll(server, api, request));
            server.on("POST", api + "orders", request -> createB(server, api, request));
            server.on("POST", api + "rate/insure", request ->
                BackendStandIn.Response.ok(Map.of("insure_amount", insurePremium(number(request.json(), "insure_declare_value")))));
            server.on("GET", api + "config", request -> BackendStandIn.Response.ok(
                JsonParser.parseString(new String(ConfigurationEndpoints.read("material_config.json"), StandardCharsets.UTF_8))));
            server.on("POST", api + "prompt", PlaceOrderEndpoints::prompts);
            server.on("POST", api + "ticket/assignment", PlaceOrderEndpoints::callCourier);
            server.on("GET", api + "ticket/assignment/get_store_list", request -> BackendStandIn.Response.ok(stores(request)));
            server.on("POST", api + "speed_sla/verify", request -> speedCovered(request.json())
                ? BackendStandIn.Response.ok(null) : BackendStandIn.Response.fail(100801, "Speed is not available for this route"));
            server.on("POST", api + "speed_sla/sla_info_area", request -> speedCovered(request.json())
                ? BackendStandIn.Response.ok(sla(request.json())) : BackendStandIn.Response.fail(100801, "Speed is not available for this route"));
            server.on("GET", api + "orders/service/promotion", request -> BackendStandIn.Response.ok(promotion()));
            server.on("POST", api + "rate/rate_remote_areas", request -> BackendStandIn.Response.ok(remote(request.json())));
            server.on("POST", api + "orders/validate/bulky", request ->
                number(request.json(), "weight") > 50_000 ? BackendStandIn.Response.fail(100401, "The parcel is over 50 kg")
                    : BackendStandIn.Response.ok(null));
        }
        server.on("POST", "/api/pub/v1/app/get_biz_rules", PlaceOrderEndpoints::bizRules);
        server.on("POST", "/gw/oms/customer/api/rate/batch_v2", request -> BackendStandIn.Response.ok(rates(request.json(), false)));
        server.on("POST", "/gw/oms/customer/api/rate/show_express_category", request -> BackendStandIn.Response.ok(rates(request.json(), false)));
        server.on("POST", "/gw/oms/customer/pub/api/cdc/express_category/relation", request -> BackendStandIn.Response.ok(relations()));
        server.on("POST", "/gw/oms/customer/api/rate/opd_insure", request -> BackendStandIn.Response.ok(opdInsure(number(request.json(), "storeWeight"))));
        server.on("POST", "/gw/oms/customer/activities/prompt/find", request -> BackendStandIn.Response.ok(activities(request.json())));
    }

    // ---- rates ------------------------------------------------------------------------------

    /**
     * The products offered for the parcel, each priced: freight and the remote or tourist area
     * surcharge by weight and route (PricingEndpoints.rate), the speed fee, COD fee (2% of the amount, at least 20 pesos),
     * insurance (1% of the declared value, at least 5 pesos) and OPD insurance by weight. With
     * only, the product the body names (express_category) is the only one quoted.
     */
    static Map<String, Object> rates(JsonElement body, boolean only) {
        JsonObject o = body.getAsJsonObject();
        long weight = number(o, "weight");
        if (weight <= 0) throw new IllegalArgumentException("weight is required");
        String src = text(o, "src_province_code");
        String dst = text(o, "dst_province_code");
        if (src.isEmpty() || dst.isEmpty()) throw new IllegalArgumentException("sender and receiver regions are required");
        long article = number(o, "article_category");
        List<Map<String, Object>> batches = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            int category = (Integer) p[0];
            boolean fruit = article == FRUIT_ARTICLE;
            if ((category == 5) != fruit) continue;
            if (category == 4 && weight < 5000) continue;
            if (only && o.has("express_category") && number(o, "express_category") != category) continue;
            batches.add(batch(o, category, (String) p[1], (Long) p[2], (Long) p[3], weight, dst));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> b : batches) items.add(Map.of("rates", List.of(b)));
        return Map.of("price_result", items);
    }

    private static Map<String, Object> batch(JsonObject o, int category, String name, long first, long perKilo,
                                             long weight, String dst) {
        Map<String, Object> tariff = PricingEndpoints.rate(o, first, perKilo, weight);
        long freight = (long) tariff.get("parcel_amount"), surcharge = (long) tariff.get("upcountry_amount");
        long speed = category == 2 ? PricingEndpoints.SPEED_FEE : 0;
        boolean island = ISLAND_PROVINCES.contains(dst);
        long cod = number(o, "cod_enabled") == 1 ? number(o, "cod_amount") : 0;
        long codFee = cod > 0 ? Math.max(2000, cod * 2 / 100) : 0;
        long declared = number(o, "insured") == 1 ? number(o, "insure_declare_value") : 0;
        long insureFee = declared > 0 ? insurePremium(declared) : 0;
        boolean opd = number(o, "opd_insure_enabled") == 1;
        long opdFee = opd ? (Long) opdInsure(weight).get("amount") : 0;
        List<Map<String, Object>> amounts = new ArrayList<>();
        amounts.add(amount(freight, "FREIGHT_AMOUNT", "Freight"));
        if (surcharge > 0) amounts.add(amount(surcharge, "UPCOUNTRY_AMOUNT", island ? "Remote area surcharge" : "Tourist area fee"));
        if (speed > 0) amounts.add(amount(speed, "SPEED_AMOUNT", "Speed service"));
        if (codFee > 0) amounts.add(amount(codFee, "COD_AMOUNT", "COD fee"));
        if (insureFee > 0) amounts.add(amount(insureFee, "INSURE_AMOUNT", "Insurance"));
        if (opdFee > 0) amounts.add(amount(opdFee, "OPD_INSURE_AMOUNT", "OPD insurance"));
        amounts.add(amount(freight + surcharge + speed + codFee + insureFee + opdFee, "TOTAL_AMOUNT", "Total"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("article_category", number(o, "article_category"));
        b.put("article_category_text", "");
        b.put("cod_enabled", cod > 0);
        b.put("code", "P" + category);
        b.put("delivery_method_category", o.has("delivery_method_category") && !o.get("delivery_method_category").isJsonNull()
            ? number(o, "delivery_method_category") : 1);
        b.put("delivery_method_category_text", "Door to door");
        b.put("express_category", category);
        b.put("express_category_text", name);
        b.put("freight_insure_enabled", number(o, "freight_insure_enabled") == 1);
        b.put("insure_declare_value", declared);
        b.put("cod_amount", cod);
        b.put("insured", declared > 0);
        b.put("opd_insure_enabled", opd);
        b.put("order_amounts", amounts);
        b.put("promo_amount", 0);
        b.put("restricted_enabled", false);
        b.put("settlement_type", o.has("settlement_type") && !o.get("settlement_type").isJsonNull() ? number(o, "settlement_type") : 1);
        b.put("settlement_type_text", "Pay on pickup");
        b.put("support_freight_insure", true);
        b.put("support_insured", category != 5);
        b.put("support_opd_insure", true);
        b.put("support_promo_code", false);
        b.put("fruit_material_enable", category == 5);
        b.put("tips", island ? "Island delivery takes two more days" : "");
        b.put("up_country_note", island ? "Remote area surcharge included" : "");
        b.put("upcountry", island);
        b.put("region_surcharge_category", tariff.get("region_surcharge_category"));
        return b;
    }

    private static Map<String, Object> amount(long amount, String item, String text) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("amount", amount);
        a.put("amount_text", String.format("%d.%02d", amount / 100, amount % 100));
        a.put("hidden", false);
        a.put("item", item);
        a.put("item_text", text);
        return a;
    }

    /** 1% of the declared value (centavos), at least 5 pesos. */
    static long insurePremium(long declared) {
        if (declared <= 0) throw new IllegalArgumentException("insure_declare_value must be above 0");
        return Math.max(500, (declared + 99) / 100);
    }

    /** OPD insurance: 10 pesos up to 3 kg, 20 pesos above, covering 500 pesos. */
    static Map<String, Object> opdInsure(long weight) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("minWeight", weight <= 3000 ? 0 : 3001);
        d.put("maxWeight", weight <= 3000 ? 3000 : 50000);
        d.put("amount", weight <= 3000 ? 1000L : 2000L);
        d.put("coverageAmount", 50000L);
        return d;
    }

    /** Payment options per product: products 1 and 2 may be paid by the receiver too. */
    private static List<Map<String, Object>> relations() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            int category = (Integer) p[0];
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(Map.of("settlementType", 1, "settlementTypeText", "Pay on pickup"));
            if (category <= 2) types.add(Map.of("settlementType", 2, "settlementTypeText", "Receiver pays"));
            list.add(Map.of("cdcEnable", category <= 2, "expressCategory", category,
                "expressCategoryText", p[1], "settlementType", types));
        }
        return list;
    }

    /**
     * The activities asked for (activity_name) that apply to the parcel: the service
     * recommendation (insurance for types other than fruit, OPD above 1 kg) and the happy-return
     * discount for parcels from 3 kg.
     */
    private static List<Map<String, Object>> activities(JsonElement body) {
        JsonObject o = body.getAsJsonObject();
        boolean fruit = number(o, "article_category") == FRUIT_ARTICLE;
        long weight = number(o, "weight");
        List<Map<String, Object>> list = new ArrayList<>();
        if (!o.has("activity_name") || !o.get("activity_name").isJsonArray()) return list;
        for (JsonElement n : o.getAsJsonArray("activity_name")) {
            Map<String, Object> condition = new LinkedHashMap<>();
            condition.put("support_insured", !fruit);
            condition.put("support_opd_insure", weight > 1000);
            condition.put("recommend_type", 0);
            if (n.getAsString().equals("add_service_recommend")) {
                list.add(Map.of("activity_name", "add_service_recommend", "prompt_name", "services",
                    "prompt_message", "Protect your parcel", "show_condition", condition));
            } else if (n.getAsString().equals("happy_return_discounts") && weight >= 3000) {
                list.add(Map.of("activity_name", "happy_return_discounts", "prompt_name", "Happy return",
                    "prompt_message", "Send it back later at a discount", "show_condition", condition));
            }
        }
        return list;
    }

    // ---- speed and remote areas ---------------------------------------------------------------

    /** Speed runs from Metro Manila, to postal codes of Luzon (1xxx-4xxx). */
    static boolean speedCovered(JsonElement body) {
        JsonObject o = body.getAsJsonObject();
        String postal = text(o, "dst_postal_code");
        return "PH01".equals(text(o, "src_province_code")) && postal.matches("[1-4]\\d{3}");
    }

    /** Next-day delivery when ordered before 15:00 (the time sent, calc_sla_at, in seconds). */
    private static Map<String, Object> sla(JsonElement body) {
        long at = number(body, "calc_sla_at");
        java.time.ZonedDateTime time = java.time.Instant.ofEpochSecond(at).atZone(java.time.ZoneId.of("Asia/Manila"));
        int days = time.getHour() < 15 ? 1 : 2;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("theoretical_sla", String.valueOf(days));
        d.put("theoretical_sla_text", days + " day" + (days > 1 ? "s" : ""));
        d.put("actual_sla", null);
        d.put("actual_sla_text", null);
        d.put("theoretical_finished_at_text", time.toLocalDate().plusDays(days).toString());
        d.put("actual_finished_at", null);
        d.put("overtime_enabled", true);
        d.put("sla_evaluation_category", 1);
        d.put("sla_evaluation_category_text", "On time or refunded");
        d.put("speed_cut_time", "15:00");
        d.put("speed_cut_time_text", "Order before 15:00 for next-day delivery");
        return d;
    }

    private static Map<String, Object> promotion() {
        Map<String, Object> content = Map.of("content_name", "speed", "message", "Next day, or the freight back");
        Map<String, Object> factor = new LinkedHashMap<>();
        factor.put("factor", 1.0);
        factor.put("force_speed", false);
        factor.put("default_promotion_content", content);
        factor.put("small_label_promotion_content", content);
        factor.put("app_promotion_content", content);
        factor.put("content_list", List.of(content));
        factor.put("fruit_validator_rule", List.of());
        return Map.of("strategy_list", List.of(Map.of("strategy_name", "speed", "strategy_enabled", true, "factor_list", List.of(factor))));
    }

    /** Cities of the island provinces are remote: 50 pesos surcharge; the tourist districts carry their 30 pesos fee. */
    private static Map<String, Object> remote(JsonElement body) {
        boolean remote = ISLAND_PROVINCES.stream().anyMatch(text(body.getAsJsonObject(), "dst_city_code")::startsWith);
        boolean tourist = !remote && PricingEndpoints.TOURIST_DISTRICTS.contains(text(body.getAsJsonObject(), "dst_district_code"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("upcountry_charge", remote);
        d.put("upcountry_amount", remote ? 5000 : 0);
        d.put("region_surcharge_category", remote ? 1 : tourist ? 2 : 0);
        d.put("region_surcharge_amount", remote ? 5000 : tourist ? 3000 : 0);
        return d;
    }

    // ---- region rules ----------------------------------------------------------------------

    /** Door to door everywhere, drop-off too within Metro Manila; air transport to islands. */
    private static BackendStandIn.Response bizRules(BackendStandIn.Request request) {
        JsonObject o = request.json().getAsJsonObject();
        String dst = text(o, "dst_province_code");
        List<Map<String, Object>> methods = new ArrayList<>();
        methods.add(Map.of("code", 1, "message_text", "Door to door"));
        if ("PH01".equals(dst)) methods.add(Map.of("code", 2, "message_text", "Drop off at a branch"));
        return BackendStandIn.Response.ok(Map.of(
            "delivery_method", Map.of("note", "", "delivery_methods", methods),
            "air_transport", ISLAND_PROVINCES.contains(dst)));
    }

    /** The prompts of the asked types that apply to the receiver's region. */
    private static BackendStandIn.Response prompts(BackendStandIn.Request request) {
        JsonObject o = request.json().getAsJsonObject();
        boolean island = ISLAND_PROVINCES.contains(text(o, "dst_province_code"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (o.has("prompt_types") && o.get("prompt_types").isJsonArray()) {
            for (JsonElement t : o.getAsJsonArray("prompt_types")) {
                String type = t.getAsString();
                String message = null;
                if (type.equals("APP_SEND_FILL_CALL_DST_INFO") && island) message = "Parcels to the islands travel by air or sea.";
                if (type.startsWith("APP_ORDER_UPDATE_3PL_DISABLE_COD") && island) message = "COD is not available for this region.";
                if (message != null) list.add(Map.of("type", type, "message", message, "en_message", message, "cn_message", message));
            }
        }
        return BackendStandIn.Response.ok(list);
    }

    // ---- orders ----------------------------------------------------------------------------

    /** A C order: one stored order per parcel, each priced from what was sent, kept for the signed-in account. */
    private static BackendStandIn.Response createAll(BackendStandIn server, String api, BackendStandIn.Request request) {
        JsonObject o = request.json().getAsJsonObject();
        List<JsonObject> parcels = parcels(o, "order_form_list");
        String account = ParcelEndpoints.account(request);
        if (account == null) return AccountEndpoints.expired();
        for (JsonObject parcel : parcels) store(server, api, o, parcel, account);
        return BackendStandIn.Response.ok(courier(o));
    }

    /** A B order, sent from the user's warehouse. */
    private static BackendStandIn.Response createB(BackendStandIn server, String api, BackendStandIn.Request request) {
        String account = ParcelEndpoints.account(request);
        if (account == null) return AccountEndpoints.expired();
        JsonObject o = request.json().getAsJsonObject();
        if (text(o, "ka_warehouse_id").isEmpty()) return BackendStandIn.Response.fail(100501, "Please choose a warehouse");
        for (JsonObject parcel : parcels(o, "order_list")) store(server, api, o, parcel, account);
        Map<String, Object> c = courier(o);
        return BackendStandIn.Response.ok(c);
    }

    private static List<JsonObject> parcels(JsonObject o, String key) {
        if (text(o, "src_name").isEmpty() || text(o, "src_phone").isEmpty()) throw new IllegalArgumentException("the sender is required");
        if (!o.has(key) || o.getAsJsonArray(key).isEmpty()) throw new IllegalArgumentException("at least one parcel is required");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "dst_name").isEmpty() || text(p, "dst_phone").isEmpty() || text(p, "dst_province_code").isEmpty())
                throw new IllegalArgumentException("every parcel needs a receiver");
            list.add(p);
        }
        return list;
    }

    /** Prices the parcel with its chosen product and stores it as an order detail. */
    private static void store(BackendStandIn server, String api, JsonObject order, JsonObject parcel, String account) {
        JsonObject quote = new JsonObject();
        for (String k : new String[] {"src_province_code"}) quote.add(k, order.get(k));
        for (String k : new String[] {"dst_province_code", "dst_district_code", "article_category", "weight", "cod_amount", "insure_declare_value", "express_category"})
            if (parcel.has(k)) quote.add(k, parcel.get(k));
        quote.addProperty("cod_enabled", bool(parcel, "cod_enabled") ? 1 : 0);
        quote.addProperty("insured", bool(parcel, "insured") ? 1 : 0);
        quote.addProperty("opd_insure_enabled", bool(parcel, "opd_insure_enabled") ? 1 : 0);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) rates(quote, true).get("price_result");
        if (items.isEmpty()) throw new IllegalArgumentException("the product is not offered for this parcel");
        @SuppressWarnings("unchecked")
        Map<String, Object> rate = ((List<Map<String, Object>>) items.get(0).get("rates")).get(0);
        long id = NEXT_ID.getAndIncrement();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(id));
        d.put("pno", String.format("P%010d", 6100000000L + id));
        d.put("state", 1);
        d.put("state_text", "Waiting for pickup");
        d.put("created_at", System.currentTimeMillis() / 1000);
        d.put("account", account);
        for (String k : new String[] {"src_name", "src_phone", "src_country_code", "src_province_code", "src_city_code",
            "src_district_code", "src_postal_code", "src_detail_address", "remark"})
            d.put(k, text(order, k));
        // the sender comes as region codes: the order keeps their names, as the app's detail shows them
        for (String level : new String[] {"province", "city", "district"})
            d.put("src_" + level + "_name", InvoiceEndpoints.regionName(text(order, "src_" + level + "_code")));
        for (String k : new String[] {"dst_name", "dst_phone", "dst_home_phone", "dst_country_code", "dst_province_code",
            "dst_province_name", "dst_city_code", "dst_city_name", "dst_district_code", "dst_district_name", "dst_postal_code",
            "dst_detail_address", "article_category_text", "other_article_desc"})
            d.put(k, text(parcel, k));
        d.put("article_category", number(parcel, "article_category"));
        d.put("weight", number(parcel, "weight"));
        d.put("length", parcel.has("length") && !parcel.get("length").isJsonNull() ? number(parcel, "length") : null);
        d.put("width", parcel.has("width") && !parcel.get("width").isJsonNull() ? number(parcel, "width") : null);
        d.put("height", parcel.has("height") && !parcel.get("height").isJsonNull() ? number(parcel, "height") : null);
        for (String k : new String[] {"express_category", "express_category_text", "cod_enabled", "cod_amount", "insured",
            "insure_declare_value", "opd_insure_enabled", "freight_insure_enabled", "order_amounts", "settlement_type",
            "settlement_type_text", "delivery_method_category", "delivery_method_category_text", "up_country_note", "upcountry"})
            d.put(k, rate.get(k));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> amounts = (List<Map<String, Object>>) rate.get("order_amounts");
        d.put("estimate_total_amount", amounts.get(amounts.size() - 1).get("amount"));
        d.put("price_policy", 1);
        d.put("price_policy_text", "Standard price");
        d.put("cogs_amount", number(parcel, "cogs_amount"));
        d.put("bulky_enter_enabled", bool(order, "bulky_enter_enabled"));
        ORDERS.add(d);
        String orderId = (String) d.get("id");
        server.on("GET", api + "orders/order_detail_v2/" + orderId, request -> BackendStandIn.Response.ok(find(orderId)));
        server.on("POST", api + "orders/update/" + orderId, request -> update(orderId, request));
    }

    static Map<String, Object> find(String orderId) {
        for (Map<String, Object> d : ORDERS) if (orderId.equals(d.get("id"))) return d;
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** Changes an order not picked up yet: the receiver and parcel sent, priced again. */
    private static BackendStandIn.Response update(String orderId, BackendStandIn.Request request) {
        Map<String, Object> d = find(orderId);
        if (((Number) d.get("state")).intValue() != 1) return BackendStandIn.Response.fail(100601, "The parcel is picked up already");
        JsonObject o = request.json().getAsJsonObject();
        JsonObject quote = new JsonObject();
        quote.addProperty("src_province_code", (String) d.get("src_province_code"));
        for (String k : new String[] {"dst_province_code", "dst_district_code", "article_category", "weight", "cod_amount", "insure_declare_value", "express_category"})
            if (o.has(k)) quote.add(k, o.get(k));
        quote.addProperty("cod_enabled", bool(o, "cod_enabled") ? 1 : 0);
        quote.addProperty("insured", bool(o, "insured") ? 1 : 0);
        quote.addProperty("opd_insure_enabled", bool(o, "opd_insure_enabled") ? 1 : 0);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) rates(quote, true).get("price_result");
        if (items.isEmpty()) return BackendStandIn.Response.fail(100602, "The product is not offered for this parcel");
        @SuppressWarnings("unchecked")
        Map<String, Object> rate = ((List<Map<String, Object>>) items.get(0).get("rates")).get(0);
        for (String k : new String[] {"dst_name", "dst_phone", "dst_home_phone", "dst_country_code", "dst_province_code",
            "dst_city_code", "dst_district_code", "dst_postal_code", "dst_detail_address", "other_article_desc"})
            if (o.has(k)) d.put(k, text(o, k));
        for (String k : new String[] {"article_category", "weight"}) d.put(k, number(o, k));
        for (String k : new String[] {"cod_enabled", "cod_amount", "insured", "insure_declare_value", "opd_insure_enabled", "order_amounts"})
            d.put(k, rate.get(k));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> amounts = (List<Map<String, Object>>) rate.get("order_amounts");
        d.put("estimate_total_amount", amounts.get(amounts.size() - 1).get("amount"));
        return BackendStandIn.Response.ok(d);
    }

    /** The courier of the sender's province, who picks up before the day ends. */
    private static Map<String, Object> courier(JsonObject order) {
        boolean manila = "PH01".equals(text(order, "src_province_code"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", manila ? "Jose Santos" : "Maria Reyes");
        c.put("mobile", manila ? "09170000001" : "09170000002");
        c.put("up_country_note", null);
        c.put("timeout_at_text", pickupBy(System.currentTimeMillis() / 1000));
        c.put("ticket_message", null);
        c.put("tips_list", List.of("The courier will pick up on time", "See the parcel number in the order records"));
        return c;
    }

    /**
     * When the courier called at that time (seconds) picks up, as the app shows it: by 18:00 the same
     * day for a call before 16:00 (Manila time), else by 12:00 the next day.
     */
    static String pickupBy(long calledAt) {
        java.time.ZoneId manila = java.time.ZoneId.of("Asia/Manila");
        java.time.ZonedDateTime at = java.time.Instant.ofEpochSecond(calledAt).atZone(manila);
        java.time.ZonedDateTime by = at.getHour() < 16 ? at.withHour(18) : at.plusDays(1).withHour(12);
        java.time.LocalDate today = java.time.LocalDate.now(manila), day = by.toLocalDate();
        return "Pickup before " + by.getHour() + ":00 " + (day.equals(today) ? "today" : day.equals(today.plusDays(1)) ? "tomorrow" : "on " + day);
    }

    // ---- pickup ----------------------------------------------------------------------------

    /** Courier calls made, oldest first: the call as sent, with the store it was left at. */
    static final List<Map<String, Object>> CALLS = new CopyOnWriteArrayList<>();

    /** A courier is sent to the pickup place, or the parcels are left at the store chosen. */
    private static BackendStandIn.Response callCourier(BackendStandIn.Request request) {
        JsonObject o = request.json().getAsJsonObject();
        if (text(o, "src_name").isEmpty() || text(o, "src_phone").isEmpty() || text(o, "src_province_code").isEmpty())
            return BackendStandIn.Response.fail(100701, "The pickup contact and place are required");
        long parcels = text(o, "estimate_parcel_number").matches("\\d+") ? Long.parseLong(text(o, "estimate_parcel_number")) : 0;
        if (parcels <= 0) return BackendStandIn.Response.fail(100702, "How many parcels?");
        Map<String, Object> call = new LinkedHashMap<>();
        for (String k : o.keySet()) call.put(k, o.get(k).isJsonNull() ? null : o.get(k).getAsString());
        call.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
        CALLS.add(call);
        Map<String, Object> c = courier(o);
        if (!text(o, "pickup_store_id").isEmpty()) {
            c.put("timeout_at_text", "Leave the parcels at the store before it closes");
        }
        return BackendStandIn.Response.ok(c);
    }

    /** The service points within 5 km of the place, nearest first. */
    private static Map<String, Object> stores(BackendStandIn.Request request) {
        double lat = Double.parseDouble(request.query.getOrDefault("srcLat", "0"));
        double lng = Double.parseDouble(request.query.getOrDefault("srcLng", "0"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(new String(ConfigurationEndpoints.read("service_points.json"), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            long meters = Math.round(distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
            if (meters > 5000) continue;
            Map<String, Object> store = new LinkedHashMap<>();
            for (String k : new String[] {"id", "name", "image", "phone", "address"}) store.put(k, text(p, k));
            store.put("distance", meters);
            store.put("distance_text", meters < 1000 ? meters + " m" : String.format("%.1f km", meters / 1000.0));
            list.add(store);
        }
        list.sort((a, b) -> Long.compare((Long) a.get("distance"), (Long) b.get("distance")));
        return Map.of("create_enabled", true, "store_list", list);
    }

    /** Great-circle distance in meters. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- JSON helpers ----------------------------------------------------------------------

    static long number(JsonElement o, String key) {
        JsonObject j = o.getAsJsonObject();
        if (!j.has(key) || j.get(key).isJsonNull()) return 0;
        return (long) j.get(key).getAsDouble();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }
}
