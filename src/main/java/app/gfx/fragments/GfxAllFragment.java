/*
 * Shows a ViewPager and a TabLayout from fragment_gfx_all, fills the pager from a MainPagerAdapter
 * and keeps pager and tabs in step in both directions. onViewCreated binds the views before wiring
 * the tabs. Each tab choice is stored under the current_gfxtab key in MmkvPrefs and read back when
 * the view is created, so the last chosen tab reopens. Visibility hints and activity results that
 * reach this fragment are passed on only to the adapter's fragment for the selected tab.
 */
package app.gfx.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.util.MmkvPrefs;
import app.common.util.helper.LogMessageBuilder;
import app.ui.adapter2.MainPagerAdapter;
import app.util.Logger;

import com.landerex.gfxtool.R;
import com.google.android.material.tabs.TabLayout;

public class GfxAllFragment extends Fragment {
    public static final String TAG = "GfxAllFragment";

    /**
     * These public fields stay null until onViewCreated runs bindViews.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;


    /**
     * The forwarding methods read its firstTab to fifthTab fields and skip any field that is null.
     */
    public MainPagerAdapter pagerAdapter;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params and the fragment
        // system attaches the view.
        return inflater.inflate(R.layout.fragment_gfx_all,container,false);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: bindViews sets viewPager and tabLayout, and setupTabs dereferences
        // both.
        bindViews(view);
        setupTabs();
    }

    // Passes the visibility hint on to the fragment of the selected tab.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated, tabLayout is null, so the exception goes to the empty catch and
        // the hint is not passed on; exceptions from a tab fragment are dropped the same way.
        try {


            // Only positions 0 to 4 map to a fragment. For example, position 2 reaches thirdTab,
            // while -1 (no tab selected) or 5 and above reach none.
            if (tabLayout.getSelectedTabPosition()==0){
                if(pagerAdapter != null && pagerAdapter.firstTab != null) {
                    pagerAdapter.firstTab.setUserVisibleHint(isVisibleToUser);
                }
            } else if (tabLayout.getSelectedTabPosition()==1){
                if(pagerAdapter != null && pagerAdapter.secondTab != null) {
                    pagerAdapter.secondTab.setUserVisibleHint(isVisibleToUser);
                }

            } else if (tabLayout.getSelectedTabPosition()==2){
                if(pagerAdapter != null && pagerAdapter.thirdTab != null) {
                    pagerAdapter.thirdTab.setUserVisibleHint(isVisibleToUser);

                }
            } else if (tabLayout.getSelectedTabPosition()==3){
                if(pagerAdapter != null && pagerAdapter.fourthTab != null ) {
                    pagerAdapter.fourthTab.setUserVisibleHint(isVisibleToUser);
                }
            } else if (tabLayout.getSelectedTabPosition()==4) {
                if(pagerAdapter != null && pagerAdapter.fifthTab != null ) {
                    pagerAdapter.fifthTab.setUserVisibleHint(isVisibleToUser);
                }
            }}catch (Exception e){}



    }

    // Passes the result on to the fragment of the selected tab.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same guard as setUserVisibleHint, so a result that arrives before the views are
        // bound is dropped.
        try {


            // If tab 1 is selected, only secondTab gets the result, even when another tab's
            // fragment started the request.
            if (tabLayout.getSelectedTabPosition()==0){
                if(pagerAdapter != null && pagerAdapter.firstTab != null) {
                    pagerAdapter.firstTab.onActivityResult(requestCode, resultCode, data);
                }
            } else if (tabLayout.getSelectedTabPosition()==1){
                if(pagerAdapter != null && pagerAdapter.secondTab != null) {
                    pagerAdapter.secondTab.onActivityResult(requestCode, resultCode, data);
                }

            } else if (tabLayout.getSelectedTabPosition()==2){
                if(pagerAdapter != null && pagerAdapter.thirdTab != null) {
                    pagerAdapter.thirdTab.onActivityResult(requestCode, resultCode, data);

                }
            } else if (tabLayout.getSelectedTabPosition()==3){
                if(pagerAdapter != null && pagerAdapter.fourthTab != null ) {
                    pagerAdapter.fourthTab.onActivityResult(requestCode, resultCode, data);
                }
            } else if (tabLayout.getSelectedTabPosition()==4) {
                if(pagerAdapter != null && pagerAdapter.fifthTab != null ) {
                    pagerAdapter.fifthTab.onActivityResult(requestCode, resultCode, data);
                }
            }}catch (Exception e){}


    }

    private void bindViews(View v) {
        // The child fragment manager nests the tab fragments under this fragment; a new adapter is
        // made each time the view is created.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager = v.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = v.findViewById(R.id.tabs);
    }

    // Links pager and tabs, stores the chosen tab and restores the last one.
    private void setupTabs() {
        // Swiping the pager updates the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tapping a tab moves the pager through the superclass's onTabSelected, which the override
        // calls after saving.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager){

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                int currentPositon = tab.getPosition();
                Logger.log(TAG, LogMessageBuilder.concat("save iCurrentPostion:", currentPositon));
                // The position stored here is read back below the next time the view is created.
                MmkvPrefs.Companion.getInstance().putInt("current_gfxtab",currentPositon);

                // The superclass call sets the pager's current item; without it, tapping a tab
                // would leave the page unchanged.
                super.onTabSelected(tab);
            }
        });
        // If nothing has been stored yet, the default of 0 opens the first tab.
        int iCurrentPostion = MmkvPrefs.Companion.getInstance().getInt("current_gfxtab",0);
        Logger.log(TAG, LogMessageBuilder.concat("iCurrentPostion:", iCurrentPostion));
        // The listener is already registered here, so a selection change also moves the pager to
        // that page and stores the same position again.
        tabLayout.selectTab(tabLayout.getTabAt(iCurrentPostion));

    }
}
