/*
 * Measures the offsets that GridSpacingItemDecoration and SpacingItemDecoration give each laid-out
 * child of a header-wrapped list. Each test builds a list, usually through
 * HeadViewWrapAdapterTest.layOut, then adds a decoration and lays the list out again. Offsets are
 * read back through the layout manager and flattened into one string for comparison.
 */
package app.config.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.window.SpacingItemDecoration;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationsTest {

    /** left,top,right,bottom decoration of the row at position. */
    static String offsets(RecyclerView list, int position) {
        // The child must already be laid out, or findViewByPosition returns null and the
        // decoration getters fail.
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        View child = lm.findViewByPosition(position);
        return lm.getLeftDecorationWidth(child) + "," + lm.getTopDecorationHeight(child) + "," + lm.getRightDecorationWidth(child) + "," + lm.getBottomDecorationHeight(child);
    }

    /**
     * Decorations are added after the first layout, and their insets only take effect on the next
     * measure and layout. This repeats the same 1000x2000 exact pass.
     */
    static void relayOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void gridSpacingSplitsTheGapsEvenlyAndPadsTheOuterRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A header, then names a, b in the first row and c in the last of 2 columns.
        RecyclerView list = HeadViewWrapAdapterTest.layOut(activity, new GridLayoutManager(activity, 2), new View(activity));
        // The expected strings show how these arguments are used. Items in the first row get top
        // 10, later rows get top 5, and the last item row gets bottom 20. 30 and 40 are added to
        // the left and right outer gaps, and the header at position 0 gets nothing.
        list.addItemDecoration(new GridSpacingItemDecoration(10, 20, 5, 100, 30, 40, 1, 0));
        relayOut(list);

        // (1000 - 30 - 40 - 2 * 100) / 3 = 243 between the columns and at each edge.
        assertEquals("0,0,0,0", offsets(list, 0));
        // Left column: 30 + 243 = 273 on the left. The 243 gap between columns is split as 121 on
        // this side and 122 on the other.
        assertEquals("273,10,121,0", offsets(list, 1));
        // Right column: 122 on the left (the other half of 243) and 40 + 243 = 283 on the right.
        assertEquals("122,10,283,0", offsets(list, 2));
        // c is alone in the last row, so it gets the later-row top of 5 and the bottom of 20.
        assertEquals("273,5,121,20", offsets(list, 3));
    }

    @Test
    public void gridSpacingPadsTheLastItemRowNotTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A header, names a, b and c one per row, then a footer.
        RecyclerView list = HeadViewWrapAdapterTest.layOut(activity, new GridLayoutManager(activity, 1), new View(activity), new View(activity));
        // Same spacing but one column with no outer extras, and the last argument is 1 where this
        // list has one footer.
        list.addItemDecoration(new GridSpacingItemDecoration(10, 20, 5, 100, 0, 0, 1, 1));
        relayOut(list);

        // (1000 - 100) / 2 = 450 at each side.
        assertEquals("450,5,450,20", offsets(list, 3));
        // The footer at position 4 gets the side and top spacing, but the bottom 20 goes only to
        // c, the last item row, above it.
        assertEquals("450,5,450,0", offsets(list, 4));
    }

    @Test
    public void gridSpacingLeavesHeadersOfAnEmptyGridUnspaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty item list, so the wrapped adapter holds just the header, and the decoration has
        // no item rows to measure against.
        HeadViewWrapAdapter<String> wrapped = new HeadViewWrapAdapter<>(new MultiItemTypeAdapter<String>(activity, new ArrayList<>()));
        wrapped.addHeaderView(new View(activity));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(wrapped);
        list.addItemDecoration(new GridSpacingItemDecoration(10, 20, 5, 100, 30, 40, 1, 0));
        activity.setContentView(list);
        relayOut(list);

        assertEquals("0,0,0,0", offsets(list, 0));
    }

    @Test
    public void spacingSeparatesEveryItemFromTheOneBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Horizontal list with one header, so spacing applies on the left edge.
        RecyclerView list = HeadViewWrapAdapterTest.layOut(activity, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false), new View(activity));
        list.addItemDecoration(new SpacingItemDecoration(20));
        relayOut(list);

        // The first position has nothing before it and gets no gap. The next item gets 20 on its
        // leading (left) side only.
        assertEquals("0,0,0,0", offsets(list, 0));
        assertEquals("20,0,0,0", offsets(list, 1));
    }
}
