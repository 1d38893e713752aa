/*
 * Base for a skin layer. onCreateView builds a ConstraintLayout that fills its parent, gives it a
 * generated id, and hands it to the subclass through onSkinRootCreated. setSkinData then rebuilds
 * the layer from ImageLayoutParams, adding one ImageView per entry, each constrained to the root's
 * edges. Children can later be shown or hidden by exact tag or by a substring of their tag. Calls
 * made before onCreateView do nothing, because rootView is still null.
 */
package app.ui.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.model.ImageLayoutParams;

public abstract class SkinRootView extends FloatingView {

    public HashMap _$_findViewCache;
    /**
     * Generated per instance in the constructor. Every image's constraints point to this id, so it
     * must stay equal to the root layout's id.
     */
    public final int ROOT_VIEW_ID;
    public ViewGroup rootView;
    /**
     * The entries applied by the last non-empty setSkinData call.
     */
    public ArrayList<ImageLayoutParams> imageLayoutParamsList;

    /**
     * A margin below zero means no constraint on that edge. For example, top 10 with the other
     * margins -1 pins the image 10 px below the root's top and leaves it free horizontally. Width
     * and height go straight into the ConstraintLayout params, and the tag stays on the view for
     * the visibility methods.
     */
    private final void addOneSkin(ImageLayoutParams imageLayoutParams) {
        if (this.rootView == null) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        Context context = imageView.getContext();
        // The entry's resource params load the image source into the view.
        imageLayoutParams.getImageResParams().loadInto(context, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(imageLayoutParams.getWidth(), imageLayoutParams.getHeight());
        if (imageLayoutParams.getTopMargin() >= 0) {
            layoutParams.topToTop = this.ROOT_VIEW_ID;
            layoutParams.topMargin = imageLayoutParams.getTopMargin();
        }
        if (imageLayoutParams.getBottomMargin() >= 0) {
            layoutParams.bottomToBottom = this.ROOT_VIEW_ID;
            layoutParams.bottomMargin = imageLayoutParams.getBottomMargin();
        }
        if (imageLayoutParams.getLeftMargin() >= 0) {
            layoutParams.leftToLeft = this.ROOT_VIEW_ID;
            layoutParams.leftMargin = imageLayoutParams.getLeftMargin();
        }
        if (imageLayoutParams.getRightMargin() >= 0) {
            layoutParams.rightToRight = this.ROOT_VIEW_ID;
            layoutParams.rightMargin = imageLayoutParams.getRightMargin();
        }
        // A hidden entry takes no layout space.
        if (!imageLayoutParams.getImageResParams().isVisible()) {
            imageView.setVisibility(View.GONE);
        }
        imageView.setTag(imageLayoutParams.getTag());
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            viewGroup.addView(imageView, layoutParams);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater) {
        setViewPosition(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        constraintLayout.setId(this.ROOT_VIEW_ID);
        this.rootView = constraintLayout;
        onSkinRootCreated(constraintLayout);
        return this.rootView;
    }

    public abstract void onSkinRootCreated(@NotNull ViewGroup viewGroup);

    /**
     * An empty list returns early and leaves the current images in place. Otherwise every child of
     * the root is removed, including any the subclass added in onSkinRootCreated, and the images
     * are re-added in list order, so later entries draw above earlier ones.
     */
    public final void setSkinData(@NotNull List<ImageLayoutParams> paramsList) {
        if (paramsList.isEmpty() || this.rootView == null) {
            return;
        }
        ViewGroup rootView = this.rootView;
        if (rootView != null) {
            rootView.removeAllViews();
        }
        this.imageLayoutParamsList.clear();
        for (ImageLayoutParams imageLayoutParams : paramsList) {
            this.imageLayoutParamsList.add(imageLayoutParams);
            addOneSkin(imageLayoutParams);
        }
    }

    /**
     * Visits each child index from 0 to the last and shows a child, or sets it to GONE, when its
     * tag equals one of ids. Tags are compared with equals, so a tag that is not a String never
     * matches.
     */
    public final void setViewVisibilityById(boolean visible, @NotNull String... ids) {
        ViewGroup rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        // Index of the last child; it is -1 for an empty root, which returns without visiting
        // anything.
        int childCount = rootView.getChildCount() - 1;
        if (childCount < 0) {
            return;
        }
        int i = 0;
        while (true) {
            View childAt = this.rootView.getChildAt(i);
            if (Arrays.asList(ids).contains(childAt.getTag())) {
                if (visible) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
            if (i == childCount) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Same walk as setViewVisibilityById, but it matches any String tag that contains idKeyWord:
     * the keyword btn matches btn_left and top_btn. An empty keyword matches every String tag, and
     * tags that are not Strings are treated as null and skipped.
     */
    public final void setViewVisibilityByIdKeyWord(@NotNull String idKeyWord, boolean visible) {
        ViewGroup rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        int childCount = rootView.getChildCount() - 1;
        if (childCount < 0) {
            return;
        }
        int i = 0;
        while (true) {
            View childAt = this.rootView.getChildAt(i);
            Object tag = childAt.getTag();
            if (!(tag instanceof String)) {
                tag = null;
            }
            String tagText = (String) tag;
            if (tagText != null ? tagText.contains(idKeyWord) : false) {
                if (visible) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
            if (i == childCount) {
                return;
            } else {
                i++;
            }
        }
    }

    public SkinRootView(@NotNull Context context) {
        super(context);
        this.ROOT_VIEW_ID = View.generateViewId();
        this.imageLayoutParamsList = new ArrayList();
    }
}
