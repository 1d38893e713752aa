/*
 * Supplies five fixed pager pages. Each page's fragment is created on first request and kept in
 * its own field, so later getItem calls return the same instance. destroyItem is overridden with
 * an empty body, which skips FragmentPagerAdapter's detach, so pages moved out of range stay
 * attached.
 */
package app.ui.adapter2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.gfx.fragments.FreeFireFragment;
import app.gfx.fragments.Pubg120Fragment;
import app.gfx.fragments.Pubg130Fragment;
import app.gfx.fragments.PubgBateFragment;
import app.gfx.fragments.PubgGfxFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public Pubg130Fragment firstTab;
    public Pubg120Fragment secondTab;
    public PubgBateFragment thirdTab;
    public PubgGfxFragment fourthTab;
    public FreeFireFragment fifthTab;


    public MainPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Keeps the pager within the indices handled by getItem.
     */
    @Override
    public int getCount() {
        // Must match indices 0–4 handled in getItem.
        return 5;
    }

    @Override
    @NonNull
    public Fragment getItem(int i) {

        // Each branch creates its fragment only once and then reuses the cached field.
        if (i == 0) {
            if (firstTab == null) {
                firstTab = new Pubg130Fragment();
            }
            return firstTab;
        } else if (i == 1) {
            if (secondTab == null) {
                secondTab = new Pubg120Fragment();
            }
            return secondTab;
        } else if (i == 2) {
            if (thirdTab == null) {
                thirdTab = new PubgBateFragment();
            }
            return thirdTab;
        } else if (i == 3) {
            if (fourthTab == null) {
                fourthTab = new PubgGfxFragment();
            }
            return fourthTab;
        } else if (i == 4) {
            if (fifthTab == null) {
                fifthTab = new FreeFireFragment();
            }
            return fifthTab;
        }
        // Indices outside 0–4 return null; getCount keeps the pager from asking for them.
        return null;
    }

    /**
     * Leaving this empty keeps off-screen fragments attached instead of detaching them.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
