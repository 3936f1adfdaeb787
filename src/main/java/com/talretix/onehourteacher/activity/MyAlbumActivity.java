/*
 * Shows the logged-in teacher's photo album as a swipeable pager and lets the user delete the
 * photo on screen. initView creates the page list and starts getDataForNet. Its callback inflates
 * one page per returned photo into the shared views list and installs a GuideAdapter that serves
 * those pre-built pages. The delete button opens a confirmation; once confirmed, the photo's id is
 * posted, and on success the pages are emptied and getDataForNet runs again, so the pager is
 * rebuilt from the server's new album. The progress dialog shown for a delete is dismissed by
 * whichever callback ends that chain.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.XiangCeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的相册
 */
public class MyAlbumActivity extends BaseActivity {


    ViewPager viewPager;
    /**
     * Pre-inflated pages, one per entry of albumBean.list and in the same order, so a pager
     * position is also an index into that list; GuideAdapter reads this list directly.
     */
    List<View> views;
    AlertDialog deleteDialog;
    /**
     * Latest album response; it stays null until a load succeeds, and the delete button does
     * nothing while it is null.
     */
    XiangCeBean albumBean;
    GuideAdapter adapter;
    /**
     * Updated while scrolling, but the delete handler overwrites it with
     * viewPager.getCurrentItem() before using it.
     */
    int currentIndex = 0;
    /**
     * Shown only when a delete is confirmed; after a successful delete it stays up through the
     * reload and is dismissed by that reload's callback.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_viewpager_layout);
        setTitleText("相册");
        showBack(true);
        showEvent(true);
        tv_Top_Event.setVisibility(View.VISIBLE);
        tv_Top_Event.setText("删除");
        tv_Top_Event.setOnClickListener(this);
        // Built once and reused for every delete; outside touches do not cancel it, so only a
        // request callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在删除图片...");
    }


    /**
     * 把布局文件中的控件赋值为成员变量
     */
    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_viewpager);
        views = new ArrayList<View>();
        // The request is asynchronous and the adapter is set in its callback, so the pager has no
        // pages until the response arrives.
        getDataForNet();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                SysooLin.log("onPageSelected:" + arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Records the index of the first page currently showing; swiping from page 2
                // toward page 1 reports 1 as soon as page 1 is partly visible.
                currentIndex = arg0;
                SysooLin.log("onPageScrolled:" + arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                SysooLin.log("onPageScrollStateChanged:" + arg0);
            }

        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {

    }

    final void getDataForNet() {
        //创建查询条件
        RequestParams params = new RequestParams();
        // The album is looked up by the id of the application's logged-in user.
        params.put("laoShiId", application.getLoginUser().getYongHuId());
        CommLinUtils.requestItem(base, "http://203.0.113.1:8080/onehour_gateway/huoQuLaoShiXiangCe", params, new HttpListCallBackItem() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                //解析数据并显示---相册
                albumBean = GsonUtils.fromJson(jsonObject.toString(), XiangCeBean.class);
                SysooLin.log("照片返回:" + jsonObject.toString());
                // Only code "1" builds pages; each photo URL is loaded into its own freshly
                // inflated page, with pic_loading2 passed for all three image options.
                if (albumBean.code.equals("1") && albumBean.list.size() != 0) {
                    for (int i = 0; i < albumBean.list.size(); i++) {
                        View view = View.inflate(base, R.layout.view_photoview_layout, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photoview);
                        ImageLoader.getInstance().displayImage(albumBean.list.get(i).laoShiTuPianUrl, imageView, ImageTools.getOptions(R.drawable.pic_loading2, R.drawable.pic_loading2, R.drawable.pic_loading2));
                        views.add(view);
                    }
                    if (albumBean.list.size() == 1) {
                        currentIndex = 0;
                    }

                    // A new adapter is made on every load; views is empty on the first load and is
                    // emptied before each reload, so it holds exactly the new album's pages.
                    adapter = new GuideAdapter();
                    viewPager.setAdapter(adapter);

                } else if (albumBean.code.equals("1") && albumBean.list.size() == 0) {
                    SysooLin.log("空相册");
                    adapter = new GuideAdapter();
                    viewPager.setAdapter(adapter);
                }

                // Reached after every parsed success, so the reload that follows a delete ends the
                // progress shown for it.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure() {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_Top_Event:


                // Nothing has loaded yet, so there is nothing to delete.
                if (albumBean == null) {
                    return;
                }
                // With no photos there is nothing to delete, so failure is reported and any
                // leftover progress is cleared.
                if (albumBean.list == null || albumBean.list.size() == 0) {
                    ToolLinlUtils.showToast(base, "删除失败...");
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(base);
                builder.setMessage("确认删除此照片?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        //创建查询条件
                        RequestParams params = new RequestParams();
                        // Position i in the pager is entry i of albumBean.list, because the pages
                        // were built in list order.
                        currentIndex = viewPager.getCurrentItem();
                        params.put("tuPianId", albumBean.list.get(currentIndex).tuPianId);
                        CommLinUtils.requestItem(base, "http://203.0.113.1:8080/onehour_gateway/shanChuLaoShiXiangCeTuPian", params, new HttpListCallBackItem() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                SysooLin.log("删除照片:" + jsonObject.toString());
                                XiangCeBean xiangCeBean = GsonUtils.fromJson(jsonObject.toString(), XiangCeBean.class);
                                if (xiangCeBean.code.equals("1")) {

                                    // Emptying views and notifying clears the pager before
                                    // getDataForNet refills it; the progress dialog stays up until
                                    // that reload finishes.
                                    views.removeAll(views);
                                    adapter.notifyDataSetChanged();
                                    getDataForNet();

                                } else {
                                    // On a refusal the server's message is shown and the album is
                                    // left as it is.
                                    ToolLinlUtils.showToast(base, xiangCeBean.message);
                                    if(progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                            }

                            @Override
                            public void onFailure() {
                                ToolLinlUtils.showToast(base, "删除失败");
                                if(progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });

                        // Closes the confirmation at once while the delete request runs in the
                        // background.
                        deleteDialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", null);
                deleteDialog = builder.show();
                break;

        }
    }

    /**
     * Serves the pages already held in views rather than inflating them, so changing views and
     * then notifying is what changes the pager's content.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return arg0 == arg1;
        }
    }

}
