/*
 * Shows picked media as grid cells loaded from each LocalMedia's path. Each image is tagged with
 * its position, so the single SingleClick passed in can find the tapped item.
 */
package com.pelbedex.transportMatch.adapter;

import androidx.annotation.NonNull;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class ImageGridAdapter extends BaseRecyclerAdapter<LocalMedia> {

    /**
     * One listener for all cells. It receives only the clicked view, so it must read the position
     * from that view's tag.
     */
    private SingleClick itemClickListener;


    public ImageGridAdapter(SingleClick itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_image_grid_item;
    }


    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, LocalMedia media) {
        holder.image(R.id.ivPic, media.getPath());
        // Set on every bind, so recycled cells carry their current position.
        holder.findViewById(R.id.ivPic).setTag(position);
        holder.click(R.id.ivPic, itemClickListener);
    }
}
