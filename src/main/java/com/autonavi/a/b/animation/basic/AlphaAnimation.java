/*
 * Plain holder for an alpha animation's parameters: a target alpha, from and to times, and a
 * duration kept by BaseAnimation.
 */
package com.autonavi.a.b.animation.basic;

public class AlphaAnimation extends BaseAnimation {

	public float alpha = 0;
	public int fromTime = 0;
	public int toTime = 0;
	
	public AlphaAnimation(int durationMs, float alpha, int fromTime, int toTime) {
		super(durationMs);

		this.alpha = alpha;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	/**
	 * Type code 1; the translate, scale and rotate parameter classes return 0, 2 and 3.
	 */
	@Override
	public int getType() {
		return 1;
	}

}
