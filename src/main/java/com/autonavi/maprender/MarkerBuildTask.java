/*
 * When run, builds a MapStateAnimator for the stored id and starts it with x as the tilt, y as the
 * rotation, scale as the zoom, and level with duration as the move, each call ending with argument
 * 0. The field names do not match these uses. The animator is added to the engine's taskQueue only
 * if that queue exists and the animator reports itself active.
 */
package com.autonavi.maprender;

import com.autonavi.a.b.animation.engine.MapStateAnimator;

class MarkerBuildTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final int x;
  final int y;
  final float scale;
  final int level;
  final int duration;
  
  MarkerBuildTask(MapEngine engine, int id, int x, int y, float scale, int level, int duration)
  {
    this.engine = engine;
    this.id = id;
    this.x = x;
    this.y = y;
    this.scale = scale;
    this.level = level;
    this.duration = duration;
  }
  
  public void run()
  {
    MapStateAnimator animator = new MapStateAnimator(id);
    animator.startTilt(x, 0);
    animator.startRotate(y, 0);
    animator.startZoom(scale, 0);
    animator.startMove(level, duration, 0);
    // The animator is queued only when it has something to animate; otherwise it is dropped.
    if ((engine.taskQueue != null) && (animator != null) && (animator.isActive())) {
      engine.taskQueue.add(animator);
    }
  }
}
