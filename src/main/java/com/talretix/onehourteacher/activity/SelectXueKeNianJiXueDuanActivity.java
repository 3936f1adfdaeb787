/*
 * Picks a school stage, a grade and a subject, then returns them as integer codes. The left list
 * has three rows, stage, grade and subject, each showing its current value. selectedGroup decides
 * which option list the right list shows and which left row is highlighted. A tap on the right
 * list stores a code in stageIndex, gradeIndex or subjectIndex and rebuilds the left rows. The
 * title-bar back button returns the three codes with RESULT_OK. The hardware back key closes the
 * screen without setting a result. Both paths are blocked by validateSelection when the caller
 * requires a stage and a subject.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.interfaces.OnTitleBack;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectXueKeNianJiXueDuanActivity extends BaseActivity {

	private ListView groupListView;
	private ListView childListView;
	/**
	 * Set from the "isNotNull" extra; when true, leaving the screen is refused while stageIndex or
	 * subjectIndex is still 0.
	 */
	private boolean requireSelection = false;

		/**
		 * 0 = stage, 1 = grade, 2 = subject; it matches the row position in the left list.
		 */
		int selectedGroup = 0;
		int stageIndex = 0;
		int gradeIndex = 0;
		int subjectIndex = 0;
	List<String> xueduans = null;
	private List<String> chuzhongList = null;
	List<String> xiaoxueList = null;
	List<String> chuzhongList11 = null;
	List<String> gaozhongList = null;
	List<String> xuekeList = null;

	private List<GroupItem> groupList = null;
	ChildAdapter childAdapter = null;
	GroupAdapter groupAdapter = null;
	/**
	 * The grade list of the stage last opened in the grade row; it maps a tapped position back to
	 * a grade code.
	 */
	List<String> currentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_xueduan_xueke_setting);
		setTitleText("学科学段");
		setOnTitleBack(new OnTitleBack() {
			@Override
			public void back() {
				// validateSelection returns true when something is missing, so the result is sent
				// only on false.
				if (!validateSelection()) {
					// exit
					Intent intent = new Intent();
					intent.putExtra("xueDuan", stageIndex);
					intent.putExtra("nianJi", gradeIndex);
					intent.putExtra("xueKe", subjectIndex);
					SysooLin.log("学段  年级  学科" + stageIndex + ";" + gradeIndex
							+ ";" + subjectIndex);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Leaves without setResult, so the caller gets the default result instead of the codes.
		if (!validateSelection()) {
			super.onBackPressed();
		}
	}

	/**
	 * Returns true, after showing a toast, when the screen must stay open; stage is checked before
	 * subject, so only one message appears.
	 */
	final boolean validateSelection() {
		if (requireSelection) {
			if (stageIndex == 0) {
				ToolLinlUtils.showToast(base, "您必须选择一个学段");
				return true;
			}
			if (subjectIndex == 0) {
				ToolLinlUtils.showToast(base, "您必须选择一个学科");
				return true;
			}
		}
		return false;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		requireSelection = intent.getBooleanExtra("isNotNull", false);
		stageIndex = intent.getIntExtra("xueDuan", 0);
		// Grade defaults to 1 while stage and subject default to 0.
		gradeIndex = intent.getIntExtra("nianJi", 1);
		subjectIndex = intent.getIntExtra("xueKe", 0);

		groupList = getGroupList();

		xueduans = new ArrayList<String>();
		// Stage names for codes 1 to 3, so list position p maps to stageIndex p + 1.
		xueduans.add(NianJiXueKeUtil.getXueDuanName("1"));
		xueduans.add(NianJiXueKeUtil.getXueDuanName("2"));
		xueduans.add(NianJiXueKeUtil.getXueDuanName("3"));

		xiaoxueList = new ArrayList<String>();
		// Each grade list starts with the code "0" entry, then grades 1–6, 7–9 or 10–12 depending
		// on the stage.
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("0"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("1"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("2"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("3"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("4"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("5"));
		xiaoxueList.add(NianJiXueKeUtil.getNianJiName("6"));

		chuzhongList = new ArrayList<String>();
		chuzhongList.add(NianJiXueKeUtil.getNianJiName("0"));
		chuzhongList.add(NianJiXueKeUtil.getNianJiName("7"));
		chuzhongList.add(NianJiXueKeUtil.getNianJiName("8"));
		chuzhongList.add(NianJiXueKeUtil.getNianJiName("9"));

		gaozhongList = new ArrayList<String>();
		gaozhongList.add(NianJiXueKeUtil.getNianJiName("0"));
		gaozhongList.add(NianJiXueKeUtil.getNianJiName("10"));
		gaozhongList.add(NianJiXueKeUtil.getNianJiName("11"));
		gaozhongList.add(NianJiXueKeUtil.getNianJiName("12"));

		xuekeList = new ArrayList<String>();
		// Code 0 is skipped, so the list holds codes 1–13 and position p maps to subjectIndex p +
		// 1.
		for (int i = 0; i < 14; i++) {
			if (i != 0) {
				xuekeList.add(NianJiXueKeUtil.getXueKeName("" + i));
			}
		}
	}

	@Override
	protected void initView() {
		groupListView = (ListView) findViewById(R.id.gridview_xueduan_xueke);
		groupAdapter = new GroupAdapter(this, this);
		groupListView.setAdapter(groupAdapter);

		groupAdapter.setList(groupList);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				switch (arg2) {
				case 0:
					childAdapter.setList(xueduans);
					selectedGroup = arg2;
					groupAdapter.notifyDataSetChanged();
					break;
				case 1:
					// The grade options depend on the chosen stage; with stageIndex 0 the right
					// list keeps whatever it showed, and only the highlight moves.
					switch (stageIndex) {
					case 1:
						currentList = xiaoxueList;
						childAdapter.setList(xiaoxueList);
						selectedGroup = arg2;
						groupAdapter.notifyDataSetChanged();
						break;
					case 2:
						currentList = chuzhongList;
						childAdapter.setList(chuzhongList);
						selectedGroup = arg2;
						groupAdapter.notifyDataSetChanged();
						break;
					case 3:
						currentList = gaozhongList;
						childAdapter.setList(gaozhongList);
						selectedGroup = arg2;
						groupAdapter.notifyDataSetChanged();
						break;
					default:
						selectedGroup = arg2;
						groupAdapter.notifyDataSetChanged();
						break;
					}
					break;
				case 2:
					childAdapter.setList(xuekeList);
					selectedGroup = arg2;
					groupAdapter.notifyDataSetChanged();
					break;

				default:
					selectedGroup = arg2;
					groupAdapter.notifyDataSetChanged();
					break;
				}
			}
		});

		childListView = (ListView) findViewById(R.id.lv);
		childAdapter = new ChildAdapter(this, this);
		childListView.setAdapter(childAdapter);
		// Starts on the stage options to match selectedGroup's initial 0.
		childAdapter.setList(xueduans);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				switch (selectedGroup) {
				case 0:
					// Choosing a stage resets the grade to that stage's first grade, e.g. position
					// 1 gives stage 2 and grade 7. currentList is not updated here, only when the
					// grade row is tapped.
					stageIndex = arg2 + 1;
					switch (stageIndex) {
					case 1:
						gradeIndex = 1;
						break;
					case 2:
						gradeIndex = 7;
						break;
					case 3:
						gradeIndex = 10;
						break;
					}
					break;
				case 1:
					if (currentList != null) {
						// Maps the displayed name back to its code, e.g. position 2 in the
						// grade-7-to-9 list is the name for "8", which gives 8.
						gradeIndex = Integer.parseInt(NianJiXueKeUtil
								.getNianJiCode(currentList.get(arg2)));
					} else {
						// Without a grade list the raw position is stored as the code.
						gradeIndex = arg2;
					}
					break;
				case 2:
					subjectIndex = arg2 + 1;
					break;

				default:
					break;
				}
				System.out.println(" nianjiItem :" + gradeIndex
						+ " groupItem :" + selectedGroup + " position :" + arg2
						);
				// Rebuilds the left rows so they show the new names; the right list is only
				// redrawn.
				groupAdapter.setList(getGroupList());
				childAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Also replaces the groupList field, and both initData and each option tap rely on this.
	 */
	final List<GroupItem> getGroupList() {
		groupList = new ArrayList<GroupItem>();
		groupList.add(new GroupItem(this, "学段", NianJiXueKeUtil.getXueDuanName(stageIndex
				+ "")));
		groupList.add(new GroupItem(this, "年级", NianJiXueKeUtil.getNianJiName(gradeIndex
				+ "")));
		groupList.add(new GroupItem(this, "学科", NianJiXueKeUtil.getXueKeName(subjectIndex
				+ "")));
		return groupList;
	}

	static class GroupItem {
		final SelectXueKeNianJiXueDuanActivity activity;
		String title;
		String value;

		public GroupItem(SelectXueKeNianJiXueDuanActivity activity,
				String title, String value) {
			super();
			this.activity = activity;
			this.title = title;
			this.value = value;
		}

	}

	/**
	 * Highlights the row whose position equals the activity's selectedGroup with a white
	 * background and a visible indicator; the other rows are gray.
	 */
	static class GroupAdapter extends ListItemAdapter<GroupItem> {

		final SelectXueKeNianJiXueDuanActivity activity;

		public GroupAdapter(SelectXueKeNianJiXueDuanActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holder;
			if (convertView == null) {
				holder = new HolderView(this);
				convertView = View.inflate(context,
						R.layout.item_group_xueduan_xueke, null);

				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.tv_user);

				holder.selectedIndicator = convertView
						.findViewById(R.id.view_id);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.ll_item);

				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.titleView.setText(list.get(position).title);
			holder.valueView.setText(list.get(position).value);

			if (activity.selectedGroup == position) {
				holder.container.setBackgroundResource(R.color.bg_white);
				holder.selectedIndicator.setVisibility(View.VISIBLE);
			} else {
				holder.container.setBackgroundResource(R.color.bg_gray);
				holder.selectedIndicator.setVisibility(View.GONE);
			}

			return convertView;
		}

		static class HolderView {
			final GroupAdapter adapter;
			TextView titleView;
			TextView valueView;

			LinearLayout container;
			View selectedIndicator;

			HolderView(GroupAdapter adapter) {
				super();
				this.adapter = adapter;
			}
		}
	}

	/**
	 * Shows option names only; the check icon is always hidden, so the current choice is visible
	 * only in the left list.
	 */
	static class ChildAdapter extends ListItemAdapter<String> {

		final SelectXueKeNianJiXueDuanActivity activity;

		public ChildAdapter(SelectXueKeNianJiXueDuanActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holder;
			if (convertView == null) {
				holder = new HolderView(this);
				convertView = View.inflate(context, R.layout.item_child_xueduan_xueke,
						null);

				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.icon);

				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.textView.setText(list.get(position));
			holder.checkIcon.setVisibility(View.GONE);

			return convertView;
		}

		static class HolderView {
			final ChildAdapter adapter;
			ImageView checkIcon;
			TextView textView;

			HolderView(ChildAdapter adapter) {
				super();
				this.adapter = adapter;
			}

		}
	}
}
