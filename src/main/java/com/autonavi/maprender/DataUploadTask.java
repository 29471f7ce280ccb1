/*
 * When run, passes a stored region (x, y, width, height) and byte array to MapEngine.b with the
 * engine's current handle. Only the array reference is kept, so writes to it before run are seen.
 */
package com.autonavi.maprender;

class DataUploadTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final int x;
  final int y;
  final int width;
  final int height;
  final byte[] data;
  
  DataUploadTask(MapEngine engine, int id, int x, int y, int width, int height, byte[] data)
  {
    this.engine = engine;
    this.id = id;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.data = data;
  }
  
  public void run()
  {
    MapEngine.b(id, engine.engineHandle, x, y, width, height, data);
  }
}
