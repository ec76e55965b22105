package stat.event;

import java.util.LinkedHashMap;

/**
 * Base of the statistic events: subclasses put their parameters into params, in the order they
 * should be reported, and build hands out a copy of them.
 */
public abstract class BaseStatEvent implements StatEvent {
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseStatEvent setApiName(String apiName) {
        params.put("apiName", apiName);
        return this;
    }

    public BaseStatEvent setVersion(String version) {
        params.put("version", version);
        return this;
    }

    @Override
    public LinkedHashMap<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
