/*
 * Holds x and y translation amounts and a duration; getType reports 0, which sets it apart from
 * alpha, scale and rotate.
 */
package com.autonavi.a.b.animation.basic;

public class TranslateAnimation extends BaseAnimation {

	public float translateX = 0;
	public float translateY = 0;

	
	public TranslateAnimation(int durationMs, float translateX, float translateY) {
		
		super(durationMs);
		
		this.translateX = translateX;
		this.translateY = translateY;

	}
	
	@Override
	public int getType() {
		return 0;
	}

}
