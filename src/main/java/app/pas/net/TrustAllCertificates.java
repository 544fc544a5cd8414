/*
 * Implements X509TrustManager by passing every client check, server check and accepted-issuer
 * query to the platform's default trust manager. That delegate is built once per instance, when
 * the object is constructed.
 */
package app.pas.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {
    // Certificate checks are left to the platform's default trust manager.
    private final X509TrustManager platformTrustManager = platformTrustManager();

    /**
     * Initializing the factory with a null KeyStore makes it use the platform's default trust
     * store, and the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Both a factory error and the lack of any X509TrustManager surface as
            // IllegalStateException, so construction fails rather than producing an object with no
            // delegate.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificate, String string) throws CertificateException {
        this.platformTrustManager.checkClientTrusted(certificate, string);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificate, String string) throws CertificateException {
        this.platformTrustManager.checkServerTrusted(certificate, string);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.platformTrustManager.getAcceptedIssuers();
    }
}
