/*
 * Turns the order-detail reply, a JSON array, into activity state and view setup. onSuccess copies
 * each object's fields into OrderDetailActivity, sets the action button and panels from status,
 * demand type, teaching type and source, builds OrderTime rows and starts voice preparation, then
 * hands rows and images to addTimeViews and addImageViews. Any exception in that block, including
 * failed number parsing or a missing list, is logged and sent to onFailure, which shows
 * contentLayout and closes the progress dialog.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talretix.onehourteacher.bean.OrderTime;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback implements HttpListCallBack {
    /**
     * Listener classes created here (DismissDialogClickListener, MapOpenClickListener,
     * VoicePlayThread) reach the activity through this field.
     */
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(JSONArray response) {
        SysooLin.log((new StringBuilder()).append("订单详情的数据:").append(response.toString()).toString());
        // scrollView is made visible before parsing and hidden again in the catch, so a failed
        // parse leaves only contentLayout showing.
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);

        try {
            // Each object in the array overwrites the same activity fields and replaces imageUrls
            // and scheduleIds, so the last object wins for those, while orderTimes collects rows
            // from all of them.
            for (int j = 0; j < response.length(); j++) {
                JSONObject jsonObject = response.optJSONObject(j);
                activity.orderStatusCode = jsonObject.optString("dingDanZhuangTai");
                // optDouble falls back to 0.0 when meiKeCiKeShi is missing or not numeric, which
                // later sends the scheduler type 0.
                activity.perClassHours = jsonObject.optDouble("meiKeCiKeShi", 0.0D);
                activity.statusLabel = jsonObject.optString("dingDanZhuangTaiBiaoQian");
                activity.totalHours = jsonObject.optString("newZongKeShi");
                activity.phone = jsonObject.optString("dianHua");
                activity.qqHaoMa = jsonObject.optString("qqHaoMa");
                activity.teachAtPlaceFlag = jsonObject.optString("jiaoXueDianLaoShi");
                // Each of the phone and chat rows is made visible only when its value is
                // non-empty.
                if (!StringUtils.isEmpty(activity.phone))
                    activity.phoneLayout.setVisibility(View.VISIBLE);
                activity.keCi = jsonObject.optString("keCi");
                // Parsing here also validates both values: empty or non-numeric text throws into
                // the catch and the load fails. E.g. newZongKeShi "12" and keCi "4" give 3.0; keCi
                // "0" gives Infinity, not an exception, because the division is done in double.
                activity.perClassFee = Double.parseDouble(activity.totalHours) / (double) Integer.parseInt(activity.keCi);
                activity.dingDanMiaoShu = jsonObject.optString("dingDanMiaoShu");
                activity.longitude = jsonObject.optString("jingDu");
                activity.latitude = jsonObject.optString("weiDu");
                activity.orderNumber = jsonObject.optString("dingDanBianHao");
                activity.consumedAmount = jsonObject.optString("yiXiaoHaoJinE");
                activity.orderSource = jsonObject.optString("dingDanLaiYuan");
                activity.classDuration = jsonObject.optString("keShiShiChang");
                activity.classAddress = jsonObject.optString("shangKeDiZhi");
                activity.createTime = jsonObject.optString("chuangJianShiJian");
                activity.venueTotalFee = jsonObject.optString("changDiZongFeiYong");
                activity.voucherTotal = jsonObject.optString("daiJinQuanZongFeiYong");
                activity.orderTotal = jsonObject.optString("dingDanZongFeiYong");
                activity.actualPayment = jsonObject.optString("shiJiFuKuanZongFeiYong");
                activity.parentUserId = jsonObject.optString("jiaZhangYongHuId");
                // Chat needs the parent's user id, which onClick passes on to ChatActivity.
                if (!StringUtils.isEmpty(activity.parentUserId))
                    activity.chatLayout.setVisibility(View.VISIBLE);
                activity.parentName = jsonObject.optString("xingMing");
                activity.childName = jsonObject.optString("haiZiXingMing");
                // Falls back to niCheng when xingMing is empty, so the parent name comes from that
                // field instead.
                if (TextUtils.isEmpty(activity.parentName))
                    activity.parentName = jsonObject.optString("niCheng");
                activity.childAvatarUrl = jsonObject.optString("haiZiTouxiangUrl");
                activity.parentAvatarUrl = jsonObject.optString("touXiangUrl");
                // shangKeDiZhi is read a second time; when empty, addressRow is hidden, though the
                // status-4 branch after the loop can show it again.
                activity.classAddress = jsonObject.optString("shangKeDiZhi");
                if (StringUtils.isEmpty(activity.classAddress))
                    activity.addressRow.setVisibility(View.GONE);
                activity.teacherTotalFee = jsonObject.optString("laoShiZongFeiYong");
                activity.grade = jsonObject.optString("nianJi");
                activity.distance = jsonObject.optString("juLi");
                activity.xueKe = jsonObject.optString("xueKe");
                activity.xueDuan = jsonObject.optString("xueDuan");
                activity.demandType = jsonObject.optString("xuQiuLeiXing");
                activity.childGender = jsonObject.optString("haiZiXingBie");
                activity.teachingType = jsonObject.optString("shouKeLeiXing");
                if (!StringUtils.isEmpty(activity.statusLabel))
                    activity.statusTagText.setText(activity.statusLabel);
                // optJSONArray returns null for a missing key, and the length call then throws
                // into the catch, so a reply without this list fails the load.
                JSONArray imageArray = jsonObject.optJSONArray("dingDanTuPianList");
                activity.imageUrls = new ArrayList<String>();
                for (int imageIndex = 0; imageIndex < imageArray.length(); imageIndex++) {
                    JSONObject imageObject = imageArray.getJSONObject(imageIndex);
                    String tuPianUrl = imageObject.optString("tuPianUrl");
                    imageObject.optString("id");
                    activity.imageUrls.add(tuPianUrl);
                }

                // With no images the horizontal gallery is hidden; addImageViews then adds
                // nothing.
                if (activity.imageUrls.size() == 0)
                    activity.imageScrollView.setVisibility(View.GONE);
                // Action button by status: 0 shows it, 2 and 9 set the title-bar event text and
                // hide it, 4 shows it only for demand type "1", 5 and 7, 8, 10 show it with their
                // own labels, 6 and anything else hide it; onClick branches on the same codes.
                if (activity.orderStatusCode.equals("0")) {
                    activity.actionButton.setVisibility(View.VISIBLE);
                    activity.actionButton.setText("\u62A2\u5355");
                } else if (activity.orderStatusCode.equals("2") || activity.orderStatusCode.equals("9")) {
                    activity.setEventText("\u5220\u9664");
                    activity.actionButton.setVisibility(View.GONE);
                } else if (activity.orderStatusCode.equals("4")) {
                    if (activity.demandType.equals("1")) {
                        activity.setTitleText("\u786E\u8BA4\u63A5\u5355");
                        activity.actionButton.setText("\u786E\u8BA4\u63A5\u5355");
                        if (activity.teachingType.equals("2")) {
                            activity.actionButton.setVisibility(View.VISIBLE);
                        } else {
                            // Teaching types other than "2" must pick times first, so the button
                            // starts unclickable with another background; onActivityResult enables
                            // it once times come back.
                            activity.actionButton.setClickable(false);
                            activity.actionButton.setBackground(activity.getResources().getDrawable(2131427421));
                            activity.actionButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.actionButton.setVisibility(View.GONE);
                    }
                } else if (activity.orderStatusCode.equals("5")) {
                    activity.actionButton.setText("\u786E\u8BA4\u6388\u8BFE");
                    activity.actionButton.setVisibility(View.VISIBLE);
                } else if (activity.orderStatusCode.equals("6")) {
                    activity.actionButton.setVisibility(View.GONE);
                } else if (activity.orderStatusCode.equals("7") || activity.orderStatusCode.equals("8") || activity.orderStatusCode.equals("10")) {
                    activity.actionButton.setText("\u6DFB\u52A0\u8BFE\u5802\u7B14\u8BB0");
                    activity.actionButton.setVisibility(View.VISIBLE);
                } else {
                    activity.actionButton.setVisibility(View.GONE);
                }
                // Price panel: hidden for status 0, hidden with the total line cleared when
                // typeInfo is 1, otherwise filled with order number, creation time and three
                // amounts.
                if (activity.orderStatusCode.equals("0")) {
                    activity.priceLayout.setVisibility(View.GONE);
                } else if (activity.typeInfo == 1) {
                    activity.priceLayout.setVisibility(View.GONE);
                    activity.totalPriceText.setText("");
                } else {
                    activity.priceLayout.setVisibility(View.VISIBLE);
                    activity.orderNumberText.setText(activity.orderNumber);
                    activity.createTimeText.setText(activity.createTime);
                    // teacherFeeText shows daiJinQuanZongFeiYong and classFeeText
                    // changDiZongFeiYong, each formatted to two decimals, e.g. "30" becomes
                    // ￥30.00.
                    activity.teacherFeeText.setText((new StringBuilder()).append("\uFFE5").append(String.format("%.2f", new Object[]{
                            Double.valueOf(Double.parseDouble(activity.voucherTotal))
                    })).toString());
                    activity.classFeeText.setText((new StringBuilder()).append("\uFFE5").append(String.format("%.2f", new Object[]{
                            Double.valueOf(Double.parseDouble(activity.venueTotalFee))
                    })).toString());
                    activity.actualPaymentText.setText((new StringBuilder()).append("\uFFE5").append(String.format("%.2f", new Object[]{
                            Double.valueOf(Double.parseDouble(activity.actualPayment))
                    })).toString());
                }
                // typeInfo 2 hides the button after the status rules above; the branches after the
                // loop can make it visible again for status 4.
                if (activity.typeInfo == 2)
                    activity.actionButton.setVisibility(View.GONE);
                // The voice list is read as a string and reparsed below, so a malformed voice
                // entry is caught locally without failing the load.
                String voiceList = jsonObject.optString("dingDanYuYinList");
                JSONArray timeArray = jsonObject.optJSONArray("dingDanShangKeShiJianList");
                // scheduleIds is rebuilt for each object: ids are joined with commas and the last
                // gets none, e.g. ids a, b, c give "a,b,c".
                activity.scheduleIds = new StringBuilder();
                for (int timeIndex = 0; timeIndex < timeArray.length(); timeIndex++) {
                    OrderTime orderTime = new OrderTime();
                    JSONObject timeObject = timeArray.optJSONObject(timeIndex);
                    orderTime.setQiShiShiJian(timeObject.optString("qiShiShiJian"));
                    orderTime.setChangDiMing(timeObject.optString("changDiMing"));
                    orderTime.setDiZhi(timeObject.optString("diZhi"));
                    orderTime.setShiJianChangDu(timeObject.optString("shiJianChangDu"));
                    orderTime.setXingQiJi(timeObject.optString("xingQiJi"));
                    orderTime.setJieZhiShiJian(timeObject.optString("jieZhiShiJian"));
                    orderTime.setShouKeLeiXing(timeObject.optString("shouKeLeiXing"));
                    orderTime.setJingdu(timeObject.optString("jingDu"));
                    orderTime.setWeidu(timeObject.optString("weiDu"));
                    orderTime.setDanCiZongFeiYong(timeObject.optString("danCiZongFeiYong"));
                    orderTime.setDanCiShouKeDanJia(timeObject.optString("danCiShouKeDanJia"));
                    // The row's venue fee comes from keTangDanJia.
                    orderTime.setDanCichangDiFeiYong(timeObject.optString("keTangDanJia"));
                    LogUtils.d((new StringBuilder()).append("\u8BE6\u60C5\u8BFE\u6B21\u5750\u6807:   ").append(timeObject.optString("jingDu")).append("    ").append(timeObject.optString("weiDu")).toString());
                    orderTime.setKeTangId(timeObject.optString("keTangId"));
                    orderTime.setShangKeBiaoZhi(timeObject.optString("shangKeBiaoZhi"));
                    String scheduleId = timeObject.optString("dingDanShangKeShiJianId");
                    // timeIndex < length - 1 holds for every id but the last, which is how the
                    // trailing comma is avoided.
                    if (timeIndex < timeArray.length() - 1)
                        activity.scheduleIds.append(scheduleId + ",");
                    else
                        activity.scheduleIds.append(scheduleId);
                    // Rows are appended to the activity's list, which this method does not clear.
                    activity.orderTimes.add(orderTime);
                }

                if (!TextUtils.isEmpty(voiceList))
                    try {
                        // Only the first voice entry is used; an empty array makes get(0) throw a
                        // JSONException, which the empty catch ignores, leaving no audio.
                        JSONArray voiceArray = new JSONArray(voiceList);
                        JSONObject voiceObject = (JSONObject) voiceArray.get(0);
                        activity.audioUrl = voiceObject.optString("yuYinUrl");
                        if (!TextUtils.isEmpty(activity.audioUrl)) {
                            // Preparation starts on VoicePlayThread because MediaPlayer.prepare()
                            // blocks while the stream loads; AudioPreparedListener then reveals
                            // the audio row.
                            SysooLin.log((new StringBuilder()).append("\u8BED\u97F3\u8DEF\u5F84:").append(activity.audioUrl).toString());
                            (new VoicePlayThread(this)).start();
                        }
                    } catch (JSONException e) {
                    }
                SysooLin.log((new StringBuilder()).append("\u65F6\u95F4\u96C6\u5408\u7684\u5927\u5C0F:").append(activity.orderTimes.size()).toString());
            }

            // Status 4, teaching type "2", source empty or "0" and no teachAtPlaceFlag "1":
            // accepting needs no schedule, so a dialog lists the order's existing times and the
            // clickable action button is shown.
            if (activity.orderStatusCode.equals("4") && activity.teachingType.equals("2") && (StringUtils.isEmpty(activity.orderSource) || activity.orderSource.equals("0")) && (TextUtils.isEmpty(activity.teachAtPlaceFlag) || activity.teachAtPlaceFlag.equals("0"))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.base);
                View view = View.inflate(activity.base, 2130903223, null);
                ListView listView = (ListView) view.findViewById(2131493898);
                KtTangTime ktTangTime = new KtTangTime(activity, activity.base);
                listView.setAdapter(ktTangTime);
                ktTangTime.setList(activity.orderTimes);
                view.findViewById(2131493682).setOnClickListener(new DismissDialogClickListener(this));
                builder.setView(view);
                activity.scheduleDialog = builder.show();
                activity.actionButton.setVisibility(View.VISIBLE);
            } else if (activity.orderStatusCode.equals("4") && activity.demandType.equals("1") && (!activity.teachingType.equals("2") || activity.teachingType.equals("2") && !TextUtils.isEmpty(activity.teachAtPlaceFlag) && activity.teachAtPlaceFlag.equals("1"))) {
                // Status 4 with demand type "1" and teaching type other than "2", or "2" with flag
                // "1": the teacher must choose new times, so the adjust controls, address row and
                // time summary are shown and the fixed time list is hidden.
                activity.adjustLayout.setVisibility(View.VISIBLE);
                activity.adjustTimeText.setVisibility(View.VISIBLE);
                activity.addressRow.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml((new StringBuilder()).append("<font color=#0085B2><u>").append(activity.classAddress).append("</u></font>").toString());
                // The address is underlined and coloured only when both coordinates exist; the
                // click listener is set either way and MapOpenClickListener ignores empty values.
                if (!StringUtils.isEmpty(activity.longitude) && !StringUtils.isEmpty(activity.latitude))
                    activity.addressText.setText(spanned);
                else
                    activity.addressText.setText(activity.classAddress);
                activity.addressText.setOnClickListener(new MapOpenClickListener(this));
                activity.timeValueText.setVisibility(View.VISIBLE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.timeListLayout.setVisibility(View.GONE);
            }
            // Source "1" hides the action button and the whole bottom bar, overriding every rule
            // above.
            if (!StringUtils.isEmpty(activity.orderSource) && activity.orderSource.equals("1")) {
                activity.actionButton.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
            }
            activity.totalHoursText.setText(activity.totalHours);
            activity.classCountText.setText(activity.keCi);
            if (TextUtils.isEmpty(activity.dingDanMiaoShu))
                activity.requirementText.setText("\u6682\u65E0\u5176\u4ED6\u9700\u6C42");
            else
                activity.requirementText.setText(activity.dingDanMiaoShu);
            // Total line: source "1" shows the consumed amount when present; otherwise
            // laoShiZongFeiYong "0" clears it, and any other value shows dingDanZongFeiYong, e.g.
            // "150" as ￥150.00 after the label.
            if (!StringUtils.isEmpty(activity.orderSource) && activity.orderSource.equals("1")) {
                if (!StringUtils.isEmpty(activity.consumedAmount)) {
                    Spanned consumedSpanned = Html.fromHtml((new StringBuilder()).append("<font color=#999999>\u5DF2\u6D88\u8017\u91D1\u989D\uFF1A</font><font color=#FFAF30>\uFFE5").append(String.format("%.2f", new Object[]{
                            Double.valueOf(Double.parseDouble(activity.consumedAmount))
                    })).append("</font>").toString());
                    activity.totalPriceText.setText(consumedSpanned);
                } else {
                    activity.totalPriceText.setText("");
                }
            } else if (activity.teacherTotalFee.equals("0")) {
                activity.totalPriceText.setText("");
            } else {
                Spanned totalSpanned = Html.fromHtml((new StringBuilder()).append("<font color=#999999>\u8BA2\u5355\u91D1\u989D\uFF1A</font><font color=#FFAF30>\uFFE5").append(String.format("%.2f", new Object[]{
                        Double.valueOf(Double.parseDouble(activity.orderTotal))
                })).append("</font>").toString());
                activity.totalPriceText.setText(totalSpanned);
            }
            // Stage name, a space, then the grade name with one placeholder word removed.
            activity.gradeSubjectText.setText((new StringBuilder()).append(NianJiXueKeUtil.getXueDuanName(activity.xueDuan)).append(" ").append(NianJiXueKeUtil.getNianJiName(activity.grade).replace("\u4E0D\u9650", "")).toString());
            // Person shown: for source "1" or demand type "0", the child when a child name exists,
            // otherwise the parent; every other order shows the parent. Avatars are loaded with
            // round options of 20.
            if (!StringUtils.isEmpty(activity.orderSource) && activity.orderSource.equals("1")) {
                if (!StringUtils.isEmpty(activity.childName)) {
                    ImageTools.getImageLoader().displayImage(activity.childAvatarUrl, activity.teacherAvatar, ImageTools.getRoundOptions(20));
                    activity.infoTitleText.setText("\u5B66\u751F\u4FE1\u606F");
                    activity.teacherName.setText(activity.childName);
                    activity.studentInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.teacherName.setText(activity.parentName);
                    ImageTools.getImageLoader().displayImage(activity.parentAvatarUrl, activity.teacherAvatar, ImageTools.getRoundOptions(20));
                    activity.infoTitleText.setText("\u5BB6\u957F\u4FE1\u606F");
                    activity.studentInfoLayout.setVisibility(View.GONE);
                }
            } else if (activity.demandType.equals("0")) {
                if (!StringUtils.isEmpty(activity.childName)) {
                    ImageTools.getImageLoader().displayImage(activity.childAvatarUrl, activity.teacherAvatar, ImageTools.getRoundOptions(20));
                    activity.infoTitleText.setText("\u5B66\u751F\u4FE1\u606F");
                    activity.teacherName.setText(activity.childName);
                    activity.studentInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.teacherName.setText(activity.parentName);
                    ImageTools.getImageLoader().displayImage(activity.parentAvatarUrl, activity.teacherAvatar, ImageTools.getRoundOptions(20));
                    activity.infoTitleText.setText("\u5BB6\u957F\u4FE1\u606F");
                    activity.studentInfoLayout.setVisibility(View.GONE);
                }
            } else {
                activity.teacherName.setText(activity.parentName);
                ImageTools.getImageLoader().displayImage(activity.parentAvatarUrl, activity.teacherAvatar, ImageTools.getRoundOptions(20));
                activity.infoTitleText.setText("\u5BB6\u957F\u4FE1\u606F");
                activity.studentInfoLayout.setVisibility(View.GONE);
            }
            // Gender "1" and "0" set both text and icon; any other value leaves the layout's
            // defaults.
            if (activity.childGender.equals("1")) {
                activity.genderText.setText("\u7537");
                activity.genderIcon.setBackgroundDrawable(activity.getResources().getDrawable(2130838124));
            } else if (activity.childGender.equals("0")) {
                activity.genderText.setText("\u5973");
                activity.genderIcon.setBackgroundDrawable(activity.getResources().getDrawable(2130837975));
            }
            // The QQ row is shown only for source "0", teaching type "3" and demand type "1".
            if (activity.orderSource.equals("0") && activity.teachingType.equals("3") && activity.demandType.equals("1")) {
                activity.qqInfoLayout.setVisibility(View.VISIBLE);
                activity.qqText.setText(activity.qqHaoMa);
            } else {
                activity.qqInfoLayout.setVisibility(View.GONE);
            }
            // A non-empty source other than "0" shows the address panel and hides the online row;
            // with no keShiShiChang value the lesson-length row is hidden too.
            if (!StringUtils.isEmpty(activity.orderSource) && !activity.orderSource.equals("0")) {
                activity.addressInfoLayout.setVisibility(View.VISIBLE);
                activity.addressValueText.setText(activity.classAddress);
                activity.onlineLayout.setVisibility(View.GONE);
                if (StringUtils.isEmpty(activity.classDuration))
                    activity.addressLayout.setVisibility(View.GONE);
            } else {
                activity.addressInfoLayout.setVisibility(View.GONE);
            }
            activity.subjectText.setText(NianJiXueKeUtil.getXueKeName(activity.xueKe));
            // A new OrderTimeAdapter is built on each load and given the rows only when there are
            // any.
            activity.orderTimeAdapter = new OrderTimeAdapter(activity, activity.app);
            if (activity.orderTimes.size() != 0)
                activity.orderTimeAdapter.setList(activity.orderTimes);
            // View rows are added last because addTimeViews reads orderStatusCode, demandType,
            // teachingType, orderSource and typeInfo set above.
            activity.addTimeViews(activity.orderTimes);
            activity.addImageViews(activity.imageUrls);

        } catch (Exception e) {
            // Any exception from parsing or view setup lands here; views already changed before
            // the throw keep their new state.
            SysooLin.log((new StringBuilder()).append("\u8BA2\u5355\u8BE6\u60C5\u89E3\u6790\u5931\u8D25:").append(e.toString()).toString());
            activity.scrollView.setVisibility(View.GONE);
            onFailure();
            // Returns early because onFailure has already dismissed the progress dialog.
            return;
        }
        // Reached only when the whole block completes.
        activity.dismissProgressDialog();

    }

    @Override
    public void onFailure() {
        // Shows contentLayout, the view hidden at startup and on success, and closes the progress
        // dialog; onSuccess also calls this on a parse failure.
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.dismissProgressDialog();
    }
}
