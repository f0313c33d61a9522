// Stand-in for Google sign-in's GoogleSignInAccount: the account a sign-in result carried.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {
    private final Bundle data;

    GoogleSignInAccount(Bundle data) {
        this.data = data;
    }

    public String getId() {
        return data.getString("id");
    }

    public String getDisplayName() {
        return data.getString("displayName");
    }

    public String getGivenName() {
        return data.getString("givenName");
    }

    public String getFamilyName() {
        return data.getString("familyName");
    }

    public String getEmail() {
        return data.getString("email");
    }

    public Uri getPhotoUrl() {
        String photo = data.getString("photoUrl");
        return photo == null ? null : Uri.parse(photo);
    }
}
