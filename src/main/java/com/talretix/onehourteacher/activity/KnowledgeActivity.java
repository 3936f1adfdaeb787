/*
 * Lets the teacher pick knowledge points from a chapter-grouped list loaded for one stage and
 * subject, then returns the choice. initData seeds selectedIds from the intent, and getData fills
 * chapters. KnowledgeAdapter reads chapters and selectedIds directly on every call, so replacing
 * chapters or toggling an id only needs notifyDataSetChanged. A child tap toggles its id. "确定"
 * walks the adapter in list order and builds the result, or re-requests the list if no load has
 * succeeded yet.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 知识点
 * Lists the knowledge points of the stage "xueDuan" and subject "xueKe" by chapter; the points
 * whose ids are in "zhiShiDianIds" (comma list) start ticked. "确定" returns with RESULT_OK
 * "isHaveKnowledge" (false when this stage/subject has no points), "noteKnowledge" (names) and
 * "noteKnowledgeId" (ids), both comma lists (AddClassNoteActivity, request 40).
 */
public class KnowledgeActivity extends BaseActivity {

	ExpandableListView listView;
	TextView emptyText;
	KnowledgeAdapter adapter;
	/** chapters: each {zhiShiDianId, zhiShiDianMingCheng, zhiShiDianList:[{zhiShiDianId, zhiShiDianMingCheng}]} */
	JSONArray chapters = new JSONArray();
	/**
	 * Holds ids as exact strings. Ids that are not in the loaded list stay here but are never
	 * returned. For example, with intent ids "3,7" and a list that holds only point 3, the result
	 * id is "3".
	 */
	Set<String> selectedIds = new HashSet<String>();
	String xueDuan, xueKe;
	/**
	 * Becomes true only after a successful fetch. Until then "确定" fetches again instead of
	 * returning an empty choice.
	 */
	boolean loaded = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_knowledge);
		setTitleText("知识点");
		setEventText("确定");
		getData();
	}

	@Override
	protected void initData() {
		xueDuan = getIntent().getStringExtra("xueDuan");
		xueKe = getIntent().getStringExtra("xueKe");
		// The comma list is split without trimming. Each piece must equal a zhiShiDianId exactly
		// to be ticked. An empty or missing extra leaves the set empty.
		String ids = getIntent().getStringExtra("zhiShiDianIds");
		if (!StringUtils.isEmpty(ids)) {
			selectedIds.addAll(Arrays.asList(ids.split(",")));
		}
	}

	@Override
	protected void initView() {
		listView = (ExpandableListView) findViewById(R.id.elv_knowledge);
		emptyText = (TextView) findViewById(R.id.tv_knowledge_empty);
		emptyText.setText("该学段学科暂无知识点");
		emptyText.setVisibility(View.GONE);
		adapter = new KnowledgeAdapter();
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Toggles the point: remove returns false when the id was absent, and only then is
				// it added. Returning true marks the click as handled.
				String pointId = adapter.getChild(groupPosition, childPosition).optString("zhiShiDianId");
				if (!selectedIds.remove(pointId)) {
					selectedIds.add(pointId);
				}
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	/**
	 * 知识点列表
	 */
	final void getData() {
		// Sends xueDuan and xueKe, which initData reads from the intent, so it needs initData to
		// have run first.
		RequestParams params = new RequestParams();
		params.put("xueDuan", xueDuan);
		params.put("xueKe", xueKe);
		showProgressDialog();
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/huoQuZhiShiDianLieBiao", params,
				new CommLinUtils.HttpListCallBack() {
					@Override
					public void onSuccess(JSONArray result) {
						dismissProgressDialog();
						loaded = true;
						// Replacing the array is enough to refresh the list, because the adapter
						// reads chapters on every call.
						chapters = result;
						adapter.notifyDataSetChanged();
						// Expands every chapter so its points are visible without tapping the
						// chapter header.
						for (int i = 0; i < chapters.length(); i++) {
							listView.expandGroup(i);
						}
						// The empty message appears only when no chapters come back. Chapters that
						// exist but have empty point lists still show their headers without it.
						emptyText.setVisibility(chapters.length() == 0 ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onFailure() {
						// loaded stays false, so the next "确定" retries the request.
						dismissProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:// 确定
			if (!loaded) {
				getData();
				return;
			}
			StringBuilder names = new StringBuilder();
			StringBuilder ids = new StringBuilder();
			boolean hasKnowledge = false;
			// Collects in list order, not tap order. hasKnowledge turns true as soon as any
			// chapter has at least one point.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					hasKnowledge = true;
					JSONObject point = adapter.getChild(i, j);
					if (selectedIds.contains(point.optString("zhiShiDianId"))) {
						// A comma is prepended only when the builder already has text. For
						// example, picked ids 3 then 7 give "3,7".
						names.append(names.length() == 0 ? "" : ",").append(point.optString("zhiShiDianMingCheng"));
						ids.append(ids.length() == 0 ? "" : ",").append(point.optString("zhiShiDianId"));
					}
				}
			}
			// If points exist, at least one must be picked. If none exist, the screen still
			// returns, with isHaveKnowledge false and two empty strings.
			if (hasKnowledge && ids.length() == 0) {
				showToast("请选择知识点");
				return;
			}
			Intent data = new Intent();
			data.putExtra("isHaveKnowledge", hasKnowledge);
			data.putExtra("noteKnowledge", names.toString());
			data.putExtra("noteKnowledgeId", ids.toString());
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	class KnowledgeAdapter extends BaseExpandableListAdapter {

		/**
		 * A chapter without zhiShiDianList counts as having no children. A fresh empty array is
		 * returned instead of null.
		 */
		JSONArray points(int groupPosition) {
			JSONArray list = chapters.optJSONObject(groupPosition).optJSONArray("zhiShiDianList");
			return list == null ? new JSONArray() : list;
		}

		@Override
		public int getGroupCount() {
			return chapters.length();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return points(groupPosition).length();
		}

		@Override
		public JSONObject getGroup(int groupPosition) {
			return chapters.optJSONObject(groupPosition);
		}

		@Override
		public JSONObject getChild(int groupPosition, int childPosition) {
			return points(groupPosition).optJSONObject(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are positions and hasStableIds is false, so rows are not tracked across data
			// changes.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.item_knowledge, null);
			}
			((TextView) convertView.findViewById(R.id.tv_knowledge_name))
					.setText(getGroup(groupPosition).optString("zhiShiDianMingCheng"));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.item_knowledge_child, null);
			}
			// The tick image is recomputed from selectedIds on every bind, so recycled rows never
			// keep a stale tick.
			JSONObject point = getChild(groupPosition, childPosition);
			((TextView) convertView.findViewById(R.id.tv_knowledge_child_name)).setText(point.optString("zhiShiDianMingCheng"));
			((ImageView) convertView.findViewById(R.id.iv_knowledge_child_check)).setImageResource(
					selectedIds.contains(point.optString("zhiShiDianId")) ? R.drawable.choice_selected : R.drawable.choice_normal);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
