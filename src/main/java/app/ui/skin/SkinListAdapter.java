/*
 * Binds each SkinItem to a row of the skin list layout. The in-use mark and border are shown only
 * for the skin in use, and the cover image and name are filled from the item.
 */
package app.ui.skin;

import android.content.Context;

import app.config.adapter.CommonAdapter;
import app.config.adapter.CommonViewHolder;
import app.lantevik.R;
import app.model.SkinItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class SkinListAdapter extends CommonAdapter<SkinItem> {

    @Override
    public void convert(@NotNull CommonViewHolder commonViewHolder, @NotNull SkinItem skinItem, int i) {
        // Both markers follow this one flag, so they appear and disappear together.
        boolean isUsing = skinItem.isUsing();
        commonViewHolder.setVisible(R.id.ivUsing, isUsing);
        commonViewHolder.setVisible(R.id.skinBorder, isUsing);
        commonViewHolder.setImageResource(R.id.skinCover, skinItem.getCover());
        commonViewHolder.setText(R.id.skinName, skinItem.getName());
    }

    public SkinListAdapter(@NotNull Context context, @NotNull List<SkinItem> datas) {
        super(context, R.layout.ml_setting_list_item, datas);
    }
}
