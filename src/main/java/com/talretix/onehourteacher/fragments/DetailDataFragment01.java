/*
 * Shows a teacher's profile page. initData copies every value from the fragment arguments into
 * fields, and initView binds those fields to the layout: name, age, education, certification
 * checkboxes, photo gallery, score and review count. When a PingLun was passed, initView also
 * fills one review card with its ratings, reviewer, course line, content, date and reply list.
 * Tapping a photo opens ViewPagerActivity, and the more row opens MyEvaluateActivity for this
 * teacher. Exceptions in either init method end that method early and show a toast.
 */
package com.talretix.onehourteacher.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.MyEvaluateActivity;
import com.talretix.onehourteacher.activity.ViewPagerActivity;
import com.talretix.onehourteacher.model.PingLun;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.ListViewLin;
import com.talretix.onehourteacher.view.MyHorizontalScrollView;

import java.util.ArrayList;

/**
 * 老师详情，个人资料fragment
 */
@SuppressLint("InflateParams")
public class DetailDataFragment01 extends FragmentLin {


    /**
     * View references assigned by initView from rootView; the review-card views stay null when no
     * review was passed.
     */
    private TextView nameText;
    private TextView ageText;
    private TextView educationText;
    private TextView collegeText;
    private TextView majorText;
    private CheckBox teachingCertCheck;
    private CheckBox educationCertCheck;
    private CheckBox teacherCertCheck;
    private CheckBox majorCertCheck;
    private CheckBox identityCertCheck;
    private TextView scoreText;
    private TextView reviewCountText;
    private ListViewLin  replyListView;
    private CircleImageView avatarImage;
    private TextView descriptionText;
    private TextView reviewerNameText;
    private TextView contentText;
    private TextView courseInfoText;
    private TextView teachingAttitudeText;
    private TextView responseSpeedText;
    private TextView createTimeText;
    private MyHorizontalScrollView galleryView;

    /**
     * Created only when photoUrls has entries; otherwise it stays null.
     */
    private DetailDataFragment01$GalleryAdapter galleryAdapter = null;

    /**
     * Profile values copied from the argument Bundle by initData; a key absent from the Bundle
     * leaves its field null.
     */
    private String laoShiName = null;
    private String teacherId;
    private String avatarUrl;
    private String age = null;
    private String score = null;
    private String reviewCount = null;
    private String education = null;
    private String college = null;
    private String major = null;
    /**
     * Certification status strings: initView compares each with "2", and only that value gives the
     * matching checkbox the bg_rz_lv background.
     */
    private String identityCertStatus = null;
    private String teacherCertStatus = null;
    private String majorCertStatus = null;
    private String educationCertStatus = null;
    private String teachingCertStatus = null;
    // 相册url
    ArrayList<String> photoUrls = null;
    // 评论
    private PingLun review = null;

    @Override
    protected int getLayoutId() {
        return R.layout.o_fragment_detaildata01;
    }

    @Override
    protected void initView() {
        // initView only reads fields, so it shows argument values only if initData has already
        // filled them.
        SysooLin.log("授课区域View");

        // Any exception ends binding at the failing step and shows a toast. Views bound before
        // that step keep their new values, and later ones keep the layout's state.
        try {
            //老师姓名
            nameText = (TextView) this.rootView
                    .findViewById(R.id.tv_tesher_name);
            nameText.setText(laoShiName);

            //年龄
            ageText = (TextView) this.rootView
                    .findViewById(R.id.tv_tesher_age);
            // TextUtils.isEmpty is true for both null and "", so either gives an empty label.
            if(TextUtils.isEmpty(age)){
                ageText.setText("");
            }else{
                ageText.setText(age);
            }

            //学历
            educationText = (TextView) this.rootView
                    .findViewById(R.id.tv_tesher_edu);
            educationText.setText(education);

            //学院
            collegeText = (TextView) this.rootView
                    .findViewById(R.id.tv_tesher_college);
            collegeText.setText(college);

            //专业
            majorText = (TextView) this.rootView
                    .findViewById(R.id.tv_tesher_major);
            majorText.setText(major);

            //认证情况
            teachingCertCheck = (CheckBox) this.rootView
                    .findViewById(R.id.cb_teaching_rz);
            // This is the only certification checkbox whose checked state is set. The other four
            // change only their background, and only when their status is "2".
            teachingCertCheck.setChecked(teachingCertStatus.equals("2"));
            if (teachingCertStatus.equals("2")) {
                teachingCertCheck.setBackground(this.getResources().getDrawable(
                        R.drawable.bg_rz_lv));
            }
            educationCertCheck = (CheckBox) this.rootView
                    .findViewById(R.id.cb_education_rz);
            if (educationCertStatus.equals("2")) {
                educationCertCheck.setBackground(this.getResources().getDrawable(
                        R.drawable.bg_rz_lv));
            }
            teacherCertCheck = (CheckBox) this.rootView
                    .findViewById(R.id.cb_teacher_rz);
            if (teacherCertStatus.equals("2")) {
                teacherCertCheck.setBackground(this.getResources().getDrawable(
                        R.drawable.bg_rz_lv));
            }
            majorCertCheck = (CheckBox) this.rootView
                    .findViewById(R.id.cb_major_rz);
            if (majorCertStatus.equals("2")) {
                majorCertCheck.setBackground(this.getResources().getDrawable(
                        R.drawable.bg_rz_lv));
            }
            identityCertCheck = (CheckBox) this.rootView
                    .findViewById(R.id.cb_identity_rz);
            if (identityCertStatus.equals("2")) {
                identityCertCheck.setBackground(this.getResources().getDrawable(
                        R.drawable.bg_rz_lv));
            }

            //相册
            galleryView = (MyHorizontalScrollView) this.rootView
                    .findViewById(R.id.gallery_photo);
            // The adapter is attached only for a non-empty list, so with null or empty photoUrls
            // the gallery gets no adapter here.
            if (photoUrls != null && photoUrls.size() != 0) {
                galleryAdapter = new DetailDataFragment01$GalleryAdapter(this,
                        this.getActivity());
                galleryAdapter.setList(photoUrls);
                galleryView.setAdapter(galleryAdapter);
            }

            // The listener is registered even when no adapter was set. A click sends the tapped
            // position and the whole photoUrls list, so ViewPagerActivity can open at that photo.
            galleryView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

                @Override
                public void onClick(View view, int pos) {
                    Intent intent = new Intent(getActivity(), ViewPagerActivity.class);
                    intent.putExtra("position", pos);
                    intent.putStringArrayListExtra("urlList", photoUrls);
                    startActivity(intent);
                }
            });

            //评分
            scoreText = (TextView) this.rootView
                    .findViewById(R.id.tv_score);
            // String concatenation turns a null score into the text "null" before the unit.
            scoreText.setText(score + " 分");

            //评论数
            reviewCountText = (TextView) this.rootView
                    .findViewById(R.id.tv_reviewcount);
            // The review count is wrapped the same way; for example, reviewCount "12" shows
            // (12条评价).
            reviewCountText.setText("(" + reviewCount + "条评价)");

            // The whole review card is bound only when the arguments held a PingLun.
            if (review != null) {

                //描述相符评价
                descriptionText = (TextView) this.rootView
                        .findViewById(R.id.tv_describee);
                // Each rating goes through formatNumberOneDecimal, and the "" prefix makes the
                // result a String for setText.
                descriptionText.setText(""+StringLinUtils.formatNumberOneDecimal(review.getMiaoShuXiangFuPingJia()));

                //教学态度评价
                teachingAttitudeText = (TextView) this.rootView
                        .findViewById(R.id.tv_teachingattitude);
                teachingAttitudeText.setText(""+StringLinUtils.formatNumberOneDecimal(review.getJiaoXueTaiDuPingJia()));

                //响应速度评价
                responseSpeedText = (TextView) this.rootView
                        .findViewById(R.id.tv_responsespeedee);
                responseSpeedText.setText(""+StringLinUtils.formatNumberOneDecimal(review.getXiangYingSuDuPingJia()));


                //头像
                avatarImage = (CircleImageView) this.rootView
                        .findViewById(R.id.ci_head);
                // The reviewer avatar is loaded through ImageTools' shared loader with the default
                // options, just like the gallery cells.
                ImageTools.getImageLoader().displayImage(review.getPingJiaRenTouXiangUrl(), avatarImage, ImageTools.getDefaultOptions());
                //评价人昵称
                reviewerNameText = (TextView) this.rootView
                        .findViewById(R.id.tv_appraiser);
                reviewerNameText.setText(review.getPingJiaRenNiCheng());

                //科目
                courseInfoText = (TextView) this.rootView
                        .findViewById(R.id.tv_subjecteme);
                // The course line is built as: the XueDuan name when getNianJi is "0", otherwise
                // the NianJi name; then the XueKe name and a full-width space; then the identity
                // part; then ZongKeShi and 课时. For example, with NianJi "3", ShouKeLeiXing "5" and
                // ZongKeShi "10", the line is name(3) + name(XueKe) + space + "10课时".
                StringBuffer stringBuffer = new StringBuffer();
                if (review.getNianJi().equals("0")) {
                    stringBuffer.append(NianJiXueKeUtil.getXueDuanName(review.getXueDuan()));
                } else {

                    stringBuffer.append(NianJiXueKeUtil.getNianJiName(review.getNianJi()));
                }
                stringBuffer.append(NianJiXueKeUtil.getXueKeName(review.getXueKe()));
                stringBuffer.append("　");
                // Only ShouKeLeiXing "0", "1" or "2" adds a second full-width space and
                // getIdentityName of that type; any other value skips this part.
                if (review.getShouKeLeiXing().equals("0")||review.getShouKeLeiXing().equals("1")||review.getShouKeLeiXing().equals("2")) {
                    stringBuffer.append("　");
                    stringBuffer.append(StringLinUtils.getIdentityName(review.getShouKeLeiXing()));
                }
                stringBuffer.append(review.getZongKeShi()).append("课时");
                courseInfoText.setText(stringBuffer.toString());

                //评论内容
                contentText = (TextView) this.rootView
                        .findViewById(R.id.tv_contente);
                contentText.setText(review.getNeiRong());

                //评论时间
                createTimeText = (TextView) this.rootView
                        .findViewById(R.id.tv_createTime);
                createTimeText.setText(review.getChuangJianShiJian());

                // The text set just above is replaced with the DateLinUtils.formatDate form of the
                // same creation time, so the formatted date is what shows.
                createTimeText.setText(DateLinUtils.formatDate(review
                        .getChuangJianShiJian()));
                //回复列表
                replyListView = (ListViewLin) this.rootView
                        .findViewById(R.id.lv_reply);
                // The reply adapter is always created but attached only when the review has
                // replies, so an empty reply list leaves replyListView without it.
                DetailDataFragment01$HuiFuAdapter replyAdapter = new DetailDataFragment01$HuiFuAdapter(this,
                        getActivity());
                if (review.getLaoShiPingJiaHuiFuList().size()!=0) {
                    replyAdapter.setList(review.getLaoShiPingJiaHuiFuList());
                    replyListView.setAdapter(replyAdapter);
                }

            }
            // The more row sends its clicks to this fragment's onClick. Because this call is the
            // last step inside the try, an exception in any earlier step leaves the row without
            // the listener.
            this.rootView.findViewById(R.id.ll_more).setOnClickListener(this);
        } catch (Exception e) {
            ToolLinlUtils.showToast(getActivity(), "网络出错了");
        }
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first; this class then reacts only to ll_more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_more:
                // MyEvaluateActivity receives the teacher id, the name with 老师 appended, and the
                // avatar URL. A null name becomes "null老师" through string concatenation.
                startActivity(new Intent(getActivity(), MyEvaluateActivity.class).putExtra(
                        "laoShiId", teacherId).putExtra("laoShiName", laoShiName + "老师").putExtra("touXiangUrl", avatarUrl));
                break;
        }
    }

    @Override
    protected void initData() {
        try {
            // A null Bundle, or a pingLun value that is not a PingLun, throws into the catch. That
            // shows the toast and leaves the fields not yet read unchanged.
            Bundle bun = getArguments();
            laoShiName = bun.getString("xingMing");
            teacherId = bun.getString("laoShiId");
            avatarUrl = bun.getString("touXiangUrl");
            age = bun.getString("nianLing");
            score = bun.getString("pingJiaFenShu");
            reviewCount = bun.getString("zongPingJiaShu");
            education = bun.getString("xueLi");
            college = bun.getString("yuanXiao");
            major = bun.getString("zhuanYe");
            identityCertStatus = bun.getString("shenFenZhengRenZhengZhuangTai");
            teacherCertStatus = bun.getString("jiaoShiZhengRenZhengZhuangTai");
            majorCertStatus = bun.getString("zhuanYeZiZhiRenZhengZhuangTai");
            educationCertStatus = bun.getString("xueLiZhengRenZhengZhuangTai");
            teachingCertStatus = bun.getString("yiJiaJiaoRenZhengZhuangTai");
            photoUrls = bun.getStringArrayList("listLaoShiXiangCe");
            // The review arrives as a Serializable and is cast back to PingLun; an absent key
            // gives a null review, and initView then skips the card.
            review = (PingLun) bun.getSerializable("pingLun");
        } catch (Exception e) {
            ToolLinlUtils.showToast(getActivity(), "网络出错了");
        }

    }

}
