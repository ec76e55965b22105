// Stand-in for HMS location's VdrData (com.huawei.location.vdr.data, not served by any registry
// here): the app only names the type in a listener; nothing delivers vehicle dead-reckoning data.
package com.huawei.location.vdr.data;

public class VdrData {
}
