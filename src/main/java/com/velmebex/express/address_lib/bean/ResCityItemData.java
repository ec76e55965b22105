/*
 * Mutable bean for one city: its code, name, a province code and the districts under it. Provinces
 * hold these in their cities list, so the three bean types form a province, city, district tree.
 */
package com.velmebex.express.address_lib.bean;

import java.util.List;

public class ResCityItemData {

    private String code;
    private String name;
    private String province_code;

    /**
     * The setter keeps the caller's list reference and the getter hands that same list back; it
     * stays null until set.
     */
    private List<ResDistrictItemData> districts;

    public List<ResDistrictItemData>  getDistricts() {
        return districts;
    }

    public void setDistricts(List<ResDistrictItemData>  districts) {
        this.districts = districts;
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

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }


}
