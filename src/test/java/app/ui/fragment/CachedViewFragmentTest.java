/*
 * Tests CachedViewFragment's lookup cache and its self-removal through Shown, a fragment whose
 * view is a frame holding one TextView with the id text1.
 */
package app.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedViewFragmentTest {

    public static class Shown extends CachedViewFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            TextView text = new TextView(inflater.getContext());
            text.setId(android.R.id.text1);
            root.addView(text);
            return root;
        }
    }

    @Test
    public void findsViewsOnceAndRemovesItself() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Shown fragment = new Shown();
        // commitNow attaches the fragment at once, so getView is ready for the first lookup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The first lookup searches the fragment's view.
        View text = fragment.findCachedView(android.R.id.text1);
        assertSame(fragment.getView().findViewById(android.R.id.text1), text);
        ((ViewGroup) fragment.getView()).removeView(text);
        // The text view is no longer in the hierarchy yet is still returned, so this lookup is
        // served from the cache, not from a fresh search.
        assertSame(text, fragment.findCachedView(android.R.id.text1));

        // removeThisFragment only schedules the removal, so pending transactions are run before
        // checking. Afterwards the fragment is detached and the lookup returns null.
        fragment.removeThisFragment();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
        assertNull(fragment.findCachedView(android.R.id.text1));
    }
}
