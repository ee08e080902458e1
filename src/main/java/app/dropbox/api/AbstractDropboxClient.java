/*
 * Sends a JSON RPC call to the Dropbox API, with early token refresh and retries. rpcRequest
 * serializes the request body, refreshes the access token first when it is within five minutes of
 * expiry, and builds the headers. It then hands an ApiRequest to executeWithRetry, which reruns
 * the request on RetryException. If the call still fails with a qualifying
 * InvalidAccessTokenException, rpcRequest refreshes once and runs it again. The credential lives
 * on TokenRefreshClient, and the instance is cast to that class to reach it.
 */
package app.dropbox.api;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.RetryException;
import com.dropbox.core.d_2;
import com.dropbox.core.oauth.DbxOAuthException;
import com.dropbox.core.v2.auth.AuthError;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import config.DbxRequestConfig;
import config.DropboxEnvironment;

import errors.ExceptionUtils;

import http.Http.HttpHeader;

import json.ResultSerializer;
import json.StoneJson;
import json.VoidSerializer;

import oauth.DbxCredential;
import oauth.RefreshResult;

public abstract class AbstractDropboxClient {
    public final DbxRequestConfig requestConfig;
    public final DropboxEnvironment host;
    /**
     * Only ever set to null by the constructor; requests take their bearer token from the
     * TokenRefreshClient credential instead.
     */
    public final String accessToken;

    /**
     * rpcRequest calls this before a request when the token is near expiry, and again after an
     * access-token failure. Implementations must update the credential that ApiRequest.execute
     * reads.
     */
    public abstract RefreshResult refreshAccessToken() throws DbxException;

    static {
        new JsonFactory();
    }

    /**
     * Shared by every client for retry jitter; java.util.Random can be called from several
     * threads.
     */
    public final static Random random = new Random();

    public AbstractDropboxClient(DbxRequestConfig requestConfig) {
        this.host = DropboxEnvironment.DEFAULT;
        this.requestConfig = requestConfig;
        this.accessToken = null;
    }

    /**
     * Runs the request and retries only on RetryException; any other exception passes straight
     * through. With maxRetries 0 the request runs once and nothing is caught. With maxRetries 2 it
     * runs up to three times, and the third RetryException is rethrown.
     */
    public static Object executeWithRetry(int maxRetries, ApiRequest apiRequest)
            throws DbxException, DbxWrappedException {
        int attempt = 0;
        if (maxRetries == 0) {
            return apiRequest.execute();
        }
        while (true) {
            try {
                return apiRequest.execute();
            } catch (RetryException e) {
                if (attempt >= maxRetries) {
                    throw e;
                }
                attempt++;
                // Back off for the server-requested delay plus up to one second of jitter.
                long sleepMillis = ((long) random.nextInt(1000)) + e.a;
                // A non-positive total skips the sleep and retries at once.
                if (sleepMillis <= 0) {
                    continue;
                } else {
                    try {
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Requires this to be a TokenRefreshClient, because the credential is read through a cast;
     * otherwise a ClassCastException is thrown. The host argument names the server the request
     * goes to.
     */
    public final Object rpcRequest(String host, String route, ResultSerializer decoder) throws DbxException, DbxWrappedException {
        VoidSerializer encoder = VoidSerializer.INSTANCE;
        ArrayList list = new ArrayList();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        JsonGenerator json;

        try {
            json = StoneJson.FACTORY.createGenerator(stream);

            try {
                // The request body is whatever VoidSerializer writes for a null value.
                encoder.serialize(null, json);
            } catch (JsonGenerationException e) {
                throw new IllegalStateException("Impossible JSON generation exception", e);
            }

            json.flush();
        } catch (IOException e) {
            throw ExceptionUtils.wrapUnchecked("Impossible", e);
        }


        byte[] byteArray = stream.toByteArray();


        // Refresh ahead of time when the access token expires within five minutes.
        boolean accessTokenExpiring;
        // For example, with now at 1,000,000 ms and expiresAt at 1,200,000 ms, now plus the margin
        // is 1,300,000, which exceeds expiresAt, so the token is refreshed. With no refresh token
        // or no expiry there is no early refresh.
        DbxCredential credential = ((TokenRefreshClient) this).credential;
        String refreshToken = credential.refreshToken;
        boolean hasRefreshToken = refreshToken != null;
        if (hasRefreshToken) {
            if (credential.expiresAt == null) {
                accessTokenExpiring = false;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long refreshMarginMillis = 300000;
                long expiresAt = credential.expiresAt;
                boolean stillValid = currentTimeMillis + refreshMarginMillis <= expiresAt;
                accessTokenExpiring = !stillValid;

            }
        } else {
            accessTokenExpiring = false;
        }
        boolean shouldRefresh = accessTokenExpiring;
        if (shouldRefresh) {
            try {
                refreshAccessToken();
            } catch (DbxOAuthException e) {

                // An invalid_grant error is swallowed and the request goes ahead with the current
                // token, leaving the server to accept or reject it. Any other OAuth error stops
                // the call.
                String error = e.a.error;
                if (!"invalid_grant".equals(error)) {
                    throw e;
                }
            }
        }
        String apiHost = this.host.apiHost;


        // The locale header is added only when the target host differs from the environment's API
        // host.
        boolean isApiHost = apiHost.equals(host);
        DbxRequestConfig config = this.requestConfig;
        if (!isApiHost) {
            Random random = d_2.a;
            String locale = config.userLocale;
            if (locale != null) {
                list.add(new HttpHeader("Dropbox-API-User-Locale", locale));
            }
        }
        list.add(new HttpHeader("Content-Type", "application/json; charset=utf-8"));


        String requestHost = host;
        int maxRetries = config.maxRetries;
        // The header list is passed by reference, and ApiRequest.execute adds the Authorization
        // header to it on every run.
        ApiRequest apiRequest = new ApiRequest(this, list, requestHost, route, byteArray, decoder);
        try {
            return executeWithRetry(maxRetries, apiRequest);
        } catch (InvalidAccessTokenException e) {

            // An exception with a null message is rethrown without trying a refresh.
            if (e.getMessage() == null) {
                throw e;
            }

            // Refresh-and-retry happens at most once, and only when the error equals AuthError.g
            // and a refresh token exists. The same ApiRequest is reused. Because execute reads the
            // token from the credential each time, the rerun carries the new token; a failure of
            // the rerun propagates.
            boolean isExpiredToken = AuthError.g.equals(e.a);
            String currentRefreshToken = ((TokenRefreshClient) this).credential.refreshToken;
            boolean canRefresh = isExpiredToken && (currentRefreshToken != null);
            if (!canRefresh) {
                throw e;
            } else {
                refreshAccessToken();
                return executeWithRetry(maxRetries, apiRequest);
            }
        }
    }
}
