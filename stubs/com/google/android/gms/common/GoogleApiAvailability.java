// Stand-in for Google Play services' GoogleApiAvailability: the play services are not rebuilt
// here, and this stand-in reports them available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS in this stub, whatever the device has.
        return ConnectionResult.SUCCESS;
    }
}
