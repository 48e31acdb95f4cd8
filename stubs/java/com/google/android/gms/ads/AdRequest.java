// Stand-in for the AdMob SDK's AdRequest: an empty request built by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
