/*
 * Animates the map zoom level toward a target clamped to 3–20, optionally keeping a screen pivot
 * in place. start records the target, easing type and pivot; the first update runs updateTarget,
 * which reads the current zoom and, with a pivot, the start and end screen points, then stamps
 * startTime. Later updates write the eased zoom and, with a pivot, shift the screen point toward
 * the end point. start must come before update, since the easing is only created there.
 */
package com.autonavi.a.b.animation.engine;

import android.graphics.Point;
import android.os.SystemClock;

import com.autonavi.maprender.MapViewState;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

/**
 * 缩放动画的具体实现<br>
 * 完成动画中最基本的功能
 */
public class ZoomAnimator extends BaseAnimator {

    private float targetZoom; 	// 缩放比例

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    
    SingleValueEasing easing = null;
    private float pivotX;
    private float pivotY;
    
    /**
     * Marks that updateTarget has run; it does not mean the zoom is over.
     */
    private boolean finished;
    private boolean noPivot;	//没有指定缩放中心点

	public ZoomAnimator(int durationMs) {
		this.reset();
		
		this.duration = durationMs;

	}
	
	
	public void reset() {
		done = false;
		finished = false;
		
		noPivot	= true;
		targetZoom = 0;
		startX	= 0;
		startY  = 0;
		endX	= 0;
		endY	= 0;
		pivotX	= 0;
		pivotY	= 0;
		if(easing!=null){
			easing.reset();
		}
	}
    
    public void updateTarget(Object state) {
        
    	done = true;
    	finished = false;

        MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }

        float startZoom = mapState.getPitch();

        // A target equal to the current level ends the animation at once.
        if (Math.abs(targetZoom - startZoom) < 1e-6) {
            done = true;
            finished = true;
        } else {
            easing.setFrom(startZoom);
            easing.setTo(targetZoom);
            if(!noPivot){
                IPoint currentCenter = IPoint.a();
                mapState.fillScreenPoint(currentCenter);
                startX = currentCenter.x;
                startY = currentCenter.y;
                
                FPoint pivotMapPoint = FPoint.a ();
                IPoint endCenter = IPoint.a ();
                // The pivot screen point is taken to a map point and back to an integer screen
                // point, which is where the screen point ends.
                mapState.screenToMapF(
                		(int)pivotX, (int)pivotY, pivotMapPoint);
                mapState.latLngToScreenInt(
                		pivotMapPoint.x, pivotMapPoint.y, endCenter);
                endX = endCenter.x;
                endY = endCenter.y;
                
                currentCenter.b();
        		pivotMapPoint.b();
        		endCenter.b();
            }

            finished = true;
            done = false;
            startTime = SystemClock.uptimeMillis();
            
        }

    }
	
	public void start(float zoom, int easing, Point center){
		targetZoom = zoom;
        this.easing = new SingleValueEasing();
        this.easing.setEasing(easing, 1.0f);
        
        // Example: 25 becomes 20 and 1.5 becomes 3.
        if(targetZoom > 20){
        	targetZoom = 20;
        }
        if (targetZoom < 3) {
        	targetZoom = 3;
        }
        
        // A null center keeps noPivot true.
        if (center!=null) {
        	pivotX = center.x;
        	pivotY = center.y;
        	noPivot = false;
		}
		
	}
    
	@Override
	public void update(Object state) {
        MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
		if (!finished) {
			//缩放的初始化
			updateTarget(state);
		}
		
		//动画实际计算
		if(done){
			return;
		}
		elapsedTime = SystemClock.uptimeMillis() - startTime;
		float progress = (float) elapsedTime / duration;
		
		if(progress>1){
			progress = 1;
			done = true;
		}
		
		if (!(progress >= 0 && progress <= 1)) {
			return;
		}

		//完成动画数值计算
		easing.setProgress(progress);
		float zoom = easing.getCurrentValue();
		
		// Overshooting easing types can go past the range; the value is clamped and the animation
		// ends on that frame.
		if (zoom > 20) {
			done = true;
			zoom = 20;
		}
		
		if(zoom < 3){
			done = true;
			zoom = 3;
		}
		
		if(!noPivot){
			float originZoom = easing.getFrom();
			// scale is the zoom factor against the start, 2 to the power of the level change, and
			// the offset covers the fraction 1 − 1/scale of the way to endX/endY. Example: one
			// level in gives scale 2, so start 500 and end 700 give offset 100 and screen x 600;
			// two levels give 150.
			float scale = (float) Math.pow (2, zoom - originZoom);
			int offsetX = (int)((endX - startX)*(1.0f - 1.0f/scale));
			int offsetY = (int)((endY - startY)*(1.0f - 1.0f/scale));
			
			mapState.setScreenPoint(startX + offsetX, startY + offsetY);
		}
		
		// Zoom is written through setPitch, matching the getPitch read in updateTarget.
		mapState.setPitch(zoom);
		
	}
}
