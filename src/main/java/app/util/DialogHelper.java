/*
 * Builds and shows the app's custom dialogs and the intents they fire. showLayoutDialog inflates a
 * layout, passes it to createDialog for window styling, lets a DialogCallback wire up the views,
 * and then shows the dialog. showTipDialog and showRateDialog both go through it. The tip dialog
 * is driven by RemoteConfig values and remembers the last shown content in MmkvPrefs; the rate
 * dialog sends high ratings to the store listing and the rest to a feedback email.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.util.MmkvPrefs;

import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;

import java.util.regex.Matcher;

public class DialogHelper {

    /**
     * Converts using the application's display metrics and truncates the result: 16 dp at density
     * 2.0 gives 32 px, and a result of 1.7 px would become 1.
     */
    public static int dpToPx(Float dp) {
        DisplayMetrics metrics = MainApp.getInstance().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }



    /**
     * Called after the dialog is created but before show(), so views, listeners and cancel flags
     * can be set before it is displayed.
     */
    public interface DialogCallback {
        void onDialogReady(AlertDialog dialog, View dialogView);
    }

    public static AlertDialog showLayoutDialog(Context context, int layoutResId, DialogCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated with no parent, so its root layout params are dropped and the
        // width comes from the window's MATCH_PARENT layout.
        View dialogView = inflater.inflate(layoutResId, null);
        AlertDialog dialog = createDialog(context, dialogView);

        if (callback != null) {
            callback.onDialogReady(dialog, dialogView);
        }

        dialog.show();
        return dialog;
    }


    public static AlertDialog createDialog(Context context, View dialogView) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show, with the 0.8 dim
        // behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        window.setAttributes(params);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);

        int margin = dpToPx(16f);
        // Leaves 16 dp of spacing on every side of the view inside the full-width window.
        dialog.setView(dialogView, margin, margin, margin, margin);

        return dialog;
    }

    public static void dismissDialog(AlertDialog dialog, View view){
        dialog.dismiss();
    }

    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] recipients = {"support@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_msg));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The intent is limited to one mail package; if launching fails, the exception is ignored
        // and nothing is shown.
        intent.setType("text/html");
        intent.setPackage("com.google.android.gm");
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail"));
        } catch (Exception ex) {
        }
    }

    public static boolean showTipDialog(MainActivity activity) {

        String lastContent = MmkvPrefs.Companion.getInstance().getString(ConfigKeys.TIP_CONTENT, "");

        String title = RemoteConfig.getInstance().getString(ConfigKeys.TIP_TITLE);
        String content = RemoteConfig.getInstance().getString(ConfigKeys.TIP_CONTENT);
        String btnText = RemoteConfig.getInstance().getString(ConfigKeys.TIP_BTN_TEXT);
        long minVCode = RemoteConfig.getInstance().getLong(ConfigKeys.TIP_MIN_VCODE);
        long maxVCode = RemoteConfig.getInstance().getLong(ConfigKeys.TIP_MAX_VCODE);
        long curCode = CustomUtils.getVersionCode();
        // A tip shows only when the version code is within [min, max] inclusive, the title,
        // content and button text are non-empty, and the content differs from the last one shown.
        // For example, min 10, max 20, current 15, saved "" and content "A" passes; once "A" is
        // saved, the same tip is skipped.
        boolean is_notip = !((curCode >= minVCode && curCode <= maxVCode) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(btnText) && !lastContent.equals(content));
        if (is_notip)
            return false;
        // The dialog is shown after 2000 ms, but true is returned as soon as it is scheduled, even
        // if the activity is gone by then.
        MainApp.getInstance().postDelayed(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The content is saved before the dialog is built, so a failed show still counts as
            // shown. If the activity finished first, nothing is saved and the tip can appear next
            // time.
            MmkvPrefs.Companion.getInstance().putString(ConfigKeys.TIP_CONTENT, content);
            Analytics.getInstance().logEvent(ConfigKeys.TIP_SHOW, null);
            try {
                DialogHelper.showLayoutDialog(activity, R.layout.dlg_tip, (dialog, dialogView) -> {
                    boolean isCancel = RemoteConfig.getInstance().getBoolean(ConfigKeys.TIP_IS_CANCEL);
                    dialog.setCancelable(isCancel);
                    TextView titleTv = dialogView.findViewById(R.id.tv_title);
                    TextView contTv = dialogView.findViewById(R.id.tv_content);
                    Button btn = dialogView.findViewById(R.id.btn_open);
                    String url = RemoteConfig.getInstance().getString(ConfigKeys.TIP_URL);
                    // Title and content are rendered as HTML, and LinkMovementMethod makes links
                    // in the content clickable.
                    titleTv.setText(Html.fromHtml(title));
                    contTv.setText(Html.fromHtml(content));
                    contTv.setMovementMethod(LinkMovementMethod.getInstance());
                    btn.setText(btnText);
                    btn.setOnClickListener(v -> {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(url)) {
                            // Opens the first web URL found inside TIP_URL; if none matches, the
                            // button only dismisses the dialog.
                            Matcher patternMatcher = Patterns.WEB_URL.matcher(url);
                            if (patternMatcher.find()) {
                                Uri uri = Uri.parse(patternMatcher.group());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        }
                    });
                });
            } catch (Exception e) {


            }

        }, 2000);
        return true;
    }

    public static void openStoreListing(Context context) {
        String appPackageName = context.getPackageName();
        try {
            // Falls back to the web listing when no app handles the market scheme; a failure there
            // is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    public static void showRateDialog(Context context){
        try {
            showLayoutDialog(context, R.layout.rate_dialog, (dialog, view) -> {
                dialog.setCanceledOnTouchOutside(false);
                Button noBtn = view.findViewById(R.id.btn_no);
                TextView title = view.findViewById(R.id.titleText);
                RatingBar ratingBar = view.findViewById(R.id.simpleRatingBar);
                ImageView closeBtn = view.findViewById(R.id.close);

                // The button and title stay hidden until the user rates.
                noBtn.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // Disabling the bar locks in the first rating, so the button text set here
                        // matches the branch taken on click.
                        ratingBar.setEnabled(false);
                        // Only ratings above 4 count as high: 5 leads to the store listing, while
                        // 4 leads to the feedback email.
                        if (v > 4f) {
                            noBtn.setVisibility(View.VISIBLE);
                            noBtn.setText(context.getString(R.string.rate_dialog_button1));
                            title.setVisibility(View.VISIBLE);
                            title.setText(context.getString(R.string.rate_dialog_body1));
                        } else {
                            noBtn.setVisibility(View.VISIBLE);
                            noBtn.setText(context.getString(R.string.rate_button));
                            title.setVisibility(View.VISIBLE);
                            title.setText(context.getString(R.string.rate_dialog_body));
                        }
                    }
                });

                noBtn.setOnClickListener(v -> {
                    if (ratingBar.getRating() > 4f) {
                        openStoreListing(context);
                    } else {
                        sendFeedbackEmail(context);
                    }
                    dialog.dismiss();
                });

                closeBtn.setOnClickListener(new DismissClickListener(dialog));
                // This runs after the earlier false, so tapping outside still dismisses the
                // dialog.
                dialog.setCanceledOnTouchOutside(true);
            });
        }catch (Exception ex){
            Logger.e("", ex.toString());
        }
    }
}
