package com.torrero.airtimeloader.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A voucher number saved to the wallet. status holds the time it was saved.
 */
@Entity
public class Voucher implements Serializable {

    /**
     * Room assigns the id on insert when it is still 0, so new vouchers are left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String code;
    private String status;

    public Voucher() {
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
