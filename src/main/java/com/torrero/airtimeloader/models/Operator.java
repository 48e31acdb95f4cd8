/*
 * Room entity stored in the Operator table; each field maps to a column of the same name.
 * Serializable lets a whole row be written through Java serialization. DAO lookups go through
 * mccmnc and simIndex, and updates and deletes find the row by id.
 */
package com.torrero.airtimeloader.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Operator implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * mccmnc is nullable TEXT with no unique constraint, so duplicate values can be stored.
     */
    private String mccmnc;
    private String name;
    private String air;

    private String bal;
    private String pattern;
    /**
     * Primitive, so the column is NOT NULL and an unset length is stored as 0.
     */
    private int voucherLength;
    /**
     * Stored as INTEGER 0 or 1 in a NOT NULL column.
     */
    private boolean active;
    /**
     * Matched exactly by getOperatorBySimIndex; it defaults to 0 when never set.
     */
    private int simIndex;

    public Operator() {
    }

    public String getAir() {
        return air;
    }

    public String getBal() {
        return bal;
    }

    public int getId() {
        return id;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public String getName() {
        return name;
    }

    public String getPattern() {
        return pattern;
    }

    public int getSimIndex() {
        return simIndex;
    }

    public int getVoucherLength() {
        return voucherLength;
    }


    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setSimIndex(int simIndex) {
        this.simIndex = simIndex;
    }

    public void setVoucherLength(int voucherLength) {
        this.voucherLength = voucherLength;
    }
}
