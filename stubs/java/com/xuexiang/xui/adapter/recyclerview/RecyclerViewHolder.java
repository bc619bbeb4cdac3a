// Stand-in for XUI (com.xuexiang.xui), not served: RecyclerView view holder with chained view setters.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Finds a view of the item (cached). */
    @SuppressWarnings("unchecked")
    public <T extends View> T c(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View b(int id) {
        return c(id);
    }

    public View d(int id) {
        return c(id);
    }

    /** Sets a TextView's text. */
    public RecyclerViewHolder h(int id, CharSequence text) {
        TextView view = c(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        return h(id, text);
    }

    public RecyclerViewHolder j(int id, int visibility) {
        c(id).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder a(int id, View.OnClickListener listener) {
        c(id).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        return a(id, listener);
    }

    /** Text colour from a colour resource. */
    public RecyclerViewHolder i(int id, @ColorRes int colorRes) {
        TextView view = c(id);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder e(int id, @DrawableRes int drawableRes) {
        ImageView view = c(id);
        view.setImageResource(drawableRes);
        return this;
    }

    /** Loads an image path or URL into an ImageView. */
    public RecyclerViewHolder f(int id, Object path) {
        ImageLoader.d().c(c(id), path);
        return this;
    }

    public RecyclerViewHolder g(int id, boolean selected) {
        c(id).setSelected(selected);
        return this;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }
}
