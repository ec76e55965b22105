/*
 * Part of the backend stand-in (see BackendStandIn): the credit-pay (fcp) host, under /fcp/ (its
 * paths that start with "/" hang off the root). The credit login opens a session whose token the
 * later calls send (Authorization: Bearer; a call without it is refused); bills, repayment codes,
 * instalments, records and scan-to-pay work on the accounts of CreditLedger. The fcp host answers
 * code 0 for success, but the repayment record list and detail answer code 1, as their caller
 * (RecordDataSource) reads success. POST /fcp/standin/counter/pay is the bank or store counter
 * where a payment code is paid; no app screen calls it.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import standin.backend.BackendStandIn.Request;
import standin.backend.BackendStandIn.Response;
import standin.backend.CreditLedger.Account;
import standin.backend.CreditLedger.Instalment;
import standin.backend.CreditLedger.Order;
import standin.backend.CreditLedger.PaymentCode;
import standin.backend.CreditLedger.Purchase;
import standin.backend.CreditLedger.Repayment;

/**
 * Answers the credit-pay routes through one instance made per server start, which holds a ledger
 * from CreditLedger.load(), an in-memory map from bearer token to openUserId, and a Random used
 * for payment code numbers. open-login checks the openUserId and PIN against the ledger and stores
 * a new UUID token. Apart from logout, the resource file and the counter, each route goes through
 * withAccount, which turns the token into an account and runs the call while holding the ledger's
 * lock. Payment codes from billCode and overdueCode are only stored on the account; the ledger's
 * bills and plans change when counterPay redeems a code and records a Repayment. register also
 * sets the static current, so onAccount reaches the sessions of the latest server only.
 */
final class CreditEndpoints {

    static final String FCP = "/fcp/";
    /** The credit resource file the app ships, served as the one to download after the login. */
    static final String RESOURCE = "src/main/assets/asset_flm_v1.json";
    static final int[] SCAN_PERIODS = {1, 3, 6};

    private final BackendStandIn server;
    private final CreditLedger ledger = CreditLedger.load();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private CreditEndpoints(BackendStandIn server) {
        this.server = server;
    }

    /** The host of the last server started (one runs at a time). */
    private static volatile CreditEndpoints current;

    /** Runs the call on the account of the request's credit session (for CreditGrantingEndpoints). */
    static Response onAccount(Request request, AccountCall call) {
        return current.withAccount(request, call);
    }

    static void register(BackendStandIn server) {
        CreditEndpoints fcp = new CreditEndpoints(server);
        current = fcp;
        server.on("POST", FCP + "user/open-login", fcp::openLogin);
        server.on("POST", FCP + "user/open-logout", fcp::openLogout);
        server.on("GET", FCP + "config/credit-resource", request -> Response.file("application/json", resource()));
        server.on("GET", FCP + "config/get-config", request -> fcp.withAccount(request, a -> ok(fcp.config(a))));
        server.on("GET", FCP + "home/get-home-info", request -> fcp.withAccount(request, fcp::homeInfo));
        server.on("GET", FCP + "bill/get-my-bill", request -> fcp.withAccount(request, fcp::myBill));
        server.on("GET", "/bill/get-bill-detail", request -> fcp.withAccount(request, a -> fcp.billDetail(a, request)));
        server.on("GET", FCP + "bill/get-consume-bill-detail", request -> fcp.withAccount(request, a -> fcp.consumeDetail(a, request)));
        server.on("GET", FCP + "bill/list-history-month-bill", request -> fcp.withAccount(request, fcp::history));
        server.on("GET", FCP + "repayment/get-overdue-total", request -> fcp.withAccount(request, fcp::overdueTotal));
        server.on("GET", FCP + "repayment/get-early-repayment", request -> fcp.withAccount(request, a -> fcp.earlyRepayment(a, request)));
        server.on("POST", FCP + "repayment/get-repayment-code", request -> fcp.withAccount(request, a -> fcp.billCode(a, request, 1)));
        server.on("POST", FCP + "repayment/se/get-repayment-code", request -> fcp.withAccount(request, a -> fcp.billCode(a, request, 2)));
        server.on("POST", FCP + "repayment/create-repayment-code-for-overdue", request -> fcp.withAccount(request, a -> fcp.overdueCode(a, request, 1)));
        server.on("POST", FCP + "repayment/se/create-repayment-code-for-overdue", request -> fcp.withAccount(request, a -> fcp.overdueCode(a, request, 2)));
        server.on("GET", FCP + "repayment/record/list-repayment-record", request -> fcp.withAccount(request, a -> fcp.records(a, request)));
        server.on("GET", FCP + "repayment/record/get-repayment-record-detail", request -> fcp.withAccount(request, a -> fcp.recordDetail(a, request)));
        server.on("GET", FCP + "instalment/get-default-instalment", request -> fcp.withAccount(request, a -> fcp.defaultInstalment(a, request)));
        server.on("POST", FCP + "instalment/trial-repayment-plan", request -> fcp.withAccount(request, a -> fcp.trialPlan(a, request)));
        server.on("POST", FCP + "instalment/save-instalment", request -> fcp.withAccount(request, a -> fcp.saveInstalment(a, request)));
        server.on("GET", FCP + "instalment/get-instalment-detail", request -> fcp.withAccount(request, a -> fcp.instalmentDetail(a, request)));
        server.on("GET", FCP + "payment/pay/scan-code-pay", request -> fcp.withAccount(request, a -> fcp.scanCodePay(a, request)));
        server.on("POST", FCP + "payment/pay/scan-code-pay-confirm", request -> fcp.withAccount(request, a -> fcp.scanCodePayConfirm(a, request)));
        server.on("GET", FCP + "payment/fcp/credit_latest_pay", request -> fcp.withAccount(request, fcp::latestPay));
        server.on("POST", FCP + "standin/counter/pay", fcp::counterPay);
    }

    // ---- answers in the fcp shape: code 0 for success

    static Response ok(Object data) {
        return answer(0, "success", data);
    }

    static Response fail(int code, String message) {
        return answer(code, message, null);
    }

    private static Response answer(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return Response.file("application/json; charset=utf-8", BackendStandIn.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    interface AccountCall {
        Response answer(Account account);
    }

    /** The account of the request's session; 200043 (log in to credit pay again) when there is none. */
    private Response withAccount(Request request, AccountCall call) {
        String auth = request.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        String user = token == null ? null : sessions.get(token);
        if (user == null) return fail(200043, "Please log in to Credit Pay again");
        synchronized (ledger) {
            return call.answer(ledger.accounts.get(user));
        }
    }

    private static JsonObject body(Request request) {
        return request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static Map<String, Object> status(int code, String codeString, String description) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("codeString", codeString);
        status.put("description", description);
        return status;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    // ---- login

    private Response openLogin(Request request) {
        JsonObject body = body(request);
        Account account = ledger.accounts.get(str(body, "openUserId"));
        if (account == null || !account.pin.equals(str(body, "pin"))) return fail(1001, "The Credit Pay account or PIN is wrong");
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.openUserId);
        return ok(map("userToken", token, "flag", map("fcpFlag", account.creditStatus == CreditLedger.ACTIVE ? 1 : 0, "smeFlag", 0),
            "config", config(account)));
    }

    private Response openLogout(Request request) {
        String auth = request.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        if (token == null || sessions.remove(token) == null) return fail(200043, "Please log in to Credit Pay again");
        return ok(null);
    }

    private Map<String, Object> config(Account account) {
        CRC32 crc = new CRC32();
        crc.update(resource());
        return map("inWhitelist", account.inWhitelist, "itemDictionary", map(
            "app_cfgfile_url", server.root() + FCP + "config/credit-resource",
            "app_cfgfile_ver", Long.toString(crc.getValue()),
            "fcp_contract_ver", "1",
            "contact_upload_status", "1"));
    }

    static byte[] resource() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Path.of(RESOURCE));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- home and bills

    private Response homeInfo(Account a) {
        long penalty = 0, overdueDays = 0, payable = 0;
        String nextDue = ledger.dueDate(YearMonth.from(ledger.today)).toString();
        for (Account.Bill bill : a.bills().values()) {
            if (bill.status() == CreditLedger.OVERDUE) {
                penalty += bill.penalty();
                overdueDays = Math.max(overdueDays, bill.overdueDays());
            }
            if (bill.status() == CreditLedger.OVERDUE || bill.status() == CreditLedger.TO_REPAY) {
                payable += bill.surplus();
                if (bill.status() == CreditLedger.TO_REPAY) nextDue = bill.due().toString();
            }
        }
        return ok(map("balance", Math.max(0, a.limit - a.used()),
            "creditStatus", status(a.creditStatus, "CREDIT_" + a.creditStatus, CreditLedger.CREDIT_STATUS[a.creditStatus]),
            "repaymentDay", nextDue, "step", a.step, "totalBalance", a.limit, "penaltySurplusTotal", penalty,
            "payableSurplusTotal", payable, "maxBalance", a.limit, "overdueDays", overdueDays,
            "overdueStatus", overdueDays > 0 ? 1 : 0, "banner", ledger.banners));
    }

    private Map<String, Object> billStatus(Account.Bill bill) {
        String[] names = {"", "", "Pending", "To repay", "Instalmented", "Overdue", "Paid off"};
        return status(bill.status(), "BILL_" + bill.status(), names[bill.status()]);
    }

    private List<Map<String, Object>> consumeGroups(Account.Bill bill) {
        TreeMap<String, List<Map<String, Object>>> days = new TreeMap<>();
        for (Purchase p : bill.purchases) {
            days.computeIfAbsent(p.time.toLocalDate().toString(), d -> new ArrayList<>()).add(map("amount", p.amount,
                "category", p.instalmentId == null ? status(1, "CONSUME", "Purchase") : status(2, "INSTALMENT", "Instalments"),
                "detailId", "D" + p.tradeNo, "title", p.subject, "instalmentId", p.instalmentId));
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : days.descendingMap().entrySet()) {
            groups.add(map("billDetailList", e.getValue(), "orderDay", e.getKey()));
        }
        return groups;
    }

    private List<Map<String, Object>> periodList(Account a, Account.Bill bill) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] period : bill.periods) {
            Instalment plan = a.instalments.get(period[0]);
            list.add(map("amount", bill.periodAmount(period), "billMonth", plan.billMonth.toString(),
                "currentPeriod", period[1] + "/" + plan.count, "detailId", plan.id));
        }
        return list;
    }

    private Map<String, Object> billData(Account a, Account.Bill bill) {
        int status = bill.status();
        return map("billCount", bill.purchases.size() + bill.periods.size(), "billId", bill.id(), "billMonth", bill.month.toString(),
            "billStatus", billStatus(bill), "billViewStatus", billStatus(bill),
            "billingCycleDayEnd", bill.month.atEndOfMonth().toString(), "billingCycleDayStart", bill.month.atDay(1).toString(),
            "consumeDetailGroups", consumeGroups(bill), "instalmentAmount", bill.instalmentTotal(), "instalmentList", periodList(a, bill),
            "lastRepaymentDay", bill.due().toString(), "monthInstalmentStatus", bill.instalmentAmount > 0 ? 1 : 0,
            "paidTotal", bill.paid, "payableSurplusTotal", bill.surplus(), "payableTotal", bill.payableTotal(),
            "repaymentFlag", status == CreditLedger.PENDING ? 0 : 1,
            "showInstalmentButton", status == CreditLedger.TO_REPAY && bill.instalmentAmount == 0 && bill.surplus() >= ledger.minInstalment ? 1 : 0);
    }

    /** The bill that falls due next (the last closed one, unless overdue) and the current one. */
    private Response myBill(Account a) {
        List<Map<String, Object>> billList = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        long payable = 0, paid = 0, surplus = 0, penalty = 0, instalment = 0, days = 0;
        TreeMap<String, List<Map<String, Object>>> years = new TreeMap<>();
        for (Account.Bill bill : a.bills().descendingMap().values()) {
            if (bill.status() == CreditLedger.OVERDUE) {
                payable += bill.payableTotal();
                paid += bill.paid;
                surplus += bill.surplus();
                penalty += bill.penalty();
                instalment += bill.instalmentTotal();
                days = Math.max(days, bill.overdueDays());
                years.computeIfAbsent(String.valueOf(bill.month.getYear()), y -> new ArrayList<>()).add(map("billId", bill.id(),
                    "billMonth", bill.month.toString(), "overdueDays", bill.overdueDays(), "payableTotal", bill.surplus()));
            } else if (bill.month.equals(YearMonth.from(ledger.today)) || bill.month.equals(YearMonth.from(ledger.today).minusMonths(1))) {
                billList.add(bill.month.equals(YearMonth.from(ledger.today)) ? billList.size() : 0, billData(a, bill));
            }
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : years.descendingMap().entrySet()) {
            groups.add(map("year", e.getKey(), "overdueBillItems", e.getValue()));
        }
        return ok(map("billList", billList, "hasOverdue", groups.isEmpty() ? 0 : 1, "overdueBill", map("instalmentTotal", instalment,
            "overdueDays", days, "paidTotal", paid, "payableSurplusTotal", surplus, "payableTotal", payable,
            "penaltyRate", ledger.penaltyRate.toPlainString(), "penaltySurplusTotal", penalty, "overdueBillGroups", groups)));
    }

    private Response billDetail(Account a, Request request) {
        Account.Bill bill = a.bill(request.query.get("billId"));
        if (bill == null) return fail(810001, "No such bill");
        Map<String, Object> detail = billData(a, bill);
        detail.put("overdueDays", bill.status() == CreditLedger.OVERDUE ? bill.overdueDays() : 0);
        detail.put("overduePenaltyTotal", bill.penalty());
        detail.put("overdueTotal", bill.status() == CreditLedger.OVERDUE ? bill.surplus() : 0);
        detail.put("penaltySurplusTotal", bill.penalty());
        detail.put("penaltyRate", ledger.penaltyRate.toPlainString());
        detail.put("instalmentBillId", null);
        return ok(detail);
    }

    private Response consumeDetail(Account a, Request request) {
        String detailId = request.query.get("detailId"), tradeNo = request.query.get("tradeNo");
        for (Purchase p : a.purchases) {
            if (p.tradeNo.equals(tradeNo) || ("D" + p.tradeNo).equals(detailId)) {
                return ok(map("goodsCategory", status(p.category, "GOODS_" + p.category, p.category == 1 ? "Delivery service" : "Goods"),
                    "payWayType", p.instalmentId == null ? status(1, "CREDIT", "Credit Pay") : status(2, "CREDIT_INSTALMENT", "Credit Pay instalments"),
                    "paymentAmount", p.amount, "paymentTime", p.time.format(CreditLedger.TIME), "source", p.merchant,
                    "subject", p.subject, "tradeNo", p.tradeNo, "outTradeNo", p.outTradeNo));
            }
        }
        return fail(810002, "No such purchase");
    }

    private Response history(Account a) {
        TreeMap<String, List<Map<String, Object>>> years = new TreeMap<>();
        for (Account.Bill bill : a.bills().descendingMap().values()) {
            if (bill.month.isBefore(YearMonth.from(ledger.today))) {
                years.computeIfAbsent(String.valueOf(bill.month.getYear()), y -> new ArrayList<>()).add(map("billAmount", bill.payableTotal(),
                    "billId", bill.id(), "billMonth", bill.month.toString(), "billViewStatus", billStatus(bill)));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : years.descendingMap().entrySet()) {
            list.add(map("year", e.getKey(), "billList", e.getValue()));
        }
        return ok(list);
    }

    // ---- repayment codes

    private Response overdueTotal(Account a) {
        long surplus = 0, penalty = 0, days = 0;
        for (Account.Bill bill : a.overdueBills()) {
            surplus += bill.surplus();
            penalty += bill.penalty();
            days = Math.max(days, bill.overdueDays());
        }
        return ok(map("overdueDays", days, "payableSurplusTotal", surplus, "penaltySurplusAmount", penalty));
    }

    private Map<String, Object> early(Account a, Instalment plan) {
        long principal = a.remainingPrincipal(plan);
        long earlyFee = ledger.earlyFeeRate.multiply(java.math.BigDecimal.valueOf(principal)).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact();
        return map("billId", plan.id, "earlyRepaymentFee", earlyFee, "instalmentFee", plan.feePerPeriod,
            "payableTotal", principal + plan.feePerPeriod + earlyFee, "surplusPrincipalAmount", principal);
    }

    private Response earlyRepayment(Account a, Request request) {
        Instalment plan = a.instalment(request.query.get("billId"));
        if (plan == null || plan.paidOff || a.remainingPrincipal(plan) == 0) return fail(830001, "Nothing is left to pay off");
        return ok(early(a, plan));
    }

    /** billType 1: what a bill still asks for; 2: paying off an instalment plan. */
    private Response billCode(Account a, Request request, int method) {
        JsonObject body = body(request);
        String target = str(body, "billId");
        int type = body.has("billType") ? body.get("billType").getAsInt() : 1;
        long amount;
        if (type == 2) {
            Instalment plan = a.instalment(target);
            if (plan == null || plan.paidOff || a.remainingPrincipal(plan) == 0) return fail(830001, "Nothing is left to pay off");
            amount = (Long) early(a, plan).get("payableTotal");
        } else {
            Account.Bill bill = a.bill(target);
            if (bill == null) return fail(810001, "No such bill");
            amount = bill.surplus();
        }
        if (amount <= 0) return fail(830002, "This bill has nothing to repay");
        return code(a, target, type, method, amount);
    }

    private Response overdueCode(Account a, Request request, int method) {
        JsonObject body = body(request);
        long amount = body.has("repaymentAmount") ? body.get("repaymentAmount").getAsLong() : 0;
        long total = 0;
        for (Account.Bill bill : a.overdueBills()) total += bill.surplus();
        if (total == 0) return fail(830003, "You have no overdue bills");
        if (amount <= 0 || amount > total) return fail(830004, "Repay between 0.01 and " + total / 100 + "." + String.format("%02d", total % 100));
        return code(a, null, 3, method, amount);
    }

    private Response code(Account a, String target, int type, int method, long amount) {
        PaymentCode code = new PaymentCode();
        code.code = String.format("%018d", Math.abs(random.nextLong()) % 1_000_000_000_000_000_000L);
        code.target = target;
        code.type = type;
        code.method = method;
        code.amount = amount;
        code.expire = ledger.now().plusDays(1);
        code.ref1 = a.openUserId;
        code.ref2 = code.code.substring(10);
        a.codes.put(code.code, code);
        Map<String, Object> data = map("qrCode", code.code, "repaymentAmount", amount, "expireTime", code.expire.format(CreditLedger.TIME),
            "qrImage", qrPng(code.code));
        if (method == 2) {
            data.put("name", "Credit Pay");
            data.put("ref1", code.ref1);
            data.put("ref2", code.ref2);
        } else {
            data.put("timeRemaining", 24 * 3600);
        }
        return ok(data);
    }

    /** The counter takes the money for a code: the repayment goes to what the code was made for. */
    private Response counterPay(Request request) {
        String qr = str(body(request), "qrCode");
        synchronized (ledger) {
            for (Account a : ledger.accounts.values()) {
                PaymentCode code = a.codes.get(qr);
                if (code == null) continue;
                if (code.paid) return fail(830005, "This code was paid already");
                if (ledger.now().isAfter(code.expire)) return fail(830006, "This code has expired");
                code.paid = true;
                Repayment r = new Repayment();
                r.id = ledger.nextId("R");
                r.type = code.type;
                r.method = code.method;
                r.amount = code.amount;
                r.time = ledger.now();
                r.target = code.target;
                if (code.type == 1) {
                    r.toBills.put(code.target, code.amount);
                } else if (code.type == 2) {
                    a.instalment(code.target).paidOff = true;
                } else {
                    long left = code.amount;
                    for (Account.Bill bill : a.overdueBills()) {
                        long part = Math.min(left, bill.surplus());
                        if (part > 0) r.toBills.put(bill.id(), part);
                        left -= part;
                    }
                }
                a.repayments.add(r);
                return ok(map("repaymentBillId", r.id, "repaymentAmount", r.amount));
            }
        }
        return fail(830007, "No such payment code");
    }

    // ---- records

    private Map<String, Object> method(Repayment r) {
        return r.method == 2 ? status(2, "SEVEN_ELEVEN", "7-Eleven") : status(1, "BANK_CODE", "Bank payment code");
    }

    private Response records(Account a, Request request) {
        String queryId = request.query.get("queryId"), queryType = request.query.get("queryType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = a.repayments.size() - 1; i >= 0; i--) {
            Repayment r = a.repayments.get(i);
            boolean match = queryType == null
                || "1".equals(queryType) && (r.toBills.containsKey(queryId) || queryId != null && queryId.equals(r.target))
                || "2".equals(queryType) && r.type == 2 && r.target.equals(queryId)
                || "3".equals(queryType) && r.type == 3;
            if (match) {
                list.add(map("repaymentAmount", r.amount, "repaymentBillId", r.id, "repaymentTime", r.time.format(CreditLedger.TIME),
                    "repaymentMethod", method(r)));
            }
        }
        return answer(1, "success", list);
    }

    private Response recordDetail(Account a, Request request) {
        String id = request.query.get("repaymentBillId");
        for (Repayment r : a.repayments) {
            if (!r.id.equals(id)) continue;
            String billId = r.toBills.isEmpty() ? null : r.toBills.keySet().iterator().next();
            Account.Bill bill = billId == null ? null : a.bill(billId);
            Instalment plan = r.type == 2 ? a.instalment(r.target) : null;
            YearMonth month = bill != null ? bill.month : plan != null ? plan.billMonth : YearMonth.from(r.time);
            String[] types = {"", "Bill repayment", "Instalments paid off", "Overdue repayment"};
            return answer(1, "success", map("billId", bill != null ? billId : plan != null && plan.source == 1 ? a.billId(plan.billMonth) : null,
                "billNo", r.id, "billMonth", month.toString(), "repaymentAmount", r.amount, "repaymentTime", r.time.format(CreditLedger.TIME),
                "billViewStatus", bill != null ? billStatus(bill) : null, "repaymentMethod", method(r),
                "repaymentType", status(r.type, "REPAYMENT_" + r.type, types[r.type]), "repaymentSource", status(1, "PAYMENT_CODE", "Payment code")));
        }
        return fail(840001, "No such repayment");
    }

    // ---- instalments

    private List<Map<String, Object>> items(YearMonth firstMonth, long amount, int count) {
        List<Map<String, Object>> items = new ArrayList<>();
        long fee = ledger.fee(amount);
        for (int i = 1; i <= count; i++) {
            items.add(map("repaymentAmount", CreditLedger.share(amount, count, i) + fee, "repaymentDay", ledger.dueDate(firstMonth.plusMonths(i - 1)).toString(),
                "repaymentFee", fee, "currentPeriod", i + "/" + count));
        }
        return items;
    }

    private String totalRate(int count) {
        return ledger.feeRate.multiply(java.math.BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
    }

    /** The bill, if it can be paid in instalments now; else the refusal. */
    private Object instalmentBill(Account a, String billId) {
        Account.Bill bill = a.bill(billId);
        if (bill == null) return fail(810001, "No such bill");
        if (bill.status() != CreditLedger.TO_REPAY || bill.instalmentAmount > 0) return fail(820101, "This bill can't be paid in instalments");
        if (bill.surplus() < ledger.minInstalment) return fail(820102, "This bill is too small for instalments");
        return bill;
    }

    private Response defaultInstalment(Account a, Request request) {
        Object found = instalmentBill(a, request.query.get("billId"));
        if (found instanceof Response) return (Response) found;
        Account.Bill bill = (Account.Bill) found;
        long surplus = bill.surplus();
        return ok(map("amount", surplus, "billId", bill.id(), "billMonth", bill.month.toString(), "instalmentAmount", surplus,
            "instalmentCount", 2, "instalmentCounts", List.of(1, 2), "payableAmount", surplus, "repaymentDay", bill.due().toString(),
            "surplusAmount", 0, "totalRate", totalRate(2), "minInstalmentAmount", ledger.minInstalment, "maxInstalmentAmount", surplus,
            "yearRate", ledger.yearRate, "itemList", items(bill.month.plusMonths(1), surplus, 2)));
    }

    /** Checks a plan request against the bill; the bill, or the refusal. */
    private Object checkPlan(Account a, JsonObject body) {
        Object found = instalmentBill(a, str(body, "billId"));
        if (found instanceof Response) return found;
        Account.Bill bill = (Account.Bill) found;
        int count = body.has("instalmentCount") ? body.get("instalmentCount").getAsInt() : 0;
        long amount = body.has("repaymentAmount") ? body.get("repaymentAmount").getAsLong() : 0;
        if (count != 1 && count != 2) return fail(820103, "Choose 1 or 2 periods");
        if (amount < ledger.minInstalment || amount > bill.surplus()) return fail(820104, "The amount is outside what can be paid in instalments");
        return bill;
    }

    private Response trialPlan(Account a, Request request) {
        JsonObject body = body(request);
        Object found = checkPlan(a, body);
        if (found instanceof Response) return (Response) found;
        Account.Bill bill = (Account.Bill) found;
        int count = body.get("instalmentCount").getAsInt();
        long amount = body.get("repaymentAmount").getAsLong();
        return ok(map("amount", bill.surplus(), "instalmentAmount", amount, "instalmentCount", count, "surplusAmount", bill.surplus() - amount,
            "totalRate", totalRate(count), "itemList", items(bill.month.plusMonths(1), amount, count)));
    }

    private Response saveInstalment(Account a, Request request) {
        JsonObject body = body(request);
        Object found = checkPlan(a, body);
        if (found instanceof Response) return (Response) found;
        Account.Bill bill = (Account.Bill) found;
        Instalment plan = new Instalment();
        plan.id = ledger.nextId("I");
        plan.source = 1;
        plan.billId = bill.id();
        plan.billMonth = bill.month;
        plan.subject = "Bill of " + bill.month;
        plan.principal = body.get("repaymentAmount").getAsLong();
        plan.count = body.get("instalmentCount").getAsInt();
        plan.feePerPeriod = ledger.fee(plan.principal);
        plan.firstMonth = bill.month.plusMonths(1);
        plan.created = ledger.now();
        a.instalments.add(plan);
        return ok(map("detailId", plan.id));
    }

    private Response instalmentDetail(Account a, Request request) {
        Instalment plan = a.instalment(request.query.get("detailId"));
        if (plan == null) return fail(820105, "No such instalment plan");
        List<Map<String, Object>> items = new ArrayList<>();
        long surplus = 0, feeLeft = 0;
        boolean overdue = false;
        for (int i = 1; i <= plan.count; i++) {
            boolean repaid = a.periodRepaid(plan, i);
            Account.Bill bill = a.bills().get(plan.monthOf(i));
            boolean late = !repaid && bill != null && bill.status() == CreditLedger.OVERDUE;
            overdue |= late;
            long amount = CreditLedger.share(plan.principal, plan.count, i);
            if (!repaid) {
                surplus += amount + plan.feePerPeriod;
                feeLeft += plan.feePerPeriod;
            }
            Map<String, Object> state = repaid ? status(2, "REPAID", "Repaid") : late ? status(3, "OVERDUE", "Overdue") : status(1, "TO_REPAY", "To repay");
            items.add(map("payableAmount", amount + plan.feePerPeriod, "payableFee", plan.feePerPeriod, "payableId", plan.id + "-" + i,
                "penaltyAmount", 0, "repaymentDay", ledger.dueDate(plan.monthOf(i)).toString(), "currentPeriod", i + "/" + plan.count,
                "instalmentStatus", state, "instalmentDetailViewStatus", state));
        }
        return ok(map("hasOverdueBill", overdue ? 1 : 0, "instalmentCount", plan.count, "instalmentDay", plan.created.toLocalDate().toString(),
            "instalmentId", plan.id, "instalmentMonth", plan.billMonth.toString(), "payableFee", feeLeft, "payableSurplusTotal", surplus,
            "payableTotal", plan.principal + plan.feePerPeriod * plan.count, "penaltyAmount", 0, "showRepaymentButton", surplus > 0 ? 1 : 0,
            "itemList", items, "billId", plan.source == 1 ? plan.billId : null, "subject", plan.subject,
            "detailId", plan.tradeNo == null ? null : "D" + plan.tradeNo, "tradeNo", plan.tradeNo,
            "instalmentSource", plan.source == 1 ? status(1, "BILL", "Monthly bill") : status(2, "CONSUME", "Purchase"),
            "billType", status(2, "INSTALMENT", "Instalments"),
            "status", surplus > 0 ? status(1, "REPAYING", "Repaying") : status(2, "SETTLED", "Settled"),
            "instalmentTime", plan.created.format(CreditLedger.TIME)));
    }

    // ---- scan to pay

    /** Why the account can't pay this order with credit now, or null when it can. */
    private Response refusal(Account a, Order order) {
        if (a.creditStatus != CreditLedger.ACTIVE || a.inWhitelist != 1) return fail(820001, "Credit Pay is not open for this account");
        if (order == null) return fail(820005, "This payment code is not valid");
        if (order.paid) return fail(820006, "This order was paid already");
        if (!a.overdueBills().isEmpty()) return fail(800303, "Repay your overdue bills before paying with Credit Pay");
        if (a.limit - a.used() < order.amount) return fail(820008, "Your available credit is not enough for this order");
        return null;
    }

    private Response scanCodePay(Account a, Request request) {
        Order order = a.orders.get(request.query.get("tradeNo"));
        Response refused = refusal(a, order);
        if (refused != null) return refused;
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int n : SCAN_PERIODS) {
            long fee = n == 1 ? 0 : ledger.fee(order.amount);
            plans.add(map("periodRepayAmount", order.amount / n + fee, "periods", status(n, "PERIOD_" + n, n == 1 ? "Pay in full" : n + " periods"),
                "recommend", n == 3 ? 1 : 0, "repayDateType", status(1, "MONTHLY", "Monthly"), "charge", fee));
        }
        String rate = ledger.feeRate.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        return ok(map("currency", map("currency", "THB", "description", "Thai baht", "symbol", "฿"),
            "firstRepayDate", ledger.dueDate(YearMonth.from(ledger.today)).toString(), "instalmentAmount", order.amount,
            "rate", rate, "repayPlans", plans, "tradeNo", order.tradeNo));
    }

    private Response scanCodePayConfirm(Account a, Request request) {
        JsonObject body = body(request);
        Order order = a.orders.get(str(body, "tradeNo"));
        Response refused = refusal(a, order);
        if (refused != null) return refused;
        int periods = body.has("periods") ? body.get("periods").getAsInt() : 0;
        boolean known = false;
        for (int n : SCAN_PERIODS) known |= n == periods;
        if (!known) return fail(820012, "Choose one of the offered plans");
        if (!body.has("instalmentAmount") || body.get("instalmentAmount").getAsLong() != order.amount) {
            return fail(820011, "The amount no longer matches the order");
        }
        Purchase p = new Purchase();
        p.tradeNo = order.tradeNo;
        p.outTradeNo = order.outTradeNo;
        p.subject = order.subject;
        p.merchant = order.merchant;
        p.amount = order.amount;
        p.time = ledger.now();
        p.category = 2;
        if (periods > 1) {
            Instalment plan = new Instalment();
            plan.id = ledger.nextId("I");
            plan.source = 2;
            plan.tradeNo = p.tradeNo;
            plan.subject = p.subject;
            plan.billMonth = YearMonth.from(p.time);
            plan.principal = p.amount;
            plan.count = periods;
            plan.feePerPeriod = ledger.fee(p.amount);
            plan.firstMonth = YearMonth.from(p.time);
            plan.created = p.time;
            a.instalments.add(plan);
            p.instalmentId = plan.id;
        }
        a.purchases.add(p);
        order.paid = true;
        return ok(map("tradeNo", p.tradeNo, "outTradeNo", p.outTradeNo, "paymentAmount", p.amount, "paymentTime", p.time.format(CreditLedger.TIME),
            "buyerId", a.openUserId, "tradeStatus", "TRADE_SUCCESS", "merchantName", p.merchant));
    }

    /** The latest purchase paid with credit, as the payment service reports it. */
    private Response latestPay(Account a) {
        Purchase latest = null;
        for (Purchase p : a.purchases) if (latest == null || !p.time.isBefore(latest.time)) latest = p;
        if (latest == null) return ok(null);
        return ok(map("trade_no", latest.tradeNo, "out_trade_no", latest.outTradeNo, "payment_amount", latest.amount,
            "payment_time", latest.time.format(CreditLedger.TIME), "buyer_id", a.openUserId, "trade_status", "TRADE_SUCCESS",
            "merchant_name", latest.merchant));
    }

    // ---- the payment code's QR image: a grey-scale PNG of the code

    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < m.getHeight(); y++) {
                raw.write(0);
                for (int x = 0; x < m.getWidth(); x++) raw.write(m.get(x, y) ? 0 : 255);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(m.getWidth()).putInt(m.getHeight()).put((byte) 8).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                raw.writeTo(out);
            }
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
