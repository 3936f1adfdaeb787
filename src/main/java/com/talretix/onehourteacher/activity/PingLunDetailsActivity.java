/*
 * Loads one teacher evaluation by laoShiPingJiaId and fills its views: reviewer, time, course,
 * three scores, text and pictures. It then adds one text row and one picture strip per follow-up.
 * The reply bar appears only when the evaluation's teacher id equals the logged-in user's id.
 * Sending a reply posts the text, and a code of "1" clears the box and reloads the details so the
 * new reply shows.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.MyEvaluateAdapter;
import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.bean.PingLunDetailsBean;
import com.talretix.onehourteacher.bean.PingLunDetailsBean.LaoShiPingJiaBean;
import com.talretix.onehourteacher.bean.PingLunDetailsBean.LaoShiPingJiaBean.ZhuiPingListBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.List;

/**
 * 评价详情：一条评价及其追评/回复；被评价的老师可在此回复，回复成功后返回 RESULT_OK
 */
public class PingLunDetailsActivity extends BaseActivity {

	/**
	 * Read from the intent in initData. It is sent as laoShiPingJiaId when loading and as
	 * pingJiaId when replying.
	 */
	String laoShiPingJiaId;
	LinearLayout replyBar;
	EditText replyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinglun_details);
		showEvent(false);
		setTitleText("评价详情");
		// loadDetails reads laoShiPingJiaId, so initData must already have run.
		loadDetails();
	}

	@Override
	protected void initView() {
		replyBar = (LinearLayout) findViewById(R.id.ll_details_reply);
		replyEdit = (EditText) findViewById(R.id.et_details_reply);
		// Replies are capped at 200 characters and also pass through FilterUtil.inputFilter.
		replyEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter, new InputFilter.LengthFilter(200) });
		findViewById(R.id.tv_details_send).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		laoShiPingJiaId = getIntent().getStringExtra("laoShiPingJiaId");
	}

	private void loadDetails() {
		RequestParams params = new RequestParams();
		params.put("laoShiPingJiaId", laoShiPingJiaId);
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiPingJiaXiangQing", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject json) {
						PingLunDetailsBean bean = GsonUtils.fromJson(json.toString(), PingLunDetailsBean.class);
						// A code other than "1", or a missing evaluation, shows the server's
						// message and leaves the views unfilled.
						if ("1".equals(bean.getCode()) && bean.getLaoShiPingJia() != null) {
							showDetails(bean.getLaoShiPingJia());
						} else {
							ToolLinlUtils.showToast(base, bean.getMessage());
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	final void showDetails(LaoShiPingJiaBean pingJia) {
		// The avatar is drawn with the circular display options.
		ImageTools.getImageLoader().displayImage(pingJia.getPingJiaRenTouXiangUrl(),
				(ImageView) findViewById(R.id.iv_evaluate_avatar), ImageTools.getCircleOptionsDefault());
		((TextView) findViewById(R.id.tv_evaluate_name)).setText(TextUtils.isEmpty(pingJia.getPingJiaRenNiCheng())
				? pingJia.getPingJiaRenXingMing() : pingJia.getPingJiaRenNiCheng());
		((TextView) findViewById(R.id.tv_evaluate_time)).setText(StringLinUtils.getDisplayTime(pingJia.getChuangJianShiJian()));
		((TextView) findViewById(R.id.tv_evaluate_course)).setText(
				NianJiXueKeUtil.getXueDuanName(String.valueOf(pingJia.getXueDuan()))
						+ NianJiXueKeUtil.getNianJiName(String.valueOf(pingJia.getNianJi())) + " "
						+ NianJiXueKeUtil.getXueKeName(String.valueOf(pingJia.getXueKe())));
		((TextView) findViewById(R.id.tv_details_scores)).setText("教学态度 " + pingJia.getJiaoXueTaiDuPingJia()
				+ "    响应速度 " + pingJia.getXiangYingSuDuPingJia() + "    描述相符 " + pingJia.getMiaoShuXiangFuPingJia());
		((TextView) findViewById(R.id.tv_evaluate_content)).setText(pingJia.getNeiRong());
		// The evaluation's own pictures fill the strip above the follow-ups.
		MyEvaluateAdapter.showPictures(base, (LinearLayout) findViewById(R.id.ll_evaluate_pictures),
				pingJia.getLaoShiPingJiaTuPianList());

		LinearLayout replyLayout = (LinearLayout) findViewById(R.id.ll_evaluate_replies);
		// showDetails runs again after each successful reply, so the old rows are cleared first;
		// without this every follow-up would appear twice.
		replyLayout.removeAllViews();
		List<ZhuiPingListBean> zhuiPings = pingJia.getZhuiPingList();
		// A null follow-up list simply adds no rows.
		for (int i = 0; zhuiPings != null && i < zhuiPings.size(); i++) {
			ZhuiPingListBean zhuiPing = zhuiPings.get(i);
			// A leiXing of 1 is labelled "老师回复". Any other type shows the poster's nickname, or
			// the real name when the nickname is empty, followed by " 追评".
			String who = zhuiPing.getLeiXing() == 1 ? "老师回复"
					: (TextUtils.isEmpty(zhuiPing.getNiCheng()) ? zhuiPing.getZhenShiXingMing() : zhuiPing.getNiCheng()) + " 追评";
			View replyView = View.inflate(base, R.layout.item_pinglun_huifu, null);
			((TextView) replyView.findViewById(R.id.tv_huifu_content)).setText(who + "：" + zhuiPing.getNeiRong());
			replyLayout.addView(replyView);
			// Each follow-up gets its own picture container, placed right after its text row.
			LinearLayout pictures = new LinearLayout(base);
			replyLayout.addView(pictures);
			MyEvaluateAdapter.showPictures(base, pictures, zhuiPing.getLaoShiPingJiaHuiFuTuPianList());
		}
		// 只有被评价的老师本人可以回复
		replyBar.setVisibility(TextUtils.equals(pingJia.getLaoShiId(), MyApp.getInstance().getLoginUser().getYongHuId())
				? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The send button is the only view handled here.
		if (v.getId() != R.id.tv_details_send) {
			return;
		}
		String neiRong = replyEdit.getText().toString().trim();
		// Trimmed before the check, so a reply of only spaces is rejected like an empty one.
		if (TextUtils.isEmpty(neiRong)) {
			ToolLinlUtils.showToast(base, "请输入回复内容");
			return;
		}
		hideKeyboard();
		RequestParams params = new RequestParams();
		params.put("pingJiaId", laoShiPingJiaId);
		params.put("neiRong", neiRong);
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/JiaoShiDuanHuiFuPingJia", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject json) {
						CodeMessageBean result = GsonUtils.fromJson(json.toString(), CodeMessageBean.class);
						if ("1".equals(result.code)) {
							replyEdit.setText("");
							// The result is set before the reload, so the caller hears of the
							// reply even if the user leaves at once.
							setResult(RESULT_OK);
							loadDetails();
						} else {
							ToolLinlUtils.showToast(base, result.message);
						}
					}

					// On failure the typed reply stays in the box so it can be sent again.
					@Override
					public void onFailure() {
					}
				});
	}
}
