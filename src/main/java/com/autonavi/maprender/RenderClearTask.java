/*
 * When run, empties the engine's taskQueue, discarding whatever was queued. The queue must be
 * non-null.
 */
package com.autonavi.maprender;

class RenderClearTask
  implements Runnable
{
  final MapEngine engine;
  
  RenderClearTask(MapEngine engine)
  {
    this.engine = engine;
  }
  
  public void run()
  {
    engine.taskQueue.clear();
  }
}
