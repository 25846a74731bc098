/*
 * RecyclerView adapter for a list of tool entries. Each row shows a name and an icon that Glide
 * loads from the item's image URL, and tapping either view opens WebActivity on the item's URL.
 * setData replaces the whole list and triggers a full rebind.
 */
package com.hy.mainui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvedex.WebActivity;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.data.responses.ToolItem;

import mainui.R;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: setData clears and refills it instead of keeping the caller's list.
     */
    List<ToolItem> items = new ArrayList<>();
    /**
     * Used both by Glide and to start WebActivity, which adds no new-task flag, so it should be an
     * Activity context.
     */
    Context context;

    public ToolAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ToolViewHolder instances.
        ToolViewHolder viewHolder = (ToolViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).getName());
        Glide.with(context)
                .load(items.get(position).getImgUrl())
                .into(viewHolder.iconView);
        // The URL is captured on each bind, so a recycled holder's listeners point at the item
        // currently bound.
        String url = items.get(position).getUrl();
        items.get(position).getName();

        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, url);
            }
        });
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, url);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_item, null);
        return new ToolViewHolder(v);
    }

    public void setData(List<ToolItem> items) {
        this.items.clear();
        // When CommonUtils.isNotEmpty rejects the argument, the adapter stays empty, and the
        // notify call still runs so the view clears.
        if (CommonUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looks up the name and icon views once per inflated row, so binds avoid repeated
         * findViewById.
         */
        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_img);
        }

        public TextView nameView;
        public ImageView iconView;
    }
}
