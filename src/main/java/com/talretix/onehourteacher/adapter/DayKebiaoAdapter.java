/*
 * Binds one row per timetable entry into a RecyclerView, turning the numeric fields of each
 * ListEntity into text through lookup arrays and NianJiXueKeUtil. Each row gets a period label, a
 * course name, a time range, a colored dot with either a student count or a student's name, an
 * optional lesson status and an optional ERP source label. Clicking a row builds a
 * KeCiDetailsActivity intent and passes it to the DayKeBiaoOnClick listener, which decides how to
 * start it. The adapter keeps the caller's list reference as given and reads it on every bind and
 * count.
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
import com.talretix.onehourteacher.activity.KeCiDetailsActivity;
import com.talretix.onehourteacher.bean.DayDate.ListEntity;
import com.talretix.onehourteacher.interfaces.DayKeBiaoOnClick;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringUtils;

import java.util.List;

public class DayKebiaoAdapter extends RecyclerView.Adapter<DayKebiaoAdapter.ViewHolder> {
    private List<ListEntity> entities;
    /**
     * getShiJianDuan() must return 0, 1 or 2, because it indexes this array directly.
     */
    private String[] periodNames = new String[]{"上午", "下午", "晚上"};
    Context context;


    private String[] orderStatusNames = new String[]{
            "待接单",
            "待家长支付",
            "订单已取消",
            "家长申诉中",
            "待授课",
            "待确认",
            "待家长确认",
            "已结课",
            "申诉成功",
            "确认超时",
            "申诉失败",
            "已取消需求",
            "取消需求",
            "授课中",
            "订单已取消",
    };

    /**
     * Indexed by getKeCiZhuangTai(); it holds 11 entries, so only values 0 to 10 get text and
     * larger values show an empty status.
     */
    String[] lessonStatusNames = new String[]{
            "待确认",
            "待家长确认",
            "请假",
            "旷课",
            "已出勤",
            "待调课",
            "已调课",
            "已出勤",
            "旷课",
            "请假",
            "待确认",
    };


    DayKeBiaoOnClick onClickListener;

    /**
     * Stores the list itself rather than a copy, so changes made by the caller appear after a
     * notify call.
     */
    public DayKebiaoAdapter(Context context, List<ListEntity> entities, DayKeBiaoOnClick mlistener) {
        this.context = context;
        this.entities = entities;
        this.onClickListener= mlistener;
    }


    @Override
    public DayKebiaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_day_ke_biao, parent, false);

        DayKebiaoAdapter.ViewHolder holder = new DayKebiaoAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(DayKebiaoAdapter.ViewHolder holder, int position) {
        // Padding is in pixels: the first row gets 20 above and below, every other row only 20
        // below, so rows are spaced evenly without a doubled gap.
        if(position==0){
            holder.itemLayout.setPadding(0,20,0,20);
        }else{
            holder.itemLayout.setPadding(0,0,0,20);
        }
        // Final so the click listener can capture the entity of this bind.
        final ListEntity entity = entities.get(position);

        holder.periodText.setText(periodNames[entity.getShiJianDuan()]);

        //跳转详情页
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(context, KeCiDetailsActivity.class);
                    intent.putExtra("keCiId", entity.getKeCiId());
                    intent.putExtra("dingDanLaiYuan", entity.getDingDanLaiYuan());
                    // yeWuLeiXing 1 or 2 becomes extra 1; any other value, including 0, becomes 0.
                    if (entity.getYeWuLeiXing() == 1 || entity.getYeWuLeiXing() == 2) {
                        intent.putExtra("yeWuLeiXing", 1);
                    } else {
                        intent.putExtra("yeWuLeiXing", 0);
                    }
                    onClickListener.onIntentClick(intent);
            }
        });
        // The int fields are concatenated with an empty string because the name lookups take
        // string keys.
        String xueduan = "" + entity.getXueDuan();
        String nianji = "" + entity.getNianJi();
        String xueke = "" + entity.getXueKe();
        xueduan = NianJiXueKeUtil.getXueDuanName(xueduan);
        nianji = NianJiXueKeUtil.getNianJiName(nianji);
        xueke = NianJiXueKeUtil.getXueKeName(xueke);

        // The three names are joined, then every occurrence of the literal 不限 is removed from the
        // result.
        holder.courseNameText.setText((xueduan + nianji + xueke).replace("不限", ""));
        holder.timeText.setText(entity.getQiShiShiJian() + "-" + entity.getJieZhiShiJian());
        // The status shows only when dingDanLaiYuan is 1 and yeWuLeiXing is 0, and either
        // shangKeBiaoZhi is 1 or keCiZhuangTai is 6; for example source 1, type 0, flag 0 and
        // status 6 still shows it.
        if ((entity.getDingDanLaiYuan() == 1 && entity.getShangKeBiaoZhi() == 1 && entity.getYeWuLeiXing() == 0)
                || (entity.getDingDanLaiYuan() == 1 && entity.getYeWuLeiXing() == 0 && entity.getKeCiZhuangTai() == 6)) {
            holder.lessonStatusText.setVisibility(View.VISIBLE);

            // Example: keCiZhuangTai 11 is past the last index 10 and gets empty text rather than
            // an array error.
            if (entity.getKeCiZhuangTai() >= lessonStatusNames.length) {
                holder.lessonStatusText.setText("");
            } else {
                holder.lessonStatusText.setText(lessonStatusNames[entity.getKeCiZhuangTai()]);
            }

        } else {
            holder.lessonStatusText.setVisibility(View.GONE);
        }


        // Every branch sets visibility explicitly, since recycled holders keep the state of the
        // row they showed before.
        if (entity.getDingDanLaiYuan() == 1) {
            holder.sourceText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(entity.getJiGouMingCheng())) {
                holder.sourceText.setText("来自ERP");
            } else {
                holder.sourceText.setText("来自ERP:" + entity.getJiGouMingCheng());
            }

        } else {
            holder.sourceText.setVisibility(View.GONE);
        }

        // The string field is checked first and wins over yeWuLeiXing, so "2" with yeWuLeiXing 0
        // gets a yellow dot and a count, not a name; null or empty falls through to the numeric
        // checks.
        if (!TextUtils.isEmpty(entity.getYeWuLeiXingV2()) && entity.getYeWuLeiXingV2().equals("2")) {

            holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.yellow_dot));
            holder.studentCountText.setText(entity.getXueShengShu() + "人");

        }else if (entity.getYeWuLeiXing() == 1) {

            holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.blue_dot));
            holder.studentCountText.setText(entity.getXueShengShu() + "人");


        } else if (entity.getYeWuLeiXing() == 2) {

            holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.yellow_dot));
            holder.studentCountText.setText(entity.getXueShengShu() + "人");


        } else if (entity.getYeWuLeiXing() == 0) {
            // Type 0 shows the student's real name instead of a count; an empty name clears the
            // text so a recycled holder does not keep the previous row's value.
            holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.green_dot));
            if (StringUtils.isEmpty(entity.getZhenShiXingMing())) {
                holder.studentCountText.setText("");
            } else {
                holder.studentCountText.setText("" + entity.getZhenShiXingMing());
            }
        } else {
            // Any other yeWuLeiXing value is shown like type 1, with a blue dot and a count.
            holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.blue_dot));
            holder.studentCountText.setText(entity.getXueShengShu() + "人");
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does no further findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView statusIcon;
        LinearLayout detailLayout;
        TextView periodText;
        TextView courseNameText;
        TextView timeText;
        TextView studentCountText;
        TextView lessonStatusText;
        TextView sourceText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.adapter_day_ke_biao_item_layout);
            statusIcon = (ImageView) itemView.findViewById(R.id.adapter_day_ke_biao_status_icon);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.adapter_day_ke_biao_detail_layout);
            periodText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_period);
            courseNameText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_course_name);
            timeText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_time);
            // Bound to the student-name id, yet it receives either a count with a suffix or a real
            // name, depending on the branch in onBindViewHolder.
            studentCountText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_student_name);
            lessonStatusText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_status_text);
            sourceText = (TextView) itemView.findViewById(R.id.adapter_day_ke_biao_source_text);
        }
    }


}
