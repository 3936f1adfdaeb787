/*
 * RecyclerView adapter that renders a list of classroom-note beans as cards and wires each card's
 * taps. onBindViewHolder fills a ViewHolder from one bean and creates fresh listener objects that
 * capture that bean. Those listeners call back into requestZan, cancelZan, requestRecommend and
 * showDianZanAvatars. Each request method guards itself with its own adapter-wide boolean, so only
 * one request of each kind is pending across the whole list, and the matching callback clears the
 * flag on success or failure. Replies update the bean in the shared list and the row's widgets in
 * place.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ClassNoteQuanBean;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 说明：课堂笔记祥情 adapter
 */
public class ClassNoteQuanAdapter2 extends RecyclerView.Adapter<ClassNoteQuanAdapter2$ViewHolder> {

    /**
     * The list is stored by reference, so the bean changes made by callbacks are visible to
     * whoever holds the same list. The context must be a ClassNoteQuanActivity, because the avatar
     * and profile handlers cast it to start screens for a result.
     */
    public ClassNoteQuanAdapter2(Context context,
                                 OnClassNoteVoice voiceListener,
                                 List<ClassNoteQuanBean> beans) {
        this.context = context;
        this.voiceListener = voiceListener;
        this.beans = beans;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    Context context;
    List<ClassNoteQuanBean> beans;
    SimpleDateFormat dateFormat;
    OnClassNoteVoice voiceListener;
    /**
     * These flags cover the whole adapter, not one row. While a like request is pending, a like
     * tap on any row is ignored until the callback clears the flag.
     */
    boolean zanRequesting = false;
    boolean cancelZanRequesting = false;
    boolean recommendRequesting = false;

    @Override
    public ClassNoteQuanAdapter2$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, as RecyclerView requires, but passing the parent still lets the
        // row keep its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(2130903299, parent, false);
        return new ClassNoteQuanAdapter2$ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(final ClassNoteQuanAdapter2$ViewHolder holder, final int position) {
        // The else branch is needed because holders are recycled: a holder last used for row 0
        // would otherwise keep its hidden divider.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }


        final ClassNoteQuanBean bean = beans.get(position);
        //日期
        String date = StringLinUtils.getRelativeDayLabel(bean.getFaBuShiJian());
        // getRelativeDayLabel returns either a two-character label, which is shown alone, or a
        // date in three dash-separated parts. In the second case the third part becomes the day
        // and the second part is turned into a month name.
        if (date.length() == 2) {
            holder.dayText.setText(date);
            holder.monthText.setVisibility(View.GONE);
        } else {
            String[] parts = date.split("-");
            if (parts.length == 3) {
                holder.dayText.setText(parts[2]);
                holder.monthText.setVisibility(View.VISIBLE);
                holder.monthText.setText(StringLinUtils.getMonthName(parts[1]));
            }
        }


        //头像
        ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), holder.avatar, ImageTools.getFadeOptionsDefault());
        // A new listener is created on every bind so that it captures this row's bean and replaces
        // the listener left by the row's previous bean.
        holder.avatar.setOnClickListener(new ClassNoteQuanAdapter2$1(this, bean));
        //姓名
        holder.nicknameText.setText(bean.getNiCheng());
        //学科
        holder.teacherLabel.setText(NianJiXueKeUtil.getXueKeName(bean.getXueKe()) + "老师");
        //标题文字的宽度
        int width;

        // Sets a max width for the title from the screen width minus a dp allowance; -1 means no
        // limit. On the viewer's own note the allowance depends on the student name's length and
        // on whether voice clips exist. For example, a 3-character name with voice gives 118 +
        // 3×14 = 160 dp, and names longer than 4 characters use a fixed 188 dp, or 156 dp without
        // voice. Own notes must have at least one order entry, because get(0) is read.
        if (bean.getYongHuId().equals(MyApp.getInstance().getLoginUser().getYongHuId())) {
            if (StringUtils.isEmpty(bean.getBiJiDingDanList().get(0).getHaiZiXingMing())) {
                if (bean.getVoiceList().size() == 0) {
                    width = -1;
                } else {
                    width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 111);
                }
            } else {
                if (bean.getBiJiDingDanList().get(0).getHaiZiXingMing().length() > 4) {
                    if (bean.getVoiceList().size() == 0) {
                        width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 156);
                    } else {
                        width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 188);
                    }
                } else {
                    if (bean.getVoiceList().size() == 0) {
                        width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 86 + bean.getBiJiDingDanList().get(0).getHaiZiXingMing().length() * 14);
                    } else {
                        width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 118 + bean.getBiJiDingDanList().get(0).getHaiZiXingMing().length() * 14);
                    }
                }
            }
        } else {
            if (bean.getVoiceList().size() == 0) {
                width = -1;
            } else {
                width = MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 111);
            }
        }

        //学生名字
        if (bean.getYongHuId().equals(MyApp.getInstance().getLoginUser().getYongHuId())) {
            // On own notes the student name text gets a trailing "•" while its layout is hidden.
            // Other users' notes show the layout with empty text.
            holder.studentNameLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(bean.getBiJiDingDanList().get(0).getHaiZiXingMing())) {
                holder.studentNameText.setText("");
            } else {
                holder.studentNameText.setText(bean.getBiJiDingDanList().get(0).getHaiZiXingMing() + "•");
            }

        } else {
            holder.studentNameLayout.setVisibility(View.VISIBLE);
            holder.studentNameText.setText("");
        }
        LinearLayout.LayoutParams wrapWpar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // -1 resets the title to wrap-content params with no max width, which clears a limit left
        // by a recycled row. Otherwise only the max width changes and the current params stay.
        if (width == -1) {
            holder.titleText.setLayoutParams(wrapWpar);
            holder.titleText.setMaxWidth(Integer.MAX_VALUE);
        } else {
            holder.titleText.setMaxWidth(width);
        }
        holder.titleText.setText(bean.getBiaoTi());


        //语音
        if (bean.getVoiceList().size() == 0) {
            holder.voiceLayout.setVisibility(View.GONE);
        } else {
            // The listener is attached only when clips exist. With an empty list the layout is
            // hidden, so a listener left from a recycled row cannot be tapped.
            holder.voiceLayout.setOnClickListener(new ClassNoteQuanAdapter2$2(this, bean));
            holder.voiceLayout.setVisibility(View.VISIBLE);

        }

        //笔记内容
        if (StringUtils.isEmpty(bean.getBiJiNeiRong())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.getBiJiNeiRong());

        }

        //图片
        if (bean.getImgList().size() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Three equal thumbnails fill the screen width minus 79 dp and two 5 dp gaps, and the
            // height keeps a 73:60 ratio. For example, a 1080 px screen at 3 px per dp gives
            // (1080−237−30)/3 = 271 px wide and 271×60/73 = 222 px tall.
            int imgW = (MyApp.getInstance().getScreenW() - BitmapLinUtils.dip2px(context, 79) - BitmapLinUtils.dip2px(context, 5) * 2) / 3;

            int imgH = imgW * 60 / 73;

            LinearLayout.LayoutParams firstW = new LinearLayout.LayoutParams(imgW, imgH);


            LinearLayout.LayoutParams secondW = new LinearLayout.LayoutParams(imgW, imgH);
            // Only the second and third slots get the 5 dp left margin, and both share this one
            // params object.
            secondW.setMargins(BitmapLinUtils.dip2px(context, 5), 0, 0, 0);


            holder.firstImage.setLayoutParams(firstW);
            holder.secondImage.setLayoutParams(secondW);
            holder.thirdImage.setLayoutParams(secondW);
            // Three or more images show all three slots.
            if (bean.getImgList().size() == 1) {
                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.GONE);
                holder.thirdImage.setVisibility(View.GONE);
            } else if (bean.getImgList().size() == 2) {
                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.VISIBLE);
                holder.thirdImage.setVisibility(View.GONE);
            } else {
                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.VISIBLE);
                holder.thirdImage.setVisibility(View.VISIBLE);
            }

            // Indices above 2 match no branch, so at most three images are loaded.
            for (int i = 0; i < bean.getImgList().size(); i++) {
                if (i == 0) {

                    ImageTools.getImageLoader().displayImage(bean.getImgList().get(0).getUrl(), holder.firstImage, ImageTools.getFadeOptionsDefault());

                } else if (i == 1) {

                    ImageTools.getImageLoader().displayImage(bean.getImgList().get(1).getUrl(), holder.secondImage, ImageTools.getFadeOptionsDefault());

                } else if (i == 2) {
                    ImageTools.getImageLoader().displayImage(bean.getImgList().get(2).getUrl(), holder.thirdImage, ImageTools.getFadeOptionsDefault());

                }
            }
        }


        //学段年级
        if (StringUtils.isEmpty(bean.getXueDuan()) & StringUtils.isEmpty(bean.getNianJi())) {
            holder.gradeText.setVisibility(View.GONE);
        } else {
            holder.gradeText.setVisibility(View.VISIBLE);
            if (bean.getNianJi().equals("0")) {
                holder.gradeText.setText(NianJiXueKeUtil.getXueDuanName(bean.getXueDuan()));
            } else {
                holder.gradeText.setText(NianJiXueKeUtil.getXueDuanName(bean.getXueDuan()) + NianJiXueKeUtil.getNianJiName(bean.getNianJi()));
            }
        }
        //科目
        if (StringUtils.isEmpty(bean.getXueKe())) {
            holder.subjectText.setVisibility(View.GONE);
        } else {
            holder.subjectText.setVisibility(View.VISIBLE);
            holder.subjectText.setText(NianJiXueKeUtil.getXueKeName(bean.getXueKe()));

        }
        //知识点
        if (StringUtils.isEmpty(bean.getZhiShiDianMingChengs())) {
            holder.knowledgePointsText.setVisibility(View.GONE);
        } else {
            holder.knowledgePointsText.setVisibility(View.VISIBLE);
            holder.knowledgePointsText.setText(bean.getZhiShiDianMingChengs());

        }
        //教学法
        if (StringUtils.isEmpty(bean.getShouKeHuanJie())) {
            holder.teachingMethodText.setVisibility(View.GONE);
        } else {
            holder.teachingMethodText.setVisibility(View.VISIBLE);
            holder.teachingMethodText.setText(StringLinUtils.getPeriodName(bean.getShouKeHuanJie()));

        }


        //点赞 / 取消点赞
        holder.detailLayout.setTag(holder);
        // The holder tag lets the like handler reach this row's widgets from the clicked view.
        holder.detailLayout.setOnClickListener(new ClassNoteQuanAdapter2$3(this, bean, position));

        holder.readCountText.setText("阅读" + bean.getYueDuShu());
        holder.recommendCountText.setText("求推荐" + bean.getQiuTuiJianShu());
        holder.studentNameLayout.setTag(holder);

        // "" + value is never an empty string, so only the non-zero check decides. A recommended
        // note gets the highlighted look and its recommend area loses its listener. Otherwise the
        // area gets a fresh request listener.
        if (!StringUtils.isEmpty("" + bean.getTuiJianBiaoZhi()) && bean.getTuiJianBiaoZhi() != 0) {
            //已经求推荐了
            holder.recommendButton.setBackground(context.getResources().getDrawable(2130838479));
            holder.recommendCountText.setTextColor(context.getResources().getColor(2131427512));
            holder.studentNameLayout.setOnClickListener(null);
        } else {
            holder.recommendButton.setBackground(context.getResources().getDrawable(2130838457));
            holder.recommendCountText.setTextColor(context.getResources().getColor(2131427514));
            holder.studentNameLayout.setOnClickListener(new ClassNoteQuanAdapter2$4(this, bean));
        }


        //赞数量
        holder.zanCountText.setText("赞" + bean.getZanShu());

        //点赞头像
        if (bean.getDianZanList().size() == 0) {
            // With no likers the whole likers row is hidden. Otherwise showDianZanAvatars rebuilds
            // the avatar strip.
            holder.dianZanLayout.setVisibility(View.GONE);
        } else {
            holder.dianZanLayout.setVisibility(View.VISIBLE);
            showDianZanAvatars(holder.dianZanAvatars, bean.getDianZanList());
        }

        // The likers row always opens the likers list. The like check below uses the same
        // always-non-empty string test, so only a flag value of 1 counts as liked.
        holder.dianZanLayout.setOnClickListener(new ClassNoteQuanAdapter2$5(this, bean));
        //是否点过赞
        if (!StringUtils.isEmpty("" + bean.getZanBiaoZhi()) && bean.getZanBiaoZhi() == 1) {
            //点过赞了
            holder.zanButton.setBackground(context.getResources().getDrawable(2130838061));
            holder.zanCountText.setTextColor(context.getResources().getColor(2131427512));
        } else {
            //没点赞,允许点赞
            holder.zanButton.setBackground(context.getResources().getDrawable(2130838459));
            holder.zanCountText.setTextColor(context.getResources().getColor(2131427514));
        }

        // The position passed here is the one at bind time and is sent on to the details screen.
        holder.profileLayout.setOnClickListener(new ClassNoteQuanAdapter2$6(this, bean, position));


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so changes to that list must be followed
        // by a notify call.
        return beans.size();
    }


    /**
     * Rebuilds the avatar strip from scratch: it removes the old children, hides the container
     * when the list is empty, and inflates one avatar item per liker. Items are inflated with no
     * parent, so each one takes default layout params inside the container.
     */
    void showDianZanAvatars(LinearLayout selectedAvatars, List<ClassNoteQuanBean.DianZanListEntity> recommendList) {
        selectedAvatars.removeAllViews();
        if (recommendList.size() > 0) {
            selectedAvatars.setVisibility(View.VISIBLE);
        } else {
            selectedAvatars.setVisibility(View.GONE);
        }
        for (int i = 0; i < recommendList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(2130903336, null);
            CircleImageView avatar = (CircleImageView) view.findViewById(R.id.iv_select_teacherhead_jiaoanbuchonglinear);
            ImageTools.getImageLoader().displayImage(recommendList.get(i).getTouXiangUrl(), avatar, ImageTools.getFadeOptionsDefault());
            selectedAvatars.addView(view);
        }

    }


    /**
     * 点赞  zanKeTangBiJi
     */
    void requestZan(final ClassNoteQuanAdapter2$ViewHolder holder, final ClassNoteQuanBean bean) {
        // The flag is set before sending and cleared only by the callback, so another like tap on
        // any row does nothing while this request is pending.
        if (!zanRequesting) {
            zanRequesting = true;
            RequestParams mRequestParams = new RequestParams();
            mRequestParams.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
            mRequestParams.put("keTangBiJiId", bean.getKeTangBiJiId());
            String url = "http://203.0.113.10:8080/onehour_gateway/zanKeTangBiJi";
            Log.d("点赞", url + "?" + mRequestParams.toString());
            CommLinUtils.requestJsonConditional(context, url, mRequestParams, false, new ClassNoteQuanAdapter2$7(this, holder, bean));

        }
    }

    /**
     * 取消 点赞  电子笔记
     */
    final void cancelZan(final int position, final LinearLayout dianZanLayout, final LinearLayout dianZanAvatars, final ImageView zanButton, final TextView zanCountText, final ClassNoteQuanBean bean) {
        // This flag is separate from zanRequesting, so a like request and an unlike request can be
        // pending at the same time.
        if (!cancelZanRequesting) {
            cancelZanRequesting = true;
            RequestParams mRequestParams = new RequestParams();

            mRequestParams.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
            mRequestParams.put("keTangBiJiId", bean.getKeTangBiJiId());

            String url = "http://203.0.113.10:8080/onehour_gateway/quXiaoZanKeTangBiJi";
            Log.d("点赞", url + "?" + mRequestParams.toString());
            // The callback gets the separate widgets and the bean instead of the holder.
            CommLinUtils.requestJsonConditional(context, url, mRequestParams, false, new ClassNoteQuanAdapter2$8(this, zanButton, zanCountText, bean, dianZanLayout, dianZanAvatars));

        }
    }

    //求推荐
    void requestRecommend(final ClassNoteQuanAdapter2$ViewHolder holder, final ClassNoteQuanBean bean) {
        // Guarded like the like request: a second recommend tap is dropped until the callback
        // clears recommendRequesting.
        if (!recommendRequesting) {
            recommendRequesting = true;
            RequestParams mRequestParams = new RequestParams();
            mRequestParams.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
            mRequestParams.put("keTangBiJiId", bean.getKeTangBiJiId());

            String url = "http://203.0.113.10:8080/onehour_gateway/qiuBeiTuiJian";
            Log.d("求推荐", url + "?" + mRequestParams.toString());
            CommLinUtils.requestJsonConditional(context, url, mRequestParams, false, new ClassNoteQuanAdapter2$9(this, holder, bean));

        }
    }


}
