/*
 * Mutable bean for one district, the leaf level of the tree: its own code and name, the codes of
 * its province, city and country, an opened flag and a list of postal codes.
 */
package com.velmebex.express.address_lib.bean;

import java.util.List;

public class ResDistrictItemData {

    private String code;
    private String name;
    private String province_code;
    private String city_code;
    private String country_code;
    /**
     * Reads false until setOpened is called, since a boolean field starts at false.
     */
    private boolean opened;
    /**
     * Public, so callers can read or replace it directly as well as through the accessors. The
     * list is kept by reference and is null until assigned.
     */
    public List<Integer> postal_codes;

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

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public List<Integer> getPostal_codes() {
        return postal_codes;
    }

    public void setPostal_codes(List<Integer> postal_codes) {
        this.postal_codes = postal_codes;
    }
}
