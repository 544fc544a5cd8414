/*
 * Validates certificate chains by forwarding every X509TrustManager call to the platform's default
 * trust manager, which is looked up once per instance when the delegate field is initialised.
 */
package app.remote;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManagerOne implements X509TrustManager {
    // Platform trust manager that performs the actual certificate validation
    private final X509TrustManager delegate = platformTrustManager();

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * Throws CertificateException when the platform rejects the server chain, which aborts the TLS
     * handshake.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    /**
     * Initialising the factory with a null KeyStore selects the system's default trust store; the
     * first X509TrustManager found is returned, and a lookup failure or absence of one raises
     * IllegalStateException from the constructor.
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
