/*
 * Delegates hostname checks to HttpsURLConnection's default verifier; CollectionBillingLoader and
 * PaymentBillingLoader set it as their OkHttp clients' hostname verifier.
 */
package app.remote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostsPaymentBilling implements HostnameVerifier {
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
