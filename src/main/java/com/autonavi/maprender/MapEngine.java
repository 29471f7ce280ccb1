/*
 * Bridges Java to a native map engine. The constructor creates the engine and keeps its handle,
 * and many public methods pass their arguments plus that handle to a static native call, usually
 * skipping it once the handle is zero. The callback overrides fan out to listeners, queue tasks on
 * the EngineListener, or hand MapTasks to a RenderThread whose item keys are tracked in a
 * RequestGate. On each resume, queued Transforms and RenderTasks run against a cached MapViewState
 * refreshed from the delegate's MapConfig, then the animation queue is drained and the state is
 * attached. Callers must run startThreads and attachRect before requesting items or using per-id
 * view queries, and release stops the thread and zeroes the handle under engineLock.
 */
package com.autonavi.maprender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.RenderTask;
import com.autonavi.amap.mapcore.animation.PivotScaleTransform;
import com.autonavi.amap.mapcore.animation.PivotSkewTransform;
import com.autonavi.amap.mapcore.animation.RotateTransform;
import com.autonavi.amap.mapcore.animation.Transform;
import com.autonavi.amap.mapcore.animation.TranslateTransform;
import com.autonavi.amap.mapcore.delegate.MapDelegate;
import com.autonavi.amap.mapcore.delegate.StateListener;
import com.autonavi.a.b.animation.engine.AnimationQueue;
import com.autonavi.map.render.api.DataCallback;
import com.autonavi.map.render.api.EngineCallback;
import com.autonavi.map.render.api.EngineListener;
import com.autonavi.map.render.api.RenderCallback;
import com.autonavi.map.render.api.TaskCallback;
import com.autonavi.map.render.gesture.GestureInfo;
import com.autonavi.map.render.layer.IconData;
import com.autonavi.map.render.layer.IconListener;
import com.autonavi.map.render.layer.LabelListener;
import com.autonavi.map.render.layer.LayerStatus;
import com.autonavi.map.render.layer.StyleItem;
import com.autonavi.map.render.listener.DataListener;
import com.autonavi.map.render.listener.MapEventListener;
import com.autonavi.map.render.overlay.OverlayBitmap;
import com.autonavi.map.render.overlay.OverlayLayer;
import com.autonavi.map.render.overlay.OverlayManager;
import com.autonavi.map.render.resource.LocalResourceCache;
import com.autonavi.map.render.resource.ResourceCache;
import com.autonavi.map.render.resource.ResourceDownloader;
import com.autonavi.map.render.resource.ShapeInfo;
import com.autonavi.map.render.source.DataSource;
import com.autonavi.map.render.task.ClearTask;
import com.autonavi.map.render.task.IconTask;
import com.autonavi.map.render.task.LabelTask;
import com.autonavi.map.render.task.MapItem;
import com.autonavi.map.render.task.MapTask;
import com.autonavi.map.render.task.MarkerTask;
import com.autonavi.map.render.task.MonitorThread;
import com.autonavi.map.render.task.NetworkMonitor;
import com.autonavi.map.render.task.OverlayTask;
import com.autonavi.map.render.task.RenderThread;
import com.autonavi.map.render.task.RequestGate;
import com.autonavi.map.render.task.ResourceManager;
import com.autonavi.map.render.task.StyleTask;
import com.autonavi.map.render.util.DeviceInfo;
import com.autonavi.map.render.util.ItemCache;
import com.autonavi.map.render.util.KeyStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements four callback interfaces so that a single instance both drives the native engine and
 * receives its notifications. Callback overrides with empty bodies deliberately ignore those
 * notifications.
 */
public class MapEngine implements EngineCallback, RenderCallback, DataCallback, TaskCallback {
    /**
     * Upper bound on how many names readItems takes from one scratch-buffer read, even when the
     * buffer's count byte says more.
     */
    private static final int MAX_ITEM_COUNT = 200;
    public static final int TYPE_POINT = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_AREA = 4;
    public static final int STATE_ONE = 0x01;
    public static final int STATE_TWO = 0x02;
    public static final int STATE_FOUR = 0x04;
    public static final int STATE_EIGHT = 0x08;
    public static final int STATE_ZERO = 0x00;
    public static final int FLAG_ONE = 0x01;
    public static final int FLAG_TWO = 0x02;
    private static final int LEVEL_THREE = 3;
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    /**
     * Static and shared by every instance: it is read once by the constructor and passed to native
     * engine creation, so changing it later does not affect engines that already exist.
     */
    public static int engineFlags = 0;
    private static final Charset UTF8 = Charset.forName("utf-8");
    /**
     * Per-type item lists picked by getItemList for types 0, 1, 3, 4, 7, 8, 9, 10, 11, 12 and 15.
     * onItemsLoaded and onSizedItemsLoaded recycle and refill them wholesale on each delivery.
     */
    private List<MapItem> listType15 = new ArrayList<MapItem>();
    private List<MapItem> listType0 = new ArrayList<MapItem>();
    private List<MapItem> listType1 = new ArrayList<MapItem>();
    private List<MapItem> listType7 = new ArrayList<MapItem>();
    private List<MapItem> listType8 = new ArrayList<MapItem>();
    private List<MapItem> listType9 = new ArrayList<MapItem>();
    private List<MapItem> listType10 = new ArrayList<MapItem>();
    private List<MapItem> listType4 = new ArrayList<MapItem>();
    private List<MapItem> listType3 = new ArrayList<MapItem>();
    private List<MapItem> listUnused = new ArrayList<MapItem>();
    private List<MapItem> listType11 = new ArrayList<MapItem>();
    private List<MapItem> listType12 = new ArrayList<MapItem>();
    /**
     * Names read by readItems for id 1. This list and itemsSecondary are read and rebuilt only
     * while itemLock is held.
     */
    private List<MapItem> itemsPrimary = new ArrayList<MapItem>();
    /**
     * Starts as null and is created either by attachRect for type 2 or by readItems for id 2, so
     * readers must allow for null until one of those has run.
     */
    private List<MapItem> itemsSecondary = null;
    /**
     * Counts the names readItems stored in its last successful pass; getFirstItemLength returns 0
     * while it is zero.
     */
    private int itemCount = 0;
    private Object itemLock = new Object();
    private Context context = null;
    private KeyStore keyStore = null;
    private RenderThread renderThread = null;
    public RequestGate requestGate = null;
    private EngineListener callback = null;
    private DataListener dataListener = null;
    LabelListener labelListener = null;
    public MapEventListener eventListener = null;
    public StateListener stateListener = null;
    private IconListener iconListener = null;
    /**
     * Vector-backed so that addRenderTask, which is not synchronized, can append from other
     * threads while the frame loop removes entries.
     */
    private List<RenderTask> renderQueue = new Vector<RenderTask>();
    /**
     * Transforms added by queueTransform and consumed at the start of each frame by
     * processDataQueue.
     */
    private List<Transform> dataQueue = new Vector<Transform>();
    /**
     * Transforms that have already been applied, held here until recycleDispatchedTransforms
     * returns them to their pools.
     */
    private List<Transform> dispatchQueue = new Vector<Transform>();
    private boolean pendingFlag = false;
    /**
     * Both pending flags are true while their queue had entries at the last frame and false after
     * a frame finds that queue empty.
     */
    boolean renderQueuePending = false;
    boolean dataQueuePending = false;
    /**
     * Incremented for kind-100 transforms and decremented for kind-102 ones; when it returns to
     * zero, the dispatched transforms are recycled.
     */
    private int loadingCount = 0;
    /**
     * Native engine handle. Zero means the engine was never created or has been released, and most
     * wrappers test it before calling native code.
     */
    long engineHandle = 0;
    MapDelegate mapDelegate = null;
    /**
     * Guards the final teardown in release, so isNativeReady, isReady and the byte-writing methods
     * cannot see a half-released handle.
     */
    private Object engineLock = new Object();
    /**
     * Limits the offline event 1002 to one dispatch per offline stretch; processItems resets it to
     * zero once the network is back.
     */
    private int networkErrorCount = 0;
    public String userAgent = "";
    AnimationQueue taskQueue = null;
    /**
     * Frame view state created lazily with id 1 by getPageCount and released in release.
     */
    private MapViewState cachedState = null;
    ResourceCache dataHolder = null;
    /**
     * One instance shared by all ids. getSharedViewState rebinds its handle on each call, so a
     * caller holding it sees whichever id was requested last.
     */
    MapViewState sharedState = new MapViewState();
    /**
     * ItemCache per type, registered by attachRect and removed by detachItem; getOverlayHandle
     * looks up native handles here.
     */
    private SparseArray<ItemCache> overlays = new SparseArray<ItemCache>();
    /**
     * 3072-byte buffer that native code fills in readItems; release nulls it before the handle is
     * torn down.
     */
    private byte[] scratchBuffer;

    static {
        // Runs once, when the class is first loaded, before any constructor or static native
        // method of this class can run.
        MapViewState.loadNative();
    }

    /**
     * Setup order matters. The key and the private "Map_Assert" directory must exist before native
     * engine creation, because both are passed to it and the returned handle gates nearly every
     * later call.
     */
    public MapEngine(Context context, MapDelegate delegate) {
        this.context = context;
        this.mapDelegate = delegate;
        this.taskQueue = new AnimationQueue();
        // Allocates a heap ByteBuffer and keeps its backing array, which gives a plain 3072-byte
        // array.
        this.scratchBuffer = ByteBuffer.allocate(3072).array();
        this.keyStore = new KeyStore();
        String key = this.keyStore.getKey();
        // Context.getDir normally creates the directory already; the exists check adds a mkdir for
        // any case where it is missing.
        File dir = context.getDir("Map_Assert", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        this.engineHandle = a(dir.getPath(), key, engineFlags);
        // Appends the app version after the platform http.agent property; if that property is
        // unset, string concatenation inserts the text "null".
        this.userAgent = System.getProperty("http.agent") + " amap/" + DeviceInfo.getVersion(context);
    }

    /**
     * pauseEngine and resumeEngine send the same id 1 to paired native calls and do nothing once
     * the handle is zero.
     */
    public void pauseEngine() {
        if (this.engineHandle != 0) {
            y(1, this.engineHandle);
        }
    }

    public void resumeEngine() {
        if (this.engineHandle != 0) {
            z(1, this.engineHandle);
        }
    }

    public int getRenderQueueSize() {
        return renderQueue.size();
    }

    /**
     * Silently drops the task if the queue reference is null; tasks run in FIFO order inside
     * processRenderQueue.
     */
    public void addRenderTask(RenderTask task) {
        if (renderQueue != null) {
            renderQueue.add(task);
        }
    }

    /**
     * Synchronized on this so two pollers cannot both take index 0. It returns null when the queue
     * is empty, otherwise it removes and returns the oldest task.
     */
    public synchronized RenderTask pollRenderTask() {
        RenderTask task;
        if (renderQueue != null && renderQueue.size() == 0) {
            task = null;
        } else {
            task = renderQueue.get(0);
            renderQueue.remove(task);
        }

        return task;
    }

    public ResourceCache getDataHolder() {
        return this.dataHolder;
    }

    /**
     * Must run before processItems, which dereferences requestGate. The thread is given this
     * engine, so it can call back into it once started.
     */
    public void startThreads() {
        this.renderThread = new RenderThread(this);
        this.requestGate = new RequestGate();
        this.renderThread.start();
    }

    /**
     * Only the id, width and height reach native code, together with an empty style array and this
     * engine as callback target.
     */
    public void loadTiles(int id, int x, int y, int level, boolean sync, int w, int h) {
        int[] styles = new int[0];
        if (this.engineHandle != 0) {
            a(id, this.engineHandle, this, styles, w, h);
        }
    }

    /**
     * Forwards the rectangle, level and setting with this engine as callback target, and only
     * while the handle is live.
     */
    public void addDrawable(int id, int x, int y, int w, int h, int level, int setting) {
        if (this.engineHandle != 0) {
            a(id, this.engineHandle, x, y, w, h, level, setting, this);
        }
    }

    /**
     * Teardown order: stop new requests, stop the render thread, drop overlays and transform
     * pools, detach this engine natively, and only then destroy the native engine under engineLock
     * and zero the handle.
     */
    public void release() {
        if (this.requestGate != null) {
            this.requestGate.clear();
        }

        // Setting running to false before interrupting lets the thread loop see the stop request
        // even if the interrupt lands outside a blocking call. The thread is shut down and
        // released only if it is still alive.
        if (this.renderThread != null) {
            this.renderThread.running = false;
            if (this.renderThread.isAlive()) {
                try {
                    this.renderThread.interrupt();
                } catch (Exception e) {
                }

                this.renderThread.shutdown();
                this.renderThread = null;
            }
        }

        if (this.overlays != null) {
            this.overlays.clear();
        }

        // Empties the static pools of the four pooled transform classes, so recycled instances do
        // not outlive this engine.
        TranslateTransform.clearPool();
        RotateTransform.clearPool();
        PivotScaleTransform.clearPool();
        PivotSkewTransform.clearPool();
        if (this.engineHandle != 0) {
            a(this.engineHandle, this);
        }

        this.scratchBuffer = null;
        // Re-checks the handle under the lock, so a second release call does nothing after the
        // first has zeroed it.
        synchronized (this.engineLock) {
            if (this.engineHandle != 0) {
                a(this.engineHandle);
                if (this.cachedState != null) {
                    this.cachedState.release();
                    this.cachedState = null;
                }

                this.engineHandle = 0;
            }
        }
    }

    /**
     * One frame step: runFrame applies the queued Java-side work first, and then the two native
     * calls run while holding the MapEngine class lock, which serializes them across all engine
     * instances.
     */
    public void resume() {
        if (this.engineHandle != 0) {
            this.runFrame();
            synchronized (MapEngine.class) {
                b(this.engineHandle);
                c(this.engineHandle);
            }
        }
    }

    /**
     * Order within the frame: refresh and recreate the view state, apply transforms, run render
     * tasks only if no transforms remain (otherwise discard them), advance animations, then attach
     * the state with id 1. Any exception abandons the rest of the frame silently.
     */
    private void runFrame() {
        try {
            MapViewState view = this.getPageCount();
            view.recreate();
            this.processDataQueue(view);
            // processDataQueue drains the data queue, so it is normally empty here; pending render
            // tasks are cleared only if new transforms arrived while it ran.
            if (this.dataQueue.size() <= 0) {
                this.processRenderQueue(view);
            } else if (this.renderQueue.size() > 0) {
                this.renderQueue.clear();
            }

            this.drainTaskQueue(view);
            this.applyView(1, view);
        } catch (Exception e) {
        }

    }

    /**
     * Commits the view before the animation queue updates it. Throwables are printed but not
     * rethrown, so a failing animation does not stop later frames.
     */
    private void drainTaskQueue(MapViewState view) {
        try {
            if (this.taskQueue.size() > 0) {
                view.commit();
                this.taskQueue.update(view);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Drains dataQueue into the view. Each transform gets missing view dimensions from the
     * delegate, is routed by kind, and is then parked in dispatchQueue for recycling.
     */
    private void processDataQueue(MapViewState view) {
        if (this.dataQueue.size() <= 0) {
            if (this.dataQueuePending) {
                this.dataQueuePending = false;
            }
        } else {
            this.dataQueuePending = true;
            if (view != null) {
                // Committed once before the loop, not once per transform as processRenderQueue
                // does.
                view.commit();

                while (true) {
                    if (this.dataQueue.size() <= 0) {
                        break;
                    }

                    // A null entry ends the loop early, and anything queued after it waits for the
                    // next frame.
                    Transform transform = this.dataQueue.remove(0);
                    if (transform == null) {
                        break;
                    }

                    // A width or height of zero means the transform was queued without view size,
                    // so the delegate's current size is filled in.
                    if (transform.viewWidth == 0) {
                        transform.viewWidth = this.mapDelegate.getWidth();
                    }

                    if (transform.viewHeight == 0) {
                        transform.viewHeight = this.mapDelegate.getHeight();
                    }

                    // Kind 100 opens a loading span, 101 applies the transform to the view, and
                    // 102 closes a span. Any other kind is only collected for recycling.
                    int kind = transform.getKind();
                    if (kind == 100) {
                        this.markLoading();
                    } else if (kind == 101) {
                        transform.apply(view);
                    } else if (kind == 102) {
                        this.unmarkLoading();
                    }

                    // All kinds, not just 101, end up in dispatchQueue.
                    this.dispatchQueue.add(transform);
                }

                // With exactly one dispatched transform it is recycled at once. Larger batches
                // wait until unmarkLoading brings loadingCount back to zero.
                if (this.dispatchQueue.size() == 1) {
                    this.recycleDispatchedTransforms();
                }
            }
        }
    }

    private void markLoading() {
        ++this.loadingCount;
    }

    /**
     * Recycles only when the count lands exactly on zero. For example, two kind-100 transforms
     * followed by two kind-102 ones recycle once, after the second 102.
     */
    private void unmarkLoading() {
        --this.loadingCount;
        if (this.loadingCount == 0) {
            this.recycleDispatchedTransforms();
        }
    }

    /**
     * Returns each dispatched transform to its own class pool through recycle. Transforms of other
     * classes are simply dropped, and a null entry stops the loop.
     */
    private void recycleDispatchedTransforms() {
        while (this.dispatchQueue.size() > 0) {
            Transform transform = this.dispatchQueue.remove(0);
            if (transform == null) {
                break;
            }

            if (transform instanceof TranslateTransform) {
                ((TranslateTransform) transform).recycle();
            } else if (transform instanceof RotateTransform) {
                ((RotateTransform) transform).recycle();
            } else if (transform instanceof PivotScaleTransform) {
                ((PivotScaleTransform) transform).recycle();
            } else if (transform instanceof PivotSkewTransform) {
                ((PivotSkewTransform) transform).recycle();
            }
        }

    }

    /**
     * Runs every queued render task against the view, committing before each one. A task with zero
     * width or height gets the delegate's current size first.
     */
    private void processRenderQueue(MapViewState view) {
        if (this.renderQueue.size() <= 0) {
            if (this.renderQueuePending) {
                this.renderQueuePending = false;
            }
        } else {
            this.renderQueuePending = true;
            if (view != null) {
                while (true) {
                    if (this.renderQueue.size() <= 0) {
                        return;
                    }

                    RenderTask task = this.renderQueue.remove(0);
                    if (task == null) {
                        break;
                    }

                    if (task.width == 0) {
                        task.width = this.mapDelegate.getWidth();
                    }

                    if (task.height == 0) {
                        task.height = this.mapDelegate.getHeight();
                    }

                    view.commit();
                    task.apply(view);
                }
            }
        }
    }

    /**
     * Returns the application context rather than the context passed in, so holders do not keep a
     * shorter-lived context alive.
     */
    public Context getAppContext() {
        return this.context.getApplicationContext();
    }

    /**
     * Requires attachRect to have created dataHolder beforehand. It sends the request natively,
     * then points the cache at the source string read for this type and reloads it.
     */
    public void requestItems(int type) {
        if (this.engineHandle != 0) {
            a(type, this.engineHandle, "");
            this.dataHolder.setSource(e(type, this.engineHandle));
            this.dataHolder.load();
        }
    }

    /**
     * Reads the handle under engineLock, so it cannot observe release halfway through teardown.
     */
    public boolean isNativeReady() {
        synchronized (this.engineLock) {
            return this.engineHandle != 0;
        }
    }

    public String getUserAgentSuffix() {
        return "";
    }

    /**
     * The default can be overridden with the map.server.url system property.
     */
    public String getServerUrl() {
        return System.getProperty("map.server.url", "http://m5.amap.com");
    }

    public void setCallback(EngineListener listener) {
        this.callback = listener;
    }

    public void refreshPage(int pageId) {
        p(pageId, this.engineHandle);
    }

    /**
     * Stores the anchor on the transform and appends it for the next frame. A null transform is
     * ignored, and the id is not used.
     */
    public synchronized void queueTransform(int id, Transform transform, boolean flag, int x, int y) {
        if (transform != null) {
            transform.useAnchor = flag;
            transform.anchorX = x;
            transform.anchorY = y;
            this.dataQueue.add(transform);
        }
    }

    /**
     * True when the native count for this id is positive.
     */
    public boolean hasPendingItems(int id) {
        return r(id, this.engineHandle) > 0;
    }

    /**
     * Answers from the animation queue size alone; the type argument does not change the result.
     */
    public boolean hasQueuedTasks(int type) {
        return this.getQueueSize() > 0;
    }

    /**
     * Reports zero once the handle is zero, whatever the animation queue still holds.
     */
    public int getQueueSize() {
        return this.engineHandle != 0 ? this.taskQueue.size() : 0;
    }

    public void applyView(int id, MapViewState state) {
        this.applyViewState(id, state, true);
    }

    /**
     * When notify is true and the delegate has a config, the state is handed to the delegate
     * before being attached to the native handle under the given id. Without a handle nothing
     * happens.
     */
    public synchronized void applyViewState(int id, MapViewState state, boolean notify) {
        if (this.engineHandle != 0) {
            if (notify) {
                if (this.mapDelegate != null && this.mapDelegate.getMapConfig() != null) {
                    this.mapDelegate.setGLMapEngine(state);
                }
            }

            state.attachPointer(id, this.engineHandle);
        }
    }

    /**
     * Returns a fresh state on each call, or null after release, unlike getPageCount, which reuses
     * one cached instance.
     */
    public synchronized MapViewState createViewState(int id) {
        return this.engineHandle != 0 ? new MapViewState(id, this.engineHandle) : null;
    }

    /**
     * Creates the cached state on first use and refreshes pitch, rotation, bearing and center from
     * MapConfig on every call. It needs a non-null mapDelegate with a non-null config.
     */
    public synchronized MapViewState getPageCount() {
        if (this.cachedState == null) {
            this.cachedState = new MapViewState(1, this.getEngineHandle());
        }

        this.cachedState.setPitch(this.mapDelegate.getMapConfig().getPitch());
        this.cachedState.setRotation(this.mapDelegate.getMapConfig().getRotation());
        this.cachedState.setBearing(this.mapDelegate.getMapConfig().getBearing());
        this.cachedState.setCenter(this.mapDelegate.getMapConfig().getCenterX(),
                this.mapDelegate.getMapConfig().getCenterY());
        return this.cachedState;
    }

    /**
     * Returns null after release; otherwise it returns sharedState bound to this id's overlay
     * handle, or to 0 when the id is not registered.
     */
    public synchronized MapViewState getSharedViewState(int id) {
        MapViewState state;
        if (this.engineHandle != 0) {
            state = this.sharedState;
            state.setHandle(this.getOverlayHandle(id));
        } else {
            state = null;
        }

        return state;
    }

    public long lookupOverlayHandle(int id) {
        return this.getOverlayHandle(id);
    }

    /**
     * Maps a type number to its item list. Types 2, 5, 6, 13, 14 and any other value give null,
     * and callers treat null as "nothing to do".
     */
    private List<MapItem> getItemList(int type) {
        List<MapItem> list;
        switch (type) {
            case 0:
                list = this.listType0;
                break;
            case 1:
                list = listType1;
                break;
            case 3:
                list = listType3;
                break;
            case 4:
                list = listType4;
                break;
            case 7:
                list = listType7;
                break;
            case 8:
                list = listType8;
                break;
            case 9:
                list = listType9;
                break;
            case 10:
                list = listType10;
                break;
            case 11:
                list = listType11;
                break;
            case 12:
                list = listType12;
                break;
            case 15:
                list = listType15;
                break;
            default:
                list = null;
                break;
        }

        return list;
    }

    /**
     * Turns freshly loaded items into one render task. When offline it reports and schedules a
     * state task instead. When online it keeps items whose keys the RequestGate has not seen,
     * builds a task class chosen by type, records the keys, and hands the task to the render
     * thread.
     */
    private void processItems(int id, List<MapItem> items, int type, String name) {
        // Offline branch: event 1002 is dispatched only while networkErrorCount is zero, so
        // repeated calls while offline report once, but an EngineStateTask is queued on every
        // call.
        if (!NetworkMonitor.getInstance().isConnected(this.context)) {
            if (this.networkErrorCount <= 0) {
                ++this.networkErrorCount;
                this.dispatchEvent(id, 1002);
            }

            if (this.callback != null) {
                this.callback.queueTask(new EngineStateTask(this, id));
            }

        } else {
            this.networkErrorCount = 0;
            // Collects the items that still need fetching; an item whose key is already in the
            // gate is skipped, which avoids requesting the same key twice.
            List<MapItem> requested = new ArrayList<MapItem>();
            int count = items.size();

            for (int index = 0; index < count; ++index) {
                MapItem item = items.get(index);
                if (!this.requestGate.contains(item.getKey())) {
                    // Type 4 items are checked natively by name, and an item with an empty name is
                    // dropped rather than requested.
                    if (type == 4) {
                        String itemName = item.getName();
                        if (!TextUtils.isEmpty(itemName)) {
                            byte[] buffer = new byte[100];
                            // The native check writes into a 100-byte buffer. A result of 1 drops
                            // the item, 0 may supply a replacement key, and any other result keeps
                            // the item unchanged.
                            int result = a(id, this.engineHandle, itemName, true, false, buffer);
                            if (1 != result) {
                                if (result == 0) {
                                    // the buffer holds a length byte followed by the UTF-8 key
                                    byte length = buffer[0];
                                    String key = null;
                                    if (length > 0) {
                                        try {
                                            // Decodes length bytes starting at index 1. For
                                            // example, a buffer starting with 5 gives a 5-byte key
                                            // read from indexes 1 to 5.
                                            key = new String(buffer, 1, length, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            // With no UTF-8 support the item is skipped entirely
                                            // instead of being requested under its old key.
                                            continue;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(key)) {
                                        // The key is replaced only when a non-empty key was
                                        // decoded; a zero length leaves the item's original key.
                                        item.key = key;
                                    }
                                }

                                requested.add(item);
                            }
                        }
                    } else {
                        requested.add(item);
                    }
                }
            }

            if (requested.size() > 0) {
                MapTask task = null;
                switch (type) {
                    case 4: {
                        // Label and overlay tasks need the view parameters from getIntArray. If it
                        // returns null, no task is built and the method returns without touching
                        // the gate.
                        int[] params = this.getIntArray(id, false);
                        if (params != null) {
                            task = new LabelTask(id, this, type);
                            task.setCacheable(false);
                            ((OverlayTask) task).setViewParams((int) this.getViewScale(id), params[0], params[2]);
                        }
                        break;
                    }
                    case 10:
                        task = new MarkerTask(id, this, type);
                        break;
                    case 11:
                        task = new ClearTask(id, this, type);
                        task.setCacheable(false);
                        break;
                    case 12:
                        task = new IconTask(id, this, type);
                        task.setCacheable(false);
                        ((IconTask) task).setName(name);
                        break;
                    default: {
                        int[] params = this.getIntArray(id, false);
                        if (params != null) {
                            task = new OverlayTask(id, this, type);
                            task.setCacheable(false);
                            ((OverlayTask) task).setViewParams((int) this.getViewScale(id), params[0], params[2]);
                        }
                        break;
                    }
                }

                // Reached when type 4 or the default branch had no view parameters.
                if (task == null) {
                    return;
                }

                int requestedCount = requested.size();

                // Keys go into the gate as items are added to the task, so a later delivery of the
                // same items is filtered out while this task is outstanding.
                for (int index = 0; index < requestedCount; ++index) {
                    MapItem item = requested.get(index);
                    this.requestGate.add(item.getKey());
                    task.addItem(item);
                }

                if (this.renderThread != null) {
                    this.renderThread.addTask(task);
                }
            }
        }
    }

    /**
     * True if any primary or secondary name, chosen by id, starts with any of the given items'
     * names. Returns false for an empty list or a released engine, and also when an exception is
     * caught and printed.
     */
    public boolean containsAnyItem(int id, List<MapItem> items, int type) {
        boolean found = false;

        try {
            if (items.size() == 0) {
                found = false;
                return found;
            }

            if (this.isNativeReady()) {
                synchronized (this.itemLock) {
                    int count = items.size();

                    for (int index = 0; index < count; ++index) {
                        MapItem item = items.get(index);
                        if (this.matchesItemPrefix(id, item.getName())) {
                            return true;
                        }
                    }

                    return false;
                }
            }

            found = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return found;
    }

    /**
     * Returns the name length of the first stored item for type 1 (primary) or type 2 (secondary),
     * and 0 for other types, for no stored items, for a released engine, or on an exception.
     */
    public int getFirstItemLength(int type) {
        byte empty = 0;

        try {
            if (!this.isNativeReady()) {
                return empty;
            }

            synchronized (this.itemLock) {
                if (this.itemCount <= 0) {
                    return 0;
                }

                if (type == 1) {
                    return this.itemsPrimary.get(0).getName().length();
                } else {
                    if (type == 2) {
                        return this.itemsSecondary.get(0).getName().length();
                    }

                    return empty;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Prefix lookup under itemLock; the index argument is not used. For example, with primary
     * names "Park" and "Pier", type 1 and prefix "Pa" give true.
     */
    public boolean hasItemWithPrefix(int type, int index, String prefix) {
        boolean failed = true;

        try {
            if (this.isNativeReady()) {
                synchronized (this.itemLock) {
                    if (this.matchesItemPrefix(type, prefix)) {
                        return true;
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            return failed;
        }

        return false;
    }

    public boolean acceptItems(List<MapItem> items, int type) {
        return true;
    }

    public boolean acceptItem(int id, String name, short type) {
        return true;
    }

    /**
     * Exact key comparison over the list, stopping at the first match; an empty list yields false.
     */
    private boolean containsItemName(String key, List<MapItem> items) {
        boolean found = false;

        for (int index = 0; index < items.size(); ++index) {
            MapItem item = items.get(index);
            if (item.getKey().equals(key)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Caller must hold itemLock. Type 1 scans itemsPrimary and type 2 scans itemsSecondary, while
     * any other type can match nothing. For example, with primary names "Main St" and "Market",
     * the prefix "Ma" matches at index 0.
     */
    private boolean matchesItemPrefix(int type, String prefix) {
        int count = type == 1 ? this.itemsPrimary.size()
                : this.itemsSecondary == null ? 0 : this.itemsSecondary.size();

        for (int i = 0; i < count; ++i) {
            if (type == 1) {
                if (this.itemsPrimary.get(i).getName().startsWith(prefix)) {
                    return true;
                }
            } else if (type == 2) {
                if (this.itemsSecondary.get(i).getName().startsWith(prefix)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * notifyListener and dispatchEvent do nothing until setCallback has supplied a listener.
     */
    public void notifyListener(int id) {
        if (this.callback != null) {
            this.callback.notifyChanged(id);
        }

    }

    public void dispatchEvent(int id, int event) {
        if (this.callback != null) {
            this.callback.onEngineEvent(id, event);
        }

    }

    /**
     * Routes an event code to listeners: 0 to onModeReady (only when getMode reports 2), 1 to
     * onViewUpdate, 3 and 4 to state enter and change, 5 to both view end and state exit, 11 to
     * readItems, and 10000 to a render request. Each branch swallows Throwable so that a failing
     * listener does not escape this callback.
     */
    @Override
    public void onMapEvent(int id, int event) {
        switch (event) {
            case 0:
                try {
                    if (2 == this.getMode(id) && this.eventListener != null) {
                        this.eventListener.onModeReady(id);
                    }
                } catch (Throwable t) {
                }
                break;
            case 1:
                try {
                    if (this.eventListener != null) {
                        this.eventListener.onViewUpdate(id, this.getSharedViewState(id));
                    }
                } catch (Throwable t) {
                }
                break;
            case 3:
                try {
                    if (this.stateListener != null) {
                        this.stateListener.onStateEnter(id, this.getSharedViewState(id));
                    }
                } catch (Throwable t) {
                }
                break;
            case 4:
                try {
                    if (this.stateListener != null) {
                        this.stateListener.onStateChange(id, this.getSharedViewState(id));
                    }
                } catch (Throwable t) {
                }
                break;
            case 5:
                try {
                    if (this.eventListener != null) {
                        this.eventListener.onViewEnd(id, this.getSharedViewState(id));
                    }

                    if (this.stateListener != null) {
                        this.stateListener.onStateExit(id, this.getSharedViewState(id));
                    }
                } catch (Throwable t) {
                }
                break;
            case 11:
                try {
                    // Refreshes the primary or secondary name list, depending on id, from the
                    // scratch buffer.
                    this.readItems(id);
                } catch (Throwable t) {
                }
                break;
            case 10000:
                try {
                    if (this.callback != null) {
                        this.callback.requestRender();
                    }
                } catch (Throwable t) {
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onStatusChanged(int id, int status, int value) {

    }

    @Override
    public void onRenderDone(int id) {

    }

    /**
     * Replaces the whole list for this type with the delivered entries. Old MapItems are recycled
     * back to their pool before the clear, and then the new list goes to processItems.
     */
    @Override
    public void onItemsLoaded(int id, int type, String[] items) {
        if (items != null && items.length != 0) {
            if (this.engineHandle != 0) {
                List<MapItem> list = this.getItemList(type);
                if (list != null) {
                    int index;
                    // Recycling happens before clear so that pooled MapItems are returned while
                    // they are still reachable through the list.
                    for (index = 0; index < list.size(); ++index) {
                        MapItem item = list.get(index);
                        item.recycle();
                    }

                    list.clear();
                    String name = null;
                    MapItem item = null;
                    int length = items.length;

                    for (index = 0; index < length; ++index) {
                        String entry = items[index];
                        // Type 12 items take their name from a native lookup made for each entry;
                        // the last name fetched is also passed to processItems for the IconTask.
                        if (type == 12) {
                            name = m(id, this.engineHandle);
                            if (!TextUtils.isEmpty(name)) {
                                item = MapItem.obtain();
                                item.initNamed(entry, name, type);
                            }
                        } else {
                            item = MapItem.obtain();
                            item.init(entry, type);
                        }

                        if (item != null) {
                            list.add(item);
                        }
                    }

                    // getItemList returns null for type 5, so the method has already returned
                    // before this check for that type.
                    if (type != 5) {
                        this.processItems(id, list, type, name);
                    }

                }
            }
        }
    }

    /**
     * Reads one key block and asks for a render after it; the id is not used.
     */
    @Override
    public byte[] requestKeyData(int id, int index) {
        byte[] data = this.keyStore.readBlock(index);
        if (this.callback != null) {
            this.callback.requestRender();
        }

        return data;
    }

    /**
     * Offset and count are not passed on; the whole index array goes to the key store in one call.
     */
    @Override
    public byte[] requestKeyBlocks(int id, int[] indexes, int offset, int count) {
        return this.keyStore.readBlocks(indexes);
    }

    @Override
    public void resetResources(int id) {
        ResourceManager.getInstance().reset();
    }

    /**
     * Hands the raw style bytes to the delegate; a Throwable from it is printed, not rethrown.
     */
    @Override
    public void onCustomStyleData(int id, byte[] data) {
        if (this.mapDelegate != null) {
            try {
                this.mapDelegate.setCustomStyleData(id, data);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * Like onItemsLoaded, but each item also gets a width and height. widths and heights are
     * indexed in step with names and must be at least as long.
     */
    @Override
    public void onSizedItemsLoaded(int id, int type, String[] names, int[] widths, int[] heights) {
        if (names != null && names.length != 0) {
            List<MapItem> list = this.getItemList(type);
            if (list != null) {
                int index;
                for (index = 0; index < list.size(); ++index) {
                    MapItem item = list.get(index);
                    item.recycle();
                }

                list.clear();

                for (index = 0; index < names.length; ++index) {
                    MapItem item = MapItem.obtain();
                    item.initSized(names[index], type, widths[index], heights[index]);
                    list.add(item);
                }

                if (type != 5) {
                    this.processItems(id, list, type, null);
                }

            }
        }
    }

    // entries are a count byte followed by length-prefixed UTF-8 names
    private List<MapItem> parseItems(byte[] data, int type) {
        List<MapItem> items = null;

        try {
            byte count = data[0];
            if (count <= 0) {
                return null;
            }

            items = new ArrayList<MapItem>();
            int parsed = 0;
            int position = 1;

            // After each name one extra byte is skipped. For example, for data 2, 3, 'a', 'b',
            // 'c', x, 1, 'd', the first name is "abc" read from indexes 2 to 4, position becomes 3
            // + 2 + 1 = 6, and the second name is "d" read from index 7.
            while (parsed < count) {
                int start = position + 1;
                byte length = data[position];
                String name = new String(data, start, length, "utf-8");
                position = length + start + 1;
                MapItem item = new MapItem(name, type);
                items.add(item);
                ++parsed;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return items;
    }

    /**
     * Returns a snapshot copy taken under itemLock, so callers can iterate it while readItems
     * rebuilds the live list.
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<String>();
        synchronized (this.itemLock) {
            for (int index = 0; index < this.itemsPrimary.size(); ++index) {
                names.add(this.itemsPrimary.get(index).getName());
            }

            return names;
        }
    }

    /**
     * Asks native code to fill the scratch buffer for this id and rebuilds itemsPrimary (id 1) or
     * itemsSecondary (id 2) from it under itemLock. Any Throwable leaves the lists as far as they
     * got.
     */
    private void readItems(int id) throws UnsupportedEncodingException {
        if (this.engineHandle != 0) {
            synchronized (this.itemLock) {
                try {
                    a(id, this.engineHandle, this.scratchBuffer, 5);
                    // the buffer holds a count byte followed by length-prefixed UTF-8 names
                    int total = this.scratchBuffer[0] & 255;
                    // Masking the count byte with 255 makes it unsigned, so a byte of 0xC8 counts
                    // as 200 rather than -56.
                    if (total > 0) {
                        // Caps the count at MAX_ITEM_COUNT, so a count byte of 250 reads at most
                        // 200 names.
                        int count = total > MAX_ITEM_COUNT ? MAX_ITEM_COUNT : total;

                        // Reset only once the buffer reports entries; an empty buffer leaves both
                        // the lists and itemCount as they were.
                        this.itemCount = 0;
                        if (id == 1) {
                            if (this.itemsPrimary != null) {
                                for (int index = 0; index < this.itemsPrimary.size(); ++index) {
                                    this.itemsPrimary.get(index).recycle();
                                }

                                this.itemsPrimary.clear();
                            } else {
                                this.itemsPrimary = new ArrayList<MapItem>();
                            }
                        } else if (id == 2) {
                            if (this.itemsSecondary != null) {
                                for (int index = 0; index < this.itemsSecondary.size(); ++index) {
                                    this.itemsSecondary.get(index).recycle();
                                }

                                this.itemsSecondary.clear();
                            } else {
                                this.itemsSecondary = new ArrayList<MapItem>();
                            }
                        }

                        int position = 1;

                        // Stops at the count or at the end of the 3072-byte buffer, whichever
                        // comes first.
                        for (int index = 0; index < count && position < 3072; ++index) {
                            int start = position + 1;
                            byte length = this.scratchBuffer[position];
                            // Each name must be 1 to 20 bytes and fit in the buffer. The first
                            // entry that fails ends parsing and keeps the names read so far.
                            if (length <= 0 || length > 20 || start + length > 3072) {
                                break;
                            }

                            String name = new String(this.scratchBuffer, start, length, UTF8);
                            // Skips one byte after each name. For example, a length of 4 at
                            // position 1 reads indexes 2 to 5, and the next length is read at
                            // index 7.
                            position = start + length + 1;
                            MapItem item;
                            if (id == 1) {
                                item = MapItem.obtain();
                                item.init(name, 5);
                                this.itemsPrimary.add(item);
                                ++this.itemCount;
                            } else if (id == 2) {
                                item = MapItem.obtain();
                                item.init(name, 5);
                                this.itemsSecondary.add(item);
                                ++this.itemCount;
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        }
    }

    /**
     * Reads the first eight bytes as a big-endian unsigned value. For example, seven zero bytes
     * followed by 0x02 give 2, and 0x01 followed by seven zero bytes gives 1 shifted left by 56.
     * The array needs at least eight bytes.
     */
    public static long readLong(byte[] buf) {
        long value = 0L;

        for (int index = 0; index < 8; ++index) {
            value <<= 8;
            value |= buf[index] & 255;
        }

        return value;
    }

    /**
     * Checked under engineLock, so the answer reflects a consistent handle during release.
     */
    public boolean isReady(int id) {
        synchronized (this.engineLock) {
            boolean ready;
            if (this.engineHandle != 0) {
                if (f(id, this.engineHandle)) {
                    return true;
                }

                ready = false;
            } else {
                ready = true;
            }

            return ready;
        }
    }

    public void setBytesAt(int id, byte[] data, int offset) {
        if (data != null) {
            c(id, this.engineHandle, data, offset);
        }

    }

    /**
     * The screen-position and scale methods below address the native view through the id's overlay
     * handle, which is 0 when attachRect has not registered that id.
     */
    public synchronized void setScreenXY(int id, int x, int y) {
        MapViewState.a(this.getOverlayHandle(id), x, y);
    }

    public synchronized Point getScreenPoint(int id) {
        Point point = new Point();
        MapViewState.a(this.getOverlayHandle(id), point);
        return point;
    }

    /**
     * Clamps only from above. For example, with a max level of 19, a scale of 20.5 is stored as
     * 19.0 while 2.0 passes unchanged.
     */
    public synchronized void setViewScale(int id, float scale) {
        float value = scale;
        if (scale > this.getMaxLevel(id)) {
            value = this.getMaxLevel(id);
        }

        MapViewState.c(this.getOverlayHandle(id), value);
    }

    /**
     * Allocates a fresh 3072-byte array for native code to fill and returns it whatever the native
     * result was.
     */
    public synchronized byte[] readBuffer(int id, int x, int y, int z) {
        byte[] buffer = new byte[3072];
        a(id, this.engineHandle, x, y, z, buffer);
        return buffer;
    }

    public void resetPage(int id) {
        h(id, this.engineHandle);
    }

    public void setStrings(int id, String[] strings) {
        if (strings != null && this.engineHandle != 0) {
            a(id, this.engineHandle, strings);
        }
    }

    /**
     * Packs a length byte, the UTF-8 text and a slice of data into one payload sent under type 12.
     * It returns true only when the native result is positive, and false for empty data, null or
     * empty text, or a zero handle.
     */
    public boolean writeText(int id, byte[] data, int offset, int length, int flags, String text) {
        boolean success = true;
        boolean result = false;
        if (data.length != 0 && text != null && text.length() != 0) {
            boolean written;
            synchronized (this.engineLock) {
                if (this.engineHandle != 0) {
                    int count;
                    try {
                        // payload: text length byte, UTF-8 text, then the data bytes
                        byte[] textBytes = text.getBytes("utf-8");
                        count = textBytes.length;
                        // For example, text "ab" with length 3 gives a 6-byte payload: 2, 'a',
                        // 'b', followed by data[offset] to data[offset + 2].
                        byte[] payload = new byte[count + 1 + length];
                        payload[0] = (byte) textBytes.length;
                        System.arraycopy(textBytes, 0, payload, 1, count);
                        System.arraycopy(data, offset, payload, count + 1, length);
                        count = a(id, this.engineHandle, 12, payload, flags);
                        // Any non-positive native count marks the write as failed; a render is
                        // still requested.
                        if (count <= 0) {
                            success = false;
                        }

                        result = success;
                        if (this.callback != null) {
                            this.callback.requestRender();
                            result = success;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return result;
                    }
                }

                written = result;
            }

            return written;
        } else {
            return false;
        }
    }

    /**
     * setBytesText and setBytesData call native code and then request a render, both under
     * engineLock, and skip both steps once the handle is zero.
     */
    public void setBytesText(int id, int type, byte[] data, String text, boolean flag) {
        synchronized (this.engineLock) {
            if (this.engineHandle != 0) {
                a(id, this.engineHandle, type, data, text, flag);
                if (this.callback != null) {
                    this.callback.requestRender();
                }
            }

        }
    }

    public void setBytesData(int id, byte[] data) {
        synchronized (this.engineLock) {
            if (this.engineHandle != 0) {
                b(id, this.engineHandle, data);
                if (this.callback != null) {
                    this.callback.requestRender();
                }
            }

        }
    }

    /**
     * Defers the native string call to the listener's task queue; it is dropped when there is no
     * listener or the handle is zero.
     */
    public void queueStringCall(int id, String text, int type) {
        if (this.callback != null && 0L != this.engineHandle) {
            this.callback.queueTask(new StringCallTask(this, id, text, type));
        }
    }

    /**
     * Sends the data natively under engineLock and returns true only for a positive native result.
     * Whole arrays are passed directly, while other ranges are copied first; a render is requested
     * either way.
     */
    public boolean writeBytes(int id, byte[] data, int offset, int length, int type, int flags) {
        boolean success = false;
        synchronized (this.engineLock) {
            if (this.engineHandle != 0) {
                // Passing the array itself avoids a copy when the range already covers all of it.
                if (data.length == length && offset == 0) {
                    int result = a(id, this.engineHandle, type, data, flags);
                    if (result <= 0) {
                        success = false;
                    } else {
                        success = true;
                    }
                } else {
                    // For example, offset 2 and length 4 on a 10-byte array copy data[2] to
                    // data[5] into a new 4-byte array.
                    byte[] part = new byte[length];
                    System.arraycopy(data, offset, part, 0, length);
                    int result = a(id, this.engineHandle, type, part, flags);
                    if (result <= 0) {
                        success = false;
                    } else {
                        success = true;
                    }
                }

                if (this.callback != null) {
                    this.callback.requestRender();
                }
            }

            return success;
        }
    }

    /**
     * Ignored unless both key and value are non-empty; on success it asks for a full render rather
     * than an ordinary one.
     */
    public void setStringPair(int id, String key, int type, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            a(id, this.engineHandle, key, type, value);
            if (this.callback != null) {
                this.callback.requestFullRender();
            }

        }
    }

    public void markDataChanged(int id) {
        if (this.callback != null) {
            this.callback.requestFullRender();
        }
    }

    /**
     * getViewScale, getMaxLevel and getMinLevel read values through the id's overlay handle.
     */
    public float getViewScale(int id) {
        return MapViewState.f(this.getOverlayHandle(id));
    }

    public int getMaxLevel(int id) {
        return MapViewState.h(this.getOverlayHandle(id));
    }

    public int getMinLevel(int id) {
        return MapViewState.i(this.getOverlayHandle(id));
    }

    /**
     * Before applying the angle, a rotation of exactly 65.0 also sends setOverlayRect type 1900
     * with x 0, y 0, z 1 and w 0.
     */
    public synchronized void setViewRotation(int id, float rotation) {
        if (rotation == 65.0F) {
            this.setOverlayRect(id, 1900, 0, 0, 1, 0);
        }

        MapViewState.a(this.getOverlayHandle(id), rotation);
    }

    public synchronized float getViewAngle(int id) {
        return MapViewState.c(this.getOverlayHandle(id));
    }

    /**
     * Folds the bearing by a single 360-degree step. For example, -30 becomes 330, 370 becomes 10,
     * and 90 is unchanged.
     */
    public synchronized void setViewBearing(int id, float bearing) {
        float value = bearing;
        if (bearing < 0.0F) {
            value = bearing + 360.0F;
        } else if (bearing >= 360.0F) {
            value = bearing - 360.0F;
        }

        MapViewState.b(this.getOverlayHandle(id), value);
    }

    public synchronized float getViewSkew(int id) {
        return MapViewState.e(this.getOverlayHandle(id));
    }

    /**
     * The conversion and matrix helpers from here on write into the caller's result object or
     * return a value, always through the id's overlay handle.
     */
    public void projectFloat(int id, float x, float y, PointF result) {
        MapViewState.a(this.getOverlayHandle(id), x, y, result);
    }

    public void screenToMap(int id, int x, int y, PointF result) {
        MapViewState.a(this.getOverlayHandle(id), x, y, result);
    }

    public void screenToLatLng(int id, int x, int y, PointF result) {
        MapViewState.b(this.getOverlayHandle(id), x, y, result);
    }

    public void latLngToScreen(int id, float x, float y, PointF result) {
        MapViewState.b(this.getOverlayHandle(id), x, y, result);
    }

    public void projectToPoint(int id, float x, float y, Point result) {
        MapViewState.a(this.getOverlayHandle(id), x, y, result);
    }

    public void unprojectToPoint(int id, float x, float y, Point result) {
        MapViewState.b(this.getOverlayHandle(id), x, y, result);
    }

    public float getMatrixValue(int id, int index) {
        return MapViewState.a(this.getOverlayHandle(id), index);
    }

    public float getTransformValue(int id, int x, int y) {
        return MapViewState.b(this.getOverlayHandle(id), x, y);
    }

    public void fillScreenRect(int id, Rect rect) {
        MapViewState.b(this.getOverlayHandle(id), rect);
    }

    public void project3d(int id, float x, float y, float z, PointF result) {
        MapViewState.a(this.getOverlayHandle(id), x, y, z, result);
    }

    public float getMatrixEntry(int id, int index) {
        return MapViewState.b(this.getOverlayHandle(id), index);
    }

    /**
     * With clear set, the animation queue is emptied at once on the calling thread; otherwise a
     * RenderStopTask is queued on the listener. clearOrClearRender has the same shape with a
     * RenderClearTask.
     */
    public void clearOrStop(int id, boolean clear) {
        if (clear) {
            this.taskQueue.clear();
        } else if (this.callback != null) {
            this.callback.queueTask(new RenderStopTask(this));
        }

    }

    public void clearOrClearRender(int id, boolean clear, int queue) {
        if (clear) {
            this.taskQueue.clear();
        } else if (this.callback != null) {
            this.callback.queueTask(new RenderClearTask(this));
        }

    }

    /**
     * Queues the marker build on the listener; id and flag are not part of the task.
     */
    public void buildMarker(int id, int mode, float scale, int x, int y, int width, int height, boolean flag) {
        this.callback.queueTask(new MarkerBuildTask(this, mode, y, x, scale, width, height));
    }

    /**
     * Queued only when a listener, gesture and point are all present.
     */
    public void tapPoint(int id, int mode, GestureInfo gesture, Point point, boolean flag) {
        if (this.callback != null && gesture != null && point != null) {
            this.callback.queueTask(new PointTapTask(this, id, mode, gesture, point, flag));
        }

    }

    /**
     * Returns without queueing when both zoom and rotation equal -9999. A negative rotation other
     * than -9999 gets 360 added, so -90 becomes 270.
     */
    public void setCamera(int id, Point point, float zoom, int rotation, int mode) {
        if (zoom != -9999.0F || rotation != -9999) {
            int angle = rotation;
            if (rotation != -9999 && rotation < 0) {
                angle = rotation + 360;
            }

            this.callback.queueTask(new CameraSetTask(this, id, point, mode, zoom, angle));
        }

    }

    public void moveCamera(int id, Point point, float zoom, int mode) {
        // A point with both coordinates at or below zero has its y changed to 1 before queueing.
        // This changes the caller's Point object.
        if (point != null && point.x <= 0 && point.y <= 0) {
            point.y = 1;
        }

        MapConfig config = this.mapDelegate.getMapConfig();
        // Queues the move only for zoom values within the config's minimum and maximum, both ends
        // included; a null config skips the move.
        if (config != null && !(zoom > config.getMaxZoomLevel()) && !(zoom < config.getMinZoomLevel())) {
            this.callback.queueTask(new CameraMoveTask(this, id, point, mode, zoom));
        }

    }

    public void flingScroll(int id, Point point, float velocityX, float velocityY) {
        this.callback.queueTask(new ScrollFlingTask(this, point, id, velocityX, velocityY));
    }

    /**
     * The immediate path calls native code on the current thread, while the other path defers
     * through an EngineSyncTask on the listener.
     */
    public void showLayer(int id, boolean immediate) {
        if (immediate) {
            o(id, this.engineHandle);
        } else if (this.callback != null) {
            this.callback.queueTask(new EngineSyncTask(this, id));
        }

    }

    /**
     * Sets the manager only when the type is already registered by attachRect; unknown or negative
     * types are ignored.
     */
    public void setOverlayManager(int type, OverlayManager<OverlayLayer<?, ?>> manager) {
        if (this.overlays.get(type) != null && type >= 0) {
            this.overlays.get(type).manager = manager;
        }

    }

    /**
     * Sent only for a present, unrecycled bitmap, so native code never receives a recycled Bitmap.
     */
    public void setOverlayBitmap(int id, OverlayBitmap overlayBitmap) {
        if (overlayBitmap != null && overlayBitmap.bitmap != null && !overlayBitmap.bitmap.isRecycled()) {
            a(id, this.engineHandle, overlayBitmap.textureId, overlayBitmap.layer, overlayBitmap.offsetX, overlayBitmap.offsetY,
                    overlayBitmap.bitmap, overlayBitmap.visible, overlayBitmap.selected);
        }

    }

    /**
     * Returns null for unregistered or negative types.
     */
    public OverlayManager<OverlayLayer<?, ?>> getOverlayManager(int type) {
        return this.overlays.get(type) != null && type >= 0 ? this.overlays.get(type).manager : null;
    }

    public long getLongValue(int id) {
        return t(id, this.engineHandle);
    }

    public long getEngineHandle() {
        return this.engineHandle;
    }

    public long getNativeHandle(int id, int index) {
        return a(id, this.engineHandle, index);
    }

    /**
     * Static, so it works on any handle passed in, including handles not owned by this instance.
     */
    public static void refreshLayer(int id, long handle) {
        b(id, handle);
    }

    /**
     * Synchronized and handle-checked, so setPageFlag, setAltFlag and setViewRotation reuse it as
     * a guarded route to the native call.
     */
    public synchronized void setOverlayRect(int id, int type, int x, int y, int z, int w) {
        if (this.engineHandle != 0) {
            a(id, this.engineHandle, type, x, y, z, w);
        }

    }

    /**
     * Passes the text with the fixed values 3.0 and 20.0 as the two extra float arguments.
     */
    public void addText(int id, int x, int y, int size, float offsetX, float offsetY, String text, int style) {
        if (this.engineHandle != 0) {
            a(id, this.engineHandle, x, y, size, offsetX, offsetY, 3.0F, 20.0F, text, style);
        }

    }

    public void setText(int id, String text) {
        if (this.engineHandle != 0) {
            b(id, this.engineHandle, text);
        }

    }

    public void clearOverlay(int type) {
        if (this.engineHandle != 0) {
            i(type, this.engineHandle);
        }

    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void onDataReceived(int id, byte[] data) {
        if (this.dataListener != null) {
            if (data != null && data.length > 0) {
                this.dataListener.onData(id, data);
            }
        }

    }

    @Override
    public void dispatchMessage(int id, String text, int type) {
        if (text.length() != 0) {
            if (this.eventListener != null) {
                this.eventListener.onMessage(id, text, type);
            }
        }

    }

    /**
     * A null IconData clears the entry by sending type 0 with a null array.
     */
    public void setIconData(int id, IconData data) {
        if (data == null) {
            a(id, this.engineHandle, 0, (int[]) null);
        } else {
            // three values per entry
            int[] values = new int[data.entries.length * 3];

            // Flattens each entry into three consecutive ints. For example, two entries give a
            // 6-int array: first0, second0, third0, first1, second1, third1.
            for (int index = 0; index < data.entries.length; ++index) {
                values[index * 3] = data.entries[index].first;
                values[index * 3 + 1] = data.entries[index].second;
                values[index * 3 + 2] = data.entries[index].third;
            }

            a(id, this.engineHandle, data.type, values);
        }

    }

    /**
     * Builds the same payload layout as writeText, taking data from index 0 and sending it under
     * type 101 with flags 0. Failures are printed and not reported to the caller.
     */
    public void setBytesWithText(int id, byte[] data, int length, String text) {
        synchronized (this.engineLock) {
            try {
                if (this.engineHandle != 0) {
                    // payload: text length byte, UTF-8 text, then the data bytes
                    byte[] textBytes = text.getBytes("utf-8");
                    int textLength = textBytes.length;
                    byte[] payload = new byte[textLength + length + 1];
                    payload[0] = (byte) textLength;
                    System.arraycopy(textBytes, 0, payload, 1, textLength);
                    System.arraycopy(data, 0, payload, textLength + 1, length);
                    a(id, this.engineHandle, 101, payload, 0);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    public void setLayerFlag(int id, boolean flag) {
        a(id, this.engineHandle, flag);
    }

    public boolean isLayerVisible(int id) {
        return j(id, this.engineHandle);
    }

    public void setIntValue(int id, int value) {
        b(id, this.engineHandle, value);
    }

    public boolean isLayerClickable(int id) {
        return k(id, this.engineHandle);
    }

    public void setOption(boolean flag) {

    }

    public boolean isLayerSelected(int id) {
        return l(id, this.engineHandle);
    }

    /**
     * Parses the status bytes and always queues a ListenerNotifyTask. Null data gives a null
     * status, and a parse failure after the object is created delivers whatever fields were filled
     * in.
     */
    @Override
    public void onLayerStatus(int type, byte[] data) {
        LayerStatus status = null;
        if (data != null) {
            try {
                // a length-prefixed UTF-8 name, six flag bytes and a level byte
                byte length = data[0];
                // For example, a name length of 4 places the name at indexes 1 to 4, the six flags
                // at 5 to 10 and the level at 11, so the array needs length + 8 bytes.
                status = new LayerStatus();
                status.name = new String(data, 1, length, "utf-8");
                int position = length + 1;
                status.visible = data[position++] != 0;
                status.enabled = data[position++] != 0;
                status.selected = data[position++] != 0;
                status.clickable = data[position++] != 0;
                status.highlighted = data[position++] != 0;
                status.expanded = data[position++] != 0;
                status.level = data[position];
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (this.callback != null) {
            this.callback.queueNotifyTask(new ListenerNotifyTask(this, type, status));
        }

    }

    public void setLabelListener(LabelListener listener) {
        this.labelListener = listener;
    }

    /**
     * setPageFlag and setAltFlag turn the boolean into 1 or 0 and send it through setOverlayRect
     * with types 1027 and 2015.
     */
    public void setPageFlag(int id, boolean enabled) {
        byte flag;
        if (enabled) {
            flag = 1;
        } else {
            flag = 0;
        }

        this.setOverlayRect(id, 1027, flag, 0, 0, 0);
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setIconListener(IconListener listener) {
        this.iconListener = listener;
    }

    public void setAltFlag(int id, boolean arg) {
        byte flag;
        if (arg) {
            flag = 1;
        } else {
            flag = 0;
        }

        this.setOverlayRect(id, 2015, flag, 0, 0, 0);
    }

    public void setStringArrays(int id, String text, int[] ids, int[] values) {
        a(id, this.engineHandle, text, ids, values);
    }

    public void setStyles(int id, int arg, StyleItem[] styles, boolean flag) {
        a(id, this.engineHandle, arg, styles, flag);
    }

    public void setIntFlag(int id, int arg, boolean flag) {
        a(id, this.engineHandle, arg, flag);
    }

    @Override
    public void onIconEvent(int id, boolean flag) {
        if (this.iconListener != null) {
            this.iconListener.onIconChanged(id, flag);
        }

    }

    /**
     * Starts a MonitorThread only for a live handle with first 1, second 2 and mode 1. The return
     * value is true in every case.
     */
    public boolean startMonitor(int id, int first, int second, int value, int mode) {
        if (this.engineHandle != 0 && first == 1 && second == 2 && mode == 1) {
            MonitorThread thread = new MonitorThread(id, this, first, second, value, mode);
            thread.start();
        }

        return true;
    }

    /**
     * Defers the upload to the listener's task queue; the data array is handed over as-is.
     */
    public void uploadData(int id, int x, int y, int z, int type, byte[] data) {
        if (this.engineHandle != 0) {
            if (this.callback != null) {
                this.callback.queueTask(new DataUploadTask(this, id, x, y, z, type, data));
            }
        }

    }

    /**
     * Reads command[0]: 10000 stops continuous rendering, and 10002 looks at command[1], where 2
     * requests a render, 3 a full render and any other value stops continuous rendering. A null
     * array is ignored.
     */
    @Override
    public void onRenderCommand(int id, int[] command) {
        if (command != null) {
            switch (command[0]) {
                case 10000:
                    if (this.callback != null) {
                        this.callback.setContinuousRender(false);
                    }
                    break;
                case 10001:
                    if (command[1] == 0) {
                    }
                    break;
                case 10002:
                    if (this.callback != null) {
                        switch (command[1]) {
                            case 2:
                                this.callback.requestRender();
                                break;
                            case 3:
                                this.callback.requestFullRender();
                                break;
                            default:
                                this.callback.setContinuousRender(false);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The task goes to the render thread only when it accepts the style list and the thread
     * exists.
     */
    @Override
    public void onStyleRequest(int id, String styleId, int style, int left, int top, String[] styles) {
        StyleTask task = new StyleTask(id, this, styleId, style, left, top);
        boolean accepted = task.setStyles(styles);
        if (accepted) {
            if (this.renderThread != null) {
                task.setCacheable(false);
                this.renderThread.addTask(task);
            }
        }

    }

    @Override
    public void onResourceEvent(int id, String name, int type) {

    }

    /**
     * With custom style enabled, "icons_5" names read the configured custom icons and "bktile"
     * names are read and tinted when a background color is set. If custom style is off, or the
     * custom path gives null, the plain cache read is used.
     */
    @Override
    public byte[] loadResource(int id, String name) {
        byte[] data = null;
        if (name != null) {
            if (this.mapDelegate.getMapConfig().isCustomStyleEnabled()) {
                if (name.startsWith("icons_5")) {
                    data = this.getDataHolder().readIcons(this.mapDelegate.getMapConfig().getCustomIconsName());
                } else if (name.startsWith("bktile")) {
                    data = this.getDataHolder().read(name);
                    int color = this.mapDelegate.getMapConfig().getCustomBackgroundColor();
                    // A color of 0 means no tint; the tile bytes are returned as read.
                    if (color != 0) {
                        data = this.tintBitmap(data, color);
                    }
                }

                if (data != null) {
                    return data;
                }
            }
            data = this.getDataHolder().read(name);
        }

        return data;
    }

    /**
     * Decodes the image, fills a mutable copy with the color, and re-encodes it as PNG. If
     * encoding gives null, or any step throws, the original bytes are returned.
     */
    public byte[] tintBitmap(byte[] data, int color) {
        try {
            Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap copy = source.copy(source.getConfig(), true);
            int width = source.getWidth();
            int height = source.getHeight();

            // Both loops start at 1, so every pixel with x and y at least 1 is set to the color.
            for (int x = 1; x < width; ++x) {
                for (int y = 1; y < height; ++y) {
                    copy.setPixel(x, y, color);
                }
            }

            byte[] encoded = this.compressPng(copy);
            // The copy and the source are recycled after encoding, because the encoded bytes no
            // longer need either bitmap.
            byte[] result = encoded == null ? data : encoded;
            copy.recycle();
            source.recycle();
            data = result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return data;
    }

    /**
     * Encodes to PNG in memory, closing the stream on both paths. Returns null if compress throws
     * before the bytes are taken.
     */
    private byte[] compressPng(Bitmap bitmap) {
        byte[] data = null;
        ByteArrayOutputStream stream = null;

        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            data = stream.toByteArray();
        } catch (Throwable t) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }
            return data;
        }

        try {
            stream.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return data;
    }

    /**
     * Splits the name on underscores. The first two parts form the key and the optional third and
     * fourth parts give version and count, then a ResourceDownloader is started for it. Nothing
     * happens for an empty name, a missing cache or fewer than two parts.
     */
    @Override
    public void onResourceRequest(int id, String text, int type) {
        if (!TextUtils.isEmpty(text)) {
            ResourceCache.Request request = new ResourceCache.Request();
            if (this.dataHolder != null) {
                request.name = text;
                // For example, "road_day_3_2" gives key "road_day", version 3 and count 2, while
                // "road_day" alone gives version 1 and count 1.
                String[] parts = text.split("_");
                if (parts.length >= 2) {
                    request.key = parts[0] + "_" + parts[1];

                    try {
                        request.version = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
                        if (parts.length > 3) {
                            request.count = Integer.parseInt(parts[3]);
                        } else {
                            request.count = 1;
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric third or fourth part, such as "road_day_x", resets both
                        // version and count to 1.
                        request.version = 1;
                        request.count = 1;
                    }

                    request.type = type;
                    String suffix = this.getUserAgentSuffix();
                    ResourceDownloader downloader = new ResourceDownloader(id, this, request);
                    downloader.start(suffix + "");
                }
            }
        }

    }

    /**
     * Does not call native code from inside the callback; the string call is deferred through
     * queueStringCall.
     */
    @Override
    public void onStringCall(int id, String text, int type) {
        this.queueStringCall(id, text, type);
    }

    public void setBytes(int id, byte[] data) {
        if (this.engineHandle != 0) {
            a(id, this.engineHandle, data);
        }
    }

    public void checkFlag(int id, int flag) {
        if (this.engineHandle != 0) {
            d(id, this.engineHandle, flag);
        }
    }

    public void clearPage(int id) {
        s(id, this.engineHandle);
    }

    public int getIntValue(int id, int key) {
        return e(id, this.engineHandle, key);
    }

    public String getStringValue(int id, int key) {
        return f(id, this.engineHandle, key);
    }

    public int getMode(int id) {
        return u(id, this.engineHandle);
    }

    public boolean loadShapes(int id, int x, int y, int z, boolean first, boolean second, ShapeInfo[] shapes) {
        int[] params = new int[0];
        return a(id, this.engineHandle, params, first, second, shapes);
    }

    public boolean setIdsFlag(int id, int x, int y, int z, int w, int type) {
        int[] params = new int[0];
        return a(id, this.engineHandle, params);
    }

    /**
     * Registers a view area for this type. It creates itemsSecondary for type 2, creates and loads
     * the resource cache on first use, sends the rectangle, and stores an ItemCache holding the
     * type's native handle. Later calls for the same type replace the earlier ItemCache.
     */
    public void attachRect(int type, Rect rect, int x, int y) {
        if (rect != null) {
            if (type == 2 && this.itemsSecondary == null) {
                this.itemsSecondary = new ArrayList<MapItem>();
            }

            // The cache is created only once per engine, with the source string of the first type
            // attached.
            if (this.dataHolder == null) {
                this.dataHolder = new LocalResourceCache(this.context, e(type, this.engineHandle));
                this.dataHolder.load();
            }

            a(type, this.engineHandle, rect.left, rect.top, rect.width(), rect.height(), x, y, false);
            ItemCache cache = new ItemCache(type, g(type, this.engineHandle));
            this.overlays.put(type, cache);
        }
    }

    /**
     * Detaches natively first and then forgets the ItemCache, after which getOverlayHandle returns
     * 0 for this type.
     */
    public void detachItem(int type) {
        w(type, this.engineHandle);
        if (this.overlays != null) {
            this.overlays.remove(type);
        }
    }

    public void setEnabled(int id, boolean enabled) {
        a(id, enabled, this.engineHandle);
    }

    public int[] getItemIds() {
        return d(this.engineHandle);
    }

    /**
     * Returns 2 for id 1 and 1 for every other id.
     */
    public int getAlternateType(int id) {
        int type;
        switch (id) {
            case 1:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }

        return type;
    }

    /**
     * Linear scan of the native id array; a null or empty array gives false.
     */
    public boolean containsId(int id) {
        boolean found = false;
        int[] ids = this.getItemIds();
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                int value = ids[i];
                if (value == id) {
                    return true;
                }
            }
            return found;
        } else {
            return found;
        }
    }

    /**
     * Returns 0 for negative ids or ids attachRect never registered, and every per-id view helper
     * passes that value on to native code.
     */
    private long getOverlayHandle(int id) {
        return this.overlays.get(id) != null && id >= 0 ? this.overlays.get(id).getHandle() : 0L;
    }

    /**
     * Returns 1 when the engine handle is zero, without calling native code.
     */
    public int attachSource(DataSource source) {
        return this.engineHandle != 0 ? a(this.engineHandle, source) : 1;
    }

    public void setQuad(int id, float left, float top, float right, float bottom) {
        a(id, this.engineHandle, left, top, right, bottom);
    }

    public void setRectFull(int id, int x, int y, int width, int height, int level, int setting) {
        a(id, this.engineHandle, x, y, width, height, level, setting);
    }

    public boolean getBoolValue(int id, int key) {
        return g(id, this.engineHandle, key);
    }

    public int getCount(int id, int key) {
        return h(id, this.engineHandle, key);
    }

    public float getFloatValue(int id, int key) {
        return i(id, this.engineHandle, key);
    }

    public void setFlagAt(int id, int index, boolean flag) {
        b(id, this.engineHandle, index, flag);
    }

    public void setPair(int id, int type1, int type2) {
        a(id, this.engineHandle, type1, type2);
    }

    public void setFloatAt(int id, int index, float value) {
        a(id, this.engineHandle, index, value);
    }

    /**
     * The returned array supplies the view parameters that processItems reads at indexes 0 and 2.
     */
    public int[] getIntArray(int id, boolean flag) {
        return c(id, this.engineHandle, flag);
    }

    public boolean isShown(int id) {
        return x(id, this.engineHandle);
    }

    /**
     * A value of -1 is filtered out and never reaches the listener.
     */
    @Override
    public void dispatchValue(int id, int value) {
        if (this.eventListener != null) {
            if (-1 != value) {
                this.eventListener.onValue(id, value);
            }
        }

    }

    public void updateLabel(int id, int x, int y, String text) {

    }

    public void updateStrings(int id, String first, String second, String third) {

    }

    /**
     * JNI declarations follow; the instance wrappers above pass engineHandle as their handle
     * argument.
     */
    public static native String G(int id);

    private static native void K(int id);

    private static native int a(int id, long handle, int left, int top, int width, int height, int x, int y,
            boolean flag);

    private static native int a(int id, long handle, int x, int y, int z, byte[] buffer);

    private static native int a(int id, long handle, int x, int y, byte[] buffer);

    private static native int a(int id, long handle, int type, byte[] data, int flags);

    private static native int a(int id, long handle, String key, boolean firstFlag, boolean secondFlag,
            byte[] buffer);

    private static native int a(long handle, DataSource source);

    protected static native long a(int id, long handle, int index);

    private static native long a(String path, String key, int flags);

    private static native void a(int id, long handle, float left, float top, float right, float bottom);

    private static native void a(int id, long handle, int index, float value);

    private static native void a(int id, long handle, int index, float x, float y, float z);

    private static native void a(int id, long handle, int first, int second);

    private static native void a(int id, long handle, int mode, int x, float scale, int y, int icon, int width,
            int height, boolean flag);

    private static native void a(int id, long handle, int x, int y, int z);

    private static native void a(int id, long handle, int x, int y, int size, float offsetX, float offsetY,
            float minScale, float maxScale, String text, int style);

    private static native void a(int id, long handle, int type, int x, int y, int z, int w);

    private static native void a(int id, long handle, int x, int y, int width, int height, int level, int setting);

    private static native void a(int id, long handle, int x, int y, int width, int height, int level, int setting,
            MapEngine engine);

    private static native void a(int id, long handle, int index, boolean flag);

    private static native void a(int id, long handle, int type, byte[] data, String text, boolean flag);

    private static native void a(int id, long handle, int type, int[] values);

    private static native void a(int id, long handle, int index, StyleItem[] styles, boolean flag);

    private static native void a(int id, long handle, long first, long second, Point start, Point end, float x,
            float y, float scale, float rotation, float tilt);

    private static native void a(int id, long handle, MapEngine engine);

    public static native void a(int id, long handle, MapEngine engine, int[] styles, int width, int height);

    private static native void a(int id, long handle, String text);

    private static native void a(int id, long handle, String key, int type, String value);

    private static native void a(int id, long handle, String text, int[] ids, int[] values);

    private static native void a(int id, long handle, boolean flag);

    private static native void a(int id, long handle, byte[] data);

    private static native void a(int id, long handle, byte[] buffer, int type);

    private static native void a(int id, long handle, String[] strings);

    private static native void a(int id, boolean enabled, long handle);

    private static native void a(long handle);

    private static native void a(long handle, MapEngine engine);

    private static native boolean a(int id, long handle, int bitmapId, int type, float x, float y, Bitmap bitmap,
            boolean enabled, boolean persistent);

    private static native boolean a(int id, long handle, int[] params);

    private static native boolean a(int id, long handle, int[] params, boolean first, boolean second,
            ShapeInfo[] shapes);

    protected static native void b(int id, long handle);

    private static native void b(int id, long handle, int value);

    static native void b(int id, long handle, int x, float scale, int y, int z);

    static native void b(int id, long handle, int x, float scale, int y, int z, int w);

    static native void b(int id, long handle, int x, int y, int width, int height, int level, boolean flag);

    private static native void b(int id, long handle, int index, boolean flag);

    private static native void b(int id, long handle, String text);

    static native void b(int id, long handle, String text, int type);

    private static native void b(int id, long handle, boolean flag);

    private static native void b(int id, long handle, byte[] data);

    private static native void b(int id, long handle, byte[] data, int type);

    private static native void b(long handle);

    static native boolean b(int id, long handle, int x, int y, int z, int type, byte[] data);

    private static native void c(int id, long handle, int value);

    private static native void c(int id, long handle, byte[] data, int offset);

    private static native void c(long handle);

    private static native int[] c(int id, long handle, boolean flag);

    private static native boolean d(int id, long handle, int flag);

    private static native int[] d(long handle);

    private static native int e(int id, long handle, int key);

    private static native String e(int id, long handle);

    private static native String f(int id, long handle, int key);

    private static native boolean f(int id, long handle);

    private static native long g(int id, long handle);

    private static native boolean g(int id, long handle, int key);

    private static native int h(int id, long handle, int key);

    private static native void h(int id, long handle);

    private static native float i(int id, long handle, int key);

    private static native void i(int id, long handle);

    private static native boolean j(int id, long handle);

    private static native boolean k(int id, long handle);

    private static native boolean l(int id, long handle);

    private static native String m(int id, long handle);

    static native void n(int id, long handle);

    static native void o(int id, long handle);

    private static native void p(int id, long handle);

    private static native int q(int id, long handle);

    private static native int r(int id, long handle);

    private static native void s(int id, long handle);

    private static native long t(int id, long handle);

    private static native int u(int id, long handle);

    private static native void v(int id, long handle);

    private static native void w(int id, long handle);

    private static native boolean x(int id, long handle);

    private static native void y(int id, long handle);

    private static native void z(int id, long handle);
}
