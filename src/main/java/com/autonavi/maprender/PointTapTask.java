/*
 * When run, passes level, the tile grid coordinates, the point and flag to MapEngine.b with the
 * engine's current handle. tile and point are dereferenced without checks, so both must be
 * non-null.
 */
package com.autonavi.maprender;

import android.graphics.Point;

import com.autonavi.map.render.base.GridPoint;

class PointTapTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final int level;
  final GridPoint tile;
  final Point point;
  final boolean flag;
  
  PointTapTask(MapEngine engine, int id, int level, GridPoint tile, Point point, boolean flag)
  {
    this.engine = engine;
    this.id = id;
    this.level = level;
    this.tile = tile;
    this.point = point;
    this.flag = flag;
  }
  
  public void run()
  {
    MapEngine.b(id, engine.engineHandle, level, tile.x, tile.y, point.x, point.y, flag);
  }
}
