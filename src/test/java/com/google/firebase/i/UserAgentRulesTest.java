/*
 * Checks the user-agent text built from an explicit set of f_2 entries and from the shared d_2
 * set.
 */
package com.google.firebase.i;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserAgentRulesTest {

    /** "name/version" entries joined by single spaces; the controller's entries follow after one more. */
    @Test
    public void joinsVersions() throws Exception {
        assertEquals("", new c_2(Collections.emptySet(), d_2.b()).getUserAgent());
        c_2 agent = new c_2(new LinkedHashSet<>(Arrays.asList(new f_2("a", "1"), new f_2("b", "2"))), d_2.b());
        assertEquals("a/1 b/2", agent.getUserAgent());

        // d_2 offers no way to add entries here, so reflection reaches its private set.
        Field field = d_2.class.getDeclaredField("versions");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") Set<f_2> versions = (Set<f_2>) field.get(d_2.b());
        versions.add(new f_2("c", "3"));
        try {
            assertEquals("a/1 b/2 c/3", agent.getUserAgent());
        } finally {
            // The set is process-wide, so it is emptied even if the assertion fails.
            versions.clear();
        }
    }
}
