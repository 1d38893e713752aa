/*
 * Binds AppInfo rows into the item layout through BaseQuickAdapter, which calls convert for each
 * row it shows. The drawable ids for the ticked and unticked states are fixed per adapter
 * instance, so a subclass can reuse the binding with other images.
 */
package modules.booster.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landerex.gamebooster.R;

import modules.booster.main.model.AppInfo;

import java.util.List;

/**
 * The apps to boost: each row shows the app's label and a checkbox for its checked flag.
 */
public class AppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    private final int checkedRes;
    private final int uncheckedRes;

    public AppListAdapter(List<AppInfo> data) {
        this(data, R.drawable.checkbox_s, R.drawable.checkbox_n);
    }

    /**
     * Package-private, so only code in this package, such as the subclass beside it, can pick
     * other images.
     */
    AppListAdapter(List<AppInfo> data, int checkedRes, int uncheckedRes) {
        super(R.layout.item_booster_app, data);
        this.checkedRes = checkedRes;
        this.uncheckedRes = uncheckedRes;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppInfo item) {
        // A changed checked flag shows only once the row is bound again; setImageResource chains
        // on the holder that setText returns.
        holder.setText(R.id.name, item.app.label).setImageResource(R.id.op, item.checked ? checkedRes : uncheckedRes);
    }
}
