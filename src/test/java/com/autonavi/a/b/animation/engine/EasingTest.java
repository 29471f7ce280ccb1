/*
 * Checks the easing curves by type number: each case eases from 0 to 100 at a given progress and
 * compares the value within 0.01, then one pair easing moves two coordinates with a single curve.
 */
package com.autonavi.a.b.animation.engine;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EasingTest {

    @Test
    public void easesAValueWithEachCurve() {
        // {type, progress, value between 0 and 100}
        float[][] cases = {{0, 0.5f, 50}, {1, 0.5f, 25}, {2, 0.5f, 75}, {3, 0.25f, 14.645f},
                {4, 0.5f, 70.16f}, {5, 0.8f, 105.6f}, {6, 0.125f, 50}, {6, 0.625f, 50}, {6, 1.5f, 0}, {7, 0.5f, 0}};
        for (float[] c : cases) {
            // A new easing per case, so no progress or settings carry over between cases.
            SingleValueEasing easing = new SingleValueEasing();
            easing.setEasing((int) c[0], 1);
            easing.setFrom(0);
            easing.setTo(100);
            easing.setProgress(c[1]);
            assertEquals("type " + (int) c[0], c[2], easing.getCurrentValue(), 0.01f);
        }
        PairValueEasing pair = new PairValueEasing();
        pair.setEasing(2, 1.2f);
        pair.setFrom(500, 400);
        pair.setTo(300, 500);
        pair.setProgress(0.5f);
        // With type 2 and factor 1.2, the share at half progress is 1 - 0.5^2.4, about 0.81, so x
        // falls about 162 from 500 and y rises about 81 from 400.
        assertEquals(500 - 200 * (1 - Math.pow(0.5, 2.4)), pair.getCurrentX(), 0.01);
        assertEquals(400 + 100 * (1 - Math.pow(0.5, 2.4)), pair.getCurrentY(), 0.01);
    }
}
