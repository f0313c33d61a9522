// Stand-in for Google sign-in: the sign-in service is not rebuilt here. The account that a
// sign-in result intent carries (extras id, displayName, givenName, familyName, email, photoUrl)
// becomes the signed-in account until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /**
     * Builds the account from the result's extras and fails only when the id is missing, rather
     * than reading a result from the sign-in service.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null)
            return new Task<>(null, new ApiException("sign-in cancelled"));
        account = new GoogleSignInAccount(data.getExtras());
        return new Task<>(account, null);
    }
}
