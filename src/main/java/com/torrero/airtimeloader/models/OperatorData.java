/*
 * Serializable holder for four operator strings: mccmnc, name, air and bal. These share names with
 * Operator columns, but the id, pattern, voucherLength, active and simIndex fields are absent.
 */
package com.torrero.airtimeloader.models;

import java.io.Serializable;

public class OperatorData implements Serializable {

    private String mccmnc;
    private String name;
    private String air;
    private String bal;

    /**
     * This is the only constructor, so all four values are supplied up front; null is accepted for
     * each, and the setters can replace them later.
     */
    public OperatorData(String mccmnc, String name, String air, String bal) {
        this.mccmnc = mccmnc;
        this.name = name;
        this.air = air;
        this.bal = bal;

    }

    public String getAir() {
        return air;
    }

    public String getBal() {
        return bal;
    }


    public String getMccmnc() {
        return mccmnc;
    }

    public String getName() {
        return name;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }


    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setName(String name) {
        this.name = name;
    }


}
