/*
 * When run, empties the engine's taskQueue, discarding whatever was queued. The queue must be
 * non-null.
 */
package com.autonavi.maprender;

class RenderStopTask
  implements Runnable
{
  final MapEngine engine;
  
  RenderStopTask(MapEngine engine)
  {
    this.engine = engine;
  }
  
  public void run()
  {
    engine.taskQueue.clear();
  }
}
