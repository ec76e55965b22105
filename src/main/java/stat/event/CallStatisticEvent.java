/*
 * Statistics event with id CALL_STATISTIC. Its setters write string values into the inherited
 * params map, and each returns this so that calls can be chained.
 */
package stat.event;

public class CallStatisticEvent extends BaseStatEvent {
    private static final String EVENT_ID = "CALL_STATISTIC";
    /**
     * Kept as a number so setMonitorEndTime can compute the elapsed time; it stays 0 until
     * setMonitorStartTime is called.
     */
    private long monitorStartTime;

    @Override
    public String getEventId() {
        return EVENT_ID;
    }

    public CallStatisticEvent setCallTimes(int i) {
        this.params.put("callTimes", String.valueOf(i));
        return this;
    }

    public CallStatisticEvent setCaller(String str) {
        this.params.put("caller", str);
        return this;
    }

    public CallStatisticEvent setMonitorEndTime() {
        // Integer division truncates: a start of 1000 and an end of 4500 give 3500 ms, stored as
        // 3. Call setMonitorStartTime first, or the cost is counted from 0.
        long currentTimeMillis = System.currentTimeMillis();
        // elapsed monitoring time in seconds
        long costSeconds = (currentTimeMillis - this.monitorStartTime) / 1000;
        this.params.put("monitorEndTime", String.valueOf(currentTimeMillis));
        this.params.put("monitorCostTime", String.valueOf(costSeconds));
        return this;
    }

    public CallStatisticEvent setMonitorStartTime(long startTime) {
        this.monitorStartTime = startTime;
        this.params.put("monitorStartTime", String.valueOf(startTime));
        return this;
    }

    public CallStatisticEvent setServiceFlag(String str) {
        this.params.put("service", str);
        return this;
    }

    @Override
    public CallStatisticEvent setApiName(String str) {
        this.params.put("apiName", str);
        return this;
    }

    @Override
    public CallStatisticEvent setVersion(String str) {
        this.params.put("version", str);
        return this;
    }
}
