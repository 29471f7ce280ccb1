/*
 * Base for a map overlay layer that keeps a Java list of items beside a native overlay of type T
 * and keeps the two in step. The constructor stores level, context and map and then calls
 * initNative, in which a subclass creates nativeOverlay; visibility and clickability are set and
 * read through that native overlay. Item removal updates the list, the selected index and the
 * native overlay at the same position, and releaseResources frees the native side, also from
 * finalize.
 */
package com.autonavi.map.render.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.autonavi.amap.mapcore.delegate.MapDelegate;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public abstract class OverlayLayer<T extends NativeOverlayBase, E>
implements Serializable, com.amap.api.maps.model.l {
    private static final long serialVersionUID = 1L;
    protected T nativeOverlay;
    /**
     * Position of the selected item, or -1 after resetSelection; it is 0 until resetSelection
     * first runs, and removals keep it on the same item.
     */
    protected int index;
    protected Vector<E> items = null;
    protected int level = 1;
    protected Context context;
    protected MapDelegate map;

    public OverlayLayer(int level, Context context, MapDelegate mapDelegate) {
        this.level = level;
        this.context = context;
        this.map = mapDelegate;
        this.items = new Vector();
        // initNative runs from this constructor, before a subclass's own field initializers, so it
        // can rely only on the fields set above, not on fields the subclass declares.
        this.initNative();
    }

    protected abstract void initNative();

    public T getNativeOverlay() {
        return this.nativeOverlay;
    }

    public void setVisible(boolean visible) {
        if (this.nativeOverlay != null) {
            this.nativeOverlay.setVisibility(visible);
        }
    }

    public boolean isVisible() {
        if (this.nativeOverlay != null) {
            // Visibility and clickability are read back from the native overlay's isActive and
            // isReady, not from a Java flag, and are false when there is no native overlay.
            return this.nativeOverlay.isActive();
        }
        return false;
    }

    public void setClickable(boolean clickable) {
        if (this.nativeOverlay != null) {
            this.nativeOverlay.setEnabled(clickable);
        }
    }

    public boolean isClickable() {
        if (this.nativeOverlay != null) {
            return this.nativeOverlay.isReady();
        }
        return false;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public boolean clearItems() {
        boolean cleared;
        try {
            this.items.clear();
            // The Java list is emptied before the selection and the native side; if a later step
            // throws, the list stays empty and the method returns false.
            this.resetSelection();
            if (this.nativeOverlay != null) {
                this.nativeOverlay.clear();
            }
            cleared = true;
        } catch (Exception exception) {
            cleared = false;
        }
        return cleared;
    }

    public boolean reset() {
        return this.clearItems();
    }

    public void resetSelection() {
        this.index = -1;
        this.nativeOverlay.onInit();
    }

    public List<E> getItems() {
        return this.items;
    }

    @Override
    protected void finalize() throws Throwable {
        this.releaseResources();
        super.finalize();
    }

    public abstract void onItemChanged(E item);

    public abstract void onBitmapChanged(Bitmap bitmap);

    public void releaseResources() {
        if (this.getNativeOverlay() != null) {
            // When the map is animating, the layer is handed to map.addOverlay before its native
            // object is released; release zeroes the handle, so on a second call, as from finalize
            // after hide, release itself does nothing.
            if (this.map != null && this.map.isAnimating()) {
                this.map.addOverlay(this);
            }
            this.getNativeOverlay().release();
        }
    }

    public final E getItem(int position) {
        try {
            // Locking on the Vector, which also guards its own methods, keeps the size check and
            // get together against concurrent changes; an out-of-range position gives null.
            synchronized (this.items) {
                if (position >= 0 && position <= this.items.size() - 1) {
                    return this.items.get(position);
                }
                return null;
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
    }

    /**
     * Positions outside 0..size-1 are ignored. Removing the selected position clears the
     * selection, and later items in the list, the selected one too, shift down by one.
     */
    public void removeItemAt(int position) {
        try {
            if (position < 0 || position > this.items.size() - 1) return;
            // For 5 items with index 3: removing position 1 makes index 2, removing 3 clears it,
            // and removing 4 leaves it at 3.
            if (position == this.index) {
                this.index = -1;
                this.resetSelection();
            } else if (position < this.index) {
                --this.index;
            }
            this.items.remove(position);
            if (this.nativeOverlay == null) return;
            // The native overlay drops the same position, so its order has to match the Java list.
            this.nativeOverlay.removeAt(position);
            return;
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return;
        }
    }

    public void removeItem(E item) {
        try {
            if (item == null) return;
            synchronized (this.items) {
                // An absent item gives indexOf -1, which removeItemAt ignores, and only the first
                // equal item is removed; holding the lock makes lookup and removal one step, and
                // because the lock is reentrant the Vector's own calls inside still proceed.
                this.removeItemAt(this.items.indexOf(item));
                return;
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return;
        }
    }
}
