// Stand-in for Google Play services' ApiException: the play services are not rebuilt here.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * Takes a message here; the library's ApiException takes a Status.
     */
    public ApiException(String message) {
        super(message);
    }
}
