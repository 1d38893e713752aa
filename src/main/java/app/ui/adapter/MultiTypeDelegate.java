package app.ui.adapter;

import androidx.annotation.LayoutRes;

import android.util.SparseIntArray;

import java.util.List;

/**
 *
 * This is a delegate class. T is data bean class.
 *
 * 1. set type view.
 *    `MultiTypeDelegate.registerItemType(type, layout)`
 * or `MultiTypeDelegate.registerItemTypes(layouts)`
 *
 * 2. set how to find type by T.
 *    `MultiTypeDelegate.getItemType(data)`
 *
 */
public abstract class MultiTypeDelegate<T> {
    public static final int NULL_ITEM_TYPE = -255;
    public SparseIntArray layoutIds;
    public boolean singleRegistered;
    public boolean varargsRegistered;

    public MultiTypeDelegate() {
    }

    public MultiTypeDelegate(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    /**
     * Indicates which layout should be used for this <code>viewType</code>
     *
     * @param itemType the key used to indicate a specific view type.
     * @param layoutId a View layout
     */
    public MultiTypeDelegate registerItemType(int itemType, @LayoutRes int layoutId) {
        singleRegistered = true;
        // The two register modes are exclusive: repeating one mode is allowed, but mixing them
        // throws.
        ensureModeUnused(varargsRegistered);
        putLayoutId(itemType, layoutId);
        return this;
    }

    /** @param layoutIds An array of LayoutRes, registered under item types 0, 1, 2, ... in order. */
    public MultiTypeDelegate registerItemTypes(@LayoutRes int... layoutIds) {
        varargsRegistered = true;
        ensureModeUnused(singleRegistered);
        final int size = layoutIds.length;
        for (int i = 0; i < size; i++) {
            // A later call writes the same keys again, so registerItemTypes(a) then
            // registerItemTypes(b) leaves type 0 mapped to b.
            putLayoutId(i, layoutIds[i]);
        }
        return this;
    }

    public final int getItemTypeAt(List<T> items, int position) {
        final T item = items.get(position);
        // Null items get NULL_ITEM_TYPE (-255) without a call to getItemType, so getItemType never
        // sees null.
        return item != null ? getItemType(item) : NULL_ITEM_TYPE;
    }

    /**
     * Set the identification of different streams.
     * <p/>
     * Usually what you do is to extract one or more values from the data(T)
     * and then return them combined in one number.
     * <p/>
     * e.g.
     * <pre>
     *    // Binary Mode
     *    public int getItemType(T item) {
     *        return (item.isMarked() ? 0x01 : 0x00) | (item.isCompleted() ? 0x02 : 0x00);
     *    }
     * </pre>
     *
     * @return one number identify for the current view stream.
     */
    public abstract int getItemType(T item);

    /** @return A LayoutId to be used for creating the view, or -404 if none is registered */
    public final int getLayoutId(int viewType) {
        // layoutIds is null until something is registered or passed to the constructor. An
        // unregistered type, NULL_ITEM_TYPE included, gives -404.
        return layoutIds.get(viewType, -404);
    }

    private void putLayoutId(int type, @LayoutRes int layoutResId) {
        // Created lazily, so a map given to the constructor is added to, not replaced.
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        // Registering a type again replaces its earlier layout.
        layoutIds.put(type, layoutResId);
    }

    private void ensureModeUnused(boolean alternateModeRegistered) {
        if (alternateModeRegistered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }
}
