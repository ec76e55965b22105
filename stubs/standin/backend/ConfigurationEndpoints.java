/*
 * Part of the backend stand-in (see BackendStandIn): the client resource sync and the feature
 * switches that the app asks for when it starts and each time it comes to the front.
 */
package standin.backend;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

final class ConfigurationEndpoints {

    /** The data files, next to this class in the checkout (the tests and the start run from its root). */
    static final Path DATA = Path.of(System.getProperty("standin.data", "stubs/standin/backend/data"));

    private ConfigurationEndpoints() {
    }

    static void register(BackendStandIn server) {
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
        try {
            return Files.readAllBytes(DATA.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
