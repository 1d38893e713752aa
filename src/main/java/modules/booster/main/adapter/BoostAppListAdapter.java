/*
 * Reuses AppListAdapter's row binding and swaps in other drawables for ticked and unticked apps.
 */
package modules.booster.main.adapter;

import com.landerex.gamebooster.R;

import modules.booster.main.model.AppInfo;

import java.util.List;

/**
 * The white list editor: the same rows, with the list state marks.
 */
public class BoostAppListAdapter extends AppListAdapter {

    public BoostAppListAdapter(List<AppInfo> data) {
        super(data, R.drawable.list_state_s, R.drawable.list_state_n);
    }
}
