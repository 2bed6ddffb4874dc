package com.priberix.ganetwork.http.interceptor;

import com.priberix.gawatchtower.update.interceptor.RetryIntercepter;

/**
 * The clients' retry step: sends a request again, up to maxRetry more times, while the answer is
 * not successful. The same work as the watchtower's RetryIntercepter, under the client's name.
 */
public class GARetryIntercepter extends RetryIntercepter {

    public GARetryIntercepter(int maxRetry) {
        super(maxRetry);
    }
}
