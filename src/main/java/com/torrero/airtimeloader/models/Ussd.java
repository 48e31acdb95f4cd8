package com.torrero.airtimeloader.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A USSD code the user saved in My codes. withCam is the string "true" or "false": whether a tap
 * opens the camera top-up with this code instead of dialing it.
 */
@Entity
public class Ussd implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String code;
    private String name;
    private String withCam;

    public Ussd() {
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWithCam(String withCam) {
        this.withCam = withCam;
    }
}
