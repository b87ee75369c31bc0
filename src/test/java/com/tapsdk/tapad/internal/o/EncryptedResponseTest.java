/*
 * Checks interceptor d on a real OkHttp call against a local MockWebServer: a successful body made
 * by a.b with the key comes back as plain text, a 500 body passes through untouched, a body the
 * strategy cannot read fails with an IOException, and a null strategy is refused. The second test
 * checks that the imported a helpers round-trip bytes and strings under the same key and read a
 * request body back as text.
 */
package com.tapsdk.tapad.internal.o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.tapsdk.tapad.internal.o.f.a;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedResponseTest {
    private static final String KEY = "0123456789abcdef";

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The strategy type is written in full because the imported f.a hides this package's interface
     * a.
     */
    private Response get(com.tapsdk.tapad.internal.o.a strategy) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new d(strategy)).build();
        return client.newCall(new Request.Builder().url(server.url("/ad")).build()).execute();
    }

    @Test
    public void interceptorDecryptsSuccessfulBodiesOnly() throws Exception {
        com.tapsdk.tapad.internal.o.a strategy = data -> a.a(data, KEY);
        // Responses are served in queue order, one for each get call below.
        server.enqueue(new MockResponse().setBody(a.b("{\"ads\":[1]}", KEY)));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        server.enqueue(new MockResponse().setBody("not encrypted"));
        server.enqueue(new MockResponse().setBody("x"));

        assertEquals("{\"ads\":[1]}", get(strategy).body().string());
        Response failed = get(strategy);
        assertEquals(500, failed.code());
        assertEquals("busy", failed.body().string());
        // An unencrypted body must raise this IOException rather than return garbled text.
        try {
            get(strategy);
            fail();
        } catch (IOException e) {
            assertEquals("decryptedStr fail", e.getMessage());
        }
        try {
            get(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No encryption strategy", e.getMessage());
        }
    }

    @Test
    public void aesRoundTripsAndRequestBodiesReadBack() throws Exception {
        // Includes a zero byte and 0xff so bytes outside printable text are covered.
        byte[] data = {0, 1, 2, (byte) 0xff};
        String cipherText = a.a(data, KEY);
        assertNotEquals(new String(data), cipherText);
        assertArrayEquals(data, a.a(cipherText, KEY));
        assertEquals("gold 100", new String(a.a(a.b("gold 100", KEY), KEY), "UTF-8"));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"slot\":3}");
        assertEquals("{\"slot\":3}", a.b(body));
        assertEquals("{\"slot\":3}", new String(a.a(body).toByteArray(), "UTF-8"));
    }
}
