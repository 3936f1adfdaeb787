/*
 * Feeds an ExpandableListView with group titles from groupList and, for each group, a list of
 * course or area beans from childList at the same index. Group rows show the title, hide the
 * divider on the first group and pick the indicator image from the expansion state. Child rows are
 * rendered by matching the group title against five fixed labels and casting each child to the
 * matching KeChengBean nested type, so groupList and childList must stay aligned and the titles
 * must match exactly. Views are recycled through holder objects stored as view tags.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeChengBean;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringUtils;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<String> groupList;
	/**
	 * Raw lists indexed by group position; the element type of each inner list depends on that
	 * group's title and must match the cast used in getChildView.
	 */
	private List<List> childList;

	public ExpandableListAdapter(List<String> groupList,
			List<List> childList, Context context) {
		this.groupList = groupList;
		this.childList = childList;
		this.context = context;

	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, which are not stable across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableListAdapter$ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; the holder is stored as the
		// tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ExpandableListAdapter$ViewHolder();
			// 装载groupView布局
			convertView = View.inflate(context, R.layout.group, null);

			holder.groupName = (TextView) convertView
					.findViewById(R.id.kc_type);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.indicator = (ImageView) convertView
					.findViewById(R.id.listview_group_indicator);
			convertView.setTag(holder);
		} else {
			// A recycled view is expected to carry the holder set in the branch above.
			holder = (ExpandableListAdapter$ViewHolder) convertView.getTag();
		}
		// 显示组名称
		holder.groupName.setText(groupList.get(groupPosition));
		// Both branches set visibility because a recycled row keeps whatever state its previous
		// group left behind.
		if (groupPosition == 0) {
			holder.divider.setVisibility(View.GONE);
			//不要分割线
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// 设置指示器图片
		if (isExpanded) {
			// The indicator image depends only on isExpanded and is set on every bind.
			holder.indicator.setImageResource(R.mipmap.shouqiyou);
		} else {
			holder.indicator.setImageResource(R.mipmap.zhankaixia);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandableListAdapter$Items items;
		// Same recycle-or-inflate pattern as group rows, with an items holder as the tag.
		if (convertView == null) {
			// 装载childView布局
			convertView = View.inflate(context, R.layout.item, null);
			items = new ExpandableListAdapter$Items();
			items.itemView=convertView.findViewById(R.id.temview);
			items.titleText = (TextView) convertView.findViewById(R.id.kc_name);
			items.priceText = (TextView) convertView.findViewById(R.id.kc_price);
			convertView.setTag(items);
		} else {
			items = (ExpandableListAdapter$Items) convertView.getTag();
		}
		// The child type is chosen by the group title string; a title matching none of the five
		// labels leaves the recycled row's previous text and price untouched.
		if (groupList.get(groupPosition).equals("老师上门")){
			String titleteString3=NianJiXueKeUtil.getXueDuanName(((KeChengBean.laoShiShangMen) childList.get(groupPosition).get(childPosition)).xueDuan);
			String srtteString4 = NianJiXueKeUtil.getNianJiName(((KeChengBean.laoShiShangMen) childList.get(groupPosition).get(childPosition)).nianJi);
			// Every 不限 occurrence is removed, so a grade name of exactly 不限 contributes an empty
			// string and the title gets two adjacent spaces.
			String titleteString1 =srtteString4.replace("不限","");
			String titleteString2=NianJiXueKeUtil.getXueKeName(((KeChengBean.laoShiShangMen) childList.get(groupPosition).get(childPosition)).xueKe);
			items.titleText.setText(titleteString3+" "+titleteString1+" "+titleteString2);
			String jiagefen =((KeChengBean.laoShiShangMen) childList.get(groupPosition).get(childPosition)).jiaGe;

			// The price string is shown as-is between the currency sign and the per-lesson suffix,
			// with no number formatting.
			items.priceText.setText("￥"+jiagefen+"/课时");
			// Visibility is restored in case this row was recycled from the area group, which
			// hides the price.
			items.priceText.setVisibility(View.VISIBLE);


		}else if (groupList.get(groupPosition).equals("学生上门")) {
			// Same rendering as the branch above, but each child is cast to xueShengShangMen.
			String titleteString3=NianJiXueKeUtil.getXueDuanName(((KeChengBean.xueShengShangMen) childList.get(groupPosition).get(childPosition)).xueDuan);
			String srtteString4 = NianJiXueKeUtil.getNianJiName(((KeChengBean.xueShengShangMen) childList.get(groupPosition).get(childPosition)).nianJi);
			String titleteString1 =srtteString4.replace("不限","");
			String titleteString2=NianJiXueKeUtil.getXueKeName(((KeChengBean.xueShengShangMen) childList.get(groupPosition).get(childPosition)).xueKe);
			items.titleText.setText(titleteString3+" "+titleteString1+" "+titleteString2);
			String jiagefen =((KeChengBean.xueShengShangMen) childList.get(groupPosition).get(childPosition)).jiaGe;
			items.priceText.setText("￥" + jiagefen + "/课时");
			items.priceText.setVisibility(View.VISIBLE);


		}else if (groupList.get(groupPosition).equals("认证课堂")){
			// Same rendering again, with children cast to xieShangDiZhi.
			String titleteString3=NianJiXueKeUtil.getXueDuanName(((KeChengBean.xieShangDiZhi) childList.get(groupPosition).get(childPosition)).xueDuan);
			String srtteString4 = NianJiXueKeUtil.getNianJiName(((KeChengBean.xieShangDiZhi) childList.get(groupPosition).get(childPosition)).nianJi);
			String titleteString1 =srtteString4.replace("不限","");
			String titleteString2=NianJiXueKeUtil.getXueKeName(((KeChengBean.xieShangDiZhi) childList.get(groupPosition).get(childPosition)).xueKe);
			items.titleText.setText(titleteString3+" "+titleteString1+" "+titleteString2);
			String jiagefen =((KeChengBean.xieShangDiZhi) childList.get(groupPosition).get(childPosition)).jiaGe;
			items.priceText.setText("￥"+jiagefen+"/课时");
			items.priceText.setVisibility(View.VISIBLE);

		}else if (groupList.get(groupPosition).equals("视频辅导")){
			// Same rendering again, with children cast to shipinfudao.
			String titleteString3=NianJiXueKeUtil.getXueDuanName(((KeChengBean.shipinfudao) childList.get(groupPosition).get(childPosition)).xueDuan);
			String srtteString4 = NianJiXueKeUtil.getNianJiName(((KeChengBean.shipinfudao) childList.get(groupPosition).get(childPosition)).nianJi);
			String titleteString1 =srtteString4.replace("不限","");
			String titleteString2=NianJiXueKeUtil.getXueKeName(((KeChengBean.shipinfudao) childList.get(groupPosition).get(childPosition)).xueKe);
			items.titleText.setText(titleteString3+" "+titleteString1+" "+titleteString2);
			String jiagefen =((KeChengBean.shipinfudao) childList.get(groupPosition).get(childPosition)).jiaGe;
			items.priceText.setText("￥"+jiagefen+"/课时");
			items.priceText.setVisibility(View.VISIBLE);

		}else if (groupList.get(groupPosition).equals("授课区域")) {
			String shengfen = ((KeChengBean.shouKeQuYu) childList.get(groupPosition).get(childPosition)).province;//省份
			String dijishi = ((KeChengBean.shouKeQuYu) childList.get(groupPosition).get(childPosition)).city;//地级市
			String xianqu = ((KeChengBean.shouKeQuYu) childList.get(groupPosition).get(childPosition)).area;//县区
			String cityBiaoZhi = ((KeChengBean.shouKeQuYu) childList.get(groupPosition).get(childPosition)).cityXianShiBiaoZhi;
			// A non-empty flag other than "1" drops the city, so flag "0" gives province and area
			// only; an empty flag or "1" shows province, city and area.
			if (!StringUtils.isEmpty(cityBiaoZhi)&&(!cityBiaoZhi.equals("1"))){
				items.titleText.setText(shengfen + " " + xianqu);
			}else {
				items.titleText.setText(shengfen + " " + dijishi + " " + xianqu);
			}
	        // INVISIBLE hides the price but keeps its space in the layout.
	        items.priceText.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row is selectable.
		return false;
	}
}
