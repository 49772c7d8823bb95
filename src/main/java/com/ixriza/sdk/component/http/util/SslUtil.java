/*
 * Builds an SSLSocketFactory and its X509TrustManager, the pair that OkHttp's sslSocketFactory
 * takes. Both shorter overloads end in the three-argument one. That method trusts the given
 * certificates or, when there are none, the system's CAs. It adds a client key only when a BKS
 * file and a password are both given. Any failure comes back as an IllegalStateException.
 */
package com.ixriza.sdk.component.http.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS set-ups for OkHttp: the system's trust, or trust in given certificates, with an optional client key. */
public final class SslUtil {
    private SslUtil() {
    }

    /**
     * Result holder; the three-argument method fills both fields.
     */
    public static final class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactory(new InputStream[0]);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactory(null, null, certificates);
    }

    /** Trusts the certificates given (the system's when none); bksFile/password give the client key, when given. */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trusted = null;
            if (certificates != null && certificates.length > 0) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null makes an empty store, ready for the given certificates.
                trusted.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // The aliases certificate0, certificate1, ... keep the entries apart; an
                    // unreadable stream throws.
                    trusted.setCertificateEntry("certificate" + i, factory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // When no certificates came, trusted is null, and the factory falls back to the
            // system's default trust anchors.
            trustFactory.init(trusted);
            KeyManager[] keyManagers = null;
            if (bksFile != null && password != null) {
                KeyStore client = KeyStore.getInstance("BKS");
                client.load(bksFile, password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(client, password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            // When there are several, the last X509TrustManager found is kept.
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Trust is narrowed to that one manager; a null random source selects the default one.
            context.init(keyManagers, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = context.getSocketFactory();
            return params;
        } catch (Exception e) {
            // Checked errors, such as a wrong password or a bad certificate, are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
