// Stand-in for Google sign-in's client: the sign-in service is not rebuilt here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.account == null)
            return new Task<>(null, new ApiException("sign-in required"));
        return new Task<>(GoogleSignIn.account, null);
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Clears the stub's static account at once and returns a finished task.
     */
    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return new Task<>(null, null);
    }
}
