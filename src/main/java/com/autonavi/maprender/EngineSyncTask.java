/*
 * When run, calls MapEngine.o with the stored id and the engine handle read at that moment.
 */
package com.autonavi.maprender;

class EngineSyncTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  
  EngineSyncTask(MapEngine engine, int id)
  {
    this.engine = engine;
    this.id = id;
  }
  
  public void run()
  {
    MapEngine.o(id, engine.engineHandle);
  }
}
