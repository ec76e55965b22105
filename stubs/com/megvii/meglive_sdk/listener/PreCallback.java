// Stand-in for Megvii MegLive's PreCallback (com.megvii.meglive_sdk.listener, a vendor SDK no
// registry serves): the outcome of MegLiveManager.preDetect; code 1000 is success.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int code, String message);
}
