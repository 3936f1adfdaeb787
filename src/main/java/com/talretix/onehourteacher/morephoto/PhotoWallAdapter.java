/*
 * Backs the photo wall: each path is bound to a square cell, a downsampled bitmap is loaded
 * through SDCardImageLoader, and a tap toggles selection. Selection state lives in a
 * SparseBooleanArray keyed by position. selectedCount starts at the count the caller already
 * holds, so new and earlier picks share the maxSelect cap. Each change updates the shared count
 * label. The activity reads getSelectionMap to build its result and calls clearSelection then
 * resetSelection when the list changes.
 */
package com.talretix.onehourteacher.morephoto;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the activity's own list, so changes it makes show up after notifyDataSetChanged.
     */
    private ArrayList<String> items = null;
    private SDCardImageLoader imageLoader = null;
    SparseBooleanArray selectionMap;
    int selectedCount; // 已经选择的图片数量
    /**
     * Kept so resetSelection can return the counter to the caller's starting count after a list
     * change.
     */
    private final int initialCount;
    int maxSelect; // 最大选择照片数量
    TextView countView;

    public PhotoWallAdapter(Context context, ArrayList<String> files, int selectedCount,int maxSelect, TextView countView) {
        this.context = context;
        items = files;
        this.selectedCount = selectedCount;
        this.initialCount = selectedCount;
        this.maxSelect = maxSelect;
        this.countView = countView;
        // 以屏幕宽高作为图片的最大尺寸
		imageLoader = new SDCardImageLoader(MyApp.getInstance().getScreenW(),MyApp.getInstance().getScreenH());
        selectionMap = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used here; every row reports 0.
        return 0;
    }

    static class ViewHolder {
        SquareRelativeLayout container;
        ImageView imageView;
        ImageView checkView;
        
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String imageUrl = (String) getItem(position);
        ViewHolder holder = null;
        // Cells are recycled: a new one is inflated only when no convertView is offered, and its
        // views are cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_photo_item, null);
            holder = new ViewHolder();
            holder.container = (SquareRelativeLayout) convertView.findViewById(R.id.photo_wall_item_layout);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            holder.checkView = (ImageView) convertView.findViewById(R.id.photo_wall_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh listener is set on each bind because it captures this call's position; a
        // recycled cell's old listener would toggle the wrong item.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Views are found from the clicked container so the tint and check mark change at
                // once without rebinding the grid.
                ImageView imageView = (ImageView) v.findViewById(R.id.photo_wall_item_photo);
                ImageView checkView = (ImageView) v.findViewById(R.id.photo_wall_item_check);
                if (selectionMap.get(position)) { // 如果已经选择
                    selectedCount--;
                    selectionMap.put(position, false);
                    imageView.setColorFilter(null);
                    checkView.setBackground(context.getResources().getDrawable(R.drawable.ico_candidate));
                } else if (selectedCount >= maxSelect) { // 已达到最大数量
                    Toast.makeText(context, "不能超过"+maxSelect+"张", Toast.LENGTH_SHORT).show();
                } else { // 如果未选择
                    selectionMap.put(position, true);
                    selectedCount++;
                    imageView.setColorFilter(context.getResources().getColor(R.color.photo_wall_selected));
                    checkView.setBackground(context.getResources().getDrawable(R.drawable.ico_candidate_on));
                }
                if (selectedCount == 0) {
                    countView.setVisibility(View.GONE);
                } else {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(selectedCount + "");
                }
            }
        });
        // Restores the tint and check mark from the map, since a recycled cell may still show
        // another position's state.
        if (selectionMap.get(position)) {
            holder.imageView.setColorFilter(context.getResources().getColor(R.color.photo_wall_selected));
            holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.ico_candidate_on));
        } else {
            holder.imageView.setColorFilter(null);
            holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.ico_candidate));
        }
        // When a bitmap arrives, the loader compares this tag with the path and drops the bitmap
        // if the cell has been rebound meanwhile.
        holder.imageView.setTag(imageUrl);
        
		// 4 is the base sample size, so each thumbnail decodes at most a quarter of the original
		// width and height before any further screen-size reduction.
		imageLoader.loadImage(4,imageUrl, holder.imageView);
		return convertView;
    }

    public SparseBooleanArray getSelectionMap() {
        return selectionMap;
    }

    public void clearSelection() {
        // The count is not touched here; the activity follows this with resetSelection.
        selectionMap.clear();
    }

    public void resetSelection() {
        // Restores the count passed in by the caller, so only the remaining slots up to maxSelect are available.
        selectedCount = initialCount;
        if (selectedCount == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(selectedCount + "");
        }
        notifyDataSetChanged();
    }

}
