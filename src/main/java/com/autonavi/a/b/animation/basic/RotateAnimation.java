/*
 * Holds a rotation angle and a duration; getType reports 3 for it.
 */
package com.autonavi.a.b.animation.basic;

public class RotateAnimation extends BaseAnimation {

	public float angle = 0;
	
	public RotateAnimation(int durationMs,float angle) {
		super(durationMs);
		
		this.angle = angle;
	}

	@Override
	public int getType() {
		return 3;
	}

	

}
