/*
 * Grid for choosing images that shows the selected media followed by an add tile while fewer than
 * maxCount items are chosen. The add tile calls OnAddPicClickListener. Image cells load a
 * thumbnail with Glide, offer a delete button that removes the item in place, and pass taps to an
 * optional item listener. setMediaList and setMaxCount do not notify, so callers must refresh the
 * adapter after using them.
 */
package com.pelbedex.transportMatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {
    protected OnItemClickListener itemClickListener;
    private OnAddPicClickListener addPicListener;
    private LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Defaults to 9. At this size the add tile disappears: with 9 as the limit, 8 images give 9
     * rows (8 plus add) and 9 images also give 9 rows.
     */
    private int maxCount = 9;

    public interface OnAddPicClickListener {
        void onAddPic();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout deleteButton;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_select_pic);
            deleteButton = view.findViewById(R.id.ll_delete);
        }
    }

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        inflater = LayoutInflater.from(context);
        addPicListener = onAddPicClickListener;
    }

    /**
     * The add tile always sits right after the last image, and getItemCount includes that row only
     * while the list is below maxCount.
     */
    private boolean isAddPosition(int position) {
        return position == mediaList.size();
    }

    @Override
    public int getItemCount() {
        if (mediaList.size() < maxCount) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.mipmap.ic_addpic);
            // INVISIBLE keeps the delete button's space, so the add tile lines up with the image
            // cells.
            holder.image.setOnClickListener(view -> {
                onAddPicClicked(view);
            });
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(view -> {
                removeMedia(holder, view);
            });
            LocalMedia media = mediaList.get(position);
            media.getMimeType();
            String path = "";
            // With cut and not compressed, the cut path is used. Any compressed item uses the
            // compressed path, whether or not it was cut. Everything else uses the original path.
            // For example, an item both cut and compressed loads its compressed path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // centerCrop fills the square cell, and DiskCacheStrategy.ALL caches both the source
            // data and the resized result on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.image);
            // The listener is read at bind time, so one set later reaches only rows bound after
            // that.
            if (itemClickListener != null) {
                // 设置点击事件
                holder.itemView.setOnClickListener(view -> {
                    onItemClicked(holder, view);
                });
            }
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_select_image_grid_item, parent, false);
        return new ViewHolder(itemView);
    }

    private void removeMedia(ViewHolder holder, View v) {
        // NO_POSITION means the holder is not currently mapped to a row. The tap is then ignored,
        // which avoids removing a wrong index.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // setMediaList keeps the caller's list, so this removal also changes the caller's
            // list. A full grid gets its add tile back, so the row count stays and the tile is
            // inserted at the end.
            boolean wasFull = mediaList.size() >= maxCount;
            mediaList.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            if (wasFull) {
                notifyItemInserted(mediaList.size());
            }
            // Rebinds the rows from the removed index onward, so they show the items that moved up
            // into them.
            notifyItemRangeChanged(adapterPosition, mediaList.size());
        }
    }

    private void onAddPicClicked(View v) {
        addPicListener.onAddPic();
    }

    private void onItemClicked(ViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        // The position is read at click time, so it accounts for removals made since the row was
        // bound.
        itemClickListener.onItemClick(adapterPosition, v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, and does not notify, so the caller must
     * refresh the adapter afterwards.
     */
    public void setMediaList(@NonNull List<LocalMedia> list) {
        this.mediaList = list;
    }

    /**
     * Affects getItemCount from its next call only. Nothing is redrawn until the adapter is
     * notified.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

}
