/*
 * Holds a single shared instance wrapping native entry points, with the native library loaded
 * through MapViewState before first use. getInstance creates the instance lazily and calls native
 * d() once on it. destroy calls native e() and drops the instance, so the next getInstance creates
 * and initialises a fresh one.
 */
package com.autonavi.engine;

import com.autonavi.maprender.MapViewState;

public class NativeEngine {
  static {
    MapViewState.loadNative();
  }
  private static NativeEngine instance = null;
  long nativeHandle;
  private native int d();
  private native void e();
  private NativeEngine(){
  }
  
  public static NativeEngine getInstance(){
    if(instance == null){
      instance = new NativeEngine();
      instance.d();
    }
    return instance;
  }
  public static void destroy(){
    if(instance != null){
      instance.e();
      instance = null;
    }
  }
  
  public native int a(int clientId, int ver);
  
  public native int b(int clientId);
  
  public native int c(int clientId);
  
  public native int d(int clientId);
  
  public native String a(int clientId);
  
  public static native String c();
}
