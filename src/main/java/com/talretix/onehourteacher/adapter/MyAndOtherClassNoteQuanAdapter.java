/*
 * Binds one note row per bean into a RecyclerView and wires each row's taps to voice playback, the
 * detail and liker screens, and server actions. A row shows a date badge, title, text, the first
 * voice clip, up to three images, grade, subject, knowledge-point and period tags, and its
 * counters. Like, unlike and recommend taps go through request, which posts to the gateway and
 * edits the bean in place on success. It then calls notifyDataSetChanged, so onBindViewHolder
 * redraws from the changed bean. A single requesting flag covers every row, so while any request
 * is pending, further action taps anywhere in the list are dropped.
 */
package com.talretix.onehourteacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.ClassNoteDetailsActivity;
import com.talretix.onehourteacher.activity.DianZanPersonActivity;
import com.talretix.onehourteacher.bean.MyAndOtherClassNoteBean;
import com.talretix.onehourteacher.bean.MyAndOtherClassNoteBean$DianZanListEntity;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人课堂笔记圈 adapter
 * The notes of one teacher (MyAndOtherClassNoteQuanActivity): type 0 are my own notes (student
 * name shown), type 1 another teacher's (求推荐 shown). Rows are bound from the given list, held
 * by reference. Likes, unlikes and recommend requests work as in ClassNoteQuanAdapter2.
 */
public class MyAndOtherClassNoteQuanAdapter extends RecyclerView.Adapter<MyAndOtherClassNoteQuanAdapter.ViewHolder> {

	/**
	 * Host activity, used for toasts, inflating liker avatars and starting the detail and liker
	 * screens.
	 */
	Activity context;
	/**
	 * Receives the URL of a note's first voice clip when its voice mark is tapped; playback is
	 * left to it.
	 */
	OnClassNoteVoice voiceListener;
	List<MyAndOtherClassNoteBean> beans;
	/**
	 * 0 for the user's own notes, 1 for another teacher's; it decides whether the student name is
	 * shown, whether the recommend area is visible and which type the detail screen gets.
	 */
	int type;
	/**
	 * Adapter-wide guard, set by request and cleared by either callback; it is not kept per row.
	 */
	boolean requesting = false;

	public MyAndOtherClassNoteQuanAdapter(Activity context, OnClassNoteVoice voiceListener,
			List<MyAndOtherClassNoteBean> beans, int type) {
		this.context = context;
		this.voiceListener = voiceListener;
		this.beans = beans;
		this.type = type;
	}

	@Override
	public int getItemCount() {
		// Reads the caller's list on every call, so the caller must notify the adapter after
		// changing that list.
		return beans.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myandotherclassnote, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final MyAndOtherClassNoteBean bean = beans.get(position);
		// 日期: "今天"/"昨天" whole, else day and month of yyyy-MM-dd
		String date = StringLinUtils.getRelativeDayLabel(bean.getFaBuShiJian());
		// Only a split into exactly three parts counts as a full date: the third part becomes the
		// day and the second, through getMonthName, the month; any other count falls back to the
		// whole label with the month hidden.
		String[] parts = date.split("-");
		holder.dayText.setText(parts.length == 3 ? parts[2] : date);
		holder.monthText.setVisibility(parts.length == 3 ? View.VISIBLE : View.GONE);
		holder.monthText.setText(parts.length == 3 ? StringLinUtils.getMonthName(parts[1]) : "");

		String student = "";
		// The name prefix needs type 0 and a non-empty child name on the first order entry; later
		// entries are ignored, and the "•" separates the name from the title.
		if (type == 0 && bean.getBiJiDingDanList() != null && !bean.getBiJiDingDanList().isEmpty()
				&& !StringUtils.isEmpty(bean.getBiJiDingDanList().get(0).getHaiZiXingMing())) {
			student = bean.getBiJiDingDanList().get(0).getHaiZiXingMing() + "•";
		}
		holder.titleText.setText(student + bean.getBiaoTi());
		holder.contentText.setText(bean.getBiJiNeiRong());
		// Empty text hides the view so the row collapses; the text is still set so a reused holder
		// never shows old content.
		holder.contentText.setVisibility(StringUtils.isEmpty(bean.getBiJiNeiRong()) ? View.GONE : View.VISIBLE);

		// 语音: the first clip is played
		if (bean.getVoiceList() == null || bean.getVoiceList().isEmpty()) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			// The listener is set again on every bind because holders are reused; the URL is read
			// at tap time, and an empty one does nothing.
			holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = bean.getVoiceList().get(0).getUrl();
					if (!StringUtils.isEmpty(url)) {
						voiceListener.onVoiceNote(url);
					}
				}
			});
		}

		// 图片: the first three
		int imageCount = bean.getImgList() == null ? 0 : bean.getImgList().size();
		// Every slot's visibility is set on each bind so a reused holder never keeps a previous
		// row's pictures; with five images only slots 0 to 2 are filled, with two the third is
		// hidden.
		holder.imageLayout.setVisibility(imageCount == 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < holder.images.length; i++) {
			holder.images[i].setVisibility(i < imageCount ? View.VISIBLE : View.GONE);
			if (i < imageCount) {
				ImageTools.getImageLoader().displayImage(bean.getImgList().get(i).getUrl(), holder.images[i], ImageTools.getFadeOptionsDefault());
			}
		}

		// 学段年级 学科 知识点 授课环节
		String grade = StringUtils.isEmpty(bean.getXueDuan()) ? "" : NianJiXueKeUtil.getXueDuanName(bean.getXueDuan());
		// A grade of "0" or empty adds nothing, so the tag shows only the stage name, and showTag
		// hides it when both are empty.
		if (!StringUtils.isEmpty(bean.getNianJi()) && !"0".equals(bean.getNianJi())) {
			grade += NianJiXueKeUtil.getNianJiName(bean.getNianJi());
		}
		showTag(holder.gradeText, grade);
		showTag(holder.subjectText, StringUtils.isEmpty(bean.getXueKe()) ? "" : NianJiXueKeUtil.getXueKeName(bean.getXueKe()));
		showTag(holder.knowledgeText, bean.getZhiShiDianMingChengs());
		showTag(holder.periodText, StringLinUtils.getPeriodName(bean.getShouKeHuanJie()));

		holder.readCountText.setText("阅读" + bean.getYueDuShu());

		// 求推荐: only on another teacher's notes, once
		holder.recommendLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		holder.recommendCountText.setText("求推荐" + bean.getQiuTuiJianShu());
		// Any nonzero recommend flag counts as already recommended.
		holder.recommendButton.setImageResource(bean.getTuiJianBiaoZhi() != 0 ? R.drawable.ic_recommend_done : R.drawable.ic_recommend_undone);
		holder.recommendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on an already recommended note are ignored; request sets the flag to 1 on
				// success, so each note is asked for only once from here.
				if (bean.getTuiJianBiaoZhi() == 0) {
					request("qiuBeiTuiJian", holder, bean);
				}
			}
		});

		// 赞 / 取消赞
		holder.zanCountText.setText("赞" + bean.getZanShu());
		holder.zanButton.setImageResource(bean.getZanBiaoZhi() == 1 ? R.drawable.ic_zan_liked : R.drawable.ic_zan_unliked);
		holder.zanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The endpoint is chosen from the flag at tap time: 1 sends the unlike request,
				// any other value sends a like.
				request(bean.getZanBiaoZhi() == 1 ? "quXiaoZanKeTangBiJi" : "zanKeTangBiJi", holder, bean);
			}
		});
		showDianZanAvatars(holder, bean.getDianZanList());
		holder.dianZanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the liker list for this note, identified only by its note id.
				context.startActivity(new Intent(context, DianZanPersonActivity.class).putExtra("keTangBiJiId", bean.getKeTangBiJiId()));
			}
		});

		// 笔记详情: own notes type 0, others type 2
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClassNoteDetailsActivity.class);
				// Type 1 is sent as 2; the position extra is the position at bind time, not a
				// fresh lookup.
				intent.putExtra("type", type == 0 ? 0 : 2);
				intent.putExtra("titleName", bean.getNiCheng());
				intent.putExtra("keTangBiJiId", bean.getKeTangBiJiId());
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Hides the view when StringUtils.isEmpty reports the text empty, and still sets the text so a
	 * reused view never keeps the previous row's tag.
	 */
	static void showTag(TextView view, String text) {
		view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		view.setText(text);
	}

	final void showDianZanAvatars(ViewHolder holder, List<MyAndOtherClassNoteBean$DianZanListEntity> likers) {
		// Cleared first because the holder is reused; without this, avatars of earlier rows would
		// pile up.
		holder.dianZanAvatars.removeAllViews();
		int count = likers == null ? 0 : likers.size();
		// A null or empty liker list hides the whole avatar block.
		holder.dianZanLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < count; i++) {
			// Inflated without a parent and added afterwards, one item per liker, each with a
			// circular avatar.
			View avatarItem = LayoutInflater.from(context).inflate(R.layout.item_zan_touxiang, null);
			ImageTools.getImageLoader().displayImage(likers.get(i).getTouXiangUrl(),
					(ImageView) avatarItem.findViewById(R.id.iv_select_teacherhead_jiaoanbuchonglinear), ImageTools.getCircleOptionsDefault());
			holder.dianZanAvatars.addView(avatarItem);
		}
	}

	/**
	 * zanKeTangBiJi / quXiaoZanKeTangBiJi answer the new "count" and "dianZanList"; qiuBeiTuiJian
	 * only a code. One request at a time.
	 */
	final void request(final String endpoint, final ViewHolder holder, final MyAndOtherClassNoteBean bean) {
		// Returns silently while any request from any row is still pending.
		if (requesting) {
			return;
		}
		requesting = true;
		RequestParams params = new RequestParams();
		// Sends the logged-in user's id with the note id; the endpoint name alone selects like,
		// unlike or recommend.
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("keTangBiJiId", bean.getKeTangBiJiId());
		CommLinUtils.requestJsonConditional(context, "http://203.0.113.10:8080/onehour_gateway/" + endpoint, params, false,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject obj) {
						// Cleared before the code check so a rejected request also frees the
						// adapter for the next tap.
						requesting = false;
						// Any code other than 1 shows the server's message and leaves the bean
						// unchanged.
						if (obj.optInt("code") != 1) {
							Toast.makeText(context, obj.optString("message"), Toast.LENGTH_SHORT).show();
							return;
						}
						if (endpoint.equals("qiuBeiTuiJian")) {
							bean.setTuiJianBiaoZhi(1);
							// The recommend count is raised by one locally, since this answer
							// carries only a code.
							bean.setQiuTuiJianShu(bean.getQiuTuiJianShu() + 1);
						} else {
							bean.setZanBiaoZhi(endpoint.equals("zanKeTangBiJi") ? 1 : 0);
							// The count falls back to the current value; for example, zanShu 4
							// with no "count" in the answer stays 4.
							bean.setZanShu(obj.optInt("count", bean.getZanShu()));
							List<MyAndOtherClassNoteBean$DianZanListEntity> likers = new ArrayList<MyAndOtherClassNoteBean$DianZanListEntity>();
							// The liker list is replaced whole; a missing array gives an empty
							// list, which hides the avatar block on redraw.
							JSONArray array = obj.optJSONArray("dianZanList");
							for (int i = 0; array != null && i < array.length(); i++) {
								JSONObject item = array.optJSONObject(i);
								likers.add(new MyAndOtherClassNoteBean$DianZanListEntity(item.optString("dianZanShiJian"),
										item.optString("zhenShiXingMing"), item.optString("niCheng"), item.optString("zanYongHuId"),
										item.optString("ktbjzId"), item.optString("touXiangUrl"), item.optString("keTangBiJiId")));
							}
							bean.setDianZanList(likers);
						}
						// 阅读标志: the first action counts as a read
						if (bean.getYueDuBiaoZhi() != 1) {
							bean.setYueDuBiaoZhi(1);
							bean.setYueDuShu(bean.getYueDuShu() + 1);
						}
						// Redraws every row, so the edited bean's flags, counts and avatars show
						// at once.
						notifyDataSetChanged();
					}

					@Override
					public void onFailure() {
						// On failure the bean is untouched and the guard is cleared so the user
						// can tap again.
						requesting = false;
					}
				});
	}

	/**
	 * Caches a row's views once per inflated item; recommendLayout is the view with id
	 * studentNameLayout and zanLayout the one with id detailLayout, with their buttons and counts
	 * looked up inside them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView dayText, monthText, titleText, contentText, gradeText, subjectText, knowledgeText, periodText;
		TextView readCountText, recommendCountText, zanCountText;
		LinearLayout voiceLayout, imageLayout, recommendLayout, zanLayout, dianZanLayout, dianZanAvatars;
		ImageView recommendButton, zanButton;
		ImageView[] images;

		ViewHolder(View view) {
			super(view);
			dayText = (TextView) view.findViewById(R.id.dayText);
			monthText = (TextView) view.findViewById(R.id.monthText);
			titleText = (TextView) view.findViewById(R.id.titleText);
			voiceLayout = (LinearLayout) view.findViewById(R.id.voiceLayout);
			contentText = (TextView) view.findViewById(R.id.contentText);
			imageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);
			// Exactly three slots; this array's length caps how many images a row can show.
			images = new ImageView[] { (ImageView) imageLayout.findViewById(R.id.firstImage),
					(ImageView) imageLayout.findViewById(R.id.secondImage), (ImageView) imageLayout.findViewById(R.id.thirdImage) };
			gradeText = (TextView) view.findViewById(R.id.gradeText);
			subjectText = (TextView) view.findViewById(R.id.subjectText);
			knowledgeText = (TextView) view.findViewById(R.id.knowledgePointsText);
			periodText = (TextView) view.findViewById(R.id.teachingMethodText);
			readCountText = (TextView) view.findViewById(R.id.readCountText);
			recommendLayout = (LinearLayout) view.findViewById(R.id.studentNameLayout);
			recommendButton = (ImageView) recommendLayout.findViewById(R.id.recommendButton);
			recommendCountText = (TextView) recommendLayout.findViewById(R.id.recommendCountText);
			zanLayout = (LinearLayout) view.findViewById(R.id.detailLayout);
			zanButton = (ImageView) zanLayout.findViewById(R.id.zanButton);
			zanCountText = (TextView) zanLayout.findViewById(R.id.zanCountText);
			dianZanLayout = (LinearLayout) view.findViewById(R.id.dianZanLayout);
			dianZanAvatars = (LinearLayout) dianZanLayout.findViewById(R.id.dianZanAvatars);
		}
	}
}
