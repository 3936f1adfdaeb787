/*
 * Renders a list of session entries, each row showing an avatar, a name, an optional status label,
 * a collapsible reason line and a tick box whose presence depends on type, mode, showButton and
 * the entry's own flags. Tick-box taps are passed to selectListener. The ticked look comes from
 * each entry's checked flag, and the reason's open or closed state is stored on the entry, so both
 * survive view recycling. Tapping a row opens RecommendFriendDataActivity for the entry's user id.
 * The host also stores values here (selected count, first and last click positions, a session
 * position) and edits entries through per-row setters that do not refresh the list; only
 * setSelectedNUm triggers a rebind.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.RecommendFriendDataActivity;
import com.talretix.onehourteacher.bean.KeciDetails;
import com.talretix.onehourteacher.interfaces.OnKeBiaoDetailsOnclick;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;

import java.util.List;

/**
 * Adapter for the per-session rows. In some states it shows a tick box, and it reports each tap on
 * it to selectListener with the row's position.
 */
public class KeCiDetailsAdapter extends RecyclerView.Adapter<KeCiDetailsAdapter.ViewHolder> {
    /**
     * Set by the host through setSelectedNUm; it is not derived from the list.
     */
    int selectedNum = 0;
    Context context;
    List<KeciDetails.ListEntity> entityList;
    /**
     * Only compared with 1; tick boxes can appear only when both type and mode equal 1.
     */
    int type;
    int mode;
    /**
     * Read during binding, so a change takes effect only after the host refreshes the list.
     */
    boolean showButton;//是否显示按钮
    OnKeBiaoDetailsOnclick selectListener;

    private String[] orderStatusNames = new String[]{"待接单", "待家长支付", "订单已取消", "家长申诉中", "待授课", "待确认", "待家长确认", "已结课", "申诉成功", "确认超时", "申诉失败", "已取消需求", "取消需求", "授课中", "订单已取消"};

    /**
     * Indexed directly by keCiZhuangTai, so only status values 0 to 9 have a label.
     */
    String[] classStatusNames = new String[]{"待确认", "待家长确认", "请假", "旷课", "已出勤", "待调课", "已调课", "已出勤", "旷课", "请假"};

    /**
     * Keeps the caller's list itself. Row setters and the expand toggle change entities inside it,
     * and getList hands the same list back.
     */
    public KeCiDetailsAdapter(Context context, List<KeciDetails.ListEntity> entityList, int type, int mode, boolean showButton, OnKeBiaoDetailsOnclick selectListener) {
        this.context = context;
        this.entityList = entityList;
        this.type = type;
        this.mode = mode;
        this.showButton = showButton;
        this.selectListener = selectListener;
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with false applies the parent's layout params without attaching the view,
        // since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_kecidetailsadapter, parent, false); //解析布局
        ViewHolder viewHolder = new ViewHolder(this, itemView); //利用布局文件生成视图实例

        return viewHolder;
    }

    /**
     * 绑定ViewHolder
     */

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listeners below can capture the entry bound to this row.
        final KeciDetails.ListEntity entity = entityList.get(position);


        // Example: with type 1 and mode 1, an entry with status 0, shangKeBiaoZhi 1 and a
        // permission flag that is empty or "1" gets a tappable box. The same entry with flag "0"
        // gets an invisible box. An entry with status 2 and shangKeBiaoZhi 1 gets an invisible
        // box, and every other case gets GONE. Each hidden branch also clears the listener,
        // because a recycled holder could still hold one from an earlier row.
        if (showButton) {
            if (type == 1 && mode == 1 && entity.getKeCiZhuangTai() == 0) {

                if (entity.getShangKeBiaoZhi() == 1) {

                    if (TextUtils.isEmpty(entityList.get(position).getKeCiZhuangTaiQuanXianBiaoZhi()) || entityList.get(position).getKeCiZhuangTaiQuanXianBiaoZhi().equals("1")) {

                        holder.checkBox.setVisibility(View.VISIBLE);

                        holder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener ticks or unticks the row and hands back the count.
                                selectListener.onSelectBtn(position);
                            }
                        });
                    } else {
                        // INVISIBLE keeps the box's space, so these rows stay aligned with rows
                        // that show a box.
                        holder.checkBox.setVisibility(View.INVISIBLE);
                        holder.checkBox.setOnClickListener(null);
                    }

                } else {


                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setOnClickListener(null);

                }


            } else if (type == 1 && mode == 1 && entity.getShangKeBiaoZhi() == 1) {


                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.checkBox.setOnClickListener(null);




            } else {

                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setOnClickListener(null);

            }
        } else {

            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);


        }


        // The image loader fills the avatar from the entry's URL with the default circular display
        // options.
        ImageTools.getImageLoader().displayImage(
                entity.getTouXiangUrl(), holder.avatarImage,
                ImageTools.getCircleOptionsDefault());

        holder.nameText.setText(entity.getZhenShiXingMing());

        // A status label is shown only when dingDanLaiYuan is 1.
        if (entity.getDingDanLaiYuan() == 1) {



            // The status < 10 check keeps the index inside classStatusNames. Example: status 3
            // with shangKeBiaoZhi 1 shows entry 3, but status 3 with shangKeBiaoZhi 0 falls
            // through and hides the label.
            if (entity.getShangKeBiaoZhi() == 1 && entity.getKeCiZhuangTai() < 10) {

                holder.statusText.setText(classStatusNames[entity.getKeCiZhuangTai()]);
                holder.statusText.setVisibility(View.VISIBLE);
            } else if (entity.getKeCiZhuangTai() == 6) {
                holder.statusText.setText(classStatusNames[entity.getKeCiZhuangTai()]);
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setText("");
                holder.statusText.setVisibility(View.GONE);

            }


        } else {

            holder.statusText.setText("");
            holder.statusText.setVisibility(View.GONE);
        }


        // The reason area appears when either reason is non-empty.
        if (StringUtils.isEmpty(entity.getKuangKeYuanYin()) && StringUtils.isEmpty(entity.getQingJiaShiYou())) {

            holder.reasonLayout.setVisibility(View.GONE);
        } else {
            holder.reasonLayout.setVisibility(View.VISIBLE);


            // When both reasons are present, the absence reason (kuangKeYuanYin) wins over the
            // leave reason.
            if (!StringUtils.isEmpty(entity.getKuangKeYuanYin())) {//旷课原因

                holder.reasonText.setText(entity.getKuangKeYuanYin());

            } else if (!StringUtils.isEmpty(entity.getQingJiaShiYou())) {

                holder.reasonText.setText(entity.getQingJiaShiYou());
            } else {

                holder.reasonText.setText("");
            }

            // Restores the expanded or collapsed state kept on the entity, so a recycled holder
            // shows this entry's state and not the previous row's.
            if (entity.isShowYuanYou()) {
                holder.reasonToggle.setBackground(context.getResources().getDrawable(R.mipmap.icon_arrow_shouqi));
                holder.reasonText.setVisibility(View.VISIBLE);
            } else {
                holder.reasonToggle.setBackground(context.getResources().getDrawable(R.mipmap.icon_arrow_zhankai));
                holder.reasonText.setVisibility(View.GONE);
            }


        }



        // Stores the holder on the layout so the listener can reach the holder's views through the
        // clicked view.
        holder.reasonLayout.setTag(holder);
        holder.reasonLayout.setOnClickListener(new View.OnClickListener() { //展开和收起
            @Override
            public void onClick(View v) {
                // Flips showYuanYou on the entity and updates the arrow and text directly, with no
                // rebind. The next bind then reads the same flag.
                ViewHolder holder = (ViewHolder) v.getTag();
                if (entity.isShowYuanYou()) {
                    entity.setShowYuanYou(false);
                    holder.reasonToggle.setBackground(context.getResources().getDrawable(R.mipmap.icon_arrow_zhankai));
                    holder.reasonText.setVisibility(View.GONE);

                } else {
                    entity.setShowYuanYou(true);
                    holder.reasonToggle.setBackground(context.getResources().getDrawable(R.mipmap.icon_arrow_shouqi));
                    holder.reasonText.setVisibility(View.VISIBLE);
                }

            }
        });

        // The tick box's selected look mirrors the entity's checked flag, so whatever the host
        // sets on the entity shows on the next bind.
        if (entity.isChecked()) {

            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);

        }

        //打開好友信息
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id makes the tap do nothing. Otherwise the screen gets type 4 and
                // the user id under haoYouYongHuId.
                if (!StringUtils.isEmpty(entity.getYongHuId())) {
                    context.startActivity(new Intent(context,
                            RecommendFriendDataActivity.class).putExtra(
                            "type", 4).putExtra("haoYouYongHuId",
                            entity.getYongHuId()));


                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // entityList must not be null here, since its size is read directly.
        return entityList.size();
    }


    /**
     * 创建ViewHolder 、
     * <p/>
     * ViewHolder官方解释：以列表视图显示需要A view holder describes an item view and metadata
     * about its place within the RecyclerView.一个用户保存子View的引用的对象，使用
     * 在这个对象中findViewById()减少后续耗时操作可以增加很多速度的调用findViewById寻找
     * 视图的滚动时的布局，可以显着提高它对每个项目调用该方法,当项目经常被插入或返回一个新的项目
     * 回收到现有的项目视图视图充气和建造
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        CircleImageView avatarImage;
        TextView nameText;
        TextView statusText;
        TextView reasonText;
        ImageView checkBox;
        ImageView reasonToggle;
        LinearLayout reasonLayout;
        final KeCiDetailsAdapter adapter;


        /**
         * Looks up each child view once per inflated row, so binding reuses the references instead
         * of searching again.
         */
        public ViewHolder(KeCiDetailsAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;
            rowLayout = (LinearLayout) itemView.findViewById(R.id.item_kecidetailsadapter_row_layout);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.item_kecidetailsadapter_avatar_image);
            nameText = (TextView) itemView.findViewById(R.id.item_kecidetailsadapter_name_text);
            statusText = (TextView) itemView.findViewById(R.id.item_kecidetailsadapter_status_text);
            reasonText = (TextView) itemView.findViewById(R.id.item_kecidetailsadapter_reason_text);
            checkBox = (ImageView) itemView.findViewById(R.id.item_kecidetailsadapter_check_box);
            reasonToggle = (ImageView) itemView.findViewById(R.id.item_kecidetailsadapter_reason_toggle_button);
            reasonLayout = (LinearLayout) itemView.findViewById(R.id.item_kecidetailsadapter_reason_layout);

        }
    }

    /**
     * Stores the count and rebinds every row. The value is not recomputed from the entities'
     * checked flags.
     */
    public void setSelectedNUm(int selectedNUm) {
        this.selectedNum = selectedNUm;
        notifyDataSetChanged();
    }

    /**
     * -1 means no position recorded. These are set only through setLastFirstClickPosition and are
     * read back by the host.
     */
    int firstClickPosition = -1;
    int lastClickPosition = -1;
    /**
     * Holds the value last passed to setKeCiWeiZhi. Only the second argument is stored.
     */
    int keCiWeiZhi;//最近处理的课次位置

    public List<KeciDetails.ListEntity> getList() {
        return entityList;
    }

    public int getFirstClickPosition() {
        return firstClickPosition;
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void setLastFirstClickPosition(int firstClickPosition, int lastClickPosition) {
        this.firstClickPosition = firstClickPosition;
        this.lastClickPosition = lastClickPosition;
    }

    public int getKeCiWeiZhi() {
        return keCiWeiZhi;
    }

    public void setKeCiWeiZhi(int position, int keCiWeiZhi) {
        this.keCiWeiZhi = keCiWeiZhi;
    }

    // The per-row setters below write to the row's entity.
    public void setKeCiZhuangTai(int position, int keCiZhuangTai) {
        // These setters do not notify the adapter, so the host must refresh before the change
        // appears on screen.
        entityList.get(position).setKeCiZhuangTai(keCiZhuangTai);
    }

    public void setDingDanBianHao(int position, String dingDanBianHao) {
        entityList.get(position).setDingDanBianHao(dingDanBianHao);
    }

    public void setDingDanId(int position, String dingDanId) {
        entityList.get(position).setDingDanId(dingDanId);
    }

    public void setKeCiId(int position, String keCiId) {
        entityList.get(position).setKeCiId(keCiId);
    }

    public void setTouXiangId(int position, String touXiangId) {
        entityList.get(position).setTouXiangId(touXiangId);
    }

    public void setZhenShiXingMing(int position, String zhenShiXingMing) {
        entityList.get(position).setZhenShiXingMing(zhenShiXingMing);
    }

    /**
     * 设置是否勾选框
     */
    public void setIsShowBtn(boolean showButton) {

        // No rebind happens here; tick boxes change only after the host refreshes the list.
        this.showButton = showButton;

    }
}
