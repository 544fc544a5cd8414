package app.pas.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Rejects a null host or session outright. Otherwise it returns the verdict of the platform's
 * default HttpsURLConnection hostname verifier.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
	@Override
	public final boolean verify(String host, SSLSession sslSession) {
		if (host == null || sslSession == null) {
			return false;
		}
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
	}
}
