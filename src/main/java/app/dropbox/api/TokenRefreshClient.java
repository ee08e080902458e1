/*
 * Refreshes the OAuth access token held in a DbxCredential, and is the concrete client that
 * rpcRequest and ApiRequest read that credential from. refreshAccessToken posts a refresh_token
 * grant to api.dropboxapi.com. It authenticates with a client_id parameter, or with a Basic
 * Authorization header when an app secret exists. It then writes the new token and its absolute
 * expiry back into the shared credential.
 */
package app.dropbox.api;

import com.dropbox.core.DbxException;
import com.dropbox.core.d_2;
import com.dropbox.core.oauth.DbxOAuthException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import codec.StringCodec;

import config.DbxRequestConfig;

import errors.ExceptionUtils;

import http.Http.HttpHeader;

import oauth.DbxCredential;
import oauth.OAuthError;
import oauth.RefreshResult;
import oauth.RefreshResultDecoder;

import text.Strings;

public final class TokenRefreshClient extends AbstractDropboxClient {
    /**
     * Shared with AbstractDropboxClient and ApiRequest; its token and expiry fields change on
     * every refresh.
     */
    public final DbxCredential credential;

    public TokenRefreshClient(DbxRequestConfig requestConfig, DbxCredential credential) {
        super(requestConfig);
        this.credential = credential;
    }

    @Override
    public final RefreshResult refreshAccessToken() throws DbxException {
        DbxCredential credential = this.credential;
        DbxRequestConfig requestConfig = this.requestConfig;
        // Without a refresh token the failure is an OAuth error, which rpcRequest lets through
        // unless its code is invalid_grant.
        if (credential.refreshToken == null) {
            OAuthError error = new OAuthError("invalid_request", "Cannot refresh becasue there is no refresh token");
            throw new DbxOAuthException(error);
        }
        if (credential.appKey == null) {
            throw new IllegalStateException("DbxCredential's constructor should always guarantee appKey is not null if refreshToken is not null.");
        }
        HashMap params = android.support.v4.media.session.a_2.p("grant_type", "refresh_token");
        params.put("refresh_token", credential.refreshToken);
        // The locale is put into the parameters even when userLocale is null.
        params.put("locale", requestConfig.userLocale);
        ArrayList headers = new ArrayList<>();
        String appSecret = credential.appSecret;
        if (appSecret == null) {
            params.put("client_id", credential.appKey);
        } else {
            // Confidential clients authenticate with HTTP Basic auth instead of a client_id parameter.
            String appKey = credential.appKey;
            if (appKey == null) {
                throw new NullPointerException("username");
            }
            String usernamePassword = android.support.v4.media.session.a_2.k(appKey, ":", appSecret);
            byte[] bytes;
            try {
                bytes = usernamePassword.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw ExceptionUtils.wrapUnchecked("UTF-8 should always be supported", e);
            }
            String authorization = Strings.concat("Basic ",
                    StringCodec.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", bytes));
            headers.add(new HttpHeader("Authorization", authorization));
        }
        RefreshResult result = (RefreshResult) d_2.b(requestConfig, "api.dropboxapi.com", d_2.i(params), headers,
                new RefreshResultDecoder());
        // The writes happen under the credential's lock, so the token and expiry change together
        // for any code that also locks it. For example, expiresIn of 14,400 s and issueTime of
        // 1,000,000 ms give expiresAt of 15,400,000 ms. issueTime must be on the
        // System.currentTimeMillis clock for the five-minute check in rpcRequest to hold.
        synchronized (credential) {
            credential.accessToken = result.accessToken;
            // The expiry is kept as an absolute time in milliseconds.
            credential.expiresAt = result.expiresIn * 1000L + result.issueTime;
        }
        DbxCredential current = this.credential;
        String accessToken = current.accessToken;
        // Returns the seconds left from now, not the server's expiresIn. In the example, a refresh
        // finishing 2,000 ms after issueTime reports 14,398.
        long expiresIn = (current.expiresAt - System.currentTimeMillis()) / 1000L;
        return new RefreshResult(expiresIn, accessToken);
    }

}
