/*
 * Tests XClickUtil's repeat-tap check on two views under Robolectric's clock, and how WebviewUtil
 * appends encoded query parameters.
 */
package com.library.base.utils;

import android.os.Looper;
import android.view.View;

import com.android.business.testsupport.AppTest;

import org.junit.Test;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.library.base.utils.XClickUtil.isFastDoubleClick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTest {

    @Test
    public void fastDoubleClickIsTheSameViewWithinTheInterval() {
        View a = new View(app()), b = new View(app());
        assertFalse(isFastDoubleClick(a));
        // The same view again at an unchanged clock counts as a fast repeat.
        assertTrue(isFastDoubleClick(a));
        // A different view is not a repeat, and it becomes the last view clicked.
        assertFalse(isFastDoubleClick(b));
        // Advancing the looper 600 ms also moves SystemClock past the 500 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(isFastDoubleClick(b));
    }

    @Test
    public void urlWithParams() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("no", "7");
        p.put("a b", "x&y/z");
        // Uri.encode turns a space into %20, & into %26 and / into %2F; LinkedHashMap keeps the
        // parameters in the order they were put.
        assertEquals("http://h/p?no=7&a%20b=x%26y%2Fz", WebviewUtil.getUrlWithParams("http://h/p", p));
        // An existing query gets the new parameters after an &.
        assertEquals("http://h/p?t=1&no=7&a%20b=x%26y%2Fz", WebviewUtil.getUrlWithParams("http://h/p?t=1", p));
        assertEquals("http://h/p", WebviewUtil.getUrlWithParams("http://h/p", null));
        assertEquals("http://h/p", WebviewUtil.getUrlWithParams("http://h/p", new LinkedHashMap<>()));
    }
}
