package app.ui.skin;

import android.content.Context;

import app.config.adapter.CommonAdapter;
import app.config.adapter.CommonViewHolder;
import app.lantevik.ResourceIds;
import app.model.SkinItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Binds each SkinItem to a ml_setting_list_item row.
 */
public final class SkinListAdapter extends CommonAdapter<SkinItem> {

    @Override
    public void convert(@NotNull CommonViewHolder commonViewHolder, @NotNull SkinItem skinItem, int i) {
        // One flag drives both the using mark and the border, so they always show or hide
        // together.
        boolean isUsing = skinItem.isUsing();
        commonViewHolder.setVisible(ResourceIds.IdIds.ivUsing, isUsing);
        commonViewHolder.setVisible(ResourceIds.IdIds.skinBorder, isUsing);
        commonViewHolder.setImageResource(ResourceIds.IdIds.skinCover, skinItem.getCover());
        commonViewHolder.setText(ResourceIds.IdIds.skinName, skinItem.getName());
    }

    public SkinListAdapter(@NotNull Context context, @NotNull List<SkinItem> datas) {
        super(context, ResourceIds.LayoutIds.ml_setting_list_item, datas);
    }
}
