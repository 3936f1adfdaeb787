/*
 * Lets the user pick photos, shows them in a grid that ends with an add tile, and uploads each
 * one. Tapping the add tile opens a popup: option 0 starts PhotoWallActivity, whose selected paths
 * come back in onActivityResult, and any other option shows GetPictureFragment, which returns one
 * file through a listener. Both paths add UpFile entries to selectedFiles, refresh the adapter and
 * call startUpload. startUpload raises the shared HTTP client's timeout and steps through the list
 * on a Handler, sending one upload every 300 ms. Upload callbacks store progress in the matching
 * UpFile and update the ring or failure label of the grid child at the same index.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.UpFile;
import com.talretix.onehourteacher.circleprogress.CircleProgress;
import com.talretix.onehourteacher.morephoto.PhotoWallActivity;
import com.talretix.onehourteacher.morephoto.SDCardImageLoader;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.GridViewLin;
import com.talretix.onehourteacher.view.PopupWindowLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 * 
 */
public class MyPhotosActivity extends BaseActivity {
	GridViewLin gridView;
	int callbackCount = 0;// 选图回调了多少次
	PicAdapter adapter = null;
	Handler handler = new Handler();
	/**
	 * Shared by the adapter, the pick callbacks and the upload progress callback; a file's list
	 * index is also its grid position.
	 */
	List<UpFile> selectedFiles = null;
	public int totalCount = 0;
	/**
	 * This index is not reset between runs. After picking two files, indices 0 and 1 are sent and
	 * it stays at 2; adding a third file then sends only index 2.
	 */
	int uploadIndex = 0; //当前上传第几张照片
	SDCardImageLoader imageLoader;
	/**
	 * Starts at 1 so that the first success toast reads 1 out of totalCount.
	 */
	int successCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photos);
		setTitleText("上传照片");
		setEventText("查看图片");
		showBack(true);
		showEvent(true);
		tv_Top_Event.setVisibility(View.VISIBLE);
		// The top-right action opens MyAlbumActivity to view images already uploaded.
		tv_Top_Event.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Top_Event:
			Intent intent = new Intent(base, MyAlbumActivity.class); // 产生的当前需要跳转的Activity(上下文,需要跳转的Activity)
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		/*相册*/
		gridView = (GridViewLin) findViewById(R.id.lv_shangChuanTuPian);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell, at position equal to the list size, is the add tile. With
				// two files, positions 0 and 1 are photos and only position 2 opens the menu.
				if(selectedFiles!=null&&selectedFiles.size()==position){
					showPickMenu(position);
				}
			}
		});

	}

	@Override
	protected void initData() {
		adapter = new PicAdapter(this);
		selectedFiles = new ArrayList<UpFile>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending upload ticks so no upload starts after destroy, then restores the
		// normal timeout.
		handler.removeCallbacksAndMessages(null);
		MyApp.getInstance().httpClient.setTimeout(15000);
	}

	private void showPickMenu(final int position)
	{
		PopupWindowLin popupWindowLin = new PopupWindowLin(this, new PopupWindowLin.OnSelectItem() {
			GetPictureFragment.OnGetPictureListener pictureListener = new GetPictureFragment.OnGetPictureListener(){

				@Override
				public void onPictureSelected(File file) {
					callbackCount++;
					SysooLin.print("图片回调:"+file.toString());

					// position below the list size replaces the existing entry; otherwise the
					// picked file is appended after the others.
					if(position<selectedFiles.size()){ //这种情况是再次替换某张照片 而不是新增照片
						selectedFiles.set(position, new UpFile(file, 0));
					}else{
						selectedFiles.add(new UpFile(file, 0));
					}
					adapter.setList(selectedFiles);
					startUpload(selectedFiles);
				}

				@Override
				public void onCancel() {

				}};

			@Override
			public void onItemSelected(int index) {
				if(index==0){
					Intent intent = new Intent(base, PhotoWallActivity.class); // 产生的当前需要跳转的Activity(上下文,需要跳转的Activity)
					// Request code 24 is the one onActivityResult matches to read the returned
					// paths.
					startActivityForResult(intent, 24); //发起一个Activity, 传值过去后 等待反馈
				}else{
					GetPictureFragment getPictureFragment = GetPictureFragment.newInstance(0, true, false, pictureListener, base);
					getPictureFragment.show(MyPhotosActivity.this.getSupportFragmentManager(), "2"); //参数2 无意义
				}
			}
		});

		//最后一个参数设缺省值 底部显示
		popupWindowLin.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {//处理成功的返回
			switch (requestCode) {
			case 24://相册 返回
				// Each path becomes a new UpFile with progress 0, appended after the files already
				// listed.
				ArrayList<String> paths = data.getStringArrayListExtra("paths");
				for(int i=0;i<paths.size();i++){
					File file = new File(paths.get(i));
					selectedFiles.add(new UpFile(file, 0));
				}
				//再显示
				adapter.setList(selectedFiles);
				startUpload(selectedFiles);
				break;
			}
		}
	}

	private void startUpload(final List<UpFile> list){
		// Uploads run with a 60000 ms timeout; it is set back to 15000 once the index reaches
		// totalCount.
		MyApp.getInstance().httpClient.setTimeout(60000);
		totalCount = list.size();
		refreshRunnable = new Runnable(){
			public void run() {
				// With totalCount 3 and uploadIndex 3, nothing is sent and only the timeout is
				// restored, which ends the chain.
				if (totalCount<=uploadIndex) {
					MyApp.getInstance().httpClient.setTimeout(15000);
				}else{
					uploadPhoto(list.get(uploadIndex).fileStr,uploadIndex);
					uploadIndex++;
					// Reposting itself every 300 ms spaces the requests out instead of sending
					// them all at once.
					handler.postDelayed(refreshRunnable, 300);//可控制上传的间隔 和 再次回调本Runnable 达到定时执行本Runnable的目的
				}
			}
		};
		handler.post(refreshRunnable);
	}
	Runnable refreshRunnable;


	private class PicAdapter extends ListItemAdapter<UpFile>{
		public PicAdapter(Context context) {
			super(context);
			imageLoader = new SDCardImageLoader(MyApp.getInstance().getScreenW(), MyApp.getInstance().getScreenH());
		}

		@Override
		public int getCount() {
			// One extra cell for the add tile, so an empty list still shows a single tile.
			return isListEmpty()?1:list.size()+1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so no holder state carries over between
			// positions.
			convertView = View.inflate(context, R.layout.item_image_photo, null);
			Holder holder = new Holder();
			holder.image = (CircleImageView) convertView.findViewById(R.id.qi_upload);
			holder.progress = (CircleProgress) convertView.findViewById(R.id.qp_upload);
			holder.label = (TextView) convertView.findViewById(R.id.tv_upload_fail);

			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			// Tiles are square with side equal to screen width divided by 3.5; a 1080 px screen
			// gives 308 px after the int cast.
			layoutParams.height = (int) (MyApp.getInstance().getScreenW()/3.5);
			layoutParams.width = (int) (MyApp.getInstance().getScreenW()/3.5);

			holder.image.setLayoutParams(layoutParams);
			holder.progress.setLayoutParams(layoutParams);
			holder.label.setLayoutParams(layoutParams);

			if(position==getCount() - 1){//是加号
				holder.image.setImageResource(R.drawable.iv_tianjiatupian);
				holder.progress.setVisibility(View.GONE);
			}else{
				holder.label.setVisibility(View.GONE);
				holder.image.setTag(list.get(position).fileStr.toString());
				try {
					imageLoader.loadImage(3, list.get(position).fileStr.toString(), holder.image);
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.progress.setProgress(list.get(position).progress);
				holder.progress.setVisibility(View.VISIBLE);
				// A finished upload at 100 hides the ring.
				if(list.get(position).progress==100){
					holder.progress.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}

	public static class Holder{
		CircleImageView image;
		CircleProgress progress;
		TextView label;
	}

	final void uploadPhoto(File _fileStr,final int index) {
		RequestParams params = new RequestParams();
		String userId = MyApp.getInstance().getLoginUser().getYongHuId();
		params.put("laoShiId", userId);
		try {
			// RequestParams throws FileNotFoundException for a missing file; the toast is shown
			// and no request is sent, while the Runnable still moves on to the next index.
			params.put("tuPian", _fileStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToolLinlUtils.showToast(base , "图片读取失败");
			return;
		}

		String url = "http://203.0.113.10:8080/onehour_gateway/shangChuanLaoShiXiangCeTuPian";

		CommLinUtils.requestJsonWithProgress(base,url,params, new CommLinUtils.HttpCallBackProgess() {

			@Override
			public void onFailure() {
				// Uses the grid child at the same index as the file, matching the list order.
				CircleProgress progress = (CircleProgress)gridView.getChildAt(index).findViewById(R.id.qp_upload);
				TextView label = (TextView)gridView.getChildAt(index).findViewById(R.id.tv_upload_fail);
				progress.setVisibility(View.GONE);
				label.setVisibility(View.VISIBLE);
			}
			@Override
			public void onSuccess(JSONObject json) {
				String code = json.optString("code");
				CircleProgress progress = (CircleProgress)gridView.getChildAt(index).findViewById(R.id.qp_upload);
				TextView label = (TextView)gridView.getChildAt(index).findViewById(R.id.tv_upload_fail);

				progress.setVisibility(View.GONE);
				// A code of "1" in the response counts as success; any other code shows the
				// server's message and the failure label.
				if (TextUtils.equals(code, "1")) {
					ToolLinlUtils.showToast(base , "上传完成"+(successCount)+"/"+totalCount);
					label.setVisibility(View.GONE);
					successCount++;
				}else{
					ToolLinlUtils.showToast(base , json.optString("message"));
					label.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onProgress(int progresInt, int max) {

				// Multiplying by 1.0 avoids integer division: 512 of 2048 gives 0.25 times 100,
				// which is 25.
				int progress = (int) (progresInt*1.0 / max*100);
				// Stored on the UpFile so that getView draws the same progress when the grid
				// rebuilds.
				selectedFiles.get(index).setProgress(progress);
				CircleProgress circleProgress = (CircleProgress)gridView.getChildAt(index).findViewById(R.id.qp_upload);
				circleProgress.setProgress(progress);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
