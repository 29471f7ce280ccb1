/*
 * Handles messages on the render thread's looper. MSG_RUN_TASK runs the Runnable carried in
 * msg.obj. MSG_RENDER_TICK calls mapDelegate.onStop, but only when the renderer is not paused and
 * the delegate exists and is in render mode 0. Any other message code is ignored.
 */
package com.autonavi.maprender;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RenderHandler
  extends Handler
{
  final MapRenderer renderer;
  
  RenderHandler(MapRenderer renderer, Looper looper)
  {
    super(looper);
    this.renderer = renderer;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case MapRenderer.MSG_RUN_TASK: 
      ((Runnable)msg.obj).run();
      break;
    case MapRenderer.MSG_RENDER_TICK: 
      if ((!renderer.paused) && (renderer.mapDelegate != null) && (renderer.mapDelegate.getRenderMode() == 0)) {
        renderer.mapDelegate.onStop();
      }
      break;
    }
  }
}
