/*
 * Part of the backend stand-in (see BackendStandIn): the client resource sync and the feature
 * switches that the app asks for when it starts and each time it comes to the front; the app
 * update the login answers offer (data/version.json) and its download. The data files are read
 * where they are used; the staff may change one on a running server (change).
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

final class ConfigurationEndpoints {

    /** The data files, next to this class in the checkout (the tests and the start run from its root). */
    static final Path DATA = Path.of(System.getProperty("standin.data", "stubs/standin/backend/data"));
    /** Data files the staff changed on the running server: name -> content, until the next start. */
    private static final Map<String, byte[]> CHANGED = new ConcurrentHashMap<>();

    private ConfigurationEndpoints() {
    }

    static void register(BackendStandIn server) {
        CHANGED.clear();
        // configuration/resource: the config file (regions, i18n texts); .../address: the address table
        server.on("GET", "/api/user/v1/configuration/resource", request -> resource(server, request, "resource_config.json"));
        server.on("GET", "/api/user/v1/configuration/resource/address", request -> resource(server, request, "address_resource.json"));
        server.on("GET", "/files/resource_config.json", request -> BackendStandIn.Response.file("application/json", read("resource_config.json")));
        server.on("GET", "/files/address_resource.json", request -> BackendStandIn.Response.file("application/json", read("address_resource.json")));
        // which optional entries (invoices, coupons, receipts, promotions...) the app shows: 1 shown, 0 hidden
        for (String api : new String[] {"/api/pub/v1/", "/api/user/v1/", "/api/ka/v1/"}) {
            server.on("GET", api + "app/get_hide_cfg", request -> BackendStandIn.Response.ok(
                JsonParser.parseString(new String(read("switches.json"), StandardCharsets.UTF_8))));
        }
        // the app update's download (ApkDownloadTask): the file data/version.json names
        server.on("GET", "/files/app/{name}", request -> request.query.get("name").equals(latest().get("apk").getAsString())
            ? BackendStandIn.Response.file("application/vnd.android.package-archive", read(request.query.get("name")))
            : BackendStandIn.Response.error(404, 404, "no such file"));
    }

    private static JsonObject latest() {
        return JsonParser.parseString(new String(read("version.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The update offered to an app that sends this version: data/version.json's when newer, else null. */
    static Map<String, Object> versionInfo(BackendStandIn server, String sent) {
        JsonObject latest = latest();
        if (!newer(latest.get("version").getAsString(), sent)) return null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", latest.get("version").getAsString());
        info.put("compulsory", latest.get("compulsory").getAsBoolean());
        info.put("download_url", server.root() + "/files/app/" + latest.get("apk").getAsString());
        info.put("release_note", latest.get("release_note").getAsString());
        return info;
    }

    /** Whether version a is newer than b, dotted numbers ("1.10" > "1.9.3"); none is newer than a missing or malformed b. */
    private static boolean newer(String a, String b) {
        if (b == null || !b.matches("\\d+(\\.\\d+)*")) return false;
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The staff change a data file on the running server (a new version, another routing...). */
    static void change(String name, String content) {
        CHANGED.put(name, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file's version is the checksum of its content. A client that sends another version gets
     * the download link; one that is current gets none.
     */
    private static BackendStandIn.Response resource(BackendStandIn server, BackendStandIn.Request request, String name) {
        String sent = request.query.get("resversion");
        if (sent == null || !sent.matches("\\d+")) {
            return BackendStandIn.Response.fail(1001, "resversion is required");
        }
        CRC32 crc = new CRC32();
        crc.update(read(name));
        long version = crc.getValue() & 0x7fffffffL; // the app reads the address version back as an Int
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resversion", version);
        data.put("download_url", Long.parseLong(sent) == version ? null : server.root() + "/files/" + name);
        return BackendStandIn.Response.ok(data);
    }

    static byte[] read(String name) {
        byte[] changed = CHANGED.get(name);
        if (changed != null) return changed;
        try {
            return Files.readAllBytes(DATA.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
