/*
 * Base for the value interpolators: setProgress takes a raw progress in [0, 1], reshapes it by the
 * easing type and stores the result in value, which subclasses blend between their from and to
 * ends. compute, supplied by subclasses, decides finished; isFinished runs it lazily while started
 * is false, and subclass setters clear started so the check is redone after an end changes.
 */
package com.autonavi.a.b.animation.engine;

/**
 * 插值器基类，只提供最基本的插值方法，
 * 单值型或多值型由子类继承实现
 */
abstract public class Easing {

	
	protected boolean started;
	protected boolean finished;
	protected int easingType;
	protected float easingFactor = 1.0f;
	protected float input;			//当前进度值 [0, 1]
	protected float value;
	protected boolean hasStart;
	protected boolean hasEnd;

	/**
	 * Example: t = 0.25 gives 0.5.
	 */
	static float quadEase(float t){
		return t*t*8;
	}
	
	public Easing() {
		started = finished = false;
		hasStart = hasEnd = false;
	}

	public void reset() {
		easingType = 0;
		easingFactor = 1;
		
		started = finished = false;
		hasStart = hasEnd = false;
	}
	
	public abstract void compute();
	
	/**
	 * finished only counts once compute has run; while started is already true the cached result
	 * is returned.
	 */
	public boolean isFinished(){
		if (!started) {
			compute();
		}
		
		return (started && finished);
	}
	/**
	 * 请用 getCurrentValue
	 */
	public float getValue() {
		return value;
	}
	
	/**
	 * Examples with factor 1 and input 0.5: type 1 gives 0.25, type 2 gives 0.75, type 3 gives
	 * 0.5, type 6 gives 0; any unlisted type yields 0.
	 */
	public void setProgress(float inputValue){
		this.input = inputValue;
		//按缓动类型变换进度值
		switch(easingType){
		case 0:
			break;
		case 1:
			inputValue = (float) Math.pow(inputValue, 2 * easingFactor);
			break;
		case 2:
                if (easingFactor == 1) {
                    inputValue = 1 - (1 - inputValue) * (1 - inputValue);
                } else {
                    inputValue = (float) (1 - Math
                            .pow(1 - inputValue, 2 * easingFactor));
                }
			break;
		case 3:
			inputValue = (float) (Math.cos(Math.PI * (inputValue+1)) / 2 + 0.5);
			break;
		case 4: {
			// Traced: input 0 gives 0; input 1 gives t = 1.1226, the last branch, and 8 × 0.0791²
			// + 0.95 ≈ 1.0.
			float t = inputValue*1.1226f;
			if(t<0.3535f){
				inputValue = quadEase(t);
			}else if(t<0.7408f){
				inputValue = quadEase(t-0.54719f) + 0.7f;
			}else if (t<0.9644f) {
				inputValue = quadEase(t-0.8526f) + 0.9f;
			}else {
				inputValue = quadEase(t-1.0435f) + 0.95f;
			}
		}
			break;
		case 5: {
			float t = inputValue - 1f;
			// Ends at 0 and 1 but overshoots in between: input 0.5 gives 0.25 × 0.5 + 1 = 1.125.
			inputValue = t*t*((2f+1)*t+2f)+1;
		}
			break;
		case 6: {
			// Triangle wave over four quarters: 0 up to 1 at 0.25, back to 0 at 0.5, up to 1 at
			// 0.75, back to 0 at 1; inputs outside [0, 1] give 0.
			if(inputValue<0){
				inputValue = 0;
			} else if (inputValue < 0.25f) {
				inputValue = 4 * inputValue;
			} else if (inputValue < 0.5f) {
				inputValue = 2 - 4 *inputValue;
			} else if (inputValue < 0.75f) {
				inputValue = 4 *inputValue - 2;
			} else if (inputValue <= 1) {
				inputValue = 4 - 4 * inputValue;
			}else {
				inputValue = 0;
			}
		}
			break;
		default:
			inputValue = 0;
			break;
		}
		value = inputValue;
	}

	/**
	 * reset sets the type back to 0 (no reshaping) and the factor to 1, so call this after reset.
	 */
	public void setEasing(int easingType, float factor) {
        this.easingType	 = easingType;
        this.easingFactor = factor;
	}
	
	public int getEasingType() {
		return easingType;
	}
}
