/*
 * Wraps one item view and finds its child views by id on demand. Each lookup is cached in a
 * SparseArray, so later binds skip findViewById. Each setter looks up a child through getView,
 * applies one property and returns this, so calls can be chained in a bind method. The cast to the
 * requested widget type is unchecked. A wrong type fails with ClassCastException at the call, and
 * an id missing from the layout fails with NullPointerException.
 */
package app.config.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by view id. getView fills it lazily, and entries are never removed.
     */
    public SparseArray<View> views;
    public View convertView;
    public Context mContext;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // convertView is the same view as the holder's itemView.
        convertView = itemView;
        views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    public static CommonViewHolder createFromLayout(
            @NonNull Context context,
            @NonNull ViewGroup parent,
            @LayoutRes int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // adds the view itself.
        View item = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, item);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so the next call for that id searches again instead of reading
        // a cached miss.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The target type is inferred from the caller's assignment, so a mismatch surfaces at the
        // caller rather than here.
        return (T) view;
    }

    public Object getTag(int viewId) {
        return getView(viewId).getTag();
    }

    /**
     * For the keyed form, Android's View.setTag requires key to be an application resource id and
     * throws IllegalArgumentException otherwise.
     */
    public CommonViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they give up their space in the layout instead of leaving a
        // blank gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = this.getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = this.getView(viewId);

        tv.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = this.getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = this.getView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = this.getView(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float alpha) {
        this.getView(viewId).setAlpha(alpha);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = this.getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int resId) {
        View view = this.getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置ProgressBar最大值
     */
    public CommonViewHolder setMax(int viewId, int max) {
        ProgressBar pb = this.getView(viewId);
        pb.setMax(max);
        return this;
    }

    /**
     * 设置ProgressBar当前进度值
     */
    public CommonViewHolder setProgressValue(int viewId, int progress) {
        ProgressBar pb = this.getView(viewId);
        pb.setProgress(progress);
        return this;
    }

    /**
     * 设置评分
     */
    public CommonViewHolder setRatingValue(int viewId, float rating) {
        RatingBar pb = this.getView(viewId);
        pb.setRating(rating);
        return this;
    }

    /**
     * 设置ProgressBar最大值和当前值
     */
    public CommonViewHolder setProgress(int viewId, int progress, int max) {
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, a new max of 200 and progress 150, the reverse order would leave
        // progress at 100.
        ProgressBar pb = this.getView(viewId);
        pb.setMax(max);
        pb.setProgress(progress);
        return this;
    }

    /**
     * 设置评分
     */
    public CommonViewHolder setRating(int viewId, float rating, int max) {
        RatingBar pb = this.getView(viewId);
        pb.setMax(max);
        pb.setRating(rating);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // Works for any view implementing Checkable, such as a CheckBox; other views fail the
        // cast.
        Checkable view = this.getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 给TextView的文本添加链接
     */
    public CommonViewHolder addLinks(int viewId) {
        // Linkify.ALL turns every pattern kind Linkify knows, such as web URLs, email addresses
        // and phone numbers, into clickable links in the current text.
        Linkify.addLinks((TextView) this.getView(viewId), Linkify.ALL);
        return this;
    }

    public CommonViewHolder setClickable(int viewId, boolean clickable) {
        View mView = this.getView(viewId);
        mView.setClickable(clickable);
        return this;
    }

    public CommonViewHolder setEnabled(int viewId, boolean enabled) {
        View mView = this.getView(viewId);
        mView.setEnabled(enabled);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView mView = this.getView(viewId);
        mView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView mView = this.getView(viewId);
        // textColorRes must be a color resource id, resolved through the holder's context; passing
        // a color value here is wrong.
        mView.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public CommonViewHolder setActivated(int viewId, boolean activated) {
        View mView = this.getView(viewId);
        mView.setActivated(activated);
        return this;
    }

    /**
     * Applies one typeface to every listed id; with no ids, nothing changes.
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId :
                viewIds) {
            TextView view = this.getView(viewId);
            view.setTypeface(typeface);
            // OR keeps the view's existing paint flags and adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }
}
