// Stand-in for Huawei KFS's HA (analytics) reporter (com.huawei.wisesecurity.kfs.ha, under its
// shortened name b_2, not served by any registry here). Analytics are not rebuilt: each event is
// written to the log under the reporter's tags.
package com.huawei.wisesecurity.kfs.ha;

import android.content.Context;
import android.util.Log;

import stat.event.StatEvent;

public class b_2 {
    private final String reporterTag;
    private final String logTag;

    public b_2(String reporterTag, String logTag) {
        this.reporterTag = reporterTag;
        this.logTag = logTag;
    }

    public void onEvent(Context context, StatEvent event) {
        Log.i(logTag, reporterTag + " " + event.getEventId() + " " + event.build());
    }
}
