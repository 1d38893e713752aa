/*
 * Binds each GameVersionBean to a list row showing its name, "Ver " plus its version, and an icon
 * loaded from the bean's ApplicationInfo. Rows get a selected background only when the list has
 * more than one entry. Binding the selected row also writes its package name to MmkvPrefs under
 * "selected_package". Clicks are forwarded with the bean and its position to whatever
 * itemClickAction is set at that moment.
 */
package app.ui.adapter2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import app.base.util.MmkvPrefs;
import app.config.adapter.CommonAdapter;
import app.config.adapter.CommonViewHolder;
import app.gfx.data.GameVersionBean;

import com.landerex.gfxtool.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameVersionAdapter extends CommonAdapter<GameVersionBean> {
    @Nullable
    public Function2<? super GameVersionBean, ? super Integer, Unit> itemClickAction;

    public GameVersionAdapter(@NotNull Context context, @NotNull List<GameVersionBean> datas) {
        super(context, R.layout.item_game_version, datas);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(datas, "datas");
    }

    @Override
    public void convert(@NotNull CommonViewHolder holder, @NotNull GameVersionBean it, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(it, "it");
        holder.setText(R.id.game_name, it.getGameName());
        holder.setText(R.id.game_version, "Ver " + it.getGameVersion());
        ApplicationInfo appInfo = it.getAppInfo();
        // A bean without ApplicationInfo passes null, so a recycled row does not keep an earlier
        // icon.
        holder.setImageDrawable(R.id.game_icon, appInfo != null ? appInfo.loadIcon(this.mContext.getPackageManager()) : null);
        // With a single entry, neither background is set and the preference is not written here.
        if (getDatas().size() > 1) {
            if (it.isSelected()) {
                holder.setBackgroundResource(R.id.game_selected_bg, R.drawable.game_item_selected_bg);
                // This runs on every bind of a selected row, so the stored package follows the
                // selected bean that was bound last.
                MmkvPrefs.Companion.getInstance().putString("selected_package", it.getPackageName());
            } else {
                holder.setBackgroundResource(R.id.game_selected_bg, 0);
            }
        }
        // The action is read at click time, so setItemClickAction still takes effect for rows that
        // are already bound.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function2<GameVersionBean, Integer, Unit> action = GameVersionAdapter.this.getItemClickAction();
                if (action != null) {
                    action.invoke(it, position);
                }
            }
        });
    }

    public final void setItemClickAction(@Nullable Function2<? super GameVersionBean, ? super Integer, Unit> action) {
        itemClickAction = action;
    }

    @Nullable
    public final Function2<GameVersionBean, Integer, Unit> getItemClickAction() {
        // An unchecked cast that narrows the wildcard field type for callers.
        return (Function2<GameVersionBean, Integer, Unit>) itemClickAction;
    }
}
