/*
 * Pairs a country string with a single Mnc. toString prints both and formats the Mnc through
 * Mnc.toString.
 */
package com.torrero.airtimeloader.models;

public class Mcc
{
    private String country;

    /**
     * This is one Mnc rather than a list, and it stays null until setMnc runs.
     */
    private Mnc mnc;

    public String getCountry ()
    {
        return country;
    }

    public Mnc getMnc ()
    {
        return mnc;
    }

    public void setCountry (String country)
    {
        this.country = country;
    }

    public void setMnc (Mnc mnc)
    {
        this.mnc = mnc;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [mnc = "+mnc+", country = "+country+"]";
    }
}
