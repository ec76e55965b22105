/*
 * Part of the backend stand-in (see BackendStandIn): what the other services keep on a personal
 * account's profile, by mobile number (data/linked_accounts.json): the credit-pay account
 * (open_user_id, user_pin), the e-wallet (flp_open_user_id, flp_pin) and whether the account must
 * certify its identity (approve_enabled). AccountEndpoints adds them to the profile it answers.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProfileLinks {

    private ProfileLinks() {
    }

    /** The linked fields of the account with this mobile number (none for an account without links). */
    static Map<String, Object> of(String mobile) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(new String(ConfigurationEndpoints.read("linked_accounts.json"),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("mobile").getAsString().equals(mobile)) continue;
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                if (field.getKey().equals("mobile")) continue;
                JsonElement v = field.getValue();
                fields.put(field.getKey(), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
            }
        }
        return fields;
    }
}
