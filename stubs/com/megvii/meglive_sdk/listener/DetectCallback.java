// Stand-in for Megvii MegLive's DetectCallback (com.megvii.meglive_sdk.listener, a vendor SDK no
// registry serves): the outcome of MegLiveManager.startDetect, with the face image in Base64;
// code 1000 is success.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int code, String message, String data);
}
