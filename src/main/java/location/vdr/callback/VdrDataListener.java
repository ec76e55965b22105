/*
 * Callback through which a VdrData object is handed to the listener.
 */
package location.vdr.callback;

import com.huawei.location.vdr.data.VdrData;

public interface VdrDataListener {
    void onVdrDataReceived(VdrData vdrData);
}
