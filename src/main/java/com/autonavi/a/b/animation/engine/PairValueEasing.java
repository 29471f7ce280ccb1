/*
 * Eases a point between fromX/fromY and toX/toY, with both axes sharing one eased fraction from
 * Easing.setProgress. setFrom and setTo mark their end as set and clear started, so the next
 * isFinished call reruns compute.
 */
package com.autonavi.a.b.animation.engine;

/**
 * 负责完成多个成对数据间插值处理
 * Easing 成员中包含start，finished等
 */
public class PairValueEasing extends Easing {
	
	public float fromX;
	public float toX;
	public float fromY;
	public float toY;

	public PairValueEasing() {
		super();
		this.reset();
	}
	
	@Override
	public void reset(){
		super.reset();
		this.fromX = 0;
		this.toX = 0;
		this.fromY = 0;
		this.toY = 0;
	}

	public void setFrom(float inputX, float inputY){
		this.fromX = inputX;
		this.fromY = inputY;
		this.hasStart = true;
		this.started = false;
	}
	
	public void setTo(float outputX, float outputY){
		this.toX = outputX;
		this.toY = outputY;
		this.hasEnd = true;
		this.started = false;
	}
	
	public float getFromX(){
		return fromX;
	}
	
	public float getFromY(){
		return fromY;
	}
	
	public float getToX(){
		return toX;
	}
	
	public float getToY(){
		return toY;
	}
	
	public float getCurrentX(){
		// Example: from 10, to 30 and eased value 0.5 give 20.
		return fromX + (toX - fromX) * this.value;
	}
	
	public float getCurrentY(){
		return fromY + (toY - fromY) * this.value;
	}

	@Override
	public void compute() {
		finished = false;
		if (hasStart && hasEnd) {
			float deltaX = toX - fromX;
			float deltaY = toY - fromY;
			// finished means there is distance to cover: it is true when both ends are set and
			// either axis differs by more than 0.0001, while (5,5) to (5,5) stays false.
			if(Math.abs(deltaX)>0.0001 || Math.abs(deltaY)>0.0001){
				finished = true;
			}
		}
		started = true;
	}
	
}
