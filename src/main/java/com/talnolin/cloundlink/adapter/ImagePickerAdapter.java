/*
 * Shows the picked images as fixed-size, centre-cropped ImageView tiles loaded with Glide, plus
 * one trailing add tile while the count is under maxImgCount. The adapter keeps its own list:
 * setImages replaces it and refreshes the whole view, and getImages hands out a copy. Clicks go to
 * the single listener, with the adapter position for an image and ADD_POSITION for the add tile,
 * so the caller can tell picking more apart from opening one image.
 */
package com.talnolin.cloundlink.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked images of the feedback screen, followed by an "add" tile while fewer than the
 * maximum are picked. The add tile reports position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.Holder> {
    /**
     * Real adapter positions start at 0, so this value cannot be mistaken for an image index.
     */
    private static final int ADD_POSITION = -1;
    private final Context context;
    private final int maxImgCount;
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, ArrayList<ImageItem> selected, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(selected);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The input is copied before images is cleared, so passing the adapter's own list would not
     * empty it before it is read.
     */
    public void setImages(List<ImageItem> data) {
        ArrayList<ImageItem> copy = new ArrayList<>(data);
        images.clear();
        images.addAll(copy);
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getImages() {
        return new ArrayList<>(images);
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 3, two images give 3 items, the last being the add tile. Three images
        // give 3 items and no add tile.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = ScreenUtil.dp2ps(context, 96);
        int margin = ScreenUtil.dp2ps(context, 4);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // Any position past the last image can only be the add tile, since getItemCount adds at
        // most one extra item.
        boolean isAdd = position >= images.size();
        if (isAdd) {
            // A recycled tile may still have an image load in flight, and clearing it stops that
            // load from replacing the add icon later.
            Glide.with(context).clear(view);
            view.setImageResource(android.R.drawable.ic_input_add);
        } else {
            Glide.with(context).load(new File(images.get(position).path))
                    .placeholder(R.drawable.ic_default_image).into(view);
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                // isAdd is fixed at bind time. An image tile reads its position at click time, so
                // the index stays right after items move without a rebind.
                listener.onItemClick(v, isAdd ? ADD_POSITION : holder.getAdapterPosition());
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
