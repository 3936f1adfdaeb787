/*
 * Static POST helpers wrap the app's shared loopj client (MyApp.getInstance().httpClient). Each
 * one checks connectivity before sending, and parses the reply into a JSON object, a JSONArray,
 * its first element, a Bitmap or an integer code for a small callback interface. When offline,
 * most helpers toast and call the failure callback synchronously, and no request is sent. Online
 * results arrive later through loopj handlers. The item and code helpers are built on requestList
 * and requestJson or their Conditional twins, so they share that parsing and error toasting, while
 * showError lets the Conditional forms mute toasts.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chatuidemo.utils.CommonUtils;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的网络请求工具类
 *
 */
public class CommLinUtils {

	/**
	 * Callback for requestBitmap, which reports either the decoded image or a bare failure with no
	 * detail.
	 */
	public interface HttpCallBackBitmap{
		void onSuccess(Bitmap bitmap);
		void onFailure();
	}

	/*请求json数据 返回json*/
	public static void requestJson(final Context context, String url, final RequestParams params, final HttpCallBack callback){
		// The whole query is logged, so a null params would throw here before the connectivity
		// check.
		SysooLin.log(url+"?"+params.toString());
		// The offline path never touches the HTTP client, so callback.onFailure runs on the
		// caller's thread before this method returns.
		if (!CommonUtils.isNetWorkConnected(context)){
			MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			callback.onFailure();
		} else {
			// loopj calls back into this handler once the POST completes, so the callback fires
			// asynchronously after requestJson has already returned.
			MyApp.getInstance().httpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						// The body is decoded with the platform default charset and must be a JSON
						// object; a top-level array or plain text throws JSONException and goes to
						// onFailure.
						String response = new String(responseBody);
						SysooLin.log(response);
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.optString("code").equals(-22)){
						}
						// Any well-formed JSON object reaches onSuccess whatever its code field
						// holds, so callers must inspect "code" themselves (requestCode does so).
						callback.onSuccess(new JSONObject(response));
					} catch (JSONException e) {
						e.printStackTrace();
						SysooLin.log("JSON解析失败 error msg ："+e.getMessage());
						// Parse failures are reported through the same onFailure as transport
						// errors, so the callback cannot tell them apart.
						callback.onFailure();
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					try {
						// The callback is notified before logging and toasting, so a
						// NotFoundException from a missing drawable cannot prevent it.
						callback.onFailure();
						SysooLin.log("数据请求错误  error code ："+statusCode);
						// The server-error toast appears only when the context is a BaseActivity
						// whose ispause flag is false; an Application or Service context never
						// gets it.
						if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause)) {
							MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					}catch (Resources.NotFoundException e) {
					}
				}
			});
		}
	}

	/**
	 * Callback for requestJson and requestJsonConditional: success carries the parsed reply object
	 * and failure carries nothing.
	 */
	public interface HttpCallBack{
		void onSuccess(JSONObject jsonObject);
		void onFailure();
	}
	/*请求json数据 返回带进度条的json*/
	public interface HttpCallBackProgess{
		/**
		 * Besides the result, it receives upload or download progress forwarded from loopj's
		 * onProgress.
		 */
		void onSuccess(JSONObject jsonObject);
		void onFailure();
		void onProgress(int bytesWritten, int totalSize);
	}
	/**
	 * Like requestJson, except that a reply whose code is "-22" is turned into onFailure here and
	 * progress is relayed to the callback.
	 */
	public static void requestJsonWithProgress(final Context context, String url, final RequestParams params, final HttpCallBackProgess progressCallback){
		SysooLin.log(params!=null?params.toString():"params为null");
		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			progressCallback.onFailure();
		} else {
			MyApp.getInstance().httpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String response = new String(responseBody);
						SysooLin.log(response);
						JSONObject jsonObject = new JSONObject(response);
						// The string "-22" is compared with optString's result, so {"code":-22}
						// (optString gives "-22") fails, while a missing code gives "" and
						// succeeds.
						if (jsonObject.optString("code").equals("-22")){
							progressCallback.onFailure();
						}else {
							progressCallback.onSuccess(new JSONObject(response));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						SysooLin.log("JSON解析失败 error msg ："+e.getMessage());
						progressCallback.onFailure();
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					try {
						progressCallback.onFailure();
						SysooLin.log("数据请求错误  error code ："+statusCode);
						if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause)) {
							MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					} catch (Resources.NotFoundException e) {
					}
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					super.onProgress(bytesWritten, totalSize);
					progressCallback.onProgress((int) bytesWritten, (int) totalSize);
				}
			});
		}
	}

	/*请求图片 返回Bitmap*/
	public static void requestBitmap(final Context context, String url, final HttpCallBackBitmap bitmapCallback){

		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			bitmapCallback.onFailure();
		} else {
			// The image URL is fetched by POST with no parameters, and the raw response bytes are
			// handed to onSuccess below.
			MyApp.getInstance().httpClient.post(url, null, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					// BitmapFactory returns null for bytes it cannot decode, so onSuccess may
					// receive a null bitmap rather than a failure.
					Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
					bitmapCallback.onSuccess(bitmap);
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] bytes, Throwable arg3) {
					try {
						bitmapCallback.onFailure();
						SysooLin.log("数据请求错误  error code ："+statusCode);
						if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause)) {
							MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					} catch (Resources.NotFoundException e) {
					}
				}
			});
		}
	}

	/*请求List数据 返回List集合*/

	public interface HttpListCallBack{
		/**
		 * Receives the "list" array from a reply whose code is "1".
		 */
		void onSuccess(JSONArray result);
		void onFailure();
	}
	/**
	 * Success requires both code "1" and a "list" field that parses as a JSON array; every other
	 * reply ends in onFailure.
	 */
	public static void requestList(final Context context, String url, final RequestParams params, final HttpListCallBack listCallback){
		SysooLin.log(params!=null?params.toString():"params为null");
		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			listCallback.onFailure();
		} else {
			MyApp.getInstance().httpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					SysooLin.log(result);

					// If parsing fails, the method returns early so that code is never read from a
					// null object.
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e) {
						SysooLin.log("JSON解析失败 error msg ："+e.getMessage());
						listCallback.onFailure();
						return;
					}
					String code = jsonObject.optString("code");
					// TextUtils.equals tolerates null; a missing code becomes "" through optString
					// and falls to the final else.
					if (TextUtils.equals(code, "1")){
						try {
							// "list" is read as a string and reparsed. When it is missing,
							// optString gives "" and the JSONArray constructor throws, so the
							// callback fails instead of getting an empty list.
							JSONArray list = new JSONArray(jsonObject.optString("list"));
							listCallback.onSuccess(list);
						} catch (JSONException e) {
							SysooLin.log("JSONArray数据解释失败 error msg ： "+e.getMessage());
							listCallback.onFailure();
						}
					}else if (TextUtils.equals(code, "-22")) {
						// The "-22" branch and the final else act the same: toast the server
						// message if it is non-empty, then fail.
						String message = jsonObject.optString("message");
						if (!TextUtils.isEmpty(message)) {
							ToolLinlUtils.showToast(context, message);
						}
						listCallback.onFailure();
					}else {
						String message = jsonObject.optString("message");
						if (!TextUtils.isEmpty(message)){
							ToolLinlUtils.showToast(context,message);
						}
						listCallback.onFailure();
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					// This handles transport failures such as a non-2xx status or no response; the
					// body is ignored.
					listCallback.onFailure();
					SysooLin.log("数据请求错误  error code ："+statusCode);
					if (context != null&& context instanceof BaseActivity &&!(((BaseActivity)context).ispause)) {
						MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
					}
				}
			});
		}
	}

	/*请求List数据 返回List的第一项信息*/
	public interface HttpListCallBackItem{
		void onSuccess(JSONObject item);
		void onFailure();
	}
	/**
	 * Delegates to requestList and forwards only element 0, so an empty list still arrives as
	 * onSuccess(null), because optJSONObject returns null for a missing index.
	 */
	public static void requestListItem(final Context context, String url, final RequestParams params, final HttpListCallBackItem itemCallback){
		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			itemCallback.onFailure();
		} else {
			// The connectivity check above duplicates the one in requestList, so when offline the
			// list helper is never reached.
			requestList(context, url, params, new HttpListCallBack() {
				@Override
				public void onSuccess(JSONArray result) {
					if (itemCallback != null){
						itemCallback.onSuccess(result.optJSONObject(0));
					}
				}
				@Override
				public void onFailure() {
					if (itemCallback != null){
						itemCallback.onFailure();
					}
				}
			});
		}
	}

	/*请求接口返回是否成功*/
	public interface HttpCallBackCode{
		/**
		 * The code values are 1 for success, the server's own code otherwise, and -1 for network
		 * or parse failure.
		 */
		void onResult(int code);//返回是否成功
	}

	/**
	 * Converts the reply's "code" into an int for codeCallback and toasts the server message when
	 * that code is not 1.
	 */
	public static void requestCode(final Context context, String url, RequestParams params, final HttpCallBackCode codeCallback){
		if (!CommonUtils.isNetWorkConnected(context)){
			MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			// This call is not guarded by a null check, unlike the ones in the nested callbacks.
			codeCallback.onResult(-1);
		} else {
			requestJson(context, url, params, new HttpCallBack() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (codeCallback != null){
						// The code must be an integer string: a missing code gives "" and
						// Integer.parseInt throws NumberFormatException out of this callback.
						codeCallback.onResult(Integer.parseInt(jsonObject.optString("code")));
						// The callback already has the code when the toast is shown; for
						// {"code":"0","message":"x"} it gets 0 and then "x" is toasted.
						if (Integer.parseInt(jsonObject.optString("code"))!=1){
							Toast.makeText(context,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure() {
					// Any exception thrown by the caller's onResult(-1) is caught here and turned
					// into a generic toast.
					try {
						if (codeCallback != null){
							codeCallback.onResult(-1);
						}
					}catch (Exception e){
						if (context != null){
							MyApp.getToast().show(context, "网络开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					}
				}
			});
		}
	}
	//**********************带条件的请求****************
	//当条件为false时，取消网络不可用Toast、服务器开小差Toast。

	/*请求json数据 返回json*/
	public static void requestJsonConditional(final Context context,  String url, final RequestParams params, final boolean showError, final HttpCallBack callback){

		SysooLin.log(params!=null?params.toString():"params为null");
		SysooLin.log("url:           http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiRiKeBiao?" + (params!=null?params.toString():""));
		// Both conditions must hold: when offline with showError false, this branch is skipped and
		// the POST is still attempted, failing later through the handler.
		if (!CommonUtils.isNetWorkConnected(context) && showError){
			MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			callback.onFailure();
		} else {
			// The handler matches requestJson's, except that the server-error toast also requires
			// showError.
			MyApp.getInstance().httpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String response = new String(responseBody);
						SysooLin.log(response);
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.optString("code").equals(-22)){
						}
						callback.onSuccess(new JSONObject(response));
					} catch (JSONException e) {
						e.printStackTrace();
						SysooLin.log("JSON解析失败 error msg ："+e.getMessage());
						callback.onFailure();
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					try {
						callback.onFailure();
						SysooLin.log("数据请求错误  error code ："+statusCode);
						if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause)&&showError) {
							MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					} catch (Resources.NotFoundException e) {
					}
				}
			});
		}
	}

	/*请求接口返回是否成功*/
	public static void requestCodeConditional(final Context context, String url, RequestParams params, final boolean showError, final HttpCallBackCode codeCallback){
		// When offline with showError false, this falls through to requestJsonConditional, which
		// also goes on to the POST.
		if (!CommonUtils.isNetWorkConnected(context) && showError){
			MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			codeCallback.onResult(-1);
		} else {
			// Passing showError down keeps the network and server toasts muted consistently; the
			// non-1 message toast in onSuccess below ignores showError.
			requestJsonConditional(context, url, params, showError, new HttpCallBack() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (codeCallback != null){
						codeCallback.onResult(Integer.parseInt(jsonObject.optString("code")));
						if (Integer.parseInt(jsonObject.optString("code"))!=1){
							Toast.makeText(context,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure() {
					try {
						if (codeCallback != null){
							codeCallback.onResult(-1);
						}
					}catch (Exception e){
						if (context != null && showError){
							MyApp.getToast().show(context, "网络开小差了，请稍后", R.drawable.warning_orange_tishi);
						}
					}
				}
			});
		}
	}

	/*请求List数据 返回List集合*/
	public static void requestListConditional(final Context context, String url, final RequestParams params,final boolean showError, final HttpListCallBack listCallback){
		SysooLin.log(params!=null?params.toString():"params为null");
		// Same gating as requestJsonConditional: muting errors also skips the early offline
		// failure.
		if (!CommonUtils.isNetWorkConnected(context) && showError ){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			listCallback.onFailure();
		} else {
			MyApp.getInstance().httpClient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					SysooLin.log(result);

					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e) {
						SysooLin.log("JSON解析失败 error msg ："+e.getMessage());
						listCallback.onFailure();
						return;
					}
					String code = jsonObject.optString("code");
					// Parsing matches requestList; only the message toasts below are additionally
					// conditioned on showError.
					if (TextUtils.equals(code, "1")){
						try {
							JSONArray list = new JSONArray(jsonObject.optString("list"));
							listCallback.onSuccess(list);
						} catch (JSONException e) {
							SysooLin.log("JSONArray数据解释失败 error msg ： "+e.getMessage());
							listCallback.onFailure();
						}
					}else if (TextUtils.equals(code, "-22")){
						String message = jsonObject.optString("message");

						if (!TextUtils.isEmpty(message)&&showError){
							ToolLinlUtils.showToast(context,message);
						}
						listCallback.onFailure();
					}else {
						String message = jsonObject.optString("message");
						if(!TextUtils.isEmpty(message)&&showError){
							ToolLinlUtils.showToast(context,message);
						}
						listCallback.onFailure();
					}
				}

				@Override
				public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
					listCallback.onFailure();
					SysooLin.log("数据请求错误  error code ："+statusCode);
					if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause) && showError ) {
						MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
					}
				}
			});
		}
	}

	/*请求List数据 返回List的第一项信息*/
	public static void requestListItemConditional(final Context context, String url,final RequestParams params,final boolean showError,  final HttpListCallBackItem itemCallback){
		// Unlike the other Conditional helpers, the offline check here ignores showError: it
		// always fails at once and only the toast is muted.
		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null && showError){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			itemCallback.onFailure();
		} else {
			// A successful reply with an empty list reaches itemCallback as onSuccess(null).
			requestListConditional(context, url, params, showError, new HttpListCallBack() {
				@Override
				public void onSuccess(JSONArray result) {
					if (itemCallback != null){
						itemCallback.onSuccess(result.optJSONObject(0));
					}
				}
				@Override
				public void onFailure() {
					if (itemCallback != null){
						itemCallback.onFailure();
					}
				}
			});
		}
	}

	/**
	 * Sends the request with a raw loopj handler (BaseActivity.MyAsycHttpResponseHandler), which
	 * gets the answer as it comes. Offline, a true showError toasts and the handler fails at once.
	 */
	public static void sendRequest(final Context context, String url, RequestParams params, boolean showError, AsyncHttpResponseHandler handler){
		// Null params are logged as an empty query string, so unlike requestJson this accepts
		// null.
		SysooLin.log(url+"?"+(params!=null?params.toString():""));
		if (!CommonUtils.isNetWorkConnected(context) && showError){
			MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			// Status 0, null headers and null body stand for "not sent"; a handler that reads the
			// headers or body must allow for nulls.
			handler.onFailure(0, null, null, new IOException("no network"));
		} else {
			MyApp.getInstance().httpClient.post(url, params, handler);
		}
	}

	/*请求json数据 返回整个json对象*/
	public static void requestItem(final Context context, String url,final RequestParams params,final HttpListCallBackItem itemCallback){
		if (!CommonUtils.isNetWorkConnected(context)){
			if (context != null){
				MyApp.getToast().show(context, "当前网络不可用，请检查", R.drawable.bg_white_maring);
			}
			itemCallback.onFailure();
		} else {
			// JsonHttpResponseHandler parses the body itself, so the whole reply object is handed
			// over untouched instead of a list element.
			MyApp.getInstance().httpClient.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// Only the string "-22" counts as failure; any other code, including a missing
					// one, passes the full object to onSuccess.
					if (response.optString("code").equals("-22")){
						itemCallback.onFailure();
					}else {
						itemCallback.onSuccess(response);
					}


				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,
									  JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					itemCallback.onFailure();
					// Both failure overloads end here, so the item callback and the server-error
					// toast are handled in one place.
					if (context != null && context instanceof BaseActivity && !(((BaseActivity)context).ispause)) {
						MyApp.getToast().show(context, "服务器开小差了，请稍后", R.drawable.warning_orange_tishi);
					}
				}

				// Forwarding with a cast null selects the JSONObject overload above rather than
				// recursing into this one.
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// loopj 1.4.8 reports a body that is plain text rather than JSON here, not above.
					onFailure(statusCode, headers, throwable, (JSONObject) null);
				}
			});
		}
	}

}
