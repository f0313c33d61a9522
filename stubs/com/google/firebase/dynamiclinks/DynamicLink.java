// Stand-in for Firebase Dynamic Links' DynamicLink builder: the short link is the domain prefix
// and a digest of the long link, so the same long link gives the same short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DynamicLink {
    public static class AndroidParameters {
        public static class Builder {
            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class Builder {
        private Uri link;
        private String prefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Parameters are dropped here; Firebase adds them to the link.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        /**
         * Suffix is ignored and nothing goes over the network; Firebase asks its service for the
         * link.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(link.toString().getBytes(StandardCharsets.UTF_8));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 6; i++)
                    code.append(String.format("%02x", digest[i]));
                return new Task<>(new ShortDynamicLink(Uri.parse(prefix + "/" + code)), null);
            } catch (NoSuchAlgorithmException e) {
                return new Task<>(null, e);
            }
        }
    }
}
