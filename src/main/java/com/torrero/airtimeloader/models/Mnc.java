/*
 * Holds four strings for one network entry: air, bal, country and name. They are set and read
 * through plain getters and setters, and none is checked or parsed.
 */
package com.torrero.airtimeloader.models;

public class Mnc
{
    private String air;

    private String bal;

    private String country;

    private String name;

    public String getAir ()
    {
        return air;
    }

    public String getBal ()
    {
        return bal;
    }


    public String getCountry() {
        return country;
    }

    public String getName ()
    {
        return name;
    }
    public void setAir (String air)
    {
        this.air = air;
    }

    public void setBal (String bal)
    {
        this.bal = bal;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        // country is left out of this text, so two entries that differ only in country print the
        // same.
        return "ClassPojo [bal = "+bal+", name = "+name+", air = "+air+"]";
    }
}
