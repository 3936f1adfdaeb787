/*
 * Shows a lesson schedule in a RecyclerView, one row per KeBiaoBean, with a 1-based index, the
 * formatted start time and weekday, and the lesson length. Each row's background and colours come
 * from two bean values, getShangKeBiaoZhi and getKeCiZhuangTai. In mode 1, shown rows that qualify
 * get a checkbox and join a multi-select. Its count and kind live in checkedCount and
 * selectedPosition and are reported through KeBiaoCheckBack; clearSelection resets them. Other
 * rows open QingJiaKuangKeActivity or KeCiDetailsActivity with the order and parent data passed to
 * the constructor.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.KeCiDetailsActivity;
import com.talretix.onehourteacher.activity.QingJiaKuangKeActivity;
import com.talretix.onehourteacher.bean.KeBiaoBean;
import com.talretix.onehourteacher.interfaces.KeBiaoCheckBack;
import com.talretix.onehourteacher.utils.StringLinUtils;

import java.util.List;

public class KeBiaoAdapter extends RecyclerView.Adapter<KeBiaoAdapter$MViewHolder> {

    /**
     * Kind of the first checked row: -1 for none, 1 when its getShangKeBiaoZhi was 1, 2 otherwise;
     * later checks must match this kind.
     */
    int selectedPosition = -1;
    /**
     * Number of checked rows; it is kept in step with each bean's isChecked only by the click
     * handler below.
     */
    int checkedCount = 0;
    Context context;
    List<KeBiaoBean> beans;
    KeBiaoCheckBack checkBack;
    String dingDanId;
    String jiaZhangId;
    String dianhua;
    String touXiangUrl;
    String xingMing;
    /**
     * Indexed directly by getKeCiZhuangTai for values 1 to 9 in mode 1; index 0 is never read
     * because status 0 gets its own text.
     */
    String[] statusNames = {"待确认", "待家长确认", "请假", "旷课", "已出勤", "待调课", "已调课", "已出勤", "旷课", "请假"};
    /**
     * 1 enables checkboxes and opens QingJiaKuangKeActivity for some rows; any other value gives
     * detail navigation and blank status text.
     */
    int mode = 0;

    public KeBiaoAdapter(Context mContext, List<KeBiaoBean> beans, final KeBiaoCheckBack checkBack, String dingDanId, String jiaZhangId,
                         String dianhua, String touXiangUrl, String XingMing, int mode) {
        this.context = mContext;
        this.beans = beans;
        this.checkBack = checkBack;
        this.dingDanId = dingDanId;
        this.jiaZhangId = jiaZhangId;
        this.dianhua = dianhua;
        this.touXiangUrl = touXiangUrl;
        this.xingMing = XingMing;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so one layout serves all rows.
        return super.getItemViewType(position);
    }

    @Override
    public KeBiaoAdapter$MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //存储布局的替代类
        View view = LayoutInflater.from(context).inflate(R.layout.keci_item, parent, false);
        KeBiaoAdapter$MViewHolder vh = new KeBiaoAdapter$MViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(final KeBiaoAdapter$MViewHolder holder, final int position) {
        // With flag 0, status 0 gets lostcall, status 5 gets tiaoke and every other status gets
        // chuqin; with a non-zero flag only status 5 differs from chuqin.
        if (beans.get(position).getShangKeBiaoZhi() == 0) {
//          shangKeBiaoZhi==0
            if (beans.get(position).getKeCiZhuangTai() == 0) {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.lostcall));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray_biaoqian));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.gray_biaoqian));
            } else if (beans.get(position).getKeCiZhuangTai() == 1
                    || beans.get(position).getKeCiZhuangTai() == 2
                    || beans.get(position).getKeCiZhuangTai() == 3
                    || beans.get(position).getKeCiZhuangTai() == 4
                    || beans.get(position).getKeCiZhuangTai() == 6
                    || beans.get(position).getKeCiZhuangTai() == 7
                    || beans.get(position).getKeCiZhuangTai() == 8
                    || beans.get(position).getKeCiZhuangTai() == 9) {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.chuqin));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.result_webpage));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.result_webpage));
            } else if (beans.get(position).getKeCiZhuangTai() == 5) {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.tiaoke));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.state_information));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.state_information));
            } else {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.chuqin));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.result_webpage));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.result_webpage));
            }

        } else {
//          shangKeBiaoZhi==1
            if (beans.get(position).getKeCiZhuangTai() == 5) {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.tiaoke));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.state_information));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.state_information));
            } else {
                holder.indexText.setBackground(context.getResources().getDrawable(R.mipmap.chuqin));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.result_webpage));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.result_webpage));
            }

        }

        // The index is 1-based; from position 9, whose label is "10", onward the two-digit labels
        // use the smaller 14 text size.
        holder.indexText.setText((position + 1) + "");
        if (position > 8) {
            holder.indexText.setTextSize(14);
        } else {
            holder.indexText.setTextSize(16);
        }
        // A row whose getShiJianChangDu is 2 ends in three spaces and "2课时" after the formatted
        // time slot.
        holder.timeText.setText(StringLinUtils.formatDateTimeSlotCopy(beans.get(position).getQiShiShiJian(),
                StringLinUtils.getWeekdayName(beans.get(position).getXingQiJi() + "")) + "   " + beans.get(position).getShiJianChangDu() + "课时");

        // Rows not marked shown, and every row outside mode 1, get a hidden checkbox and navigate
        // on tap instead of selecting.
        if (!beans.get(position).isShow() || mode != 1) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is fetched at click time through the position captured at bind, so
                    // the listener uses that position even if the list has changed since.
                    KeBiaoBean bean = beans.get(position);
                    if (mode == 1) {
                        if (!bean.isShow()) {
                            // Only statuses 2, 3, 5, 6, 8 and 9 open the screen; other statuses do
                            // nothing on tap. Type 2 is sent for 2, 9, 5 and 6 with different
                            // reason fields, and type 3 for 3 and 8.
                            if (bean.getKeCiZhuangTai() == 2 || bean.getKeCiZhuangTai() == 3
                                    || bean.getKeCiZhuangTai() == 5 || bean.getKeCiZhuangTai() == 6 || bean.getKeCiZhuangTai() == 8
                                    || bean.getKeCiZhuangTai() == 9) {
                                Intent intent = new Intent(context, QingJiaKuangKeActivity.class);
                                intent.putExtra("ids", bean.getDingDanShangKeShiJianId());
                                intent.putExtra("dianhua", dianhua);
                                intent.putExtra("jiaZhangId", jiaZhangId);
                                intent.putExtra("touXiangUrl", touXiangUrl);
                                intent.putExtra("xingMing", xingMing);
                                intent.putExtra("dingDanId", dingDanId);
                                if (bean.getKeCiZhuangTai() == 2 || bean.getKeCiZhuangTai() == 9) {
                                    intent.putExtra("shuoming", bean.getQingJiaShiYou());
                                    intent.putExtra("type", 2);
                                    context.startActivity(intent);
                                } else if (bean.getKeCiZhuangTai() == 3 || bean.getKeCiZhuangTai() == 8) {
                                    intent.putExtra("shuoming", bean.getKuangKeYuanYin());
                                    intent.putExtra("type", 3);
                                    context.startActivity(intent);
                                } else if (bean.getKeCiZhuangTai() == 5 || bean.getKeCiZhuangTai() == 6) {
                                    intent.putExtra("shuoming", bean.getShenQingTiaoKeYuanYin());
                                    intent.putExtra("type", 2);
                                    context.startActivity(intent);
                                }
                            }


                        }
                    } else {
                        // Outside mode 1 every row opens the details screen, with source and
                        // business type both 0.
                        Intent intent = new Intent(context, KeCiDetailsActivity.class);
                        intent.putExtra("keCiId", bean.getDingDanShangKeShiJianId());
                        intent.putExtra("dingDanLaiYuan", 0);
                        intent.putExtra("yeWuLeiXing", 0);
                        context.startActivity(intent);
                    }


                }
            });

        } else if (beans.get(position).getKeCiZhuangTai() == 0
                && (beans.get(position).getShangKeBiaoZhi() != 0 || beans.get(position).getKeCiZhuangTai() != 0)
                && !TextUtils.isEmpty(beans.get(position).getKeCiZhuangTaiQuanXianBiaoZhi())
                && beans.get(position).getKeCiZhuangTaiQuanXianBiaoZhi().equals("1")) {
            // Reached only in mode 1, for shown rows with status 0 whose permission flag equals
            // "1".
            holder.checkBox.setVisibility(View.VISIBLE);
            // 点击整行时通过 tag 取到本行的复选框
            holder.container.setTag(holder.checkBox);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is acted on only when the row's flag is 1, so a checkbox shown on a
                    // flag-0 row ignores taps.
                    if (beans.get(position).isShow() && beans.get(position).getKeCiZhuangTai() == 0
                            && beans.get(position).getShangKeBiaoZhi() == 1) {
                        CheckBox box = (CheckBox) v.getTag();
                        if (checkedCount == 0) {
                            // 第一次选中时记录类型，之后只能选同一类型
                            if (beans.get(position).getShangKeBiaoZhi() == 1) {
                                selectedPosition = 1;
                            } else {
                                selectedPosition = 2;
                            }
                            // Checking a flag-1 row from an empty selection gives selectedPosition
                            // 1 and checkedCount 1.
                            box.setChecked(true);
                            beans.get(position).setIsChecked(true);
                            checkedCount++;
                        } else if (box.isChecked()) {
                            box.setChecked(false);
                            beans.get(position).setIsChecked(false);
                            checkedCount--;
                        } else if (beans.get(position).getShangKeBiaoZhi() == 1 && selectedPosition == 1
                                || beans.get(position).getShangKeBiaoZhi() == 0 && selectedPosition == 2) {
                            // An unchecked row of the same kind as the first is added to the
                            // selection.
                            box.setChecked(true);
                            beans.get(position).setIsChecked(true);
                            checkedCount++;
                        } else {
                            // A row of a different kind is refused and reported through onCheck;
                            // the count does not change.
                            checkBack.onCheck();
                        }
                        // Called after every handled tap, refusals included, with the current
                        // count and kind.
                        checkBack.onCheckResult(checkedCount, selectedPosition);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping a click handler bound to
            // another position.
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.container.setOnClickListener(null);
        }
        // Any non-zero getKeCiZhuangTaiBiaoZhi blanks the text, but the mode branch below sets it
        // again on every path except mode 1 with a status outside 0 to 9.
        if (beans.get(position).getKeCiZhuangTaiBiaoZhi() != 0) {
            holder.statusText.setText("");
        }
        if (mode == 1) {
            if(beans.get(position).getKeCiZhuangTai() == 0){
                if (beans.get(position).getShangKeBiaoZhi() == 1) {
                    holder.statusText.setText("待确认出勤");
                } else {
                    holder.statusText.setText("");
                }

            }else if (beans.get(position).getKeCiZhuangTai() >= 1
                    && beans.get(position).getKeCiZhuangTai() <= 9) {
                // Status 4 and status 7 both show 已出勤, because the array repeats labels for
                // different statuses.
                holder.statusText.setText(statusNames[beans.get(position).getKeCiZhuangTai()]);

            }

        } else {
            // Outside mode 1 the status text is always blank.
            if (beans.get(position).getShangKeBiaoZhi() == 1) {
                holder.statusText.setText("");
            } else {
                holder.statusText.setText("");
            }
        }

        // The checkbox follows the bean's checked flag on every bind, so a recycled holder never
        // shows another row's tick.
        if (beans.get(position).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * Resets only the counters; beans keep their isChecked flags, so rows bound later still show
     * ticks unless those flags are cleared too.
     */
    public void clearSelection() {
        checkedCount = 0;
        selectedPosition = -1;
    }
}
