// Stand-in for HMS Site Kit's TextSearchResponse (com.huawei.hms.site.api.model, not served by any
// registry here): the places a text search found.
package com.huawei.hms.site.api.model;

import java.util.ArrayList;
import java.util.List;

public class TextSearchResponse {
    private List<Site> sites = new ArrayList<>();

    public List<Site> getSites() {
        return sites;
    }

    public void setSites(List<Site> sites) {
        this.sites = sites;
    }
}
