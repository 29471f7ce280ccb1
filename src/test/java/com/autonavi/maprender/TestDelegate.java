/*
 * Gives the tests a host. delegate() wraps this object in a dynamic MapDelegate proxy, so every
 * call goes through invoke. invoke logs the call in calls and args at matching indexes and answers
 * with fixed sizes, the settable frame times or a zero value. As an EngineListener, it runs each
 * queued task inline, so work the code under test posts is done before that call returns.
 */
package com.autonavi.maprender;

import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.delegate.MapDelegate;
import com.autonavi.map.render.api.EngineListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host side for tests: a 256x256 MapDelegate that records the calls it gets (name and last
 * argument), and an EngineListener that runs queued tasks at once.
 */
public class TestDelegate implements InvocationHandler, EngineListener {
    public final MapConfig config = new MapConfig();
    public final List<String> calls = new CopyOnWriteArrayList<String>();
    public final List<Object> args = new CopyOnWriteArrayList<Object>();
    /** What getFrameTime and getLastDrawTime hand out, as the overlays' native handles. */
    public long frameTime;
    public long lastDrawTime;

    public MapDelegate delegate() {
        return (MapDelegate) Proxy.newProxyInstance(MapDelegate.class.getClassLoader(), new Class<?>[] {MapDelegate.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        String name = method.getName();
        // Only the last argument is kept, and null when the method takes none, so argOf can't tell
        // a null argument from no argument.
        record(name, a == null ? null : a[a.length - 1]);
        Class<?> type = method.getReturnType();
        if (name.equals("getMapConfig")) {
            return config;
        } else if (name.equals("getWidth") || name.equals("getHeight")) {
            return 256;
        } else if (name.equals("getFrameTime")) {
            return frameTime;
        } else if (name.equals("getLastDrawTime")) {
            return lastDrawTime;
        } else if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        } else if (name.equals("equals")) {
            return proxy == a[0];
        }
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        // Any other primitive return gets false, 0L, 0F, or else an Integer 0.
        return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : type == float.class ? (Object) 0F : (Object) 0;
    }

    /**
     * Synchronized so the two lists grow together and an index in calls lines up with its argument
     * in args.
     */
    public synchronized void record(String call, Object arg) {
        calls.add(call);
        args.add(arg);
    }

    public synchronized Object argOf(String call) {
        int i = calls.lastIndexOf(call);
        return i < 0 ? null : args.get(i);
    }

    @Override
    public void queueTask(Runnable task) {
        task.run();
    }

    @Override
    public void queueNotifyTask(Runnable task) {
        task.run();
    }

    @Override
    public void notifyChanged(int id) {
        record("notifyChanged", id);
    }

    @Override
    public void onEngineEvent(int id, int event) {
        record("onEngineEvent", event);
    }

    @Override
    public void requestRender() {
    }

    @Override
    public void requestFullRender() {
        record("requestFullRender", null);
    }

    @Override
    public void setContinuousRender(boolean continuous) {
    }
}
