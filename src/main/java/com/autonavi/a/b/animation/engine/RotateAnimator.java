/*
 * Eases an angle from a start to an end value over the duration and keeps the result in rotation
 * for callers to read; it does not touch the map state. start sets both ends and stamps the start
 * time, and each update turns elapsed time into progress and refreshes rotation.
 */
package com.autonavi.a.b.animation.engine;

import android.os.SystemClock;

/**
 * 旋转动画类，只负责完成提供相应参数
 */
public class RotateAnimator extends BaseAnimator {
	
    private SingleValueEasing interpolator = null;
    
    private float rotation;
    
    public void reset(){
        done          = false;
        duration      = 0;
        if(interpolator!=null){
        	interpolator.reset();
        }
    }
    
	/**
	 * reset zeroes duration, so it is assigned afterwards.
	 */
	public RotateAnimator(int duration) {
		this.reset();
		
		this.duration = duration;
		this.rotation = 0;
        
	}
	
	public void start(float srot, float drot ,int easing) {
        if(interpolator==null){
            interpolator = new SingleValueEasing();
        }
        interpolator.reset();
        interpolator.setEasing(easing, 1);
        interpolator.setFrom(srot);
        interpolator.setTo(drot);
        
        startTime = SystemClock.uptimeMillis();
        done = false;
	}
	
	public float getRotation(){
		return this.rotation;
	}
	
	/**
	 * Returns the interpolator's start angle, or 0 before start has created it.
	 */
	public float getCurrentValue(){
		return interpolator!=null ? interpolator.getFrom() : 0;
	}
	
	/**
	 * Returns the interpolator's end angle, or 0 before start has created it.
	 */
	public float getCurrentScale(){
		return interpolator!=null ? interpolator.getTo() : 0;
	}
	
	@Override
	public void update(Object state) {
		
		if (done) {
			return;
		}
		
    	elapsedTime = SystemClock.uptimeMillis() - startTime;
    	
    	float progress = (float) elapsedTime / duration;
    	
    	// Past the end, progress is clamped to 1 so the end angle is still written on this last
    	// frame; negative progress ends without writing.
    	if(progress>1){
    		done = true;
    		progress = 1;
    	}else if(progress<0){
    		done = true;
    		return;
    	}
    	
		// Without a prior start the interpolator is null and rotation stays 0.
		if (this.interpolator != null) {
			this.interpolator.setProgress(progress);
			this.rotation = this.interpolator.getCurrentValue();
		}
		
	}
}
