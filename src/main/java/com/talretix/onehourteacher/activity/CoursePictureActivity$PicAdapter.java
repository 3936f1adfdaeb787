/*
 * Adapter for the course album grid. It shows each UpFile's image and appends one final add cell
 * with the add-picture icon. Cells are sized to (screen width − 80) / 3 pixels, the same column
 * width CoursePictureActivity sets on the grid. Because the add cell is last, its position equals
 * the picture count, which CoursePictureActivity$1 uses to tell it apart.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.UpFile;
import com.talretix.onehourteacher.utils.ImageTools;

class CoursePictureActivity$PicAdapter extends ListItemAdapter<UpFile> {

    public CoursePictureActivity$PicAdapter(CoursePictureActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    final CoursePictureActivity activity;

    // one extra cell for the "add picture" button
    @Override
    public int getCount() {
        // An empty list gives 1, so only the add cell shows; 4 pictures give 5.
        return isListEmpty().booleanValue() ? 1 : list.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursePictureActivity$Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_photo_wall_child_item, null);
            holder = new CoursePictureActivity$Holder(activity);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_photo_btn);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_photo_wall_container);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // A 1080-pixel-wide screen gives (1080 − 80) / 3 = 333 px. The 80 covers the grid's 20
            // px margins on both sides plus its two 20 px column gaps.
            params.height = (MyApp.getInstance().getScreenW() - 80) / 3;
            params.width = (MyApp.getInstance().getScreenW() - 80) / 3;
            holder.container.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (CoursePictureActivity$Holder) convertView.getTag();
        }
        Log.d("getCount()", getCount() + "");
        // The last position is always the add cell, because getCount adds one past the list.
        if (position == getCount() - 1) {
            holder.imageView.setImageResource(R.drawable.icon_add_pic);
        } else {
            // Every position below getCount() − 1 is a valid list index, since the count is the
            // list size plus one.
            UpFile file = list.get(position);
            // A recycled cell, including one that last showed the add icon, gets its image
            // replaced by this URL each time it is bound.
            ImageTools.getImageLoader().displayImage(file.imgUrl, holder.imageView, ImageTools.getDefaultOptions());
        }
        return convertView;
    }
}
