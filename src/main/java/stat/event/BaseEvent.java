package stat.event;

import java.util.LinkedHashMap;

/**
 * The same statistic event base under the name the credential events use; properties is the
 * parameter map that build reports.
 */
public abstract class BaseEvent extends BaseStatEvent {
    protected final LinkedHashMap<String, String> properties = params;
}
