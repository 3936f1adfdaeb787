/*
 * Fetches the logged-in teacher's album from the server and shows the photos in a grid. Each cell
 * is one third of the screen width tall. The album reloads on every onResume, so coming back from
 * the upload screen refreshes it. photoUrls is the one list that the adapter, the click handler
 * and the loader all use. The loader clears and refills it in place and then calls
 * notifyDataSetChanged. Tapping a cell opens ViewPagerActivity at that position with the whole URL
 * list. The title button opens MyPhotosActivity.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.XiangCeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的相册：老师相册图片网格，点击大图浏览；"上传"进入上传照片界面
 */
public class MyPhotosActivity2 extends BaseActivity {

	GridView photoGrid;
	PhotoAdapter adapter;
	/**
	 * loadPhotos clears and refills this list in place rather than assigning a new one, and the
	 * click handler passes it whole to the viewer.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photos2);
		setTitleText("我的相册");
		setEventText("上传");
	}

	@Override
	protected void initView() {
		photoGrid = (GridView) findViewById(R.id.gv_my_photos);
		adapter = new PhotoAdapter(base);
		adapter.setList(photoUrls);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(base, ViewPagerActivity.class);
				intent.putExtra("position", position);
				// Passing the full list lets the viewer page through the whole album, with
				// position as an index into this same list.
				intent.putStringArrayListExtra("urlList", photoUrls);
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
		// Loading here rather than in onCreate means each return to this screen fetches the album
		// again.
		loadPhotos();
	}

	private void loadPhotos() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiXiangCe", params,
				new CommLinUtils.HttpListCallBackItem() {
					@Override
					public void onSuccess(JSONObject json) {
						XiangCeBean bean = GsonUtils.fromJson(json.toString(), XiangCeBean.class);
						// Only a code of "1" with a non-null list replaces the grid; any other
						// reply leaves the photos already shown. A code of "1" with an empty list
						// empties the grid.
						if ("1".equals(bean.code) && bean.list != null) {
							photoUrls.clear();
							for (XiangCeBean.XiangCeZ photo : bean.list) {
								photoUrls.add(photo.laoShiTuPianUrl);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_Top_Event) {
			startActivity(new Intent(base, MyPhotosActivity.class));
		}
	}

	class PhotoAdapter extends ListItemAdapter<String> {

		public PhotoAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are created only when there is no recycled view to reuse. On a 1080 px wide
			// screen each new cell is 360 px tall and fills its column.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(base);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels / 3));
			}
			ImageTools.getImageLoader().displayImage(list.get(position), imageView, ImageTools.getDefaultOptions());
			return imageView;
		}
	}
}
