/*
 * Fills each evaluation row from the inherited list: avatar, name, time, a course line with the
 * teaching-attitude score, the text, pictures and a freshly rebuilt block of replies. Every tap
 * goes out through PingLunCallBack with a kind code, the evaluation id and the row position. The
 * reply button shows only when the logged-in user is the teacher being evaluated. showPictures is
 * static so another screen can lay out the same thumbnails.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.ViewPagerActivity;
import com.talretix.onehourteacher.bean.PingLunBean.PingLunListBean;
import com.talretix.onehourteacher.bean.PingLunBean.PingLunListBean.LaoShiPingJiaHuiFuListBean;
import com.talretix.onehourteacher.interfaces.PingLunCallBack;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师评价列表。看自己的评价时每行有"回复"（回调 type 0）；点击一行看评价详情（回调 type 1）。
 */
public class MyEvaluateAdapter extends ListItemAdapter<PingLunListBean> {

	/**
	 * Decided once at construction; later login changes do not affect it.
	 */
	private final boolean isMine;
	private final PingLunCallBack callBack;

	public MyEvaluateAdapter(Context context, String teacherId, PingLunCallBack callBack) {
		super(context);
		this.callBack = callBack;
		// No logged-in user means not mine; the ids are compared with TextUtils.equals, which
		// accepts null on either side.
		this.isMine = MyApp.getInstance().getLoginUser() != null
				&& TextUtils.equals(MyApp.getInstance().getLoginUser().getYongHuId(), teacherId);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; views are looked up by id on every bind, since no holder is
		// kept.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_evaluate_item, null);
		}
		final PingLunListBean bean = list.get(position);
		ImageTools.getImageLoader().displayImage(bean.getPingJiaRenTouXiangUrl(),
				(ImageView) convertView.findViewById(R.id.iv_evaluate_avatar), ImageTools.getCircleOptionsDefault());
		// Shows the nickname, or the real name when the nickname is empty.
		String name = TextUtils.isEmpty(bean.getPingJiaRenNiCheng()) ? bean.getPingJiaRenXingMing() : bean.getPingJiaRenNiCheng();
		((TextView) convertView.findViewById(R.id.tv_evaluate_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_evaluate_time)).setText(StringLinUtils.getDisplayTime(bean.getChuangJianShiJian()));
		((TextView) convertView.findViewById(R.id.tv_evaluate_course)).setText(
				NianJiXueKeUtil.getXueDuanName(String.valueOf(bean.getXueDuan()))
						+ NianJiXueKeUtil.getNianJiName(String.valueOf(bean.getNianJi())) + " "
						+ NianJiXueKeUtil.getXueKeName(String.valueOf(bean.getXueKe())) + "    教学态度 "
						+ bean.getJiaoXueTaiDu() + "分");
		((TextView) convertView.findViewById(R.id.tv_evaluate_content)).setText(bean.getNeiRong());
		showPictures(context, (LinearLayout) convertView.findViewById(R.id.ll_evaluate_pictures), bean.getLaoShiPingJiaTuPianList());

		LinearLayout replyLayout = (LinearLayout) convertView.findViewById(R.id.ll_evaluate_replies);
		// Cleared first because the row may be reused; otherwise replies of earlier rows would
		// remain.
		replyLayout.removeAllViews();
		List<LaoShiPingJiaHuiFuListBean> replies = bean.getLaoShiPingJiaHuiFuList();
		for (int i = 0; replies != null && i < replies.size(); i++) {
			View replyView = View.inflate(context, R.layout.item_pinglun_huifu, null);
			String kind = replies.get(i).getHuiFuLeiXing();
			// Kinds "1" and "2" get labels; any other value is shown as it is.
			kind = "1".equals(kind) ? "老师回复" : "2".equals(kind) ? "追评回复" : kind;
			((TextView) replyView.findViewById(R.id.tv_huifu_content)).setText(kind + "：" + replies.get(i).getNeiRong());
			replyLayout.addView(replyView);
		}

		View replyButton = convertView.findViewById(R.id.tv_evaluate_reply);
		replyButton.setVisibility(isMine ? View.VISIBLE : View.GONE);
		replyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kind 0 asks the host to reply to this evaluation.
				callBack.onCommentResult(0, bean.getPingJiaId(), position);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kind 1 asks the host to open this evaluation's details.
				callBack.onCommentResult(1, bean.getPingJiaId(), position);
			}
		});
		return convertView;
	}

	/** 评价图片，点击进入大图浏览（评价详情也用） */
	public static void showPictures(final Context context, LinearLayout layout, List<String> urls) {
		// Cleared first; a null list leaves the layout empty.
		layout.removeAllViews();
		if (urls == null) {
			return;
		}
		// Copied into an ArrayList because the intent extra needs one; every thumbnail's click
		// shares this copy.
		final ArrayList<String> urlList = new ArrayList<String>(urls);
		// 70 dp in pixels: at density 2 that is 140 px square, with a right margin of 140 / 10 =
		// 14 px.
		int size = (int) (70 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < urlList.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = size / 10;
			layout.addView(imageView, params);
			ImageTools.getImageLoader().displayImage(urlList.get(i), imageView, ImageTools.getDefaultOptions());
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ViewPagerActivity.class);
					// The tapped thumbnail's index becomes the viewer's starting page.
					intent.putExtra("position", index);
					intent.putStringArrayListExtra("urlList", urlList);
					context.startActivity(intent);
				}
			});
		}
	}
}
