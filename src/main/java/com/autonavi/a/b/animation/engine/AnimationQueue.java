/*
 * Keeps animators in order and drives only the head one on each update call, removing it once it
 * reports done. add merges a new map-state animator into the last queued one when both animate the
 * same set of channels. update, clear and size lock the queue object, add locks the list, and the
 * synchronized wrapper also locks each single list call.
 */
package com.autonavi.a.b.animation.engine;

import com.autonavi.maprender.MapViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationQueue {
    
    private List<BaseAnimator>    animations;

    public void onInit() {
        
    };

    public AnimationQueue() {
    	
    	this.animations = Collections.synchronizedList(new ArrayList<BaseAnimator>());
    }
    
    public synchronized void clear(){
    	animations.clear();
    }
    
    public synchronized int size(){
    	return animations.size();
    }

    /**
     * 对队列中的第一个动画进行更新，已完成的动画被移除
     */
    public synchronized void update(MapViewState mapState) {
		if (mapState==null||animations.size()<=0) {
			return;
		}
        
		BaseAnimator animation = animations.get(0);
    	if (animation==null) {
			return;
		}
    	
    	// A finished head is removed in this call and the next animator first runs on the
    	// following call, so each update touches at most one animator.
    	if (animation.isDone()) {
    		animations.remove(animation);
		}else {
			animation.update(mapState);
		}
    	return;
    }
	
	public void add(BaseAnimator animation) {
		if (animation==null) {
			return;
		}
		
        synchronized (animations) {
            //动画合并，相同动画不同参数忽略之前的，执行最新参数的动画
            if (!animation.isDone() && animations.size() > 0) {
                BaseAnimator last = animations.get(animations.size() - 1);
                if (last != null && animation instanceof MapStateAnimator && last instanceof MapStateAnimator
                        && ((MapStateAnimator)animation).isSameAnimation((MapStateAnimator)last)
                        && !(((MapStateAnimator)animation).hasMove)) {
                    animations.remove(last);
                }
			}
            
            animations.add(animation);
        }
	}
}
