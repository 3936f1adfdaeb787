/*
 * Course album screen for the logged-in teacher. onCreate requests the album, and
 * CoursePictureActivity$2 fills pictures and pictureUrls and attaches PicAdapter to the grid. Taps
 * go to CoursePictureActivity$1, which either opens the viewer or starts the photo wall with
 * request code 24. The paths picked there come back in onActivityResult, and each one is uploaded
 * in its own request. The grid's margins, gaps and column width line up with the cell size
 * PicAdapter computes.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.UpFile;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

//课程相册
public class CoursePictureActivity extends BaseActivity {
    GridView gridView;
    CoursePictureActivity$PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_picture);
        showEvent(false);
        setTitleText("课程相册");

        getDataForNet();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new CoursePictureActivity$PicAdapter(this, this);
        LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //GridView的margin 值
        gridParam.setMargins(20, 20, 20, 20);

        //行之间的间距
        gridView.setVerticalSpacing(20);
        //列的间距
        gridView.setHorizontalSpacing(20);
        // The column width matches the cell size in PicAdapter.getView: three columns plus 80 px
        // of margins and gaps fill the screen width.
        gridView.setColumnWidth((MyApp.getInstance().getScreenW() - 80) / 3);
        //GridView的layoutParams
        gridView.setLayoutParams(gridParam);
        gridView.setOnItemClickListener(new CoursePictureActivity$1(this));

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * pictures and pictureUrls are filled together, so the same index refers to the same picture.
     * CoursePictureActivity$1 uses pictureUrls.size() to locate the add cell.
     */
    List<UpFile> pictures = new ArrayList<UpFile>();

    /**
     * It is declared as ArrayList so that CoursePictureActivity$1 can put it into an Intent extra.
     */
    ArrayList<String> pictureUrls = new ArrayList<String>();

    /**
     * 获取老师相册列表
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        // Requests the album of the logged-in user.
        params.put("laoShiId", application.getLoginUser().getYongHuId());
        CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiXiangCe", params,
                new CoursePictureActivity$2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 24 is the photo wall opened from the add cell: each picked photo is uploaded to the album.
        if (resultCode == RESULT_OK && requestCode == 24) {
            // Each picked path becomes a separate upload request, and CoursePictureActivity$3 is
            // given that path.
            for (String path : data.getStringArrayListExtra("paths")) {
                RequestParams params = new RequestParams();
                params.put("laoShiId", application.getLoginUser().getYongHuId());
                try {
                    // A missing file throws FileNotFoundException. That path is skipped with a
                    // toast, and the remaining paths are still uploaded.
                    params.put("tuPian", new File(path));
                } catch (FileNotFoundException e) {
                    ToolLinlUtils.showToast(base, "图片读取失败");
                    continue;
                }
                CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/shangChuanLaoShiXiangCeTuPian", params,
                        new CoursePictureActivity$3(this, path));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
