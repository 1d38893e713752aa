package app.ui.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Caches findViewById results by id for the current view hierarchy.
 */
public class CachedViewFragment extends Fragment {
    public HashMap viewCache;

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A null lookup is also stored, so a missing id is searched again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                // Before the view exists or after it is destroyed, nothing is cached and null is
                // returned.
                return null;
            }

            view = fragmentView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Does nothing when no fragment manager is available.
     */
    public void removeThisFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction t1 = manager.beginTransaction();
            if (t1 != null) {
                FragmentTransaction t2 = t1.remove(this);
                if (t2 != null) {
                    t2.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not leak into the next one.
        clearViewCache();
    }
}
