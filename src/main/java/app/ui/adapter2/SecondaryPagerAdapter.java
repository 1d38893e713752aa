/*
 * Supplies four pager pages. Page 0 depends on CustomUtils.getCurrentMode() at the time it is
 * requested, and each of its two variants is cached in its own field. Pages 1–3 get a new fragment
 * each time getItem is called. destroyItem is empty, so fragments stay attached.
 */
package app.ui.adapter2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.gfx.fragments.AssistFragment;
import app.gfx.fragments.GfxAllFragment;
import app.gfx.fragments.NewAllFragment;
import app.gfx.fragments.TertiaryTabFragment;
import app.ui.tools.ToolsTabFragment;
import app.util.CustomUtils;

public class SecondaryPagerAdapter extends FragmentPagerAdapter {

    public NewAllFragment defaultTab;
    public GfxAllFragment alternateTab;


    public SecondaryPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Must match positions 0–3 handled in getItem.
        return 4;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {

        if (position == 0) {
            // Mode 1 chooses the alternate fragment; any other mode falls back to the default one.
            if (CustomUtils.getCurrentMode() == 1L) {
                if (alternateTab == null) {
                    alternateTab = new GfxAllFragment();
                }
                return alternateTab;
            }
            if (defaultTab == null) {
                defaultTab = new NewAllFragment();
            }
            return defaultTab;
        } else if (position == 1) {
            // Not cached; FragmentPagerAdapter asks again only when its manager has no fragment
            // for this position.
            return new AssistFragment();
        } else if (position == 2) {
            return new TertiaryTabFragment();
        } else if (position == 3) {
            return new ToolsTabFragment();
        }

        return null;
    }

    /**
     * The empty body skips the base class's detach of fragments that leave the offscreen range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
