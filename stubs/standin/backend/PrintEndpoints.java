/*
 * Part of the backend stand-in (see BackendStandIn): the receipt-printer reports of P7 (print an
 * order label). Each print is reported with the printer's name, device id and MAC; the list reads
 * back the reports made for one device id, newest first. C (api/user) and B (api/ka) users each
 * have their own store.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PrintEndpoints {

    private PrintEndpoints() {
    }

    static void register(BackendStandIn server) {
        for (String api : new String[] {"/api/user/v1/", "/api/ka/v1/"}) {
            List<JsonObject> reports = new ArrayList<>();
            server.on("POST", api + "orders/printer/report", request -> report(reports, request));
            server.on("GET", api + "orders/printer/list", request -> list(reports, request));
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
}
