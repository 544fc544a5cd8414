/*
 * Validates server certificate chains by forwarding them to the platform's default X509 trust
 * manager, which is looked up afresh on every check. UnissuedReportLoader puts one in its
 * SSLContext and passes it to OkHttp, which is why it must implement X509TrustManager.
 */
package app.remote;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertsForCollection implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
    }
    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    // Trust manager bawaan sistem untuk memvalidasi rantai sertifikat server
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default set of trusted
            // certificate authorities.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the returned array is used; managers of any other type
            // are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup or init failures become CertificateException, so checkServerTrusted fails the
            // handshake instead of passing silently.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
