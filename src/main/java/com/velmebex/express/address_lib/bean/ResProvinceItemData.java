/*
 * Mutable bean for one province, the top level of the tree: code, name, a country code and its
 * list of cities.
 */
package com.velmebex.express.address_lib.bean;

import java.util.List;

public class ResProvinceItemData {


    private String code;
    private String name;
    private String country_code;

    /**
     * Kept by reference as given and null until setCities runs, so code walking the tree must
     * check it.
     */
    private List<ResCityItemData> cities;

    public List<ResCityItemData> getCities() {
        return cities;
    }

    public void setCities(List<ResCityItemData> cities) {
        this.cities = cities;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }


}
