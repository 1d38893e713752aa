/*
 * A per-view-type binder: it matches an item and index, then binds it.
 */
package app.config.adapter;

public interface ItemDelegate<T> {
   public void bindItem(CommonViewHolder holder, T item, int index);
   public boolean canHandle( T item, int index);
   public int getItemViewType();
}
