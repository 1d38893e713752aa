/*
 * Flattens a list of partitions into one RecyclerView position list, where each partition is a
 * header row followed by its items. getItemCount rebuilds headerPositions, which holds the start
 * position of each partition's header in ascending order. Every other method maps a flat position
 * back to a partition, and to an index inside it, by scanning that list. Subclasses supply the
 * counts, create the two holder kinds and bind them, and the adapter picks the kind by whether a
 * position is a header. Grid and staggered-grid layouts make header rows span the full width.
 */
package app.config.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.util.GfxLog;

import java.util.ArrayList;
import java.util.List;

/**
 * C is the header holder type and S the item holder type. Holders are cast to them unchecked, so
 * the subclass's create methods must return the matching type for each view type.
 */
public abstract class AbsPartitionAdapter<C extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "AbsPartitionAdapter";

    /**
     * Two distinct view types: getItemViewType returns them and onCreateViewHolder compares
     * against them. They are passed unchanged to the subclass's create methods.
     */
    public static final int TYPE_HEADER = -1412623820;
    public static final int TYPE_ITEM = -591764157;

    // 筛子，把position 映射为 item position
    public List<Integer> headerPositions = new ArrayList<>();

    /** 获取所有分区的数量 */
    public abstract int getPartitionCount();

    /** 获取某个分区的item数量 */
    public abstract int getPartitionItemCount(int partitionId);

    /** 创建分区item View holder */
    public abstract C onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    /** 创建学生item view holder */
    public abstract S onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定 item
     * @param holder item view holder
     * @param partitionId 分区id
     * @param partitionItemId item在其分区的位置索引，
     */
    public abstract void onBindItemViewHolder(S holder, int partitionId, int partitionItemId);

    /**
     * 绑定 分区 header
     * @param holder header view holder
     * @param partitionId 当前分区id
     */
    public abstract void onBindHeaderViewHolder(C holder, int partitionId);

    /** 根据position 寻找其所处的分区 id */
    private int findPartitionForPosition(int position) {
        // Returns the index of the last header at or before position. With headers [0, 3],
        // position 2 stops at index 1 (3 > 2) and gives partition 0. Position 4 never stops and
        // falls through to partition 1.
        for (int index = 0; index < headerPositions.size(); index++) {
            if (headerPositions.get(index) > position) {
                return index - 1;
            }
        }
        // An empty list also lands here and gives -1. A negative position gives -1 from the first
        // check.
        return headerPositions.size() - 1;
    }

    /** 判断指定的position 是否为header */
    public boolean isHeaderPosition(int position) {
        // Linear contains over boxed Integers; the answer is right only while headerPositions
        // matches the current data.
        return headerPositions.contains(position);
    }

    /** 获取指定的position 的 所属分区 header position */
    public int getPartitionHeaderPosition(int position) {
        int partitionId = findPartitionForPosition(position);
        // -1 means no partition was found, for example before getItemCount has built the list.
        if (partitionId < 0){
            return -1;
        }
        return headerPositions.get(partitionId);
    }

    /** 通过索引找到分区id */
    private int indexOfHeaderPosition(int position){
        // For a header position this is the partition id, because the list holds one entry per
        // partition in order; any other position gives -1.
        return headerPositions.indexOf(position);
    }

    /**
     * This rebuilds headerPositions on every call, so every other lookup depends on it having run
     * since the last data change. For item counts [2, 3], headers sit at 0 and 3 and the list has
     * 7 rows. With no partitions it returns 0.
     */
    @Override
    public int getItemCount() {
        // 生成筛子
        headerPositions.clear();
        int totalItems = 0;
        int partitionCount = getPartitionCount();
        for (int index = 0; index < partitionCount; index++) {
            // Each later partition's header takes one row after the previous partition's items.
            // The first header's row is never counted here, which is why the return adds 1.
            if (index != 0) {
                totalItems++;
            }
            // 筛子需要保存
            headerPositions.add(totalItems);
            // A partition with zero items still gets its header: counts [0, 2] give headers at 0
            // and 1 and four rows.
            totalItems += getPartitionItemCount(index);
        }
        return partitionCount > 0 ? totalItems + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on headerPositions as left by the last getItemCount call.
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a lookup here. Staggered grids are handled per holder in
        // onViewAttachedToWindow, and other managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int nViewType = getItemViewType(position);
                    if (AbsPartitionAdapter.TYPE_HEADER == nViewType) { // 每个Partition的头View占1行.
                        // A header fills the whole row, so each partition's items start on a new
                        // row.
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    } else {
                        return 1;  // 每个学生占一列
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {  // header
            // The unchecked cast to C relies on onCreateViewHolder having built a header holder
            // for TYPE_HEADER.
            onBindHeaderViewHolder((C) holder, indexOfHeaderPosition(position));
        } else {  // student
            // Example: with headers [0, 3], position 5 falls in partition 1.
            int partitionId = findPartitionForPosition(position);
            // When no partition is found, nothing is bound and the holder keeps whatever it showed
            // before.
            if (partitionId >= 0){
                // The -1 skips the header row: position 5 minus header 3 minus 1 gives index 1,
                // the partition's second item.
                int partitionItemId = position - headerPositions.get(partitionId) - 1;
                GfxLog.INSTANCE.info(TAG, "partitionId = "+partitionId+", studentIndex = "+partitionItemId);
                onBindItemViewHolder((S)holder, partitionId, partitionItemId);
            }
        }
    }

    // viewType 不可能与position对应，只能是adapter的某种类型
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every value other than TYPE_HEADER, including TYPE_ITEM, goes to the item factory.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Layout position at attach time decides whether this holder is a header.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position)) {  // 更新 header holder 的布局 layout 参数
            // 获取header的布局参数 ==> setFullSpan(true)
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Layout params from other managers are left alone.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
}
