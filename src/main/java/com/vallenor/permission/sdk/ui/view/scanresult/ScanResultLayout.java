/*
 * Shows one scan item with a pair of icons, two progress bars, a title and subtitle, a grid menu
 * and a category label. Child views are looked up by id in onFinishInflate, so bind may only run
 * after inflation. bind stores the item in state, sets the activated and selected flags, the text,
 * the grid adapter and the progress bars, then both icons and the menu height. For any status
 * other than NORMAL, a circular reveal runs over the second icon once it is laid out. The reveal
 * listener reads state to show that icon at the start and to copy the flags onto the first icon at
 * the end.
 */
package com.vallenor.permission.sdk.ui.view.scanresult;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.sdk.core.R;
import app.accessibility.sdk.core.scan.view.widget.RevealAnimator;
import app.accessibility.sdk.core.scan.view.widget.RevealAnimators;
import app.accessibility.sdk.core.scan.view.widget.ScanItem;
import app.accessibility.sdk.core.scan.view.widget.ScanStatus;

public class ScanResultLayout extends RelativeLayout {

    public RelativeLayout mainLayout;
    public ImageView mainIcon1;
    public ImageView mainIcon2;
    public CircularProgressBar normalProgress;
    public CircularProgressBar warningProgress;
    public TextView mainTitle;
    public TextView subtitle;
    public LinearLayout menuLayout;
    public RecyclerView menuList;
    public TextView category;

    public ScanItem state;

    @SuppressWarnings("unused")
    public ScanResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ScanItem state) {
        this.state = state;
        setState(state);
        setIcon(state.getIconRes());
        setMenuHeight(state.getMenuHeight());
    }

    /**
     * Because the children ignore this layout's flags, the icons change only when the reveal
     * listener sets them.
     */
    @Override
    public void dispatchSetActivated(boolean active) {
        // children keep their own activated state
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // children keep their own selected state
    }

    public String getMainTitle() {
        return mainTitle.getText().toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setCategoryText(Spanned text) {
        category.setText(text);
    }

    public void setCategoryVisibility(boolean visible) {
        category.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIcon(int resId) {
        mainIcon1.setImageResource(resId);
        mainIcon2.setImageResource(resId);
    }

    /**
     * A new vertical, non-reversed GridLayoutManager with the item's span count is installed
     * before the adapter on every call.
     */
    public void setImageList(ScanItem state) {
        menuList.setLayoutManager(
                new GridLayoutManager(getContext(), state.getSpanCount(), GridLayoutManager.VERTICAL,
                        false));
        menuList.setAdapter(state.getAdapter());
    }

    public void setMainTitle(String title) {
        mainTitle.setText(title);
    }

    /**
     * If showProgress is false, both bars are invisible; if it is true and the status is NORMAL,
     * only the normal bar shows; for any other status only the warning bar shows. INVISIBLE keeps
     * each bar's space in the layout.
     */
    public void setProgressVisibility(ScanItem state) {
        if (state.showProgress) {
            if (state.status != ScanStatus.NORMAL) {
                normalProgress.setVisibility(View.INVISIBLE);
                warningProgress.setVisibility(View.VISIBLE);
                return;
            }
            normalProgress.setVisibility(View.VISIBLE);
        } else {
            normalProgress.setVisibility(View.INVISIBLE);
        }
        warningProgress.setVisibility(View.INVISIBLE);
    }

    public void setState(ScanItem state) {
        setActivated(state.status.isActivated());
        setSelected(state.status.isSelected());
        setTitle(state.getTitle());

        // A null or empty subtitle hides the view with GONE, and setSubtitle makes it visible
        // again when a later item has one.
        if (!TextUtils.isEmpty(state.subtitle)) {
            setSubtitle(state.getSubtitle());
        } else {
            subtitle.setVisibility(GONE);
        }

        setImageList(state);
        setProgressVisibility(state);

        // NORMAL items get no reveal, so their icons keep whatever flags they had before.
        if (state.status == ScanStatus.NORMAL) {
            return;
        }

        // Posting waits until mainIcon2 has been measured; without the wait its measured size
        // could be 0, leaving the reveal a zero-sized circle.
        mainIcon2.post(new Runnable() {
            @Override
            public void run() {
                startReveal(mainIcon2, animationListener);
            }
        });
    }

    public void setSubtitle(CharSequence title) {
        subtitle.setText(title);
        subtitle.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mainTitle.setText(title);
    }

    private void bindViews() {
        mainLayout = findViewById(R.id.main);
        mainIcon1 = findViewById(R.id.main_icon1);
        mainIcon2 = findViewById(R.id.main_icon2);
        normalProgress = findViewById(R.id.progress_normal);
        warningProgress = findViewById(R.id.progress_warning);
        mainTitle = findViewById(R.id.main_title);
        subtitle = findViewById(R.id.main_subtitle);
        menuLayout = findViewById(R.id.menu);
        menuList = findViewById(R.id.menu_list);
        category = findViewById(R.id.category);
    }

    /**
     * For example, (3, 4) gives sqrt(9 + 16) = 5.
     */
    public static float computeHypotenuse(int cx, int cy) {
        return (float) Math.sqrt(Math.pow(cx, 2) + Math.pow(cy, 2));
    }

    /**
     * The same LayoutParams object is changed and then set again so the new height takes effect
     * through a layout pass.
     */
    private void setMenuHeight(int height) {
        ViewGroup.LayoutParams layoutParams = menuList.getLayoutParams();
        layoutParams.height = height;
        menuList.setLayoutParams(layoutParams);
    }

    public static void startReveal(View view, RevealAnimator.AnimationListener animationListener) {
        // The center is half the measured size using integer division, so a width of 101 gives 50.
        // The end radius is the full diagonal, which is twice the half-diagonal needed to reach
        // the corners, so the circle covers the view before the animation ends.
        RevealAnimator anim = RevealAnimators.createReveal(
                view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                0,
                computeHypotenuse(view.getMeasuredWidth(), view.getMeasuredHeight()));
        // The reveal lasts 1000 ms, speeding up at the start and slowing down at the end.
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(animationListener);
        anim.start();
    }

    /**
     * The listener reads the state field when each callback runs, so if bind is called again
     * mid-animation, the newer item's status is applied.
     */
    public RevealAnimator.AnimationListener animationListener = new RevealAnimator.AnimationListener() {
        @Override
        public void onAnimationStart() {
            mainIcon2.setVisibility(VISIBLE);
            mainIcon2.setActivated(state.status.isActivated());
            mainIcon2.setSelected(state.status.isSelected());
        }

        @Override
        public void onAnimationEnd() {
            mainIcon1.setActivated(state.status.isActivated());
            mainIcon1.setSelected(state.status.isSelected());

            mainIcon2.setVisibility(INVISIBLE);
        }
    };

}
