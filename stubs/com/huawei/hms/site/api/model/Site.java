// Stand-in for HMS Site Kit's Site (com.huawei.hms.site.api.model, not served by any registry
// here): a place found by a search, with its formatted address.
package com.huawei.hms.site.api.model;

public class Site {
    private String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }
}
