/*
 * Holds one prepared API call and performs it. execute attaches a bearer token read fresh from the
 * client's credential, sends the body, and turns the response into a decoded result or an
 * exception. Because the token is read on each call, AbstractDropboxClient can rerun the same
 * instance after a refresh.
 */
package app.dropbox.api;

import com.dropbox.core.BadResponseException;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.d_2;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import http.Http.HttpHeader;
import http.Http.HttpResponse;

import json.ResultSerializer;
import json.StoneSerializer;
import json.VoidSerializer;

public final class ApiRequest {
    public final AbstractDropboxClient client;
    public final String path;
    /**
     * The only constructor sets this to false, so execute always attaches the token.
     */
    public final boolean noAuth;
    /**
     * The caller's list, which execute changes in place.
     */
    public final List headers;
    public final String host;
    public final byte[] body;
    public final StoneSerializer responseDecoder;
    /**
     * Fixed to VoidSerializer and used to decode 409 error bodies.
     */
    public final StoneSerializer errorDecoder;

    public ApiRequest(
            AbstractDropboxClient client,
            ArrayList headers,
            String host,
            String path,
            byte[] body,
            ResultSerializer responseDecoder) {
        this.errorDecoder = VoidSerializer.INSTANCE;
        this.client = client;
        this.path = path;
        this.noAuth = false;
        this.headers = headers;
        this.host = host;
        this.body = body;
        this.responseDecoder = responseDecoder;
    }

    public final Object execute() throws DbxException, DbxWrappedException {
        String accessToken;
        HttpResponse response;
        List list = this.headers;
        if (!this.noAuth) {
            TokenRefreshClient tokenRefreshClient = (TokenRefreshClient) this.client;
            Random random = d_2.a;
            // A null header list is replaced by a fresh one that is local to this call.
            if (list == null) {
                list = new ArrayList();
            } else {
                // Earlier Authorization headers are removed before the new one is added, so a
                // rerun leaves exactly one in the list instead of stacking them.
                ArrayList authHeaders = new ArrayList();
                for (HttpHeader header : (List<HttpHeader>) list) {
                    if ("Authorization".equals(header.name)) {
                        authHeaders.add(header);
                    }
                }
                list.removeAll(authHeaders);
            }
            accessToken = tokenRefreshClient.credential.accessToken;
            // A missing token fails before any network call is made.
            if (accessToken == null) {
                throw new NullPointerException("accessToken");
            }
            list.add(new HttpHeader("Authorization", "Bearer ".concat(accessToken)));
        }
        response = d_2.h(this.client.requestConfig, "OfficialDropboxJavaSDKv2",
                this.host, this.path, this.body, list);
        try {
            int statusCode = response.statusCode;
            boolean ok = statusCode == 200;
            if (ok) {

                return this.responseDecoder.deserialize(response.body);
            }
            // A 409 response is decoded with errorDecoder into a DbxWrappedException; every other
            // non-200 status is thrown as well.
            if (statusCode == 409) {
                throw DbxWrappedException.a(this.errorDecoder, response);
            }
            throw d_2.j(response);
        } catch (JsonProcessingException e) {
            d_2.e(response, "X-Dropbox-Request-Id");
            throw new BadResponseException("Bad JSON: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new NetworkIOException(e);
        }
    }
}
