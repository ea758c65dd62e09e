package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer holds: only the member
 * that the app calls, handing on to Apache HttpClient 4.5 with the given user agent.
 */
public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    public static HttpClient newInstance(String userAgent) {
        return HttpClientBuilder.create().setUserAgent(userAgent).build();
    }
}
