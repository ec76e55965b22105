/*
 * Part of the backend stand-in (see BackendStandIn): the credit-pay (fcp) accounts behind
 * CreditEndpoints. Each account holds what happened (purchases paid with credit, instalment plans,
 * payment codes and the repayments made with them); bills, balances, penalties and plans are
 * computed from that record on each request. The accounts start from data/credit_accounts.json,
 * whose businessDate is the ledger's "today" (bills close at each month's end and fall due on the
 * repaymentDay of the next month). Money is in satang, as the app reads it.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

final class CreditLedger {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** creditStatus codes (CreditPayHomeFragment reads them). */
    static final int NONE = 0, APPLYING = 1, REVIEWING = 2, ACTIVE = 3, REFUSED = 4;
    static final String[] CREDIT_STATUS = {"Not applied", "Application in progress", "Under review", "Active", "Not approved"};

    /** Bill view status codes (CreditBillFragment reads 2, 3, 4 and 6). */
    static final int PENDING = 2, TO_REPAY = 3, INSTALMENTED = 4, OVERDUE = 5, PAID_OFF = 6;

    final LocalDate today;
    final int repaymentDay;
    final BigDecimal penaltyRate;
    final BigDecimal feeRate;
    final BigDecimal earlyFeeRate;
    final String yearRate;
    final long minInstalment;
    final JsonArray banners;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);

    CreditLedger(JsonObject data) {
        today = LocalDate.parse(data.get("businessDate").getAsString());
        repaymentDay = data.get("repaymentDay").getAsInt();
        penaltyRate = data.get("penaltyRatePerDay").getAsBigDecimal();
        feeRate = data.get("feeRatePerPeriod").getAsBigDecimal();
        earlyFeeRate = data.get("earlyRepaymentFeeRate").getAsBigDecimal();
        yearRate = data.get("yearRate").getAsString();
        minInstalment = data.get("minInstalmentAmount").getAsLong();
        banners = data.getAsJsonArray("banners");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            Account account = new Account(e.getAsJsonObject());
            accounts.put(account.openUserId, account);
        }
    }

    static CreditLedger load() {
        return new CreditLedger(JsonParser.parseString(
            new String(ConfigurationEndpoints.read("credit_accounts.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    String nextId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    LocalDateTime now() {
        return LocalDateTime.of(today, LocalTime.now().withNano(0));
    }

    LocalDate dueDate(YearMonth billMonth) {
        return billMonth.plusMonths(1).atDay(repaymentDay);
    }

    long fee(long principal) {
        return feeRate.multiply(BigDecimal.valueOf(principal)).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /** The first `periods` instalment periods of a principal: equal shares, the remainder on the last. */
    static long share(long principal, int periods, int period) {
        long part = principal / periods;
        return period == periods ? principal - part * (periods - 1) : part;
    }

    static final class Purchase {
        String tradeNo, outTradeNo, subject, merchant;
        long amount;
        LocalDateTime time;
        int category;
        String instalmentId;
    }

    static final class Instalment {
        String id, billId, tradeNo, subject;
        YearMonth billMonth; // the bill it was made from, or the month of the purchase
        int source; // 1 a month's bill, 2 one purchase
        long principal;
        int count;
        long feePerPeriod;
        YearMonth firstMonth;
        LocalDateTime created;
        boolean paidOff;

        YearMonth monthOf(int period) {
            return firstMonth.plusMonths(period - 1);
        }
    }

    static final class Repayment {
        String id, target; // target: a bill id, an instalment id, or null for the overdue bills
        int type; // 1 a bill, 2 an instalment paid off, 3 the overdue bills
        int method; // 1 bank payment code, 2 7-Eleven
        long amount;
        LocalDateTime time;
        Map<String, Long> toBills = new LinkedHashMap<>();
    }

    static final class PaymentCode {
        String code, target, ref1, ref2;
        int type, method;
        long amount;
        LocalDateTime expire;
        boolean paid;
    }

    static final class Order {
        String tradeNo, outTradeNo, merchant, subject;
        long amount;
        boolean paid;
    }

    final class Account {
        final String openUserId, pin, name;
        int creditStatus, step, inWhitelist;
        final long limit;
        final List<Purchase> purchases = new ArrayList<>();
        final List<Instalment> instalments = new ArrayList<>();
        final List<Repayment> repayments = new ArrayList<>();
        final Map<String, PaymentCode> codes = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();

        Account(JsonObject o) {
            openUserId = o.get("openUserId").getAsString();
            pin = o.get("pin").getAsString();
            name = o.get("name").getAsString();
            creditStatus = o.get("creditStatus").getAsInt();
            step = o.get("step").getAsInt();
            inWhitelist = o.get("inWhitelist").getAsInt();
            limit = o.get("limit").getAsLong();
            for (JsonElement e : array(o, "purchases")) {
                JsonObject p = e.getAsJsonObject();
                Purchase purchase = new Purchase();
                purchase.tradeNo = p.get("tradeNo").getAsString();
                purchase.outTradeNo = p.get("outTradeNo").getAsString();
                purchase.subject = p.get("subject").getAsString();
                purchase.merchant = p.get("merchant").getAsString();
                purchase.amount = p.get("amount").getAsLong();
                purchase.time = LocalDateTime.parse(p.get("time").getAsString(), TIME);
                purchase.category = p.get("category").getAsInt();
                purchases.add(purchase);
            }
            for (JsonElement e : array(o, "repayments")) {
                JsonObject r = e.getAsJsonObject();
                Repayment repayment = new Repayment();
                repayment.id = nextId("R");
                repayment.type = 1;
                repayment.method = r.get("method").getAsInt();
                repayment.amount = r.get("amount").getAsLong();
                repayment.time = LocalDateTime.parse(r.get("time").getAsString(), TIME);
                repayment.target = billId(YearMonth.parse(r.get("billMonth").getAsString()));
                repayment.toBills.put(repayment.target, repayment.amount);
                repayments.add(repayment);
            }
            for (JsonElement e : array(o, "orders")) {
                JsonObject p = e.getAsJsonObject();
                Order order = new Order();
                order.tradeNo = p.get("tradeNo").getAsString();
                order.outTradeNo = p.get("outTradeNo").getAsString();
                order.merchant = p.get("merchant").getAsString();
                order.subject = p.get("subject").getAsString();
                order.amount = p.get("amount").getAsLong();
                orders.put(order.tradeNo, order);
            }
        }

        String billId(YearMonth month) {
            return "B" + openUserId + "-" + month.toString().replace("-", "");
        }

        /** Every month with something billed in it, up to the current one, oldest first. */
        TreeMap<YearMonth, Bill> bills() {
            TreeMap<YearMonth, Bill> bills = new TreeMap<>();
            bills.put(YearMonth.from(today), new Bill(YearMonth.from(today)));
            for (Purchase p : purchases) {
                bills.computeIfAbsent(YearMonth.from(p.time), Bill::new).purchases.add(p);
            }
            for (Instalment plan : instalments) {
                if (plan.source == 1) bills.computeIfAbsent(plan.billMonth, Bill::new).instalmentAmount += plan.principal;
                for (int i = 1; i <= plan.count; i++) {
                    YearMonth month = plan.monthOf(i);
                    if (!month.isAfter(YearMonth.from(today)) && !plan.paidOff) {
                        bills.computeIfAbsent(month, Bill::new).periods.add(new int[] {instalments.indexOf(plan), i});
                    }
                }
            }
            for (Repayment r : repayments) {
                for (Map.Entry<String, Long> e : r.toBills.entrySet()) {
                    for (Bill bill : bills.values()) {
                        if (bill.id().equals(e.getKey())) {
                            bill.paid += e.getValue();
                            if (!r.time.toLocalDate().isAfter(dueDate(bill.month))) bill.paidBeforeDue += e.getValue();
                        }
                    }
                }
            }
            return bills;
        }

        Bill bill(String billId) {
            for (Bill bill : bills().values()) {
                if (bill.id().equals(billId)) return bill;
            }
            return null;
        }

        Instalment instalment(String id) {
            for (Instalment plan : instalments) {
                if (plan.id.equals(id)) return plan;
            }
            return null;
        }

        List<Bill> overdueBills() {
            List<Bill> overdue = new ArrayList<>();
            for (Bill bill : bills().values()) {
                if (bill.status() == OVERDUE) overdue.add(bill);
            }
            return overdue;
        }

        /** The credit in use: what the bills still ask for, and the instalment principal not billed yet. */
        long used() {
            long used = 0;
            for (Bill bill : bills().values()) used += Math.max(0, bill.payableTotal() - bill.instalmentTotal() - bill.paid);
            for (Instalment plan : instalments) {
                for (int i = 1; i <= plan.count; i++) {
                    if (!plan.paidOff && plan.monthOf(i).isAfter(YearMonth.from(today))) used += share(plan.principal, plan.count, i);
                }
            }
            return used;
        }

        /** The principal of the periods not repaid yet (not paid off, not in a settled bill). */
        long remainingPrincipal(Instalment plan) {
            long remaining = 0;
            for (int i = 1; i <= plan.count; i++) {
                if (!periodRepaid(plan, i)) remaining += share(plan.principal, plan.count, i);
            }
            return remaining;
        }

        boolean periodRepaid(Instalment plan, int period) {
            if (plan.paidOff) return true;
            YearMonth month = plan.monthOf(period);
            if (month.isAfter(YearMonth.from(today))) return false;
            Bill bill = bills().get(month);
            return bill != null && bill.surplus() == 0 && bill.month.isBefore(YearMonth.from(today));
        }

        final class Bill {
            final YearMonth month;
            final List<Purchase> purchases = new ArrayList<>();
            final List<int[]> periods = new ArrayList<>(); // {instalment index, period}
            long instalmentAmount;
            long paid;
            long paidBeforeDue;

            Bill(YearMonth month) {
                this.month = month;
            }

            String id() {
                return billId(month);
            }

            LocalDate due() {
                return dueDate(month);
            }

            long periodAmount(int[] period) {
                Instalment plan = instalments.get(period[0]);
                return share(plan.principal, plan.count, period[1]) + plan.feePerPeriod;
            }

            /** The month's purchases (those turned into instalments too) and the instalment periods billed in it. */
            long payableTotal() {
                long total = 0;
                for (Purchase p : purchases) total += p.amount;
                for (int[] period : periods) total += periodAmount(period);
                return total;
            }

            /** Purchases paid in instalments and the part of the bill turned into a plan. */
            long instalmentTotal() {
                long total = instalmentAmount;
                for (Purchase p : purchases) if (p.instalmentId != null) total += p.amount;
                return total;
            }

            long overdueDays() {
                return today.isAfter(due()) && month.isBefore(YearMonth.from(today)) ? ChronoUnit.DAYS.between(due(), today) : 0;
            }

            /** Accrues a day on what was left unpaid at the due date. */
            long penalty() {
                long days = overdueDays();
                if (days == 0) return 0;
                long unpaid = Math.max(0, payableTotal() - instalmentTotal() - paidBeforeDue);
                return penaltyRate.multiply(BigDecimal.valueOf(unpaid * days)).setScale(0, RoundingMode.HALF_UP).longValueExact();
            }

            long surplus() {
                return Math.max(0, payableTotal() - instalmentTotal() + penalty() - paid);
            }

            int status() {
                if (month.equals(YearMonth.from(today))) return PENDING;
                if (surplus() == 0) return instalmentTotal() > 0 ? INSTALMENTED : PAID_OFF;
                return today.isAfter(due()) ? OVERDUE : TO_REPAY;
            }
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }
}
