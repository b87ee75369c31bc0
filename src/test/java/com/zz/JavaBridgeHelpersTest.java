/*
 * Checks JavaBridge's static helpers: the callback return code, a Base64 round trip, JSON parsing
 * that degrades on bad input, and reflective calls.
 */
package com.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Runs without an activity, as the script may call before one exists. */
public class JavaBridgeHelpersTest {

    @Test
    public void doCallbackWithoutActivityAndBase64RoundTrip() {
        // With no activity the callback returns 1, against 0 once one is launched.
        assertEquals(1, JavaBridge.doCallback("onTip", "x", ""));
        String text = "name \"quoted\"\n";
        assertEquals(text, JavaBridge.Base64_Decode(JavaBridge.Base64_Encode(text)));
    }

    @Test
    public void jsonHelpersGiveValuesAndEmptyOnBadJson() {
        // Numbers come back as strings, and malformed JSON yields an empty list or map but a null
        // dict.
        assertEquals(Arrays.asList("a", "1"), JavaBridge.getJsonArray("[\"a\",1]"));
        assertTrue(JavaBridge.getJsonArray("[oops").isEmpty());
        assertEquals(2, JavaBridge.getJsonDict("{\"key\":2}").optInt("key"));
        assertNull(JavaBridge.getJsonDict("{oops"));
        assertEquals(Collections.singletonMap("key", "v"), JavaBridge.getJsonMap("{\"key\":\"v\"}"));
        assertTrue(JavaBridge.getJsonMap("{oops").isEmpty());
    }

    @Test
    public void reflectiveCallsMatchExactArgumentTypes() throws Exception {
        assertEquals("{}", JavaBridge.invokeStaticMethod("com.zz.JavaBridge", "getJsonDict", new Object[] {"{}"}).toString());
        // A lookup whose argument types don't match a parameter list exactly returns null instead
        // of throwing; likewise a StringBuilder is not accepted for concat's String parameter.
        assertNull(JavaBridge.invokeStaticMethod(JavaBridge.class, "getJsonDict", new Object[] {1}));
        assertEquals("ab", JavaBridge.invokeMethod(new StringBuilder("a"), "append", new Object[] {"b"}).toString());
        assertNull(JavaBridge.invokeMethod("a", "concat", new Object[] {new StringBuilder("b")}));
    }
}
