/*
 * Wraps a single Mcc, which stays null until setMcc runs. toString takes its text from
 * Mcc.toString.
 */
package com.torrero.airtimeloader.models;

public class USSDs
{


    private Mcc mcc;

    public Mcc getMcc ()
    {
        return mcc;
    }




    public void setMcc (Mcc mcc)
    {
        this.mcc = mcc;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [mcc = "+mcc+"]";
    }
}
