/*
 * Checks that the load-more footer shows exactly one of its three state views for each status. It
 * inflates the footer layout once and steps through every status. For each one it binds the same
 * holder and records each view's visibility as one character.
 */
package app.ui.loadmore;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.recycler.R;

@RunWith(RobolectricTestRunner.class)
public class DefaultLoadMoreViewTest {

    @Test
    public void eachStatusShowsOnlyItsView() {
        DefaultLoadMoreView loadMore = new DefaultLoadMoreView();
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(loadMore.getLoadMoreViewId(), new FrameLayout(RuntimeEnvironment.getApplication()), false);
        BaseViewHolder holder = new BaseViewHolder(layout);
        // The order is loading, fail, end, and the letters in each group of the expected string
        // follow it.
        int[] ids = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};

        StringBuilder shown = new StringBuilder();
        // The loop runs from STATUS_LOADING to STATUS_END inclusive, so it depends on the status
        // constants being consecutive integers; the expected string has four groups, one per
        // status.
        for (int status = LoadMoreView.STATUS_LOADING; status <= LoadMoreView.STATUS_END; status++) {
            loadMore.setLoadMoreStatus(status);
            loadMore.convert(holder);
            for (int id : ids) {
                // 'V' means visible, and '-' covers both GONE and INVISIBLE, so the test does not
                // tell those two apart.
                shown.append(layout.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
            }
            shown.append(' ');
        }
        // loading, complete, fail, end; each shows loading, fail, end view or not
        assertEquals("V-- --- -V- --V ", shown.toString());
    }
}
