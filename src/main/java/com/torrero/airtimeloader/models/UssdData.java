/*
 * Serializable carrier for a USSD entry's code, name and withCam strings, matching the Ussd
 * table's columns without id.
 */
package com.torrero.airtimeloader.models;

import java.io.Serializable;

public class UssdData implements Serializable {
    /**
     * These fields are public, so they can be changed directly as well as through the setters.
     * withCam is text, not a boolean.
     */
    public String code,name, withCam;

    public UssdData() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getWithCam() {
        return withCam;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWithCam(String withCam) {
        this.withCam = withCam;
    }

    /**
     * Fills all three fields at once; the no-argument constructor leaves them null.
     */
    public UssdData(String code, String name, String withCam) {
        this.code = code;
        this.name = name;
        this.withCam = withCam;
    }
}
