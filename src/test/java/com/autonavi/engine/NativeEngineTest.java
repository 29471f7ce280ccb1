package com.autonavi.engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NativeEngineTest {

    @Test
    public void keepsOneInstanceUntilDestroyed() {
        NativeEngine engine = NativeEngine.getInstance();
        assertSame(engine, NativeEngine.getInstance());
        NativeEngine.destroy();
        NativeEngine fresh = NativeEngine.getInstance();
        assertNotSame(engine, fresh);
        NativeEngine.destroy();
    }
}
