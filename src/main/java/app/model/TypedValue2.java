/*
 * Wraps a single string that Gson serialises under the JSON key type.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TypedValue2 {

    @SerializedName("type")
    private String typeValue;

    public TypedValue2(String type) {
        super();
        this.typeValue = type;
    }
}
