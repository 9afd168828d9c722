/*
 * Checks TypeResolver's walk from a class's implemented interfaces down through nested type
 * arguments. Each TypeSlot gives a nesting level and the type argument to take at that level. The
 * slots must appear in level order 0, 1, 2 and so on. The result is the raw class reached at the
 * end, or null when a step leads nowhere.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.*;

import com.obraren.tool.utils.TypeResolver.TypeSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TypeResolverTest {

    /**
     * Interface 0 is Comparable<String> and interface 1 is Callable<Map<Integer, List<Long>>>,
     * which gives three levels of nesting to walk.
     */
    static class Sample implements Comparable<String>, Callable<Map<Integer, List<Long>>> {
        @Override public int compareTo(String o) { return 0; }

        @Override public Map<Integer, List<Long>> call() { return null; }
    }

    @Test
    public void resolvesTheTypeArgumentNamedSlotBySlot() {
        // Interface 0 is Comparable, and slot (0,0) takes its only argument, String.
        assertEquals(String.class, TypeResolver.resolveInterfaceTypeArg(Sample.class, 0,
                Collections.singletonList(new TypeSlot(0, 0))));
        assertEquals(Map.class, TypeResolver.resolveInterfaceTypeArg(Sample.class, 1,
                Collections.singletonList(new TypeSlot(0, 0))));
        assertEquals(List.class, TypeResolver.resolveObjectTypeArg(new Sample(), 1,
                Arrays.asList(new TypeSlot(0, 0), new TypeSlot(1, 1))));
        // Interface 1 is Callable. Slot (0,0) takes Map<Integer, List<Long>>, (1,1) takes
        // List<Long>, and (2,0) takes Long.
        assertEquals(Long.class, TypeResolver.resolveInterfaceTypeArg(Sample.class, 1,
                Arrays.asList(new TypeSlot(0, 0), new TypeSlot(1, 1), new TypeSlot(2, 0))));
    }

    @Test
    public void returnsNullForWhatCannotBeResolved() {
        List<TypeSlot> first = Collections.singletonList(new TypeSlot(0, 0));
        // Object implements no interfaces, so there is nothing to index.
        assertNull(TypeResolver.resolveInterfaceTypeArg(Object.class, 0, first));
        // Sample has only two interfaces, so index 2 is out of range.
        assertNull(TypeResolver.resolveInterfaceTypeArg(Sample.class, 2, first));
        assertNull(TypeResolver.resolveInterfaceTypeArg(Sample.class, 0, Collections.emptyList()));
        // Comparable<String> has a single type argument, so argument 1 does not exist.
        assertNull(TypeResolver.resolveInterfaceTypeArg(Sample.class, 0,
                Collections.singletonList(new TypeSlot(0, 1))));
        assertNull(TypeResolver.resolveObjectTypeArg(null, 0, first));
    }

    @Test
    public void rejectsSlotsOutOfPositionOrder() {
        // The second slot claims level 2 while sitting at list position 1. That is refused with an
        // exception rather than a null.
        assertThrows(IllegalArgumentException.class, () -> TypeResolver.resolveInterfaceTypeArg(Sample.class, 1,
                Arrays.asList(new TypeSlot(0, 0), new TypeSlot(2, 1))));
    }
}
