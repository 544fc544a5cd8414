/*
 * Verifies HTTPS hostnames by passing each check to the platform's default verifier, so it accepts
 * and rejects exactly what that default does.
 */
package app.pas.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAnyHostname implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
