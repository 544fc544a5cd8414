/*
 * Accepts a TLS session for a hostname only when the platform's default HttpsURLConnection
 * verifier does, returning that verdict unchanged.
 */
package app.remote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifierOne implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
