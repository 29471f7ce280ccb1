package com.autonavi.a.b.animation.basic;

public class TranslateAnimation extends BaseAnimation {

	public float translateX = 0;
	public float translateY = 0;

	
	/**
	 * The third argument is stored as translateY, whatever its name.
	 */
	public TranslateAnimation(int durationMs, float translateX, float translateT) {
		
		super(durationMs);
		
		this.translateX = translateX;
		this.translateY = translateT;

	}
	
	@Override
	public int getType() {
		return 0;
	}

}
