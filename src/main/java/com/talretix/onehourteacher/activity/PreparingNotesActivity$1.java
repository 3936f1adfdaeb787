/*
 * Response handler for getDataForNet. It turns the body bytes into a string with the platform
 * default charset and logs it. It then parses the string with Gson into BeiKeYaoDianBean and hands
 * the bean's list to the activity's adapter. Failures change nothing.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.BeiKeYaoDianBean;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PreparingNotesActivity$1 extends AsyncHttpResponseHandler{
   final PreparingNotesActivity activity;
 PreparingNotesActivity$1 ( PreparingNotesActivity activity) {
this.activity = activity;   
 }
   @Override
   public void onSuccess(int i, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						SysooLin.println("备课要点返回的数据:" + json);

						// 解析数据
						BeiKeYaoDianBean bean = GsonUtils.fromJson(json,
								BeiKeYaoDianBean.class);
						// 设置给listView 做适配
						activity.adapter.setList(bean.list);
					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {

					}}
