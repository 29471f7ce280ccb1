/*
 * Shared base for the parameter classes: it extends AnimationBase and keeps the duration in
 * milliseconds that each subclass passes to its constructor.
 */
package com.autonavi.a.b.animation.basic;

import com.autonavi.map.render.AnimationBase;

/**
 * 基础动画类<br>
 * 完成动画中最基本的功能
 * 
 */
public abstract class BaseAnimation extends AnimationBase {

	private int duration = 0;

	public BaseAnimation(int durationMs) {
		super();
		duration = durationMs;
	}

	public int getDuration() {
		return duration;
	}
	
}
