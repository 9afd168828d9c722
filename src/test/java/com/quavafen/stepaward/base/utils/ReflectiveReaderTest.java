package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflectiveReaderTest {

    @Test
    public void readsZeroWhenTheReflectedReaderCannotBeLoaded() {
        // The class and method names are hidden strings here, so the lookup fails and is swallowed.
        assertEquals(0, ReflectiveReader.INSTANCE.readReflectedInt(RuntimeEnvironment.getApplication()));
    }
}
