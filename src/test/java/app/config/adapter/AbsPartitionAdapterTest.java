/*
 * Lays out a RecyclerView as a 3-column grid with a two-partition adapter and reads back each
 * position's text and span size. This shows how AbsPartitionAdapter flattens partitions into one
 * list: each header, then that partition's items, with headers spanning the full row. It also
 * checks the header lookup by position and the empty case.
 */
package app.config.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsPartitionAdapterTest {

    /**
     * One plain TextView holder serves both headers and items, so the bound text alone tells them
     * apart.
     */
    static class Row extends RecyclerView.ViewHolder {
        Row(ViewGroup parent) {
            super(new TextView(parent.getContext()));
        }
    }

    /** Partitions of 2 and 3 items; headers read "P<partition>" and items "<partition>-<index>". */
    static class Partitions extends AbsPartitionAdapter<Row, Row> {
        @Override
        public int getPartitionCount() {
            return 2;
        }

        @Override
        public int getPartitionItemCount(int partitionId) {
            // Partition 0 has 2 items and partition 1 has 3, so there are 2 headers plus 5 items,
            // 7 positions in all.
            return partitionId + 2;
        }

        @Override
        public Row onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return new Row(parent);
        }

        @Override
        public Row onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new Row(parent);
        }

        @Override
        public void onBindItemViewHolder(Row holder, int partitionId, int partitionItemId) {
            ((TextView) holder.itemView).setText(partitionId + "-" + partitionItemId);
        }

        @Override
        public void onBindHeaderViewHolder(Row holder, int partitionId) {
            ((TextView) holder.itemView).setText("P" + partitionId);
        }
    }

    @Test
    public void partitionsListAsHeaderThenItemsWithFullRowHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With three columns, a full-row header has span size 3 and an item has 1.
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(grid);
        list.setAdapter(new Partitions());
        activity.setContentView(list);
        // Measured and laid out by hand at 1000 by 2000 px, so all seven rows are bound and
        // findViewByPosition finds each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.append(((TextView) grid.findViewByPosition(i)).getText()).append('/').append(grid.getSpanSizeLookup().getSpanSize(i)).append(' ');
        }
        // P0 sits at 0 with its items at 1 and 2; P1 sits at 3 with its items at 4 to 6.
        assertEquals("P0/3 0-0/1 0-1/1 P1/3 1-0/1 1-1/1 1-2/1 ", rows.toString());
        assertEquals(AbsPartitionAdapter.TYPE_HEADER, list.getAdapter().getItemViewType(3));
        // Position 6, the last item of partition 1, maps back to that partition's header at 3.
        assertEquals(3, ((AbsPartitionAdapter<?, ?>) list.getAdapter()).getPartitionHeaderPosition(6));
    }

    @Test
    public void noPartitionsListNoRows() {
        // Only the count is overridden: with no partitions there are no headers or items, so no
        // layout is needed to get 0.
        AbsPartitionAdapter<Row, Row> empty = new Partitions() {
            @Override
            public int getPartitionCount() {
                return 0;
            }
        };
        assertEquals(0, empty.getItemCount());
    }
}
