/*
 * Statistics event whose fixed ID, "applyCredential", identifies credential application reports.
 */
package app.credential;

import stat.event.BaseEvent;

public class ApplyCredentialEvent extends BaseEvent {

    @Override
    public String getEventId() {
        return "applyCredential";
    }
}
