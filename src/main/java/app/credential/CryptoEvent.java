/*
 * Statistics event with ID "crypto"; withFlavor tags it and returns itself for chaining.
 */
package app.credential;

import stat.event.BaseEvent;

public class CryptoEvent extends BaseEvent {

    public CryptoEvent withFlavor() {
        properties.put("flavor", "developers");
        return this;
    }

    @Override
    public String getEventId() {
        return "crypto";
    }

}
