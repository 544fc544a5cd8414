/*
 * Implements HostnameVerifier by passing every check to the default verifier of
 * HttpsURLConnection, so it returns exactly what that verifier returns for the same hostname and
 * session.
 */
package app.pas.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's standard hostname check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
