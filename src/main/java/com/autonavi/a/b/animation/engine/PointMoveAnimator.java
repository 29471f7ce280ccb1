/*
 * Slides the map center after a fling. start stores the velocity and creates the easing, the first
 * update sets up a target offset from velocity and duration, and each later update recenters the
 * map by the change in eased position since the previous frame. startX/startY are the fixed screen
 * anchor and lastX/lastY the position applied on the last frame. start must run before an update
 * whose offset is non-zero, since the easing only exists after it.
 */
package com.autonavi.a.b.animation.engine;

import android.os.SystemClock;

import com.autonavi.maprender.MapViewState;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

/**
 * 移动动画类，实现移动动画的效果，
 * 底层按照传入的参数进行动画绘制
 */
public class PointMoveAnimator extends BaseAnimator {
	
	// 开始位置x
	private int startX = 0;
	// 开始位置y
	private int startY = 0;

	/**
	 * Velocity as given to start; both setup methods derive the travel distance from it.
	 */
	private float velocityX;
	private float velocityY;
	
	private boolean moveStarted;
	private boolean moving;
	
	private int lastX;
	private int lastY;
	
	private PairValueEasing easing;
	
	private IPoint point;
	
	public PointMoveAnimator(int durationMs, int x, int y) {
		this.startX = x;
		this.startY = y;

		this.lastX = x;
		this.lastY = y;

		this.easing = null;
		// reset only touches the easing if one exists; the duration is set after it because reset
		// leaves it alone.
		this.reset();

		this.duration = durationMs;
		
	}
	
	public void reset(){
		
		if(easing!=null){
			easing.reset();
		}
		velocityX = 0;
		velocityY = 0;
		moving = false;
		moveStarted = false;
	}
	
	public void start(float vx,float vy) {
		velocityX = vx;
		velocityY = vy;
		
		easing = new PairValueEasing();
		// Type 2 with factor 1.2 eases out as 1 − (1 − p)^2.4, so p = 0.5 gives about 0.81.
		easing.setEasing(2, 1.2f);

        moving = false;
        moveStarted = false;
	}
	
	public void updateByVelocity(Object state){
		MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
		done = true;
		moveStarted = false;

		// speed is the velocity magnitude divided by 1000.
		float speed = (float) Math.sqrt(velocityX * velocityX
                + velocityY * velocityY) / 1000;
		//速度太小不使用动画效果
		if (speed >= 0.1f) {
			final float slippage = 0.020f;
			// Travel grows with the square of speed: vx = 1000 and vy = 0 give speed 1 and disX =
			// 1000 × 0.02 = 20, and the target lies 20 below startX, against the velocity's sign.
			float disX = velocityX * (speed * slippage);
			float disY = velocityY * (speed * slippage);
			
			if(point==null){
				point = IPoint.a();
			}
			mapState.fillScreenPoint(point);
			
			done = false;
			easing.setFrom(startX, startY);
			easing.setTo(startX - disX, startY - disY);
			moving = easing.isFinished();
		}
		if (moving) {
		}
		moveStarted = true;
		
        startTime = SystemClock.uptimeMillis();
	}
	/**
	 * 计算移动点与对象点之间的位置，然后设置动画进行插值
	 */
	public void updateByDistance(Object state){
		
		MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
		done = true;
		moveStarted = false;
		
		// Travel is velocity times half the duration over 1000, truncated toward zero: vx = 800
		// and duration 500 give 200, so the target is startX − 200.
		int sliceX = (int) (velocityX * duration / 2000);
		int sliceY = (int) (velocityY * duration / 2000);
		
		// Movement is set up when either slice truncates to a non-zero value.
		if(Math.abs(sliceX) != 0 || Math.abs(sliceY) != 0){
			if(point==null){
				point = IPoint.a();
			}
			
			mapState.fillScreenPoint(point);
			
			done = false;
			easing.setFrom(startX, startY);
			easing.setTo(startX - sliceX, startY - sliceY);
	        
	        // moving is true only when the target differs from the start, which any non-zero slice
	        // ensures.
	        moving = easing.isFinished();
		}
		if (moving) {
			
		}
		moveStarted = true;
		
        startTime = SystemClock.uptimeMillis();
		
	}
	
	@Override
	public void update(Object state) {
		
		MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
		
		// The first update after construction or start sets up the target from velocity and
		// duration.
		if (!moveStarted) {
			
			updateByDistance(state);
			
		}
		
		//动画实际计算
		if(done){
			return;
		}
		elapsedTime = SystemClock.uptimeMillis() - startTime;
		// With a zero duration, a positive elapsed time gives Infinity, clamped to 1 below, and an
		// elapsed time of 0 gives NaN, which the range check rejects.
		float progress = (float) elapsedTime / duration;
		if(progress>1){
			progress = 1;
			done = true;
		}
		
		// Rejects negative progress and NaN.
		if (!(progress >= 0 && progress <= 1)) {
			return;
		}
		
        if (moving) {
        	easing.setProgress(progress);
        	int nx = (int)easing.getCurrentX();
    		int ny = (int)easing.getCurrentY();
    		// The offset from the previously applied position. The map point under startX + dx
    		// becomes the new center.
    		int dx = nx - lastX;
    		// Example: last 180 and eased now 170 give dx = -10, so the map point under startX −
    		// 10 becomes the center.
    		int dy = ny - lastY;
    		
    		FPoint mapPoint = FPoint.a();
    		mapState.screenToMapF(startX + dx, startY + dy, mapPoint);
			
    		mapState.setCenter(mapPoint.x, mapPoint.y);
    		
    		// Remembering this frame's position keeps each step incremental; without it the whole
    		// offset would be reapplied on every frame.
    		lastX = nx;
    		lastY = ny;
    		mapPoint.b();
		}
		
		
	}
}
