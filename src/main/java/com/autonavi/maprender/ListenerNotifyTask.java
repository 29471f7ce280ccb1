/*
 * When run, hands the stored id and LabelResult to the engine's labelListener. The listener is
 * read at run time, so nothing happens if it is null by then.
 */
package com.autonavi.maprender;

import com.autonavi.base.maprender.listener.LabelResult;

class ListenerNotifyTask
  implements Runnable
{
  final MapEngine engine;
  final int id;
  final LabelResult result;
  
  ListenerNotifyTask(MapEngine engine, int id, LabelResult result)
  {
    this.engine = engine;
    this.id = id;
    this.result = result;
  }
  
  public void run()
  {
    if (engine.labelListener != null) {
      engine.labelListener.onLabelResult(id, result);
    }
  }
}
