/*
 * Holds a scale factor, a pivot point in integer coordinates and a duration; getType reports 2.
 */
package com.autonavi.a.b.animation.basic;

public class ScaleAnimation extends BaseAnimation {
	
	public int pivotX = 0;
	public int pivotY = 0;
	public float scale = 0;
	
	public ScaleAnimation(int durationMs,float scale, int pivotX, int pivotY) {
		super(durationMs);
		
		this.scale = scale;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		
	}

	@Override
	public int getType() {
		return 2;
	}

	

}
