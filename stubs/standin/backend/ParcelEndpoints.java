/*
 * Part of the backend stand-in (see BackendStandIn): parcels, records and problem shipments. The
 * parcels are the orders placed through the stand-in (PlaceOrderEndpoints.ORDERS, a parcel waiting
 * for pickup each) and those of data/parcels.json (sent parcels that moved on, parcels sent to the
 * user). Lists them by page and state, finds them, tracks them, keeps what the user does to them
 * (urging, ratings, "not received" reports, cancelled pickups, handled problem shipments) and reads
 * it back. Each account sees its own: the parcels it sent, and those sent to it (a seeded parcel names
 * its sender and receiver accounts; a placed order is sent to the account whose mobile is its
 * receiver's phone). Tracking by number is open to anyone. A renewal moves the delivery of a parcel on
 * its way to the day asked, and shows in its route.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

import standin.backend.BackendStandIn.Request;
import standin.backend.BackendStandIn.Response;

final class ParcelEndpoints {

    static final int PAGE_SIZE = 10;

    /** What the users did to each parcel (by pno): reminders, rating, report, claim, problem. */
    static final Map<String, Map<String, Object>> ACTIONS = new ConcurrentHashMap<>();

    /** Pickup tasks cancelled (task id to reason), and tasks rated (task id to rating). */
    static final Map<String, Object> CANCELLED = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> TASK_RATINGS = new ConcurrentHashMap<>();

    /** The image code last shown to each seller phone, and the SMS code sent to each phone. */
    static final Map<String, String> IMAGE_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    private static final List<Map<String, Object>> SEEDED = new ArrayList<>();
    private static final List<Map<String, Object>> SELLER_PROBLEMS = new ArrayList<>();
    private static final long START = System.currentTimeMillis() / 1000;
    private static final Random RANDOM = new Random();

    private ParcelEndpoints() {
    }

    static void register(BackendStandIn server) {
        seed();
        // a server starts with no user actions: what one run stored is not the next run's
        ACTIONS.clear();
        CANCELLED.clear();
        TASK_RATINGS.clear();
        String gw = "/gw/pms/customer/app/";
        server.on("POST", gw + "parcel_info/list", ParcelEndpoints::list);
        server.on("POST", gw + "parcel_info_list/search", ParcelEndpoints::search);
        server.on("POST", gw + "parcel/detail", r -> Response.ok(info(parcel(r, text(r.json(), "pno")))));
        server.on("GET", gw + "parcel_detail/{pno}", r -> Response.ok(info(parcel(r, r.query.get("pno")))));
        server.on("GET", gw + "phone_detail", r -> Response.ok(phones(parcel(r, r.query.get("pno")))));
        server.on("POST", gw + "parcel/check_cod_signe_refund", r -> codRefund(parcel(r, text(r.json(), "pno"))));
        server.on("POST", "/gw/oms/customer/api/seller/get_image_code", ParcelEndpoints::imageCode);
        server.on("POST", "/gw/oms/customer/api/seller/verify_image_code", ParcelEndpoints::verifyImageCode);
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/", "/api/pub/v1/"}) {
            server.on("GET", api + "parcels/{pno}", ParcelEndpoints::route);
            server.on("GET", api + "evaluation", r -> Response.ok(labels()));
        }
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            server.on("POST", api + "parcels/reminder/{pno}", ParcelEndpoints::reminder);
            server.on("POST", api + "parcels/get_sla/{pno}", r -> Response.ok(deliveryDays(parcel(r, r.query.get("pno")))));
            server.on("POST", api + "parcels/renewal/{pno}", ParcelEndpoints::renewal);
            for (String v : new String[] {"parcel_detail_v2", "parcel_detail_v3", "send_to_me_parcel_detail_v2"})
                server.on("GET", api + "parcels/" + v + "/{pno}", r -> Response.ok(info(parcel(r, r.query.get("pno")))));
            server.on("GET", api + "parcels/pre_parcel_change/{pno}", r ->
                Response.ok(Map.of("update_enabled", changeable(parcel(r, r.query.get("pno"))))));
            server.on("GET", api + "parcels/parcel_change_detail/{pno}", ParcelEndpoints::changeDetail);
            server.on("POST", api + "parcels/modify", ParcelEndpoints::modify);
            server.on("GET", api + "parcels/customer_issue/search", r -> Response.ok(issues(parcel(r, r.query.get("pno")))));
            server.on("GET", api + "ticket/pickup_list/v2/{page}", ParcelEndpoints::tasks);
            server.on("GET", api + "ticket/orders_list/{task}", r -> Response.ok(taskOrders(r, r.query.get("task"))));
            server.on("GET", api + "ticket/parcel_list/{task}", r -> Response.ok(taskOrders(r, r.query.get("task"))));
            server.on("POST", api + "ticket/cancel/{task}", ParcelEndpoints::cancelTask);
            server.on("GET", api + "orders/delete/{order}", ParcelEndpoints::deleteOrder);
            server.on("POST", api + "ticket/staff_star_level/evaluation", ParcelEndpoints::rateTask);
            server.on("GET", api + "ticket/staff_star_level/search", r -> rating(TASK_RATINGS.get(r.query.get("pno"))));
            server.on("POST", api + "parcels/staff_star_level/evaluation", r -> rateDelivery(r, false));
            server.on("POST", api + "parcels/staff_star_level/abnormal/evaluation", r -> rateDelivery(r, true));
            server.on("GET", api + "parcels/staff_star_level/search", r -> rating(actions(r.query.get("pno")).get("rating")));
            server.on("GET", api + "parcels/upload", r -> Response.ok(uploadSlot(server, r.query.get("fileName"))));
            server.on("GET", api + "heartbeat", r -> Response.ok(Map.of("untreated_diff_heart_beat", pendingProblems(r))));
        }
        // problem shipments are asked for with and without a login
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/", "/api/pub/v1/"}) {
            server.on("GET", api + "difficult_piece/list/{page}/{type}", r -> Response.ok(problems(r, null)));
            server.on("POST", api + "difficult_piece/list", r -> Response.ok(problems(r, text(r.json(), "mobile"))));
            server.on("POST", api + "difficult_piece/modify_package_status", ParcelEndpoints::handleProblem);
            server.on("POST", api + "difficult_piece/modify_package_information", ParcelEndpoints::changeReceiver);
            server.on("POST", api + "difficult_piece/send_sms_code", ParcelEndpoints::sendSms);
            server.on("POST", api + "difficult_piece/check_sms_code", ParcelEndpoints::checkSms);
            server.on("GET", api + "difficult_piece/page/shortUrl", r ->
                Response.ok(server.root() + "/user-ui/#/difficult?phone=" + r.query.getOrDefault("phone", "")));
        }
        for (String host : new String[] {"/app/", "/php/"}) {
            server.on("POST", host + "suggest/saveCustomerInquiry", ParcelEndpoints::notReceived);
            server.on("GET", host + "claim/getProcessingResults", r -> processingResult(parcel(r, r.query.get("pno"))));
            server.on("GET", host + "api/claim/claim_list", ParcelEndpoints::claims);
            server.on("GET", host + "api/claim/claim_detail", r -> claimDetail(r.query.get("claim_id")));
        }
        server.on("GET", "/files/sign/{pno}", r -> Response.file("image/png", png("Signed " + r.query.get("pno"), new Color(0x1A, 0xAF, 0x5D))));
    }

    // ---- the parcels --------------------------------------------------------------------

    private static void seed() {
        if (!SEEDED.isEmpty()) return;
        JsonObject data = JsonParser.parseString(new String(ConfigurationEndpoints.read("parcels.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("parcels")) SEEDED.add(map(e.getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("seller_problems")) SELLER_PROBLEMS.add(map(e.getAsJsonObject()));
    }

    /**
     * The caller's account as the stand-in's per-account data names it: a KA account by its id, a
     * personal account by its mobile; null without a session.
     */
    static String account(Request r) {
        return AccountEndpoints.kaSession(r) ? AccountEndpoints.accountId(r) : AccountEndpoints.mobile(r);
    }

    /**
     * Every parcel the caller sent (direction send) or was sent (receive): the orders placed with
     * the stand-in, newest first, then the ones of the data file.
     */
    static List<Map<String, Object>> parcels(Request r) {
        String account = account(r), mobile = AccountEndpoints.mobile(r);
        List<Map<String, Object>> list = new ArrayList<>();
        if (account == null) return list;
        List<Map<String, Object>> orders = new ArrayList<>(placedOrders());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (CANCELLED.containsKey("T" + o.get("id"))) continue;
            if (account.equals(o.get("account"))) list.add(placed(o, "send"));
            if (mobile.equals(o.get("dst_phone"))) list.add(placed(o, "receive"));
        }
        for (Map<String, Object> p : SEEDED) {
            if (account.equals(p.get("sender"))) list.add(seeded(p, "send"));
            if (account.equals(p.get("receiver"))) list.add(seeded(p, "receive"));
        }
        return list;
    }

    /** Every parcel, whoever sent it or was sent it, as tracking by number finds them. */
    static List<Map<String, Object>> all() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : placedOrders()) if (!CANCELLED.containsKey("T" + o.get("id"))) list.add(0, placed(o, "send"));
        for (Map<String, Object> p : SEEDED) list.add(seeded(p, "send"));
        return list;
    }

    private static Map<String, Object> placed(Map<String, Object> o, String direction) {
        Map<String, Object> p = seeded(o, direction);
        p.put("order_id", o.get("id"));
        p.put("parcel_state", 1);
        return p;
    }

    private static Map<String, Object> seeded(Map<String, Object> p, String direction) {
        Map<String, Object> copy = new LinkedHashMap<>(p);
        copy.put("direction", direction);
        return copy;
    }

    /** The orders placed through the place-order endpoints, when those are in the build. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> placedOrders() {
        try {
            return (List<Map<String, Object>>) Class.forName("standin.backend.PlaceOrderEndpoints").getDeclaredField("ORDERS").get(null);
        } catch (ReflectiveOperationException e) {
            return List.of();
        }
    }

    static Map<String, Object> parcel(Request r, String pno) {
        return parcel(parcels(r), pno);
    }

    static Map<String, Object> parcel(List<Map<String, Object>> parcels, String pno) {
        if (pno == null || pno.isEmpty()) throw new IllegalArgumentException("pno is required");
        for (Map<String, Object> p : parcels) if (pno.equalsIgnoreCase(str(p, "pno"))) return p;
        // a verified seller's problem shipment is held at the branch, whoever asks
        for (Map<String, Object> s : SELLER_PROBLEMS) {
            if (!pno.equalsIgnoreCase(str(s, "pno"))) continue;
            Map<String, Object> p = new LinkedHashMap<>(s);
            p.put("state", 4);
            return p;
        }
        throw new IllegalArgumentException("Parcel " + pno + " was not found");
    }

    static int state(Map<String, Object> p) {
        return p.containsKey("parcel_state") ? num(p, "parcel_state") : num(p, "state");
    }

    static String stateText(int state) {
        switch (state) {
            case 1: return "Waiting for pickup";
            case 2: return "In transit";
            case 3: return "Out for delivery";
            case 4: return "Held at the branch";
            case 5: return "Signed";
            case 7: return "Returned to sender";
            default: return "Closed";
        }
    }

    /** The list page a state belongs to: 1 on the way, 2 signed, 3 other. */
    static int page(int state) {
        return state >= 1 && state <= 3 ? 1 : state == 5 ? 2 : 3;
    }

    static long created(Map<String, Object> p) {
        return p.containsKey("created_at") ? ((Number) p.get("created_at")).longValue() : START - num(p, "ago");
    }

    static Map<String, Object> actions(String pno) {
        return ACTIONS.computeIfAbsent(pno == null ? "" : pno.toUpperCase(Locale.ROOT), k -> new ConcurrentHashMap<>());
    }

    /** One row of the records lists (OrderListData). */
    static Map<String, Object> row(Map<String, Object> p) {
        int state = state(p);
        Map<String, Object> a = actions(str(p, "pno"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.containsKey("order_id") ? str(p, "order_id") : str(p, "pno"));
        row.put("pno", str(p, "pno"));
        row.put("recent_pno", str(p, "pno"));
        row.put("state", state);
        row.put("state_text", stateText(state));
        for (String k : new String[] {"src_name", "src_phone", "src_province_name", "src_city_name", "src_district_name", "src_detail_address",
            "src_postal_code", "dst_name", "dst_phone", "dst_home_phone", "dst_province_name", "dst_city_name", "dst_district_name",
            "dst_detail_address", "dst_postal_code", "express_category_text", "article_category_text", "settlement_type_text"})
            row.put(k, str(p, k));
        for (String k : new String[] {"src_country_code", "src_province_code", "src_city_code", "src_district_code", "dst_country_code",
            "dst_province_code", "dst_city_code", "dst_district_code"})
            row.put(k, p.containsKey(k) || !k.endsWith("country_code") ? str(p, k) : "PH");
        for (String k : new String[] {"src_country_name", "dst_country_name"}) row.put(k, p.containsKey(k) ? str(p, k) : "Philippines");
        row.put("express_category", num(p, "express_category"));
        row.put("weight", num(p, "weight"));
        row.put("created_at", (double) created(p));
        row.put("updated_at", (double) created(p));
        row.put("estimate_total_amount", (long) num(p, "estimate_total_amount"));
        row.put("store_total_amount", p.containsKey("store_total_amount") ? (long) num(p, "store_total_amount") : 0L);
        row.put("cod_enabled", num(p, "cod_amount") > 0);
        row.put("cod_amount", (long) num(p, "cod_amount"));
        row.put("evaluation", a.containsKey("rating"));
        row.put("complained", !issues(p).isEmpty());
        row.put("staff_info_id", str(p, "courier_id"));
        row.put("staff_info_name", str(p, "courier"));
        row.put("staff_info_mobile", str(p, "courier_phone"));
        row.put("src_phone_show_enable", true);
        row.put("signed_not_received_enabled", a.containsKey("not_received") ? 1 : state == 5 ? (p.containsKey("not_received") ? num(p, "not_received") : 2) : 0);
        Map<String, Object> claim = claim(p);
        row.put("claim_button_state", claim != null && num(claim, "state") == 1);
        row.put("claim_button_state_v2", claim == null ? 0 : num(claim, "state"));
        row.put("claim_button_text", claim == null ? "" : num(claim, "state") == 1 ? "Apply for claim" : "Claim paid");
        row.put("show_claim_detail", claim == null ? "0" : "1");
        row.put("claim_id", claim == null ? "" : str(claim, "claim_id"));
        row.put("confirm_text", claim == null ? "" : str(claim, "claim_id"));
        row.put("store_claim_button", "0");
        row.put("hide_claims_button_enabled", false);
        row.put("package_status", 0);
        return row;
    }

    /** The parcel as the detail pages show it (ParcelInfoData). */
    static Map<String, Object> info(Map<String, Object> p) {
        Map<String, Object> info = row(p);
        info.put("created_at", created(p));
        info.put("exhibition_weight", num(p, "weight"));
        info.put("store_weight", num(p, "weight"));
        info.put("price_policy", 1);
        info.put("price_policy_text", "Standard price");
        long total = num(p, "estimate_total_amount");
        info.put("amount_list", List.of(Map.of("amount", total, "hidden", false, "key", "PARCEL_AMOUNT_BEFORE", "label", "Freight", "value", String.valueOf(total)),
            Map.of("amount", total, "hidden", false, "key", "STORE_TOTAL_AMOUNT", "label", "Total", "value", String.valueOf(total))));
        info.put("cod_signed_num", str(p, "cod_signed_num"));
        info.put("cod_signe_refund_state", num(p, "cod_amount") > 0 && state(p) == 5 ? 1 : 0);
        info.put("cod_signe_refund_id", "");
        info.put("credit_trade_no", null);
        return info;
    }

    private static Response list(Request r) {
        JsonElement body = r.json();
        int pageNo = Math.max(1, (int) number(body, "currentPage"));
        int type = (int) number(body, "type");
        String find = text(body, "findType");
        String direction = "SEND_TO_ME".equals(find) ? "receive" : "send";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : parcels(r)) {
            if (direction.equals(p.get("direction")) && (type == 0 || page(state(p)) == type)) rows.add(row(p));
        }
        int from = Math.min(rows.size(), (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        return Response.ok(Map.of("last_page", to >= rows.size(), "parcel_info_simples", new ArrayList<>(rows.subList(from, to))));
    }

    /** Parcels whose number, receiver or sender holds the text, in the kind of list asked. */
    private static Response search(Request r) {
        JsonElement body = r.json();
        String text = text(body, "preciseMatching").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return Response.fail(100143, "Please enter what to search for");
        String direction = "SEND_TO_ME".equals(text(body, "findType")) ? "receive" : "send";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : parcels(r)) {
            if (!direction.equals(p.get("direction"))) continue;
            for (String k : new String[] {"pno", "dst_name", "dst_phone", "src_name", "src_phone"}) {
                if (str(p, k).toLowerCase(Locale.ROOT).contains(text)) {
                    rows.add(row(p));
                    break;
                }
            }
        }
        return rows.isEmpty() ? Response.fail(100142, "No parcel matches " + text) : Response.ok(rows);
    }

    /** The route of a parcel (InquireReturnData), newest event first, with the signature once signed. */
    private static Response route(Request r) {
        Map<String, Object> p;
        try {
            p = parcel(all(), r.query.get("pno"));
        } catch (IllegalArgumentException e) {
            return Response.fail(100404, e.getMessage());
        }
        int state = state(p);
        boolean showSign = "true".equals(r.query.get("show_sign_pic"));
        List<Map<String, Object>> routes = new ArrayList<>();
        long at = created(p);
        int[] path = state == 7 ? new int[] {-2, 1, 2, 3, 7} : state == 4 ? new int[] {-2, 1, 2, 4} : new int[] {-2, 1, 2, 3, 5};
        for (int s : path) {
            if (s > 0 && (state == 1 || (state != 7 && state != 4 && s > state))) break;
            routes.add(0, routeEvent(p, at, s));
            at += 6 * 3600;
        }
        Object renewal = actions(str(p, "pno")).get("renewal");
        if (renewal != null && page(state) == 1) {
            Map<String, Object> e = routeEvent(p, ((Number) map(renewal).get("at")).longValue(), state);
            e.put("message", "Delivery moved to " + str(map(renewal), "delivery_date") + " at the customer's request");
            routes.add(0, e);
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("state", state);
        q.put("state_text", stateText(state));
        q.put("pickup_store_phone", str(p, "store_phone"));
        for (String k : new String[] {"src_name", "dst_name", "src_province_name", "dst_province_name"}) q.put(k, str(p, k));
        q.put("pno", str(p, "pno"));
        q.put("pno_display", str(p, "pno"));
        q.put("insured", false);
        q.put("freight_insure_enabled", false);
        q.put("opd_insure_enabled", false);
        q.put("parcel_routes", routes);
        q.put("signed_not_received_enabled", row(p).get("signed_not_received_enabled"));
        if (state == 5) {
            String url = r.header("Host") == null ? "" : "http://" + r.header("Host") + "/files/sign/" + str(p, "pno");
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("image_url", showSign ? url : null);
            for (String k : new String[] {"image_url_th", "image_url_x3", "other_image_url", "other_image_url_th", "other_image_url_x3"})
                sign.put(k, showSign && !k.startsWith("other") ? url : "");
            sign.put("signer_category", 1);
            sign.put("signer_category_text", str(p, "signer_category_text"));
            sign.put("signer_content", str(p, "signer"));
            q.put("sign_info", sign);
        }
        return Response.ok(q);
    }

    private static Map<String, Object> routeEvent(Map<String, Object> p, long at, int state) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("routed_at", (double) at);
        e.put("route_action", state < 0 ? "PICKUP" : "ROUTE");
        String where = state == 3 || state == 5 ? str(p, "dst_city_name") : str(p, "src_city_name");
        e.put("message", state < 0 ? "Order created, the courier will pick it up" : stateText(state) + " (" + where + ")");
        e.put("route_icon", state);
        e.put("state", state);
        e.put("state_text", state < 0 ? "Order created" : stateText(state));
        e.put("order_state", state);
        boolean courier = state == 3 || state == -2;
        e.put("staff_phones", courier && !str(p, "courier_phone").isEmpty() ? List.of(str(p, "courier_phone")) : List.of());
        e.put("store_diff_phones", state == 4 && !str(p, "store_phone").isEmpty() ? List.of(str(p, "store_phone")) : List.of());
        e.put("ticket_route_extra_value_list", List.of());
        return e;
    }

    private static Map<String, Object> phones(Map<String, Object> p) {
        return Map.of("staffPhones", str(p, "courier_phone").isEmpty() ? List.of() : List.of(str(p, "courier_phone")),
            "storeDiffPhones", str(p, "store_phone").isEmpty() ? List.of() : List.of(str(p, "store_phone")));
    }

    private static Response codRefund(Map<String, Object> p) {
        if (num(p, "cod_amount") <= 0) return Response.ok(Map.of("message", "This parcel has no COD"));
        if (state(p) != 5) return Response.ok(Map.of("message", "The COD can be refunded once the parcel is signed"));
        return Response.ok(new LinkedHashMap<>(Map.of()));
    }

    static boolean changeable(Map<String, Object> p) {
        int state = state(p);
        return "send".equals(p.get("direction")) && state >= 1 && state <= 3;
    }

    /** A parcel not picked up yet as placed, for its change page (ParcelChangeDetail). */
    private static Response changeDetail(Request r) {
        Map<String, Object> p = parcel(r, r.query.get("pno"));
        if (!changeable(p)) return Response.fail(101301, "This parcel can't be changed any more");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[] {"pno", "article_category_text", "express_category_text", "delivery_method_category_text", "settlement_type_text"})
            d.put(k, str(p, k));
        for (String side : new String[] {"src_", "dst_"})
            for (String k : new String[] {"name", "phone", "home_phone", "country_code", "country_name", "province_code", "province_name", "city_code",
                "city_name", "district_code", "district_name", "detail_address", "postal_code"})
                d.put(side + k, str(p, side + k));
        for (String k : new String[] {"article_category", "express_category", "weight", "length", "width", "height", "cod_amount",
            "insure_declare_value", "region_surcharge_category"})
            d.put(k, (long) num(p, k));
        for (String k : new String[] {"cod_enabled", "insured", "freight_insure_enabled", "opd_insure_enabled"}) d.put(k, Boolean.TRUE.equals(p.get(k)));
        long total = num(p, "estimate_total_amount");
        d.put("parcel_amount", total);
        d.put("total_amount", total);
        for (String k : new String[] {"cod_poundage_amount", "freight_insure_amount", "insure_amount", "speed_amount", "opd_insure_amount"}) d.put(k, 0);
        d.put("amount_list", info(p).get("amount_list"));
        return Response.ok(d);
    }

    /** Changes the receiver of a parcel not picked up yet: name, phone and address are kept on its order. */
    private static Response modify(Request r) {
        JsonElement body = r.json();
        Map<String, Object> p = parcel(r, text(body, "pno"));
        if (!changeable(p)) return Response.fail(101301, "This parcel can't be changed any more");
        String name = text(body, "dst_name"), phone = text(body, "dst_phone"), address = text(body, "dst_detail_address");
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) return Response.fail(101302, "The receiver's name, phone and address are required");
        for (Map<String, Object> o : placedOrders()) {
            if (!str(o, "pno").equalsIgnoreCase(str(p, "pno"))) continue;
            o.put("dst_name", name);
            o.put("dst_phone", phone);
            o.put("dst_detail_address", address);
        }
        return Response.ok(Map.of("pno", str(p, "pno")));
    }

    /**
     * The issues a parcel can be reported for: a parcel on its way, or one that went wrong. A claim
     * has the code the app reads as "see the processing result" (ProcessingStatusDialog.OTHER_CODE).
     */
    static List<Map<String, Object>> issues(Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (p.containsKey("problem")) list.add(Map.of("code", "DIFF", "text", str(map(p.get("problem")), "category")));
        if (claim(p) != null) list.add(Map.of("code", "9999", "text", str(claim(p), "title")));
        return list;
    }

    private static Response processingResult(Map<String, Object> p) {
        Map<String, Object> claim = claim(p);
        if (claim == null) return Response.fail(100801, "No issue is being handled for this parcel");
        return Response.ok(Map.of("message", num(claim, "state") == 1 ? "Your claim is being reviewed" : str(claim, "remark")));
    }

    // ---- user actions ---------------------------------------------------------------------

    /** Urges the delivery: once a day, and only for a parcel on its way. */
    private static Response reminder(Request r) {
        Map<String, Object> p = parcel(r, r.query.get("pno"));
        if (page(state(p)) != 1) return Response.fail(100901, "Only a parcel on its way can be urged");
        Map<String, Object> a = actions(str(p, "pno"));
        long today = System.currentTimeMillis() / 86_400_000L;
        Object last = a.get("reminded_day");
        if (last != null && ((Number) last).longValue() == today) {
            return Response.ok(Map.of("rminder_msg_flag", false, "rminder_msg", "You urged this parcel today already; the courier has been told"));
        }
        a.put("reminded_day", today);
        a.put("reminder", text(r.json(), "remark"));
        return Response.ok(Map.of("rminder_msg_flag", true, "rminder_msg", "The courier has been asked to deliver " + str(p, "pno") + " soon"));
    }

    /** Days from pickup to delivery, by the parcel's route: 1 within a province, 3 to an island, else 2. */
    static int deliveryDays(Map<String, Object> p) {
        String dst = str(p, "dst_province_code");
        return PlaceOrderEndpoints.ISLAND_PROVINCES.contains(dst) ? 3 : dst.equals(str(p, "src_province_code")) ? 1 : 2;
    }

    /** Moves the delivery of a parcel still on its way to a later day, with the customer's remark. */
    private static Response renewal(Request r) {
        Map<String, Object> p = parcel(r, r.query.get("pno"));
        if (page(state(p)) != 1) return Response.fail(100902, "Only a parcel on its way can be delivered on another day");
        JsonElement body = r.json();
        java.time.LocalDate day;
        try {
            day = java.time.LocalDate.parse(text(body, "delivery_date"));
        } catch (java.time.format.DateTimeParseException e) {
            return Response.fail(100903, "Please choose a delivery day");
        }
        if (!day.isAfter(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Manila")))) return Response.fail(100903, "Please choose a later day");
        actions(str(p, "pno")).put("renewal", Map.of("delivery_date", day.toString(), "remark", text(body, "remark"),
            "at", System.currentTimeMillis() / 1000));
        return Response.ok(Map.of());
    }

    /** A signed parcel the receiver did not get: the platform looks into it once. */
    private static Response notReceived(Request r) {
        Map<String, Object> p = parcel(r, text(r.json(), "pno"));
        if (state(p) != 5) return Response.fail(101001, "Only a signed parcel can be reported not received");
        Map<String, Object> a = actions(str(p, "pno"));
        if (a.containsKey("not_received")) return Response.fail(101002, "This parcel was reported already; the platform is processing it");
        a.put("not_received", System.currentTimeMillis() / 1000);
        return Response.ok(Map.of("pno", str(p, "pno"), "created_at", a.get("not_received")));
    }

    private static Response rateDelivery(Request r, boolean abnormal) {
        JsonElement body = r.json();
        Map<String, Object> p = parcel(r, text(body, "task_no"));
        if (state(p) != 5) return Response.fail(101101, "A parcel can be rated once it is signed");
        Map<String, Object> a = actions(str(p, "pno"));
        if (a.containsKey("rating")) return Response.fail(101102, "This delivery was rated already");
        Map<String, Object> rating = ratingOf(body, abnormal);
        a.put("rating", rating);
        return Response.ok(null);
    }

    private static Response rateTask(Request r) {
        JsonElement body = r.json();
        String task = text(body, "task_no");
        Map<String, Object> t = task(r, task);
        if (t == null) return Response.fail(101103, "Pickup " + task + " was not found");
        if (num(t, "state") != 2) return Response.fail(101104, "A pickup can be rated once the parcels are picked up");
        if (TASK_RATINGS.containsKey(task)) return Response.fail(101102, "This pickup was rated already");
        TASK_RATINGS.put(task, ratingOf(body, false));
        return Response.ok(null);
    }

    private static Map<String, Object> ratingOf(JsonElement body, boolean abnormal) {
        int stars = (int) number(body, "star_level");
        if (stars < 1 || stars > 5) throw new IllegalArgumentException("A rating is 1 to 5 stars");
        String remark = text(body, "description");
        if (remark.length() > 200) throw new IllegalArgumentException("The remark is at most 200 characters");
        JsonObject labels = labelsJson();
        List<String> names = new ArrayList<>();
        JsonObject o = body.getAsJsonObject();
        if (o.has("label_categories")) {
            for (JsonElement id : o.getAsJsonArray("label_categories")) {
                for (String k : labels.keySet())
                    for (JsonElement l : labels.getAsJsonArray(k))
                        if (l.getAsJsonObject().get("id").getAsInt() == id.getAsInt() && !names.contains(l.getAsJsonObject().get("name").getAsString()))
                            names.add(l.getAsJsonObject().get("name").getAsString());
            }
        }
        List<Map<String, Object>> images = new ArrayList<>();
        if (o.has("image_keys")) for (JsonElement k : o.getAsJsonArray("image_keys")) images.add(uploadSlot(null, k.getAsString()));
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("star_level", stars);
        rating.put("description", remark);
        rating.put("categories_names", names);
        rating.put("image_dtos", images);
        rating.put("complaints", bool(body, "complaints") || abnormal);
        return rating;
    }

    private static Response rating(Object rating) {
        return rating == null ? Response.fail(101105, "Not rated yet") : Response.ok(rating);
    }

    /** The rating labels, one list per number of stars. */
    private static Object labels() {
        return JsonParser.parseString(labelsJson().toString());
    }

    private static JsonObject labelsJson() {
        String[][] byStar = {
            {"one_star", "Rude", "Late", "Damaged parcel"}, {"two_star", "Late", "Did not call"}, {"three_star", "Could be faster"},
            {"four_star", "On time", "Polite"}, {"five_star", "Very fast", "Friendly", "Careful with the parcel"}};
        JsonObject o = new JsonObject();
        int id = 1;
        for (String[] star : byStar) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (int i = 1; i < star.length; i++) {
                JsonObject l = new JsonObject();
                l.addProperty("id", id++);
                l.addProperty("name", star[i]);
                list.add(l);
            }
            o.add(star[0], list);
        }
        for (String k : new String[] {"receipt_good", "receipt_bad", "pie_good", "pie_bad", "abnormal_bad"}) o.add(k, new com.google.gson.JsonArray());
        return o;
    }

    /** Where a rating's photo is uploaded (the object key and its address). */
    private static Map<String, Object> uploadSlot(BackendStandIn server, String fileName) {
        String key = fileName == null || fileName.isEmpty() ? "evaluate/" + Long.toHexString(RANDOM.nextLong()) + ".jpg"
            : fileName.startsWith("evaluate/") ? fileName : "evaluate/" + Long.toHexString(RANDOM.nextLong()) + "-" + fileName;
        String url = (server == null ? "" : server.root()) + "/files/" + key;
        Map<String, Object> slot = new LinkedHashMap<>();
        for (String k : new String[] {"access_key_id", "bucket_name", "signature"}) slot.put(k, "standin");
        slot.put("content_type", "image/jpeg");
        slot.put("date", String.valueOf(System.currentTimeMillis()));
        slot.put("endpoint", server == null ? "" : server.root() + "/files/");
        slot.put("method", "PUT");
        slot.put("object_key", key);
        for (String k : new String[] {"object_url", "object_url_th", "object_url_x3"}) slot.put(k, url);
        return slot;
    }

    // ---- pickup tasks ---------------------------------------------------------------------

    /** The caller's pickup tasks: one per order placed, newest first (RecordItemData). */
    static List<Map<String, Object>> taskList(Request r) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        String account = account(r);
        List<Map<String, Object>> orders = new ArrayList<>(placedOrders());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (account == null || !account.equals(o.get("account"))) continue;
            String id = "T" + o.get("id");
            boolean cancelled = CANCELLED.containsKey(id);
            int state = cancelled ? 3 : num(o, "state") == 1 ? 1 : 2;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", id);
            t.put("state", state);
            t.put("state_text", cancelled ? "Cancelled" : state == 1 ? "Waiting for pickup" : "Picked up");
            t.put("created_at", created(o));
            t.put("updated_at", created(o));
            t.put("parcel_number", 1);
            t.put("total_amount", (long) num(o, "estimate_total_amount"));
            t.put("estimate_total_amount", (long) num(o, "estimate_total_amount"));
            t.put("cancelable", state == 1);
            t.put("update_enabled", state == 1);
            for (String k : new String[] {"src_detail_address", "src_district_name", "src_city_name", "src_province_name", "dst_name", "dst_phone",
                "dst_province_name", "dst_city_name", "dst_district_name", "dst_detail_address", "dst_postal_code"})
                t.put(k, str(o, k));
            String phone = "PH01".equals(str(o, "src_province_code")) ? "09170000001" : "09170000002";
            t.put("staff_phones", List.of(phone));
            t.put("store_diff_phones", List.of());
            t.put("staff_info_mobile", phone);
            t.put("store_diff_phone", "");
            t.put("evaluation", TASK_RATINGS.containsKey(id));
            t.put("can_evaluation", state == 2 && !TASK_RATINGS.containsKey(id));
            t.put("negative_evaluation", false);
            t.put("timeout_at_text", state == 1 ? PlaceOrderEndpoints.pickupBy(created(o)) : null);
            t.put("ticket_message", cancelled ? String.valueOf(CANCELLED.get(id)) : null);
            t.put("order_id", str(o, "id"));
            tasks.add(t);
        }
        return tasks;
    }

    static Map<String, Object> task(Request r, String id) {
        for (Map<String, Object> t : taskList(r)) if (t.get("id").equals(id)) return t;
        return null;
    }

    private static Response tasks(Request r) {
        int pageNo = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        List<Map<String, Object>> all = taskList(r);
        int from = Math.min(all.size(), (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Response.ok(Map.of("isLastPage", to >= all.size(), "list", new ArrayList<>(all.subList(from, to))));
    }

    private static List<Map<String, Object>> taskOrders(Request r, String taskId) {
        Map<String, Object> t = task(r, taskId);
        if (t == null) throw new IllegalArgumentException("Pickup " + taskId + " was not found");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : placedOrders()) {
            if (!str(o, "id").equals(t.get("order_id"))) continue;
            Map<String, Object> p = new LinkedHashMap<>(o);
            p.put("order_id", o.get("id"));
            p.put("parcel_state", 1);
            Map<String, Object> row = row(p);
            row.put("state", num(t, "state") == 1 ? 1 : 2);
            rows.add(row);
        }
        return rows;
    }

    /** Cancels a pickup not done yet, for the reason given ("other" needs a remark). */
    private static Response cancelTask(Request r) {
        String id = r.query.get("task");
        Map<String, Object> t = task(r, id);
        if (t == null) return Response.fail(101201, "Pickup " + id + " was not found");
        if (!Boolean.TRUE.equals(t.get("cancelable"))) return Response.fail(101202, "This pickup can't be cancelled any more");
        JsonElement body = r.json();
        int category = (int) number(body, "cancel_pickup_category");
        if (category < 1 || category > 4) return Response.fail(101203, "Please choose a reason");
        String remark = text(body, "remark");
        if (category == 4 && remark.isEmpty()) return Response.fail(101204, "Please tell us the reason");
        CANCELLED.put(id, remark.isEmpty() ? "Cancelled by the customer" : "Cancelled: " + remark);
        return Response.ok(null);
    }

    private static Response deleteOrder(Request r) {
        String id = r.query.get("order");
        List<Map<String, Object>> orders = placedOrders();
        for (Map<String, Object> o : orders) {
            if (!str(o, "id").equals(id) || !str(o, "account").equals(account(r))) continue;
            if (num(o, "state") != 1) return Response.fail(101301, "A picked-up order can't be deleted");
            orders.remove(o);
            return Response.ok(null);
        }
        return Response.fail(101302, "Order " + id + " was not found");
    }

    // ---- claims ---------------------------------------------------------------------------

    static Map<String, Object> claim(Map<String, Object> p) {
        return p.get("claim") instanceof Map ? map(p.get("claim")) : null;
    }

    /** The caller's parcels with a claim: type 1 in progress, 2 paid. */
    private static Response claims(Request r) {
        int type = Integer.parseInt(r.query.getOrDefault("type", "1"));
        int pageNo = Math.max(1, Integer.parseInt(r.query.getOrDefault("currentPage", "1")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : parcels(r)) {
            Map<String, Object> c = claim(p);
            if (c != null && num(c, "state") == type) rows.add(row(p));
        }
        int from = Math.min(rows.size(), (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        return Response.ok(Map.of("last_page", to >= rows.size(), "parcel_info_simples", new ArrayList<>(rows.subList(from, to))));
    }

    private static Response claimDetail(String claimId) {
        for (Map<String, Object> p : SEEDED) {
            Map<String, Object> c = claim(p);
            if (c == null || !str(c, "claim_id").equals(claimId)) continue;
            boolean paid = num(c, "state") == 2;
            long at = START - num(p, "ago");
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(Map.of("title", "Claim filed", "date_time", date(at), "remark", str(c, "remark"), "style", 1));
            steps.add(Map.of("title", "Under review", "date_time", date(at + 86400), "remark", "", "style", 1));
            steps.add(Map.of("title", paid ? "Paid" : "Payment", "date_time", paid ? date(at + 2 * 86400) : "", "remark", "", "style", paid ? 1 : 0));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("created_at", date(at));
            d.put("updated_at", date(at + 86400));
            d.put("money", (long) num(c, "money"));
            d.put("pno", str(p, "pno"));
            d.put("state", String.valueOf(num(c, "state")));
            d.put("state_text", paid ? "Paid" : "In progress");
            d.put("remark", str(c, "remark"));
            d.put("title", str(c, "title"));
            d.put("current_step", paid ? 3 : 2);
            d.put("schedule", steps);
            return Response.ok(d);
        }
        return Response.fail(101401, "Claim " + claimId + " was not found");
    }

    // ---- problem shipments -----------------------------------------------------------------

    /** The problem shipments of the caller (or of a verified seller phone), by page and type. */
    private static Map<String, Object> problems(Request r, String sellerPhone) {
        String type = sellerPhone == null ? r.query.getOrDefault("type", "USER_PENDING") : text(r.json(), "type");
        int pageNo = sellerPhone == null ? Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1"))) : Math.max(1, (int) number(r.json(), "current_page"));
        boolean pending = !"USER_PROCESSED".equals(type);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : problemParcels(r, sellerPhone)) {
            Map<String, Object> problem = map(p.get("problem"));
            Map<String, Object> done = map(actions(str(p, "pno")).get("handled"));
            boolean isPending = Boolean.TRUE.equals(problem.get("pending")) && done == null;
            if (isPending != pending) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("customer_diff_id", str(problem, "customer_diff_id"));
            item.put("diff_marker_category_text", str(problem, "category"));
            item.put("pno", str(p, "pno"));
            item.put("user_operated_end_at", (double) (START + 2 * 86400));
            item.put("negotiation_result_text", done != null ? str(done, "text") : str(problem, "result"));
            items.add(item);
        }
        int from = Math.min(items.size(), (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        return Map.of("last_page", to >= items.size(), "list", new ArrayList<>(items.subList(from, to)));
    }

    private static List<Map<String, Object>> problemParcels(Request r, String sellerPhone) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (sellerPhone == null) {
            for (Map<String, Object> p : parcels(r)) if (p.containsKey("problem")) list.add(p);
        } else {
            for (Map<String, Object> s : SELLER_PROBLEMS) {
                if (!sellerPhone.equals(str(s, "phone"))) continue;
                Map<String, Object> p = new LinkedHashMap<>(s);
                p.put("problem", Map.of("customer_diff_id", str(s, "customer_diff_id"), "category", str(s, "category"), "pending", s.get("pending")));
                list.add(p);
            }
        }
        return list;
    }

    private static Map<String, Object> problem(Request r, String pno, String diffId) {
        for (Map<String, Object> p : problemParcels(r, null)) if (str(p, "pno").equalsIgnoreCase(pno)) return p;
        for (Map<String, Object> s : SELLER_PROBLEMS) if (str(s, "pno").equalsIgnoreCase(pno) && str(s, "customer_diff_id").equals(diffId)) return s;
        throw new IllegalArgumentException("Problem shipment " + pno + " was not found");
    }

    private static final Map<String, String> DECISIONS = Map.of(
        "CUSTOMER_CONTINUE_DELIVERY", "Delivered again with the new receiver details",
        "CUSTOMER_RETURN_SRC", "Returned to the sender",
        "DISCARD_RETURN_BKK", "Discarded");

    /** The user's decision on a problem shipment still waiting for one. */
    private static Response handleProblem(Request r) {
        JsonElement body = r.json();
        String decision = text(body, "type");
        if (!DECISIONS.containsKey(decision)) return Response.fail(101501, "Unknown decision " + decision);
        Map<String, Object> p = problem(r, text(body, "pno"), text(body, "customer_diff_id"));
        Map<String, Object> a = actions(str(p, "pno"));
        if (a.containsKey("handled")) return Response.fail(101502, "This problem shipment was handled already");
        if (p.get("problem") instanceof Map && !Boolean.TRUE.equals(map(p.get("problem")).get("pending")))
            return Response.fail(101502, "This problem shipment was handled already");
        a.put("handled", Map.of("type", decision, "text", DECISIONS.get(decision)));
        return Response.ok(Map.of());
    }

    /** New receiver details for a problem shipment: name and a valid phone are required. */
    private static Response changeReceiver(Request r) {
        JsonElement body = r.json();
        Map<String, Object> p = problem(r, text(body, "pno"), text(body, "customer_diff_id"));
        String name = text(body, "dst_name").trim();
        String phone = text(body, "dst_phone").trim();
        if (name.isEmpty() || text(body, "dst_detail_address").trim().isEmpty()) return Response.fail(101503, "Name and address are required");
        if (!phone.isEmpty() && phone.length() < 9) return Response.fail(101504, "The phone number is wrong");
        Map<String, Object> a = actions(str(p, "pno"));
        a.put("receiver", Map.of("dst_name", name, "dst_phone", phone, "dst_home_phone", text(body, "dst_home_phone"),
            "dst_detail_address", text(body, "dst_detail_address")));
        return Response.ok(Map.of());
    }

    private static Response sendSms(Request r) {
        String mobile = text(r.json(), "mobile");
        if (mobile.length() < 9) return Response.fail(101601, "The phone number is wrong");
        SMS_CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return Response.ok(null);
    }

    private static Response checkSms(Request r) {
        JsonElement body = r.json();
        String code = SMS_CODES.get(text(body, "mobile"));
        if (code == null || !code.equals(text(body, "sms_code"))) return Response.fail(101602, "The SMS code is wrong");
        SMS_CODES.remove(text(body, "mobile"));
        return Response.ok(null);
    }

    private static int pendingProblems(Request r) {
        return problemParcels(r, null).stream().filter(p -> Boolean.TRUE.equals(map(p.get("problem")).get("pending"))
            && !actions(str(p, "pno")).containsKey("handled")).toArray().length;
    }

    /** A new image code for the seller phone, drawn as a PNG. */
    private static Response imageCode(Request r) {
        String phone = text(r.json(), "phone");
        if (phone.length() < 9) return Response.fail(101701, "The phone number is wrong");
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        IMAGE_CODES.put(phone, code);
        return Response.ok(Map.of("mime", "image/png", "base64", Base64.getEncoder().encodeToString(png(code, Color.DARK_GRAY))));
    }

    /** Checks the seller's image code; the seller's problem shipments are then open to that phone. */
    private static Response verifyImageCode(Request r) {
        JsonElement body = r.json();
        String phone = text(body, "phone");
        String code = IMAGE_CODES.get(phone);
        if (code == null) return Response.fail(101702, "Please get an image code first");
        if (!code.equals(text(body, "code"))) return Response.fail(101703, "The image code is wrong");
        IMAGE_CODES.remove(phone);
        boolean any = SELLER_PROBLEMS.stream().anyMatch(s -> phone.equals(str(s, "phone")));
        if (!any) return Response.fail(101704, "No problem shipments for " + phone);
        return Response.ok(Map.of("url", ""));
    }

    // ---- helpers ---------------------------------------------------------------------------

    static byte[] png(String text, Color color) {
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 60);
        g.setColor(color);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(text, 10, 38);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String date(long seconds) {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new java.util.Date(seconds * 1000));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (o == null) return null;
        if (o instanceof Map) return (Map<String, Object>) o;
        return BackendStandIn.GSON.fromJson((JsonElement) o, Map.class);
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())
            ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
    }

    static int num(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return v == null || String.valueOf(v).isEmpty() ? 0 : (int) Double.parseDouble(String.valueOf(v));
    }

    static String text(JsonElement body, String k) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(k) || body.getAsJsonObject().get(k).isJsonNull()) return "";
        return body.getAsJsonObject().get(k).getAsString();
    }

    static double number(JsonElement body, String k) {
        String t = text(body, k);
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    static boolean bool(JsonElement body, String k) {
        String t = text(body, k);
        return "true".equals(t) || "1".equals(t);
    }
}
