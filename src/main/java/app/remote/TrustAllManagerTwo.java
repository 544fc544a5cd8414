/*
 * Forwards all certificate trust decisions to the platform's default X509TrustManager, resolved
 * per instance during field initialisation, so this class applies exactly the system's rules.
 */
package app.remote;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManagerTwo implements X509TrustManager {
    // Platform trust manager that performs the actual certificate validation
    private final X509TrustManager delegate = platformTrustManager();

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * Rejection by the platform surfaces as CertificateException, which stops the handshake before
     * any request is sent.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    /**
     * A null KeyStore tells the factory to load the system's default trust store; the first
     * X509TrustManager is taken, and security errors or none at all throw IllegalStateException
     * during construction.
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
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No platform X509TrustManager");
    }
}
