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
import kotlin.Metadata;
import kotlin.Unit;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010!\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u001b\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00020\u0006¢\u0006\u0002\u0010\u0007J \u0010\u0010\u001a\u00020\u000b2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00022\u0006\u0010\u0014\u001a\u00020\nH\u0014R0\u0010\b\u001a\u0018\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\tX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000f¨\u0006\u0015"}, d2 = {"Lcom/landerex/gfxtool/adapter/GameVersionAdapter;", "Lcom/me/gfx/base/commonadapter/CommonAdapter;", "Lcom/landerex/gfxtool/data/GameVersionBean;", "context", "Landroid/content/Context;", "datas", "", "(Landroid/content/Context;Ljava/util/List;)V", "itemClickAction", "Lkotlin/Function2;", "", "", "getItemClickAction", "()Lkotlin/jvm/functions/Function2;", "setItemClickAction", "(Lkotlin/jvm/functions/Function2;)V", "convert", "holder", "Lcom/me/gfx/base/commonadapter/CommonViewHolder;", "it", "position", "app_release"}, k = 1, mv = {1, 1, 13})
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
        holder.setImageDrawable(R.id.game_icon, appInfo != null ? appInfo.loadIcon(this.mContext.getPackageManager()) : null);
        if (getDatas().size() > 1) {
            if (it.isSelected()) {
                holder.setBackgroundResource(R.id.game_selected_bg, R.drawable.game_item_selected_bg);
                MmkvPrefs.Companion.getInstance().putString("selected_package", it.getPackageName());
            } else {
                holder.setBackgroundResource(R.id.game_selected_bg, 0);
            }
        }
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
        return (Function2<GameVersionBean, Integer, Unit>) itemClickAction;
    }
}
