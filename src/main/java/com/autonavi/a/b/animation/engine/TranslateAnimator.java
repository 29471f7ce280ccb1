/*
 * Eases a point the way RotateAnimator eases an angle: start sets from and to for both axes and
 * stamps the start time, each update stores the eased x and y, and callers read them with
 * getValue. The map state is not touched.
 */
package com.autonavi.a.b.animation.engine;

import android.os.SystemClock;

/**
 * 移动动画类，只负责完成提供相应参数
 */
public class TranslateAnimator extends BaseAnimator {
	
    private PairValueEasing interpolator = null;

	private float x;
	private float y;
	
	public TranslateAnimator(int durationMs) {
		this.reset();
		
		this.duration = durationMs;
		this.x = 0;
		this.y = 0;
        
	}
	public void reset() {
		done = false;
		duration = 0;
		x = 0;
		y = 0;
		if(interpolator!=null){
			interpolator.reset();
		}
	}
	
	/**
	 * Arguments come as the x pair, then the y pair: fromx, tox, fromy, toy. The interpolator
	 * reset clears type and ends before the new ones are set.
	 */
	public void start(float fromx, float tox,float fromy, float toy, int easing){
		if (interpolator==null) {
			interpolator = new PairValueEasing();
		}
		
		interpolator.reset();
		interpolator.setEasing(easing, 1f);
		interpolator.setFrom(fromx, fromy);
		interpolator.setTo(tox, toy);
		startTime = SystemClock.uptimeMillis();
		
		done = false;
	}
	
	//axis: 0 for x, otherwise of y
	public float getValue(int axis){
		// Any axis other than 0, such as 1 or -1, selects y.
		return axis == 0 ? x : y;
	}
	
	/**
	 * Both getters return 0 before start has created the interpolator.
	 */
	public float getFrom(int axis){
		if(axis == 0){
			return interpolator!=null ? interpolator.getFromX() : 0;
		}else {
			return interpolator!=null ? interpolator.getFromY() : 0;
		}
	}
	
	public float getTo(int axis){
		if(axis == 0){
			return interpolator!=null ? interpolator.getToX() : 0;
		}else {
			return interpolator!=null ? interpolator.getToY() : 0;
		}
	}
	
	@Override
	public void update(Object state) {
		if (done) {
			return;
		}
		
    	elapsedTime = SystemClock.uptimeMillis() - startTime;
    	
    	float progress = (float) elapsedTime / duration;
    	
    	// Above 1 the end point is still written on this frame and done is set; e.g. duration 300
    	// and elapsed 450 give 1.5, clamped to 1.
    	if(progress>1){
    		done = true;
    		progress = 1;
    	}else if(progress<0){
    		done = true;
    		return;
    	}
    	
		if (this.interpolator != null) {
			this.interpolator.setProgress(progress);
			this.x = this.interpolator.getCurrentX();
			this.y = this.interpolator.getCurrentY(); 
		}
		
	}

}
