/*
 * Tests that BeanConverter.convert fills a new instance of the requested type from the source's
 * public fields, whether the target is the same class or another class with matching field names.
 * Changing the source's tags after converting shows that the lists were copied, not shared.
 * WallpaperView.extra has no source field and keeps its initial value of 5.
 */
package com.quavafen.wallpaper.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BeanConverterTest {

    public static class Wallpaper {
        public String name;
        public List<String> tags;
    }

    public static class WallpaperView {
        public String name;
        public List<String> tags;
        public int extra = 5;
    }

    @Test
    public void convertCopiesFieldsDeeplyIntoTheTargetType() {
        Wallpaper source = new Wallpaper();
        source.name = "sea";
        source.tags = new ArrayList<>(Arrays.asList("blue", "live"));

        Wallpaper copy = BeanConverter.convert(source, Wallpaper.class);
        WallpaperView view = BeanConverter.convert(source, WallpaperView.class);
        // Changed after both conversions, so neither copy may see the added tag.
        source.tags.add("changed");

        assertNotSame(source, copy);
        assertEquals("sea", copy.name);
        assertEquals(Arrays.asList("blue", "live"), copy.tags);
        assertEquals("sea", view.name);
        assertEquals(Arrays.asList("blue", "live"), view.tags);
        // A field the source lacks keeps the value set by the target class's initializer.
        assertEquals(5, view.extra);
    }
}
