/*
 * Binds a list of entries in which a teacher recommended the current user to a parent, each row
 * showing avatar, description, status text, update time and a red packet icon. The status code
 * picks the status text and whether the icon shows. Swiping a row reveals a delete area that posts
 * a delete request, and the row is removed when the server answers with code 1. Tapping the icon
 * opens a dialog sized from the screen width, whose button depends on the status and on the count
 * given through setCount. The deleting flag allows one delete request in flight at a time.
 */
package com.talretix.onehourteacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.TuiJianSetActivity;
import com.talretix.onehourteacher.bean.TuiJianMeBean;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.RotateAnimation;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TuiJianWoAdapter extends ListItemAdapter<TuiJianMeBean>{
	/**
	 * -1 means no count has been set yet; for statuses 3 and 10 the dialog hides its settings
	 * button while the count is still -1.
	 */
	private int redPacketCount = -1;

	/**
	 * Set before a delete request is sent and cleared in both callbacks, so taps during a pending
	 * delete are ignored.
	 */
	boolean deleting=false;
	public TuiJianWoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Inflates the row and caches its views in a holder only when there is no view to reuse;
		// recycled rows read the holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jiazhang_tuijianme_item, null);
			holderView = new HolderView();
			
			holderView.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
			holderView.deleteLayout = (LinearLayout) convertView.findViewById(R.id.deleteLayout);
			
			holderView.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holderView.descText = (TextView) convertView.findViewById(R.id.descText);
			holderView.statusText = (TextView) convertView.findViewById(R.id.statusText);
			holderView.timeText = (TextView) convertView.findViewById(R.id.timeText);
			holderView.redPacketIcon = (ImageView) convertView.findViewById(R.id.redPacketIcon);
			holderView.divider = (View)convertView.findViewById(R.id.divider);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The first row has no divider above it.
		if(position==0){
			holderView.divider.setVisibility(View.GONE);
		}else{
			holderView.divider.setVisibility(View.VISIBLE);
		}
		final TuiJianMeBean bean = list.get(position);
		// Listeners are set again on every bind so that a recycled view acts on the bean and
		// position of its current row, not an earlier one.
		holderView.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteRecommend(bean.getTuiJianId(), position);
			}
		});
		// Lets the delete area be dragged in from the right edge, and is called again each time
		// the row is bound.
		holderView.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holderView.deleteLayout);
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), holderView.avatar,
				ImageTools.getFadeOptionsDefault());
		// Statuses 0 and 1 hide the icon and 2 and 3 show it. 10 hides it and shows the same text
		// as 1. Any other value hides the icon but leaves statusText unchanged, so a recycled view
		// keeps its old text.
		if(bean.getQiuTuiJianZhuangTai()==0)
		{
			holderView.statusText.setText("待老师推荐");
			holderView.redPacketIcon.setVisibility(View.GONE);
			
		}else if(bean.getQiuTuiJianZhuangTai()==1)
		{
			holderView.statusText.setText("推荐未完成");
			holderView.redPacketIcon.setVisibility(View.GONE);
			
		}else if(bean.getQiuTuiJianZhuangTai()==2)
		{
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
			holderView.statusText.setText("待老师领取");
			
		}else if(bean.getQiuTuiJianZhuangTai()==3)
		{
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
			holderView.statusText.setText("老师已领取");
			
		}else if(bean.getQiuTuiJianZhuangTai()==10)//10已过期
		{
			holderView.redPacketIcon.setVisibility(View.GONE);
			holderView.statusText.setText("推荐未完成");
		}else{
			holderView.redPacketIcon.setVisibility(View.GONE);
		}
		// A null name is printed as "null" by string concatenation.
		holderView.descText.setText( ""+bean.getTuiJianRenXianShiMing() + "老师将你推荐给" + bean.getMuBiaoRenXianShiMing() + "家长");
		 String displayTime = StringLinUtils.getDisplayTime(bean.getGengXinShiJian());
		 holderView.timeText.setText(displayTime);
		 holderView.redPacketIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRedPacketDialog(bean);
			}
		});
		return convertView;
	}
	
	class HolderView {
		SwipeLayout swipeLayout;
		LinearLayout deleteLayout;
		CircleImageView avatar;
		TextView descText;
		TextView statusText;
		TextView timeText;
		ImageView redPacketIcon;
		View divider;
	}
	
	public void setCount(int count){
		this.redPacketCount = count;
	}

	/**
	 * 未领取 领取中弹出窗
	 * 已领取红包弹出窗
	 * */
	private void showRedPacketDialog(TuiJianMeBean bean){
		// A new dialog is built on each icon tap and dismissed through the dialog reference stored
		// in the button tags.
		final Dialog dialogg = new Dialog(context, R.style.dialogCenter);
	    
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_recommend_me, null);
		LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		LinearLayout avatarLayout = (LinearLayout) view.findViewById(R.id.avatarLayout);
		LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
		ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
		CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
		TextView titleText = (TextView) view.findViewById(R.id.titleText);
		TextView amountText = (TextView) view.findViewById(R.id.amountText);
		TextView noteText = (TextView) view.findViewById(R.id.noteText);
		TextView beginText = (TextView) view.findViewById(R.id.beginText);
		TextView setButton = (TextView) view.findViewById(R.id.setButton);
		
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), avatar, ImageTools.getCircleOptionsDefault());
		
		// With a 1080 px wide screen the content is 864 px wide and 1080*52/50 = 1123 px tall,
		// after integer division.
		RelativeLayout.LayoutParams plContentLayout = new RelativeLayout.LayoutParams(MyApp.getInstance().getScreenW() * 4 / 5, MyApp.getInstance().getScreenW() * 52 / 50);
		RelativeLayout.LayoutParams plAvatarLayout = new RelativeLayout.LayoutParams(BitmapLinUtils.dip2px(context, 86), BitmapLinUtils.dip2px(context, 86));
		RelativeLayout.LayoutParams plSetButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		plContentLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		plAvatarLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		plSetButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Left margin is half the content width minus half the 86dp avatar, centring it; top puts
		// its centre at 3/4 of the content height. At density 3: 432-129 = 303 and 1123*3/4 = 842,
		// then 842-129 = 713.
		plAvatarLayout.setMargins(MyApp.getInstance().getScreenW() * 2 / 5 - BitmapLinUtils.dip2px(context, 43), MyApp.getInstance().getScreenW() * 52 / 50 * 3 / 4 - BitmapLinUtils.dip2px(context, 43), 0, 0);
		// The button starts just below the avatar's bottom edge, at 842+129 = 971 px in the
		// example above.
		plSetButton.setMargins(0, MyApp.getInstance().getScreenW() * 52 / 50 * 3 / 4 + BitmapLinUtils.dip2px(context, 43), 0, 0);
		avatarLayout.setLayoutParams(plAvatarLayout);
		contentLayout.setLayoutParams(plContentLayout);
		setButton.setLayoutParams(plSetButton);
		
		titleText.setText(MyApp.getInstance().getLoginUser().getNiCheng() + "的红包");
		setButton.setText("本周剩余" + redPacketCount + "个红包，调整红包");
		setButton.setTag(dialogg);
		
		// Both layouts start hidden and are not made visible again in this method.
		bottomLayout.setVisibility(View.GONE);
		avatarLayout.setVisibility(View.GONE);
		setButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog tag = (Dialog) v.getTag();
				context.startActivity(new Intent(context, TuiJianSetActivity.class));
				tag.dismiss();
			}
		});
		ivCancel.setTag(dialogg);
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Dialog) v.getTag()).dismiss();
			}
		});
		
		// The pivot is the centre of the 86dp avatar square.
		float cX = BitmapLinUtils.dip2px(context, 86) / 2f;
		float cY = BitmapLinUtils.dip2px(context, 86) / 2f;
		RotateAnimation rotateAnimation = new RotateAnimation(cX, cY, true);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setLooping(true);
		// Statuses 1 and 2 always hide the settings button. 3 and 10 hide it only while no count
		// is set. Other statuses leave amountText as inflated and keep the button visible.
		if(bean.getQiuTuiJianZhuangTai()==1 || bean.getQiuTuiJianZhuangTai()==2){
			amountText.setText("红包金额"+StringLinUtils.formatTwoDecimals("" + bean.getHongBao()+"")+"元，等待老师领取");
			setButton.setVisibility(View.GONE);
		}else if(bean.getQiuTuiJianZhuangTai()==3){
			if(redPacketCount==-1){
				setButton.setVisibility(View.GONE);
			}
			amountText.setText("红包金额"+StringLinUtils.formatTwoDecimals("" + bean.getHongBao())+"元，老师已领取");
		}else if(bean.getQiuTuiJianZhuangTai()==10){
			if(redPacketCount==-1){
				setButton.setVisibility(View.GONE);
			}
			amountText.setText("红包金额"+StringLinUtils.formatTwoDecimals("" + bean.getHongBao())+"元，红包已过期");
		}
		
		dialogg.setContentView(view);
		// Outside taps do not close the dialog; ivCancel and setButton dismiss it.
		dialogg.setCanceledOnTouchOutside(false);
		dialogg.show();
	}

	/**
	 * 删除推荐
	 * */
	final void deleteRecommend(final String tuiJianId,final int i){
		// Returns at once if a delete is already pending.
		if(!deleting){
			deleting=true;
			 String url = "http://203.0.113.1:8080/onehour_gateway/shanChuTuiJianWoDeJieKou";
			 RequestParams p = new RequestParams();
			 p.put("tuiJianId", tuiJianId);
			 // Logs the request as a URL with its parameters.
			 Log.d("删除推荐我的", url+"?"+p.toString());
			 // deleting is passed by value, so the call receives true here whatever the flag later
			 // becomes.
			 CommLinUtils.requestJsonConditional(context, url, p ,deleting,new HttpCallBack() {
				
				@Override
				public void onSuccess(JSONObject result) {
					deleting=false;
					// optInt returns 0 when "code" is missing, which is handled like any other
					// failure code.
					int c = result.optInt("code");
					String msg = result.optString("message");
					// remove uses the position captured when the row was bound; other codes show
					// the server's message.
					if(c==1){
						remove(i);
					}else{
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFailure() {
					// A failed request only clears the flag so that the user can retry, with no
					// message shown.
					deleting=false;
				}
			}); 
		}
		 
	}
}
