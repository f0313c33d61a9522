// Stand-in for Firebase Dynamic Links' ShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Firebase declares ShortDynamicLink as an interface that has more getters.
 */
public class ShortDynamicLink {
    public static final class Suffix {
        public static final int UNGUESSABLE = 1;
    }

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
