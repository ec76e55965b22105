/*
 * Part of the backend stand-in (see BackendStandIn): the map place search of the gateway host
 * (oms/customer/maps/...). Searches a small gazetteer, data/places.json: suggestions whose name or
 * address holds the typed text (nearest first when the caller's position is sent), a place's
 * details by its id, the position of an address in a district, and the places nearest a position.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import standin.backend.BackendStandIn.Response;

final class PlaceEndpoints {

    static final String MAPS = "/gw/oms/customer/maps/";

    private PlaceEndpoints() {
    }

    static void register(BackendStandIn server) {
        server.on("POST", MAPS + "suggest_address", r -> ended(r) ? AccountEndpoints.expired() : suggest(r.json().getAsJsonObject()));
        server.on("POST", MAPS + "place_detail", r -> {
            if (ended(r)) return AccountEndpoints.expired();
            String id = text(r.json().getAsJsonObject(), "placeId");
            JsonArray out = new JsonArray();
            for (JsonObject p : places()) if (text(p, "placeId").equals(id)) out.add(coordinate(p));
            return out.isEmpty() ? Response.fail(0, "no such place: " + id) : Response.ok(out);
        });
        server.on("POST", MAPS + "address_gps", r -> ended(r) ? AccountEndpoints.expired() : gps(r.json().getAsJsonObject()));
        server.on("POST", MAPS + "geocoding", r -> {
            if (ended(r)) return AccountEndpoints.expired();
            JsonObject body = r.json().getAsJsonObject();
            double lat = body.get("lat").getAsDouble(), lng = body.get("lng").getAsDouble();
            List<JsonObject> near = places();
            near.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
            JsonArray out = new JsonArray();
            for (JsonObject p : near.subList(0, Math.min(3, near.size()))) out.add(coordinate(p));
            return Response.ok(out);
        });
    }

    /** Whether the caller sends a session that has ended (a guest, with none, is answered; the gateway's paths carry either session here). */
    private static boolean ended(BackendStandIn.Request r) {
        return r.header("X-FLE-SESSION-ID") != null && AccountEndpoints.accountId(r) == null;
    }

    /** Places whose name or address holds the text, nearest the caller first when it sent lat/lng. */
    private static Response suggest(JsonObject body) {
        String query = text(body, "address").trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return Response.fail(0, "address is required");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places()) {
            if ((text(p, "name") + " " + text(p, "address")).toLowerCase(Locale.ROOT).contains(query)) found.add(p);
        }
        if (!text(body, "lat").isEmpty() && !text(body, "lng").isEmpty()) {
            double lat = Double.parseDouble(text(body, "lat")), lng = Double.parseDouble(text(body, "lng"));
            found.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : found) {
            JsonObject s = new JsonObject();
            s.addProperty("placeId", text(p, "placeId"));
            s.addProperty("mainText", text(p, "name"));
            s.addProperty("secondaryText", text(p, "address") + ", " + text(p, "district") + ", " + text(p, "city"));
            s.addProperty("description", text(p, "name") + ", " + s.get("secondaryText").getAsString());
            out.add(s);
        }
        return Response.ok(out);
    }

    /** The position of the place in the district that the address names, else the district's middle. */
    private static Response gps(JsonObject body) {
        String district = text(body, "district_code");
        String address = text(body, "address").toLowerCase(Locale.ROOT);
        List<JsonObject> inDistrict = new ArrayList<>();
        for (JsonObject p : places()) if (text(p, "districtCode").equals(district)) inDistrict.add(p);
        JsonObject gps = new JsonObject();
        gps.addProperty("sessionToken", text(body, "session_token"));
        if (!inDistrict.isEmpty()) {
            double lat = 0, lng = 0;
            for (JsonObject p : inDistrict) {
                lat += p.get("lat").getAsDouble();
                lng += p.get("lng").getAsDouble();
            }
            lat /= inDistrict.size();
            lng /= inDistrict.size();
            for (JsonObject p : inDistrict) {
                if (!address.isEmpty() && (address.contains(text(p, "name").toLowerCase(Locale.ROOT))
                    || address.contains(text(p, "address").toLowerCase(Locale.ROOT)))) {
                    lat = p.get("lat").getAsDouble();
                    lng = p.get("lng").getAsDouble();
                    break;
                }
            }
            gps.addProperty("lat", lat);
            gps.addProperty("lng", lng);
        }
        return Response.ok(gps);
    }

    private static JsonObject coordinate(JsonObject p) {
        JsonObject c = new JsonObject();
        c.addProperty("countryCode", "PH");
        c.addProperty("countryName", "Philippines");
        c.addProperty("detailAddress", text(p, "name") + ", " + text(p, "address"));
        c.addProperty("provinceCode", text(p, "provinceCode"));
        c.addProperty("provinceName", text(p, "province"));
        c.addProperty("cityCode", text(p, "cityCode"));
        c.addProperty("cityName", text(p, "city"));
        c.addProperty("districtCode", text(p, "districtCode"));
        c.addProperty("districtName", text(p, "district"));
        c.addProperty("postalCode", text(p, "postal"));
        c.add("lat", p.get("lat"));
        c.add("lng", p.get("lng"));
        return c;
    }

    private static double distance(JsonObject p, double lat, double lng) {
        double dLat = p.get("lat").getAsDouble() - lat, dLng = p.get("lng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static List<JsonObject> places() {
        List<JsonObject> places = new ArrayList<>();
        String json = new String(ConfigurationEndpoints.read("places.json"), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) places.add(e.getAsJsonObject());
        return places;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
