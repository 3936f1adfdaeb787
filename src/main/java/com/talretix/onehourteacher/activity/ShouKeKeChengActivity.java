/*
 * Lists the teacher's courses with a price for each teaching mode. onResume fetches one JSON
 * object holding four per-mode lists. mergeCourses folds them into one ShouKe per course id, and
 * CourseAdapter renders each course's name and its non-empty prices. Tapping a row opens
 * AddKeChengActivity in edit mode with every field as an extra, and the title bar button opens it
 * in add mode.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.ShouKe;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 我的授课课程：列出老师的课程及各授课方式单价，点击修改，"添加"新增课程
 */
public class ShouKeKeChengActivity extends BaseActivity {

	/** 课程接口中四种授课方式的列表名，顺序与 ShouKe 的四个单价对应 */
	static final String[] MODE_LISTS = { "laoShiShangMenList", "xueShengShangMenList", "xieShangDiZhiList", "shiPinList" };
	/**
	 * Display names for the modes, indexed the same way as MODE_LISTS and the four price fields,
	 * so index i in one array means the same mode in the others.
	 */
	static final String[] MODE_NAMES = { "老师上门", "学生上门", "认证课堂", "视频辅导" };

	CourseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_ke_ke_cheng);
		setTitleText("我的课程");
		setEventText("添加");
	}

	@Override
	protected void initView() {
		ListView listView = (ListView) findViewById(R.id.lv_shou_ke_ke_cheng);
		adapter = new CourseAdapter(base);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes the adapter's merged list directly, so list order and
				// row order must stay the same.
				ShouKe course = adapter.getList().get(position);
				Intent intent = new Intent(base, AddKeChengActivity.class);
				// type 1 opens the course editor with these values prefilled. onClick uses type 0
				// for a new course.
				intent.putExtra("type", 1);
				intent.putExtra("shouKeKeMuId", course.getShouKeKeMuId());
				intent.putExtra("xueDuan", course.getXueDuan());
				intent.putExtra("nianJi", course.getNianJi());
				intent.putExtra("xueKe", course.getXueKe());
				intent.putExtra("laoShiShangMenJiaGe", course.getLaoShiShangMenJiaGe());
				intent.putExtra("xueShengShangMenJiaGe", course.getXueShengShangMenJiaGe());
				intent.putExtra("xieShangDiDianJiaGe", course.getXieShangDiDianJiaGe());
				intent.putExtra("shiPinJiaGe", course.getShiPinJiaGe());
				intent.putExtra("shiFouShiMoRenKeCheng", course.getShiFouShiMoRenKeCheng());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes changes saved in AddKeChengActivity appear when the user
		// comes back.
		loadCourses();
	}

	private void loadCourses() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeKeChengXingXi", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject json) {
						JSONArray list = json.optJSONArray("list");
						// Anything but code "1" with a non-null first list element is ignored,
						// which keeps the previous list on screen.
						if (!"1".equals(json.optString("code")) || list == null || list.optJSONObject(0) == null) {
							return;
						}
						adapter.setList(mergeCourses(list.optJSONObject(0)));
					}

					@Override
					public void onFailure() {
					}
				});
	}

	/** 四个授课方式列表中同一 shouKeKeChengId 的条目合并为一门课程 */
	static ArrayList<ShouKe> mergeCourses(JSONObject data) {
		// A LinkedHashMap keeps courses in first-seen order: every course from the first mode
		// list, then courses that first appear in later lists. A missing shouKeKeChengId reads as
		// "", so all such items merge into one course.
		Map<String, ShouKe> courses = new LinkedHashMap<String, ShouKe>();
		for (int mode = 0; mode < MODE_LISTS.length; mode++) {
			JSONArray items = data.optJSONArray(MODE_LISTS[mode]);
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				String id = item.optString("shouKeKeChengId");
				// The first item seen for an id supplies stage, grade, subject and the default
				// flag. Later items for the same id add only their price.
				ShouKe course = courses.get(id);
				if (course == null) {
					course = new ShouKe();
					course.setShouKeKeMuId(id);
					course.setXueDuan(item.optString("xueDuan"));
					course.setNianJi(item.optString("nianJi"));
					course.setXueKe(item.optString("xueKe"));
					// The flag is inverted on copy: a sheWeiMoRenXueKe of "1" is stored as "0",
					// and any other value is stored as "1".
					course.setShiFouShiMoRenKeCheng("1".equals(item.optString("sheWeiMoRenXueKe")) ? "0" : "1");
					courses.put(id, course);
				}
				String price = item.optString("jiaGe");
				// mode follows the MODE_LISTS index. For example, an item for id "7" with jiaGe
				// "100" in laoShiShangMenList, plus one with jiaGe "80" in shiPinList, gives one
				// course with the first and fourth prices set and the middle two left unset.
				switch (mode) {
				case 0:
					course.setLaoShiShangMenJiaGe(price);
					break;
				case 1:
					course.setXueShengShangMenJiaGe(price);
					break;
				case 2:
					course.setXieShangDiDianJiaGe(price);
					break;
				default:
					course.setShiPinJiaGe(price);
					break;
				}
			}
		}
		// The copy detaches the result from the map, and values() keeps the insertion order.
		return new ArrayList<ShouKe>(courses.values());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_Top_Event) {
			// type 0 opens AddKeChengActivity to create a new course.
			startActivity(new Intent(base, AddKeChengActivity.class).putExtra("type", 0));
		}
	}

	class CourseAdapter extends ListItemAdapter<ShouKe> {

		public CourseAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, and both text views are overwritten below, so
			// no stale text remains.
			if (convertView == null) {
				convertView = View.inflate(base, R.layout.view_shouke_item, null);
			}
			ShouKe course = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_course_name)).setText(
					NianJiXueKeUtil.getXueDuanName(course.getXueDuan()) + NianJiXueKeUtil.getNianJiName(course.getNianJi())
							+ " " + NianJiXueKeUtil.getXueKeName(course.getXueKe()));
			// Prices are taken in MODE_NAMES order so that index i pairs each price with its
			// label.
			String[] prices = { course.getLaoShiShangMenJiaGe(), course.getXueShengShangMenJiaGe(),
					course.getXieShangDiDianJiaGe(), course.getShiPinJiaGe() };
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < prices.length; i++) {
				if (!TextUtils.isEmpty(prices[i])) {
					// Empty or null prices are skipped, and the separator is four spaces added
					// only before the second and later entries. With prices "100" and "80" for
					// modes 0 and 3, the row shows the first mode name with ¥100/课时, four spaces,
					// then the fourth mode name with ¥80/课时.
					text.append(text.length() == 0 ? "" : "    ").append(MODE_NAMES[i]).append(" ¥").append(prices[i]).append("/课时");
				}
			}
			((TextView) convertView.findViewById(R.id.tv_course_price)).setText(text);
			return convertView;
		}
	}
}
