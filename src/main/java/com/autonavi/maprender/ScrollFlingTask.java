package com.autonavi.maprender;

import android.graphics.Point;

import com.autonavi.a.b.animation.engine.PointMoveAnimator;

class ScrollFlingTask
  implements Runnable
{
  final MapEngine engine;
  final Point point;
  final int id;
  final float dx;
  final float dy;
  
  ScrollFlingTask(MapEngine engine, Point point, int id, float dx, float dy)
  {
    this.engine = engine;
    this.point = point;
    this.id = id;
    this.dx = dx;
    this.dy = dy;
  }
  
  public void run()
  {
    // A null point makes the whole fling a no-op.
    if (point != null) {
      try
      {
        // Stops the running animation and rebuilds the engine state before the fling starts from
        // it.
        engine.clearOrStop(id, true);
        MapViewState state = engine.getPageCount();
        state.recreate();
        state.commit();
        float velocityX = dx;
        float velocityY = dy;
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        // Clamp the larger velocity component to 12000 and scale the other one accordingly
        if ((absX > absY ? absX : absY) > 12000) {
          // Keeps the direction. For example, dx=24000 and dy=6000 give 12000 and 6000*12000/24000
          // = 3000. The division is in float because absX and absY are float.
          if (absX > absY)
          {
            velocityX = velocityX > 0.0F ? 12000 : -12000;
            velocityY *= 12000 / absX;
          }
          else
          {
            velocityY = velocityY > 0.0F ? 12000 : -12000;
            velocityX = 12000 / absY * velocityX;
          }
        }
        // The fling is anchored at the view centre, half the delegate's width and height, with 500
        // as the animator's first argument.
        PointMoveAnimator animator = new PointMoveAnimator(500, engine.mapDelegate.getWidth() / 2, engine.mapDelegate.getHeight() / 2);
        animator.start(velocityX, velocityY);
        animator.updateByDistance(state);
        engine.taskQueue.add(animator);
      }
      catch (Throwable e)
      {
        // Any failure is only logged, so the fling is lost but the render thread keeps going.
        e.printStackTrace();
      }
    }
  }
}
