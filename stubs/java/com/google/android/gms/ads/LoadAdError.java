// Stand-in for the AdMob SDK's LoadAdError: carries the message of a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
