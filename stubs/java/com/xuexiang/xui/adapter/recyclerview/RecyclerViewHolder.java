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
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Sets a TextView's text. */
    public RecyclerViewHolder text(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder visible(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }

    /** Text colour from a colour resource. */
    public RecyclerViewHolder textColorId(int id, @ColorRes int colorRes) {
        TextView view = findViewById(id);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder image(int id, @DrawableRes int drawableRes) {
        ImageView view = findViewById(id);
        view.setImageResource(drawableRes);
        return this;
    }

    /** Loads an image path or URL into an ImageView. */
    public RecyclerViewHolder image(int id, Object path) {
        ImageLoader.get().loadImage(findViewById(id), path);
        return this;
    }

    public RecyclerViewHolder select(int id, boolean selected) {
        findViewById(id).setSelected(selected);
        return this;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }
}
