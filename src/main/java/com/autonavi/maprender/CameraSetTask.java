/*
 * Deferred camera set: when run, it calls MapEngine.n and then MapEngine.b with the engine handle
 * read at that moment, plus level, scale, mode and point.
 */
package com.autonavi.maprender;

import android.graphics.Point;

class CameraSetTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final Point point;
  final int level;
  final float scale;
  final int mode;
  
  CameraSetTask(MapEngine engine, int id, Point point, int level, float scale, int mode)
  {
    this.engine = engine;
    this.id = id;
    this.point = point;
    this.level = level;
    this.scale = scale;
    this.mode = mode;
  }
  
  public void run()
  {
    MapEngine.n(id, engine.engineHandle);
    // A null point is sent as coordinates (0, 0) rather than skipping the call.
    if (point != null) {
      MapEngine.b(id, engine.engineHandle, level, scale, mode, point.x, point.y);
    } else {
      MapEngine.b(id, engine.engineHandle, level, scale, mode, 0, 0);
    }
  }
}
