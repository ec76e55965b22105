/*
 * Event contract: an id, plus an insertion-ordered parameter map returned by build().
 */
package stat.event;

import java.util.LinkedHashMap;

public interface StatEvent {
    LinkedHashMap<String, String> build();

    String getEventId();
}
