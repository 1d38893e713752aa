/*
 * Tests MultiTypeDelegate's mapping from item to type and from type to layout, using a subclass
 * that assigns string types by length.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.landerex.gfxtool.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeDelegateTest {

    /** Short names take type 0, long ones type 1. */
    static class ByLength extends MultiTypeDelegate<String> {
        @Override
        public int getItemType(String item) {
            // Lengths above 3 give type 1, so ab is 0 and abcdef is 1.
            return item.length() > 3 ? 1 : 0;
        }
    }

    @Test
    public void itemsMapToTheLayoutsOfTheirTypes() {
        // Layouts are registered in type order: the first for type 0, the second for type 1.
        MultiTypeDelegate<String> delegate = new ByLength().registerItemTypes(R.layout.sight_item, R.layout.item_game_version);
        List<String> items = Arrays.asList("ab", "abcdef", null);

        assertEquals(R.layout.sight_item, delegate.getLayoutId(delegate.getItemTypeAt(items, 0)));
        assertEquals(R.layout.item_game_version, delegate.getLayoutId(delegate.getItemTypeAt(items, 1)));
        // A null item never reaches getItemType, which would fail on length(). It gets
        // NULL_ITEM_TYPE, and that type's layout id is -404.
        assertEquals(MultiTypeDelegate.NULL_ITEM_TYPE, delegate.getItemTypeAt(items, 2));
        assertEquals(-404, delegate.getLayoutId(MultiTypeDelegate.NULL_ITEM_TYPE));
        // Registering type 2 after the layouts are already set up throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> delegate.registerItemType(2, R.layout.sight_item));
    }
}
