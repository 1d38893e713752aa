package app.config.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.gfx.base.commonadapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are bound by item delegates; each delegate's view type is the
 * layout it inflates.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();
    private ItemClick.Listener itemClickListener;
    private OnItemClickListener<T> onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(ItemClick.Listener listener) {
        itemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <E> void setOnItemClickListener(OnItemClickListener<E> listener) {
        onItemClickListener = (OnItemClickListener<T>) listener;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (ItemDelegate<T> delegate : delegates) {
            if (delegate.canHandle(item, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new IllegalArgumentException("No item delegate for position " + position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CommonViewHolder holder = CommonViewHolder.createFromLayout(mContext, parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder, position);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    return itemClickListener.onItemLongClick(v, holder, position);
                }
                return onItemClickListener != null && onItemClickListener.onItemLongClick(holder, mDatas.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T item = mDatas.get(position);
        for (ItemDelegate<T> delegate : delegates) {
            if (delegate.canHandle(item, position)) {
                delegate.bindItem(holder, item, position);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
