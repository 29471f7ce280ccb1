package com.autonavi.maprender;

class EngineStateTask
  implements Runnable
{
  final MapEngine engine;
  final int mode;
  
  EngineStateTask(MapEngine engine, int mode)
  {
    this.engine = engine;
    this.mode = mode;
  }
  
  /**
   * Forwards mode to setOverlayRect together with fixed constant arguments, on whichever thread runs
   * this task.
   */
  public void run()
  {
    engine.setOverlayRect(mode, 5001, 1002, 0, 0, 0);
  }
}
