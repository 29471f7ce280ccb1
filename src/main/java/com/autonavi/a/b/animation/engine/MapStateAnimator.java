/*
 * Animates zoom, move, rotation and tilt of a MapViewState together from one start time. The start
 * methods only record targets and set per-channel flags; the first update call runs updateState,
 * which reads the current values from the state, drops channels with nothing to cover, works out
 * the two-finger zoom timing and stamps startTime. Later update calls turn elapsed time into a
 * progress fraction and write each active channel back into the state until done. AnimationQueue
 * uses isSameAnimation and hasMove to decide whether a newly added animator replaces the last
 * queued one.
 */
package com.autonavi.a.b.animation.engine;

import android.graphics.PointF;
import android.os.SystemClock;

import com.autonavi.maprender.MapViewState;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

/**
 * 地图状态动画类<br>
 * 完成缩放、移动、旋转和倾斜的插值动画
 */
public class MapStateAnimator extends BaseAnimator {

    public final static int DURATION_DEFAULT = 60;

    public final static int MODE_NONE = 0;
    public final static int ANGLE_LIMIT_MAX = 20;
    public final static int ANGLE_LIMIT_MIN = 3;
    
    SingleValueEasing zoomEasing = null;		//缩放差值
    /**
     * Second leg of a two-finger zoom, eased from the middle zoom to the final one.
     */
    SingleValueEasing secondZoomEasing = null;	//第二手指缩放差值
    PairValueEasing moveEasing = null;			//移动差值
    SingleValueEasing rotateEasing = null;		//旋转差值
    SingleValueEasing tiltEasing = null; 		//倾斜差值
    
    boolean	zoomActive;		//是否有缩放的插值动画
    public boolean	hasMove;
    boolean	hasRotate;		//是否有旋转的插值动画
    boolean hasTilt;		//是否有倾斜的插值动画
    
    /**
     * Set once updateState has captured start values; reset and updateState clear it so the next
     * update repeats the preparation.
     */
    boolean prepared;
    
    boolean twoFingerActive;		//是否有双指缩放的插值动画
    int zoomPause;					//缩放动画的暂停时间
    int zoomDuration;				//缩放的持续时间
    int zoomDelay;					//缩放延迟

	public void setDuration(int durationMs){
        this.duration = durationMs;
    }
	
	/**
	 * reset sets duration to 0, so the duration must be assigned after it.
	 */
	public MapStateAnimator(int durationMs) {
		this.reset();
		
		this.duration = durationMs;
		
	}
	/**
	 * 重置所有的动画数据
	 */
    public void reset(){
        done                 = false;
        prepared             = false;
        zoomActive           = false;
        hasMove              = false;
        moveEasing           = null;
        hasRotate 		     = false;
        rotateEasing         = null;
        hasTilt              = false;
        twoFingerActive      = false;
        duration             = 0;
        // Because moveEasing and rotateEasing are set to null above, only the zoom, second-zoom
        // and tilt easings are reset in place here; the other two are rebuilt by startMove and
        // startRotate.
        if(rotateEasing!=null){
        	rotateEasing.reset();
        }
        if(moveEasing!=null){
        	moveEasing.reset();
        }
        if(zoomEasing!=null){
        	zoomEasing.reset();
        }
        if(secondZoomEasing!=null){
        	secondZoomEasing.reset();
        }
        if(tiltEasing!=null){
        	tiltEasing.reset();
        }
    }
    
    /**
     * 是否有待执行的插值动画
     */
    @Override
    public boolean isActive(){
        return (hasTilt || hasRotate || hasMove || zoomActive);
    }
    /**
     * 转入要执行的动画，生成对应的动画
     * @param angle 旋转的角度
     * @param easing 动画类型
     */
    public void startRotate(float angle, int easing){
        // Java's remainder keeps the sign: 370 becomes 10 and -450 becomes -90; updateState later
        // picks the shorter turn.
        angle = angle % 360;
        
        hasRotate = true;
        if (rotateEasing==null) {
        	rotateEasing = new SingleValueEasing();	//新建旋转动画
		}
        rotateEasing.reset();
        rotateEasing.setEasing(easing, 1.0f);
        rotateEasing.setTo(angle);
    }
    
    public void startMove(int newCenterX, int newCenterY,int easing) {
        // Coordinates of zero or below are ignored and leave any earlier move untouched.
        if(newCenterX<=0 || newCenterY<=0)
            return;
        
        hasMove = true;
        if (moveEasing==null) {
        	moveEasing = new PairValueEasing();		//新建移动插值动画
		}
        moveEasing.reset();
        moveEasing.setEasing(easing, 1.0f);
        moveEasing.setTo(newCenterX, newCenterY);
    }
    
    /**
     * 设置缩放动画
     * @param zoom 缩放级别
     * @param easing	缩放动画类型
     */
    public void startZoom(float zoom, int easing) {
        zoomActive       = true;
        zoomPause        = 0;
        twoFingerActive = false;
        // Valid levels are 3 to 20 inclusive; e.g. 2.5 clears zoomActive, so no zoom is animated.
        if (isZoomValid(zoom)) {
            startZoomEase(zoom, easing);
        }else {		//非正常缩放级，动画失效
        	zoomActive = false;
        }
    }
    
    /**
     * 处理双指触控，形成的缩放动画
     * @param finalZoom 最终缩放级别
     * @param midZoom 中间缩放级别
     * @param dwellTime 停留时间
     */
    public void startTwoFingerZoom(float finalZoom,
                                   float midZoom, int dwellTime) {
        zoomActive       = true;
        zoomPause        = 0;
        twoFingerActive = false;
        //设置双指停留在屏幕上的时间
        if (dwellTime > 0 && dwellTime < duration) {
            zoomPause = dwellTime;
        }
        
        // With both levels valid the zoom runs in two legs, current to midZoom and then midZoom to
        // finalZoom; if only one is valid a single leg eases to it, and with neither zoom is
        // turned off.
        if (isZoomValid(finalZoom) && isZoomValid(midZoom)) {
            twoFingerActive = true;
            startZoomEase(midZoom, 0);
            startSecondZoomEase(midZoom, finalZoom, 0);
        } else if (isZoomValid(finalZoom)) {
            twoFingerActive = false;
            startZoomEase(finalZoom, 0);
        } else if (isZoomValid(midZoom)) {
            twoFingerActive = false;
            startZoomEase(midZoom, 0);
		}else {
            zoomActive = false;
 
        }
        
    }
    
    public void startTilt(float tilt, int easing) {
    	hasTilt = false;
    	// Tilt outside 0 to 60 clears hasTilt, so an earlier tilt target is dropped.
    	if (tilt <= 60 && tilt >= 0) {
	    	hasTilt = true;
	    	if (tiltEasing == null) {
				tiltEasing = new SingleValueEasing();   //生成倾斜插值
			}
	    	tiltEasing.reset();
	    	tiltEasing.setEasing(easing, 1.0f);
	    	tiltEasing.setTo(tilt);
    	}
	}
    
    /**
     * 检查缩放的范围是否正确
     */
    public static boolean isZoomValid(float zoom) {
        if (zoom >= 3.0f && zoom <= 20.0f) {
            return true;
        }else {
        	return false;
        }
    }
    
    /**
     * 计算缩放的插值
     */
    private void startZoomEase(float zoom, int easing) {
    	if (zoomEasing==null) {
    		zoomEasing = new SingleValueEasing();
		}
    	zoomEasing.reset();
    	zoomEasing.setEasing(easing, 1.0f);
    	zoomEasing.setTo(zoom);
    }
    
    //双手指背景的单独添加方法
    private void startSecondZoomEase(float fromZoom, float toZoom,
                                     int easing) {
    	if (secondZoomEasing==null) {
    		secondZoomEasing = new SingleValueEasing();
		}
    	secondZoomEasing.reset();
    	secondZoomEasing.setEasing(easing, 1.0f);
    	secondZoomEasing.setTo(toZoom);
    	secondZoomEasing.setFrom(fromZoom);
    }
    
    /**
     * 根据动画类型，修改每种动画的属性值
     */
    public void updateState(Object state) {
    	// done starts true so that the early returns below leave the animator finished unless some
    	// channel survives.
    	done = true;
    	prepared = false;

        MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
        
    	if (zoomActive) {
    		if(zoomEasing == null){
                // With no zoom easing the method stops here: done stays true and startTime is not
                // stamped, so update returns at its done check, and move, rotate and tilt are not
                // prepared.
                prepared = true;
    			return;
    		}

            // The start zoom level is read through getPitch, the accessor whose setter update
            // writes the zoom back through.
            float startZoom = mapState.getPitch();
            zoomEasing.setFrom(startZoom);
            
            if (twoFingerActive) {
            	// distance is the first leg's span and secondDistance the second leg's. If either
            	// is about zero the two legs collapse into one ease to the final zoom; e.g.
            	// current 10, mid 10, final 12 gives a single 10 to 12 ease.
            	float distance = zoomEasing.getTo() - startZoom;
            	float secondDistance = secondZoomEasing.getFrom()- secondZoomEasing.getTo();
            	if (Math.abs(distance) < 1e-6 || Math.abs(secondDistance) < 1e-6) {
            		twoFingerActive = false;
            		zoomEasing.setTo(secondZoomEasing.getTo());
            		// isFinished forces compute so finished reflects the new ends.
            		zoomEasing.isFinished();
            		secondZoomEasing = null;
            	}else {
            		zoomEasing.isFinished();
            		secondZoomEasing.isFinished();
            	}
			}
            
            // A single-leg zoom whose start already equals its target is dropped.
            if (!twoFingerActive && Math.abs(zoomEasing.getFrom() - zoomEasing.getTo()) < 1e-6) {
                zoomActive = false;
            }
            
            //如果缩放动画还在进行，则计算缩放动画的延迟时间和缩放时间
            if (zoomActive) {
                if (twoFingerActive) {
                	// Two-finger timing: duration 500 and pause 100 give zoomDelay = 400 >> 1 =
                	// 200 and zoomDuration 200, so leg one runs 0–200 ms, the zoom holds 200–300
                	// ms and leg two runs 300–500 ms.
                	zoomDelay = (duration - zoomPause) >> 1;
                    zoomDuration = zoomDelay;
                }else {
                	zoomDelay = duration;
                }
            }
      
        }
        
    	if (hasMove && moveEasing!=null) {
            // The current center as a screen point becomes the move's start.
            IPoint appMapCenter = IPoint.a();
            mapState.fillScreenPoint(appMapCenter);
            int mx = appMapCenter.x;
            int my = appMapCenter.y;
            appMapCenter.b();
            moveEasing.setFrom(mx, my);
            // isFinished is true only when start and target differ on some axis by more than
            // 0.0001, so a move to where the map already is gets dropped.
            hasMove = moveEasing.isFinished();
		}
    	
    	if (hasRotate && rotateEasing!=null) {
            float s = mapState.getSkew();
            float r = rotateEasing.getTo();
            // A zero target seen from past 180 degrees is treated as 360 so the turn goes forward;
            // e.g. current 200 and target 0 give an ease from 200 to 360.
            if (s > 180 && r == 0) {
                r = 360;
            }
            int diff = (int)r - (int)s;
            // Keeps the turn within 180 degrees: current 350 and target 10 give diff -340, so the
            // target becomes 370 and the map turns 20 degrees; current 10 and target 350 give a
            // target of -10.
            if (diff > 180) {
                r = r - 360;
            } else if (diff < -180) {
                r = r + 360;
            }
            rotateEasing.setFrom(s);
            rotateEasing.setTo(r);
            hasRotate = rotateEasing.isFinished();
		}
    	
    	if (hasTilt && tiltEasing!=null) {
            // The tilt start value is read with getZoomLevel.
            float zoomLevel = mapState.getZoomLevel();
            tiltEasing.setFrom(zoomLevel);
            hasTilt = tiltEasing.isFinished();
		}
        
        // done is false whenever any channel still has distance to cover.
        if (!hasMove && !zoomActive && !hasRotate && !hasTilt) {
            done = true;
        } else {
            done = false;
        }
        prepared = true;
        
        // Timing starts only after preparation, so progress begins at 0 on this frame.
        startTime = SystemClock.uptimeMillis();
    }
    
	@Override
	public void update(Object state) {
        
        MapViewState mapState = (MapViewState) state;
        if (mapState == null) {
            return;
        }
        
	    // The first call on a fresh or reset animator does the preparation; afterwards prepared
	    // stays true.
	    if (!prepared) {
	    	//进行属性的动画计算
            updateState(state);
        }
	    if(done){
            return;
	    }
	    
	    elapsedTime = SystemClock.uptimeMillis() - startTime;
        
        // A zero duration ends the animation without writing any values, and the division below is
        // never reached.
        if(duration==0){
            done = true;
            return;
        }
	    float progress = (float) elapsedTime / duration;
        
	    // A frame past the end is clamped to 1 and marks done, so the final values are still
	    // written; a negative progress, from a clock behind startTime, ends without writing.
	    if (progress > 1) {
            progress = 1;
            done = true;
        } else if(progress < 0) {
             done = true;
             return;
        }
        
        if (zoomActive) {
            float startZoom = mapState.getPitch();
            float zoom;
            //根据动画类型进行缩放动画效果
            if(twoFingerActive){
        		// Two-finger legs use elapsed milliseconds instead of overall progress; with the
        		// 200/100/200 split, 400 ms gives (400 − 200 − 100) / 200 = 0.5 along the second
        		// leg.
        		if (elapsedTime <= zoomDelay) {
        			float localProgress = (float) elapsedTime / zoomDelay;
        			zoomEasing.setProgress(localProgress);
        			zoom = zoomEasing.getCurrentValue();
				}else if (elapsedTime <= (zoomDelay+zoomPause)) {
                    zoom = zoomEasing.getTo();
				}else {
					float localProgress = (float) (elapsedTime - zoomDelay - zoomPause) / zoomDuration;
                    secondZoomEasing.setProgress(localProgress);
                    zoom = secondZoomEasing.getCurrentValue();
				}
				//如果动画已经完成
				if (done) {
                    // On the last frame the final zoom is written exactly, whatever the leg math
                    // produced.
                    zoom = secondZoomEasing.getTo();
                }
			}else {
                zoomEasing.setProgress(progress);
                zoom = zoomEasing.getCurrentValue();
			}
        		
            mapState.setPitch(zoom);  
		}
        //如果开启移动插值动画，则计算移动插值
        if (moveEasing!=null && hasMove) {
            moveEasing.setProgress(progress);
            int fx = (int)moveEasing.getFromX();
            int fy = (int)moveEasing.getFromY();
            int tx = (int)moveEasing.getToX();
            int ty = (int)moveEasing.getToY();
            // dp is the eased fraction, not a position: the center moves that fraction of the way
            // from the start point toward the target. Example: x = 100, target.x = 200 and dp =
            // 0.25 give 125.
            float dp = moveEasing.getValue();
            
            // The start screen point is applied first and read back with getScreenPointF, and the
            // target screen point is converted with screenToLatLngF; these two are the ends of the
            // blend below.
            mapState.setScreenPoint(fx, fy);
            PointF appMapCenter = mapState.getScreenPointF();
            
            float x = appMapCenter.x;
            float y = appMapCenter.y;
            FPoint target = FPoint.a();
            mapState.screenToLatLngF(tx, ty, target);
            
            mapState.setCenter(x + ( target.x - x) * dp, 
                    y + ( target.y - y) * dp);
            target.b();
        }
        //如果开启旋转插值动画，则计算旋转插值
        if (rotateEasing!=null && hasRotate) {
            rotateEasing.setProgress(progress);
            // The eased angle is truncated to whole degrees, e.g. 12.9 becomes 12, before
            // setBearing.
            int rot = (int)rotateEasing.getCurrentValue();
            mapState.setBearing(rot);
		}
        
        //如果开启倾斜插值动画，则计算倾斜插值
        if (tiltEasing!=null && hasTilt ) {
			tiltEasing.setProgress(progress);
			int currentValue = (int)tiltEasing.getCurrentValue();
			// The tilt value is truncated the same way and written with setRotation.
			mapState.setRotation(currentValue);
		}
	}
	
	/**
	 * Compares only which channels are active, not their targets: two zoom-only animators with
	 * different levels match, which lets AnimationQueue replace the older one.
	 */
	public boolean isSameAnimation(MapStateAnimator other) {
        if (hasTilt == other.hasTilt && hasRotate == other.hasRotate
                && zoomActive == other.zoomActive
                && hasMove == other.hasMove) {
            return true;
        } else
            return false;
	}
}
