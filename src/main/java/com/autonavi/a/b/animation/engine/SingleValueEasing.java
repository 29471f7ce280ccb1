/*
 * Eases one float from from to to with the shared eased fraction. setFrom and setTo clear started
 * so isFinished reruns compute, which marks finished only when both ends are set and differ by
 * more than 0.0001.
 */
package com.autonavi.a.b.animation.engine;

/**
 * 负责完成单纯数据间插值处理
 * Easing 成员中包含start，finished等
 */
public class SingleValueEasing extends Easing {
	
	private float from;
	private float to;

	public SingleValueEasing() {
		super();
		this.reset();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.from = 0;
		this.to = 0;
	}

	public void setFrom(float inputValue){
		this.from = inputValue;
		this.hasStart = true;
		this.started = false;
	}
	
	public void setTo(float outputValue){
		this.to = outputValue;
		this.hasEnd = true;
		this.started = false;
	}
	
	public float getFrom(){
		return from;
	}
	
	public float getTo(){
		return to;
	}
		
	public float getCurrentValue(){
		// Example: from 3, to 11 and eased value 0.25 give 5.
		return from + (to - from) * this.value;
	}

	@Override
	public void compute() {
		finished = false;
		if (hasStart && hasEnd && Math.abs(to - from)>0.0001){
			finished = true;
		}
		started = true;
	}
	
}
