/*
 * Backs a ListView of notes with a list it owns: addData appends a page, clear empties it, and
 * removeItem drops one row, each followed by notifyDataSetChanged. getView reuses rows through a
 * ViewHolder kept in the view tag. It then fills the date, the title with an optional child-name
 * prefix, the text, the first voice clip, up to three images, and the grade, subject,
 * knowledge-point and period tags.
 */
package com.talretix.onehourteacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.MyClassNoteBean;
import com.talretix.onehourteacher.interfaces.OnClassNoteVoice;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课堂笔记 adapter
 * The notes of one order in ClassNoteActivity: type 0 published notes (dated by faBuShiJian),
 * type 1 drafts (dated by gengXinShiJian). A tap on the voice mark plays the first clip through
 * the OnClassNoteVoice listener; row taps are handled by the list.
 */
public class MyClassNoteAdapter extends BaseAdapter {

	Activity context;
	OnClassNoteVoice voiceListener;
	/**
	 * 0 or 1; picks which timestamp the date line shows.
	 */
	int type;
	/**
	 * Owned by the adapter and empty at first, so rows appear only after addData.
	 */
	List<MyClassNoteBean> beans = new ArrayList<MyClassNoteBean>();

	public MyClassNoteAdapter(Activity context, OnClassNoteVoice voiceListener, int type) {
		this.context = context;
		this.voiceListener = voiceListener;
		this.type = type;
	}

	public void addData(List<MyClassNoteBean> list) {
		// Appends rather than replaces, so repeated calls page in more notes; call clear first to
		// reload from scratch.
		beans.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		beans.clear();
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// A position outside the list is ignored, with no change and no notify.
		if (position >= 0 && position < beans.size()) {
			beans.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public MyClassNoteBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it shifts when earlier rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when nothing can be reused; the holder kept as the tag spares later binds
		// the view lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_myclassnote, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyClassNoteBean bean = beans.get(position);

		String time = type == 0 ? bean.getFaBuShiJian() : bean.getGengXinShiJian();
		// An empty timestamp gives an empty date instead of being passed to getDisplayTime.
		holder.dateText.setText(StringUtils.isEmpty(time) ? "" : StringLinUtils.getDisplayTime(time));
		String student = "";
		// The child-name prefix is added for both types whenever the first order entry carries a
		// non-empty name.
		if (bean.getBiJiDingDanList() != null && !bean.getBiJiDingDanList().isEmpty()
				&& !StringUtils.isEmpty(bean.getBiJiDingDanList().get(0).getHaiZiXingMing())) {
			student = bean.getBiJiDingDanList().get(0).getHaiZiXingMing() + "•";
		}
		holder.titleText.setText(student + bean.getBiaoTi());
		holder.contentText.setText(bean.getBiJiNeiRong());
		holder.contentText.setVisibility(StringUtils.isEmpty(bean.getBiJiNeiRong()) ? View.GONE : View.VISIBLE);

		// 语音
		if (bean.getVoiceList() == null || bean.getVoiceList().isEmpty()) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			// Set again on each bind because rows are reused; the URL is read at tap time, and an
			// empty one is ignored.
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
		holder.imageLayout.setVisibility(imageCount == 0 ? View.GONE : View.VISIBLE);
		// All three slots are set on each bind so a reused row keeps no old images; images past
		// the third are not shown.
		for (int i = 0; i < holder.images.length; i++) {
			holder.images[i].setVisibility(i < imageCount ? View.VISIBLE : View.GONE);
			if (i < imageCount) {
				ImageTools.getImageLoader().displayImage(bean.getImgList().get(i).getUrl(), holder.images[i], ImageTools.getFadeOptionsDefault());
			}
		}

		// 学段年级 学科 知识点 授课环节
		String grade = StringUtils.isEmpty(bean.getXueDuan()) ? "" : NianJiXueKeUtil.getXueDuanName(bean.getXueDuan());
		// A grade of "0" counts as no grade, so only the stage name goes into the tag.
		if (!StringUtils.isEmpty(bean.getNianJi()) && !"0".equals(bean.getNianJi())) {
			grade += NianJiXueKeUtil.getNianJiName(bean.getNianJi());
		}
		showTag(holder.gradeText, grade);
		showTag(holder.subjectText, StringUtils.isEmpty(bean.getXueKe()) ? "" : NianJiXueKeUtil.getXueKeName(bean.getXueKe()));
		showTag(holder.knowledgeText, bean.getZhiShiDianMingChengs());
		showTag(holder.periodText, StringLinUtils.getPeriodName(bean.getShouKeHuanJie()));
		return convertView;
	}

	/**
	 * Hides the view for empty text but still sets it, so a reused row shows nothing stale.
	 */
	static void showTag(TextView view, String text) {
		view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		view.setText(text);
	}

	static class ViewHolder {
		TextView dateText, titleText, contentText, gradeText, subjectText, knowledgeText, periodText;
		LinearLayout voiceLayout, imageLayout;
		ImageView[] images;

		ViewHolder(View view) {
			dateText = (TextView) view.findViewById(R.id.tv_myclassnote_date);
			titleText = (TextView) view.findViewById(R.id.titleText);
			contentText = (TextView) view.findViewById(R.id.contentText);
			gradeText = (TextView) view.findViewById(R.id.gradeText);
			subjectText = (TextView) view.findViewById(R.id.subjectText);
			knowledgeText = (TextView) view.findViewById(R.id.knowledgePointsText);
			periodText = (TextView) view.findViewById(R.id.teachingMethodText);
			voiceLayout = (LinearLayout) view.findViewById(R.id.voiceLayout);
			imageLayout = (LinearLayout) view.findViewById(R.id.imageLayout);
			// Three fixed slots; the array length is the cap on images per row.
			images = new ImageView[] { (ImageView) imageLayout.findViewById(R.id.firstImage),
					(ImageView) imageLayout.findViewById(R.id.secondImage), (ImageView) imageLayout.findViewById(R.id.thirdImage) };
		}
	}
}
