/*
 * When run, calls MapEngine.b with the stored id, name and type, together with the engine handle
 * read at that moment.
 */
package com.autonavi.maprender;

class StringCallTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final String name;
  final int type;
  
  StringCallTask(MapEngine engine, int id, String name, int type)
  {
    this.engine = engine;
    this.id = id;
    this.name = name;
    this.type = type;
  }
  
  public void run()
  {
    MapEngine.b(id, engine.engineHandle, name, type);
  }
}
