package app.permission.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001\tB\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\b¨\u0006\n"}, d2 = {"Lcom/vallenor/permission/sdk/util/DialogCommentUtils;", "", "()V", "showMiddleDialog", "Landroid/app/AlertDialog;", "context", "Landroid/content/Context;", "layoutResId", "", "AlertCallback", "permissionGuideSdk_release"}, k = 1, mv = {1, 1, 13})
public final class DialogCommentUtils {
    public static final DialogCommentUtils INSTANCE = new DialogCommentUtils();

    @NotNull
    public final AlertDialog showMiddleDialog(@Nullable Context context, int layoutResId) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(LayoutInflater.from(context).inflate(layoutResId, null), 0, 0, 0, 0);
        dialog.show();
        // The window is set up after show(): creating a floating window's decor resets its size and dim.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.8f;
            window.setAttributes(wlp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016¨\u0006\u0006"}, d2 = {"Lcom/vallenor/permission/sdk/util/DialogCommentUtils$AlertCallback;", "", "onClick", "", "isLeft", "", "permissionGuideSdk_release"}, k = 1, mv = {1, 1, 13})
    public static interface AlertCallback {

        public static final class AlertCallbackDefaults {
            public static void onClick(AlertCallback callback, boolean isLeft) {
            }
        }

        void onClick(boolean isLeft);
    }
}
