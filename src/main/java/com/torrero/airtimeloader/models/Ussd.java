package com.torrero.airtimeloader.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A USSD code the user saved in My codes: UssdData's code, name and withCam, stored under an id.
 * withCam is the string "true" or "false": whether a tap opens the camera top-up with this code
 * instead of dialing it.
 */
@Entity
public class Ussd extends UssdData {

    @PrimaryKey(autoGenerate = true)
    private int id;

    public Ussd() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
