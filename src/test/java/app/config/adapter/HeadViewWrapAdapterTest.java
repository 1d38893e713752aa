/*
 * Checks that HeadViewWrapAdapter puts header and footer views around the rows of a wrapped
 * CommonAdapter, and that grid layouts give those extra views the full row. The shared layOut
 * helper builds the wrapped adapter, attaches it to a RecyclerView and forces one measure and
 * layout pass, so the tests can query child views by position right after it returns.
 * ItemDecorationsTest reuses that helper.
 */
package app.config.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.landerex.gfxtool.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadViewWrapAdapterTest {

    /** A list of three names, wrapped with one header and two footers, laid out 1000x2000. */
    static RecyclerView layOut(Activity activity, RecyclerView.LayoutManager manager, View header, View... footers) {
        // The inner adapter binds each name into R.id.game_name and shows R.id.game_icon only when
        // convert receives position 0. The tests then check which row that position maps to once a
        // header sits in front.
        CommonAdapter<String> names = new CommonAdapter<String>(activity, R.layout.item_game_version, Arrays.asList("a", "b", "c")) {
            @Override
            public void convert(CommonViewHolder holder, String name, int position) {
                holder.setText(R.id.game_name, name).setVisible(R.id.game_icon, position == 0);
            }
        };
        // The header is added before the footers, so the wrapped positions run as header, then the
        // three rows, then footers in the order they were passed.
        HeadViewWrapAdapter<String> wrapped = new HeadViewWrapAdapter<>(names);
        wrapped.addHeaderView(header);
        for (View footer : footers) {
            wrapped.addFootView(footer);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(wrapped);
        activity.setContentView(list);
        // Nothing drives layout in a unit test, so measure and layout are called by hand. Without
        // them findViewByPosition returns null, because no children have been created yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void headerAndFootersWrapTheRowsAndSpanTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View header = new View(activity);
        View footer1 = new View(activity);
        View footer2 = new View(activity);
        // Three columns, so a span size of 3 means a view takes a whole row.
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        RecyclerView list = layOut(activity, grid, header, footer1, footer2);
        RecyclerView.Adapter<?> adapter = list.getAdapter();

        // 1 header + 3 names + 2 footers = 6 positions.
        assertEquals(6, adapter.getItemCount());
        int[] types = new int[6];
        int[] spans = new int[6];
        for (int i = 0; i < 6; i++) {
            types[i] = adapter.getItemViewType(i);
            spans[i] = grid.getSpanSizeLookup().getSpanSize(i);
        }
        int row = R.layout.item_game_version;
        // The expected types are 100000 for the header and 200000 and 200001 for the two footers,
        // so the footers are told apart by their index. Each name row's type is its layout
        // resource id.
        assertEquals(Arrays.toString(new int[]{100000, row, row, row, 200000, 200001}), Arrays.toString(types));
        // The span lookup gives the header and both footers all 3 columns, and each name 1 column,
        // so a b c share one row.
        assertEquals("[3, 1, 1, 1, 3, 3]", Arrays.toString(spans));
        // The header View is itself the item view at position 0; it is not wrapped in another
        // container.
        assertSame(header, grid.findViewByPosition(0));
        assertSame(footer2, grid.findViewByPosition(5));
        // Position 2 is the second name. Its icon is hidden, and position 1's icon is visible, so
        // convert gets the inner position with the header offset removed (1 and 0), not the
        // wrapped one.
        View second = grid.findViewByPosition(2);
        assertEquals("b", ((TextView) second.findViewById(R.id.game_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.game_icon).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewByPosition(1).findViewById(R.id.game_icon).getVisibility());
    }

    @Test
    public void staggeredGridHeadersAndFootersTakeTheFullWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View header = new View(activity);
        View footer = new View(activity);
        // Two vertical staggered columns. There is no span lookup here, so full width has to come
        // from the item's layout params.
        layOut(activity, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), header, footer);

        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams()).isFullSpan());
        // The footer spans the whole 1000-pixel list width rather than one 500-pixel column.
        assertEquals(1000, footer.getWidth());
    }
}
