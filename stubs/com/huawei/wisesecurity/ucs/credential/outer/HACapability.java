// Stand-in for Huawei UCS's HACapability (com.huawei.wisesecurity.ucs, not served by any registry
// here): what an analytics event handler of the credential SDK provides.
package com.huawei.wisesecurity.ucs.credential.outer;

import android.content.Context;

import stat.event.StatEvent;

public interface HACapability {
    String getLogTag();

    String getReporterTag();

    void onEvent(Context context, String deviceId, StatEvent statEvent);
}
