/*
 * Single-layout form of MultiItemTypeAdapter: the constructor registers one ItemDelegate whose
 * view type is the layout id. The delegate accepts items through isForViewType and binds them by
 * calling the subclass's convert.
 */
package app.config.adapter;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // The anonymous delegate calls back into this adapter, so subclass overrides of
        // isForViewType and convert take effect.
        addItemViewDelegate(new ItemDelegate<T>() {
            @Override
            public int getItemViewType() {
                return layoutId;
            }

            @Override
            public boolean canHandle(T item, int position) {
                return isForViewType(item, position);
            }

            @Override
            public void bindItem(CommonViewHolder holder, T item, int position) {
                convert(holder, item, position);
            }

        });
    }

    public boolean isForViewType(T item, int position) {
        // Accepts every item by default, so the single delegate handles the whole list.
        return true;
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);

}
