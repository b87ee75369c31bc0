/*
 * Rewrites the bodies of successful OkHttp responses with the byte array that strategy.a returns
 * for the body text. Each request goes on down the chain first. Failed responses and responses
 * without a body come back unchanged. Otherwise the body is read once as a string and turned into
 * a new body, either from that byte array or from the original text. The Content-Type header is
 * kept, or set to JSON when it is missing.
 */
package com.tapsdk.tapad.internal.o;

import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class d implements Interceptor {
    private final a strategy;

    public d(a strategy) {
        this.strategy = strategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();

        //开始执行请求
        Response response = chain.proceed(req);
        // Responses outside the 2xx range pass through untouched, so their error bodies never
        // reach the strategy.
        if (!response.isSuccessful()) {
            return response;
        }
        Response.Builder newBuilder = response.newBuilder();

        // The type is reused for the rebuilt body; an absent or empty header falls back to
        // application/json.
        String contentType = response.header("Content-Type");
        if (contentType == null || contentType.length() == 0) {
            contentType = "application/json";
        }

        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        // string() reads the whole stream and closes it, so from here on the original body cannot
        // be reused and every return builds a fresh body.
        String responseStr = body.string();
        TapADLogger.d("responseStr:" + responseStr);

        byte[] decrypted;
        if (strategy == null) {
            // A null strategy ends the call with an unchecked exception rather than an
            // IOException.
            throw new IllegalArgumentException("No encryption strategy");
        } else {
            try {
                decrypted = strategy.a(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure from strategy.a is wrapped as an IOException, so it reaches the
                // caller through OkHttp's normal IOException path.
                throw new IOException("decryptedStr fail", e);
            }
        }

        // A null result passes the text on unchanged, rebuilt into a new body because the old one
        // has already been consumed.
        if (decrypted == null) {
            return newBuilder.body(ResponseBody.create(MediaType.parse(contentType), responseStr)).build();
        }

        ResponseBody newBody = ResponseBody.create(MediaType.parse(contentType), decrypted);
        newBuilder.body(newBody);

        return newBuilder.build();
    }
}
