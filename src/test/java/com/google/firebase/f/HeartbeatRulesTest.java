package com.google.firebase.f;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatRulesTest {

    @Before
    public void freshStore() throws Exception {
        // d_2 keeps the first context's preferences for the whole process.
        Field instance = d_2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so it is set with a null target object.
        instance.set(null, null);
    }

    /** Each heartbeat, per SDK and global, is due once a day; b_2 reports which of them are due. */
    @Test
    public void reportsWhichHeartbeatsAreDue() {
        Context context = RuntimeEnvironment.getApplication();
        b_2 heartbeats = new b_2(context);

        // The calls share stored state, so their order decides which result each assert expects.
        assertEquals(c_2.a.COMBINED, heartbeats.a("fire-core"));
        assertEquals(c_2.a.NONE, heartbeats.a("fire-core"));
        assertEquals(c_2.a.SDK, heartbeats.a("fire-iid"));

        // only the global heartbeat is due again
        context.getSharedPreferences("com.google.firebase.f.heartbeat", Context.MODE_PRIVATE).edit()
                .remove("global").commit();
        assertEquals(c_2.a.GLOBAL, heartbeats.a("fire-core"));
    }
}
