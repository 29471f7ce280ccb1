/*
 * Acts as the GLSurfaceView renderer: it clears and draws each frame through MapDelegate, and
 * paces later frames from its own HandlerThread. frameCountdown holds how many frames are still
 * wanted. requestFrames raises it. Each drawn frame decrements it and schedules a MSG_RENDER_TICK,
 * and the delay of that tick grows once the count is spent. RenderHandler turns each tick into
 * mapDelegate.onStop. Pacing needs startThread to have run and the delegate's render mode to be 0.
 * pause, resume and destroy adjust the shared paused and surfaceReady flags.
 */
package com.autonavi.maprender;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import com.autonavi.amap.mapcore.delegate.MapDelegate;

import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapRenderer
  implements GLSurfaceView.Renderer
{
  static final String TAG_RENDER = "render";
  static final long IDLE_INTERVAL_MS = 16L;
  static final int FRAME_INTERVAL_MS = 60;
  public static final int FRAME_TEN = 10;
  public static final int FRAME_FIFTEEN = 15;
  public static final int FRAME_THIRTY = 30;
  public static final int FRAME_FORTY = 40;
  public static final int MODE_TWO = 2;
  public static final int MODE_SIX = 6;
  public static final int MODE_TEN = 10;
  public static final int MODE_THIRTY = 30;
  static final int MSG_RENDER_TICK = 10;
  static final int MSG_RUN_TASK = 100;
  /**
   * Matches the default fps of 15 under setFps's formula, where 1000/15 is truncated to 66.
   */
  private int frameIntervalMs = 66;
  private float fps = FRAME_FIFTEEN;
  volatile boolean paused = false;
  public volatile boolean surfaceReady = false;
  public MapDelegate mapDelegate;
  private HandlerThread renderThread = null;
  private Handler handler = null;
  private long lastFrameTime = System.currentTimeMillis();
  private boolean continuousRender = false;
  /**
   * Frames still wanted. It starts at 6, and values of 0 or below mean the budget is spent;
   * onDrawFrame stops it falling below -9.
   */
  private volatile AtomicLong frameCountdown = new AtomicLong(6L);
  
  public MapRenderer(MapDelegate delegate)
  {
    mapDelegate = delegate;
  }
  
  public void setContinuousRender(boolean isContinuousRender)
  {
    continuousRender = isContinuousRender;
  }
  
  /**
   * Only ever raises the countdown. A tick is sent at once only when the budget was already spent
   * (0 or below), because otherwise onDrawFrame is still scheduling ticks. For example, countdown
   * 3 with request 30 just sets 30, while countdown -9 with request 30 sets 30 and sends a tick.
   * With no live thread, or while paused, it only raises the value.
   */
  public void requestFrames(int nextFrameCountdown)
  {
    long frameRemain = frameCountdown.get();
    if ((paused) || (renderThread == null) || (handler == null) || (!renderThread.isAlive()))
    {
      if (frameRemain < nextFrameCountdown) {
        frameCountdown.set(nextFrameCountdown);
      }
      return;
    }
    if (frameRemain <= 0L)
    {
      frameCountdown.set(nextFrameCountdown);
      // Removing first keeps at most one pending tick.
      handler.removeMessages(MSG_RENDER_TICK);
      handler.sendEmptyMessage(MSG_RENDER_TICK);
    }
    else if (frameRemain < nextFrameCountdown)
    {
      frameCountdown.set(nextFrameCountdown);
    }
  }
  
  public boolean isPaused()
  {
    return paused;
  }
  
  public void setFps(float framesPerSecond)
  {
    if ((fps != framesPerSecond) && (framesPerSecond > 0.0F))
    {
      // Truncates toward zero. For example, 15 gives 1/15*1000 = 66.67, stored as 66. Values of
      // zero or below, and an unchanged value, are ignored.
      frameIntervalMs = ((int)(1.0F / framesPerSecond * 1000.0F));
      fps = framesPerSecond;
    }
  }
  
  /**
   * Tasks are dropped without notice when the render thread is missing or has ended.
   */
  public void post(Runnable task)
  {
    if ((handler != null) && (renderThread != null) && (renderThread.isAlive())) {
      handler.post(task);
    }
  }
  
  /**
   * Drops any pending tick. While paused, onDrawFrame only clears the screen and schedules
   * nothing.
   */
  public void pause()
  {
    if ((handler != null) && (renderThread != null) && (renderThread.isAlive())) {
      handler.removeMessages(MSG_RENDER_TICK);
    }
    paused = true;
  }
  
  public void resume()
  {
    if ((handler != null) && (renderThread != null) && (renderThread.isAlive())) {
      handler.removeMessages(MSG_RENDER_TICK);
    }
    paused = false;
    // Setting -1 marks the budget as spent, so the requestFrames call below also sends a tick
    // immediately.
    frameCountdown.set(-1L);
    requestFrames(FRAME_THIRTY);
  }
  
  public void startThread()
  {
    renderThread = new HandlerThread(" AMapGlRenderThread");
    renderThread.start();
    // Built on the new thread's looper, so ticks and posted tasks run on that thread.
    handler = new RenderHandler(this, renderThread.getLooper());
  }
  
  /**
   * Needs startThread to have run first, since renderThread is dereferenced without a check.
   */
  public void stopThread()
  {
    renderThread.quit();
    renderThread = null;
    handler = null;
  }
  
  /**
   * Any Throwable from the delegate is printed, so a failed frame does not escape into the GL
   * callback.
   */
  private void renderMap(GL10 gl10)
  {
    try
    {
      mapDelegate.onDrawFrame(gl10);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  public void onDrawFrame(GL10 gl10)
  {
    GLES20.glClearColor(0.9453125F, 0.93359F, 0.9101F, 1.0F);
    // The clear happens even while paused.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    if (paused) {
      return;
    }
    lastFrameTime = System.currentTimeMillis();
    renderMap(gl10);
    long drawFrameTime = System.currentTimeMillis();
    // Measures only the time spent inside renderMap.
    long frameRunTime = drawFrameTime - lastFrameTime;
    lastFrameTime = drawFrameTime;
    
    long frameRemain = frameCountdown.get();
    // Pacing happens only in render mode 0 and with a live render thread; otherwise no further
    // tick is scheduled from here.
    if ((mapDelegate.getRenderMode() != 0) || (handler == null) || (renderThread == null) || (!renderThread.isAlive())) {
      return;
    }
    long sleepTime = 0L;
    frameRemain = frameCountdown.decrementAndGet();
    // Once the frame budget is used up, schedule the next frames at growing intervals
    if (frameRemain <= 0L)
    {
      // Trace of the countdown after decrementing: 0 to -4 waits 60 ms, -5 and -6 wait 100 ms, -7
      // and -8 wait 250 ms. At -9 or below it waits 10000 ms in continuous mode and schedules
      // nothing otherwise. In that last case the value is pinned at -9, unless another thread
      // changed it first.
      if (frameRemain > -5L) {
        sleepTime = 60L;
      } else if (frameRemain > -7L) {
        sleepTime = 100L;
      } else if (frameRemain > -9L) {
        sleepTime = 250L;
      } else {
        sleepTime = continuousRender ? 10000L : 0L;
        frameCountdown.compareAndSet(frameRemain, -9L);
      }
    }
    else {
      // Keeps the frame rate near frameIntervalMs, with a 16 ms floor. For example, interval 66
      // and 20 ms of drawing gives 46 ms, while 60 ms of drawing gives 16.
      sleepTime = Math.max(16L, frameIntervalMs - frameRunTime);
    }
    // A zero delay schedules nothing, so drawing stops until requestFrames sends a tick.
    if (sleepTime > 0L)
    {
      handler.removeMessages(MSG_RENDER_TICK);
      handler.sendEmptyMessageDelayed(MSG_RENDER_TICK, sleepTime);
    }
  }
  
  public void onSurfaceChanged(GL10 gl10, int width, int height)
  {
    // surfaceReady is set true only by destroy. After destroy, a surface change therefore re-runs
    // onSurfaceCreated, which unpauses and clears the flag.
    if (surfaceReady) {
      onSurfaceCreated(gl10, null);
    }
    mapDelegate.onSurfaceChanged(gl10, width, height);
    requestFrames(FRAME_THIRTY);
  }
  
  public void onSurfaceCreated(GL10 gl10, EGLConfig config)
  {
    paused = false;
    surfaceReady = false;
    mapDelegate.onSurfaceCreated(gl10, config);
  }
  
  public void destroy()
  {
    // Pauses, discards every pending tick and posted task, and sets surfaceReady for the
    // re-creation path in onSurfaceChanged.
    paused = true;
    if ((handler != null) && (renderThread != null)) {
      handler.removeCallbacksAndMessages(null);
    }
    mapDelegate.setLogoPosition(1);
    surfaceReady = true;
  }
}
