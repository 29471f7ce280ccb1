package com.autonavi.a.b.animation.basic;

import com.autonavi.map.render.AnimationBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BasicAnimationTest {

    @Test
    public void describesEachKindWithItsTypeAndDuration() {
        AnimationBase[] all = {new TranslateAnimation(100, 5, 6), new AlphaAnimation(200, 0.5f, 0, 200),
                new ScaleAnimation(300, 2, 10, 20), new RotateAnimation(400, 90)};
        for (int i = 0; i < all.length; i++) {
            assertEquals(i, all[i].getType());
            assertEquals(100 * (i + 1), ((BaseAnimation) all[i]).getDuration());
        }
        assertEquals(6, ((TranslateAnimation) all[0]).translateY, 0);
    }
}
