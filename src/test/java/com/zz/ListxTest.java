/*
 * Checks Listx, a list of values keyed by unique names in insertion order, and its text form: a
 * pair is name|value, pairs are split on commas, lists are joined with *, and separator characters
 * in values become #code; entities, as in #124; for |.
 */
package com.zz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ListxTest {

    @Test
    public void keepsKeyedValuesInInsertionOrder() {
        Listx<String> list = new Listx<String>();
        assertTrue(list.Add("a", "1"));
        assertTrue(list.Add("b", "2"));
        // A repeated name returns false yet overwrites the stored value, as GetValue(0) then shows
        // "3"; an empty name is refused.
        assertFalse(list.Add("a", "3"));
        assertFalse(list.Add("", "x"));
        assertEquals(Arrays.asList("a", "b"), list.names);
        assertEquals("3", list.GetValue(0));
        assertEquals("2", list.g("b"));
        // An index past the end returns null.
        assertNull(list.g(5));

        list.SetValue(1, "4");
        list.s("c", "5");
        assertEquals("4", list.GetValue("b"));
        // ExistsOrAdd returns the stored value for a known name and otherwise adds and returns the
        // given one.
        assertEquals("5", list.ExistsOrAdd("c", "other"));
        assertEquals("6", list.ExistsOrAdd("d", "6"));
        list.Remove("a");
        assertFalse(list.Exists("a"));
        // Removing a shifts later entries down, so index 1 now holds c.
        assertEquals("c", list.GetName(1));
        assertEquals(3, list.Length());

        // Dispose clears the values and sets names to null.
        list.Dispose();
        assertTrue(list.isEmpty());
        assertNull(list.names);
    }

    @Test
    public void textRoundTripEscapesSeparators() {
        Listx<String> list = new Listx<String>();
        list.Add("hash", "#");
        list.Add("all", "x|y*z,w#v");
        // A value that already looks like an escape survives, so # itself must be escaped, as
        // #35;.
        list.Add("literal", "#124;");
        assertEquals("k|a#124;b", Listx.GetText(single("k", "a|b")));
        assertEquals("k|#35;", Listx.GetText(single("k", "#")));

        Listx<String> back = Listx.GetArr(Listx.GetText(list));
        assertEquals("#", back.g("hash"));
        assertEquals("x|y*z,w#v", back.g("all"));
        assertEquals("#124;", back.g("literal"));
        assertEquals(0, Listx.GetArr("").Length());
        // Commas split pairs, so b gets 1 here.
        assertEquals("1", Listx.GetArr("a,b|1").g("b"));
    }

    @Test(expected = NumberFormatException.class)
    public void intFormsRoundTripAndRejectBadNumbers() {
        Listx<Integer> list = new Listx<Integer>();
        list.Add("gold", 120);
        list.Add("gems", -3);
        Listx<Integer> back = Listx.GetArrInt(Listx.GetTextInt(list));
        assertEquals(Integer.valueOf(120), back.g("gold"));
        assertEquals(Integer.valueOf(-3), back.g("gems"));
        // A non-number where an int is expected throws NumberFormatException, which this test
        // expects.
        Listx.GetArrInt("gold|many");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsAreJoinedWithStars() {
        String text = Listx.GetText(new Listx[] {single("k", "1*2"), null, single("m", "3")});
        // The null list becomes an empty segment, hence **, and reads back as an empty list; the *
        // inside the value is written as #42;.
        assertEquals("k|1#42;2**m|3", text);
        ArrayList<Listx<String>> back = Listx.GetArrList(text);
        assertEquals(3, back.size());
        assertEquals("1*2", back.get(0).g("k"));
        assertEquals(0, back.get(1).Length());
        // Leading and trailing null lists still count, giving three lists back.
        back = Listx.GetArrList(Listx.GetText(new Listx[] {null, single("m", "3"), null}));
        assertEquals(3, back.size());
        assertEquals("3", back.get(1).g("m"));

        Listx<Integer> ints = new Listx<Integer>();
        ints.Add("n", 7);
        assertEquals("n|7*n|7", Listx.GetTextInt(new Listx[] {ints, ints}));
        assertEquals(Integer.valueOf(7), Listx.GetArrListInt("n|7*n|7").get(1).g("n"));
        // An empty list writes nothing before its star.
        assertEquals("*n|7", Listx.GetTextInt(new Listx[] {new Listx<Integer>(), ints}));
        assertEquals(Integer.valueOf(7), Listx.GetArrListInt("*n|7").get(1).g("n"));
    }

    private static Listx<String> single(String key, String value) {
        Listx<String> list = new Listx<String>();
        list.Add(key, value);
        return list;
    }
}
