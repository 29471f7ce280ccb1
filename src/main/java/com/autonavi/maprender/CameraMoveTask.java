/*
 * Deferred camera move: when run, it calls MapEngine.o and then MapEngine.b with the engine
 * handle, level, zoom and point. The handle is read at run time, and a null point is sent as (0,
 * 0).
 */
package com.autonavi.maprender;

import android.graphics.Point;

class CameraMoveTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final Point point;
  final int level;
  final float zoom;
  
  CameraMoveTask(MapEngine engine, int id, Point point, int level, float zoom)
  {
    this.engine = engine;
    this.id = id;
    this.point = point;
    this.level = level;
    this.zoom = zoom;
  }
  
  public void run()
  {
    MapEngine.o(id, engine.engineHandle);
    if (point != null) {
      MapEngine.b(id, engine.engineHandle, level, zoom, point.x, point.y);
    } else {
      MapEngine.b(id, engine.engineHandle, level, zoom, 0, 0);
    }
  }
}
