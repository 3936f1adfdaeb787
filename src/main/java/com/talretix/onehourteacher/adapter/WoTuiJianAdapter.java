/*
 * Binds a list of recommendation records to swipeable rows and runs a red-packet dialog for each
 * row. getView fills a row from the bean's status fields and sets up three taps: the content
 * layout calls deleteRecommend, the action text opens RecommendFriendDataActivity, and the
 * red-packet icon calls showRedPacketDialog. In that dialog, opening a packet in status 2 calls
 * receiveRedPacket. On server code 1, receiveRedPacket sets the bean's status to 3 and switches
 * the dialog to its amount view. The requesting field keeps deleteRecommend from sending a second
 * delete while one is pending.
 */
package com.talretix.onehourteacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.MyWalletActivity;
import com.talretix.onehourteacher.activity.RecommendFriendDataActivity;
import com.talretix.onehourteacher.bean.WoTuiJianBean;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.RotateAnimation;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 我推荐的
 */
public class WoTuiJianAdapter extends ListItemAdapter<WoTuiJianBean> {
	
	
	/**
	 * Set to true just before a delete request goes out and reset in both of its callbacks, so
	 * deleteRecommend ignores taps in between; its current value is also passed to each
	 * requestJsonConditional call.
	 */
	boolean requesting=false;
	
	public WoTuiJianAdapter(Context context) {
		super(context);
	}

	/**
	 * Rows are recycled, so every status-dependent property (text, visibility, background) is set
	 * again on each call. The listeners are rebuilt each time so they capture this position's bean
	 * and index.
	 */
	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		HolderView holderView=null;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.wo_that_homtefs_tuijian_item, null);
			holderView=new HolderView();
			holderView.swipeLayout=(SwipeLayout) convertView.findViewById(R.id.swipe_container);
			holderView.contentLayout=(LinearLayout) convertView.findViewById(R.id.content_layout);
			holderView.divider=convertView.findViewById(R.id.middle_divider);
			holderView.avatar=(CircleImageView) convertView.findViewById(R.id.iv_wo_teacher_item_touxiang);
			holderView.titleText=(TextView) convertView.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_content);
			holderView.statusText=(TextView) convertView.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_status);
			holderView.actionText=(TextView) convertView.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_action);
			holderView.timeText=(TextView) convertView.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_time);
			holderView.redPacketIcon=(ImageView) convertView.findViewById(R.id.iv_wo_that_homeffs_tuijian_item_redpackage);
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView) convertView.getTag();
		}
		
		final WoTuiJianBean bean=list.get(i);
		// Registers the content layout as the child dragged from the right edge of the swipe
		// container.
		holderView.swipeLayout.addDrag(SwipeLayout.DragEdge.Right,holderView.contentLayout);
		// Tapping the content area deletes this recommendation; index i is captured here and
		// passed on for the list removal.
		holderView.contentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteRecommend(bean.getTuiJianId(), i);
			}
		});
		// Only position 0 hides the divider; both branches set it because a recycled row may carry
		// the other state.
		if (i==0) {
			holderView.divider.setVisibility(View.GONE);
		} else {
			holderView.divider.setVisibility(View.VISIBLE);
		}
		
		// For example, target name A and recommended name B give 向A家长推荐B老师.
		String content="向"+bean.getMuBiaoRenXianShiMing()+"家长推荐"+bean.getBeiTuiJianRenXianShiMing()+"老师";
		//头像
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), holderView.avatar, ImageTools.getFadeOptionsDefault());
		
		//标题
		holderView.titleText.setText(content);
		//按推荐状态设置状态文字和红包图标
		if (bean.getQiuTuiJianZhuangTai()==0) {
			// Status 0 leaves the status text empty and shows the action text, whose tap opens the
			// friend-data screen; the icon is yellow.
			holderView.statusText.setText("");
			holderView.actionText.setVisibility(View.VISIBLE);
			
			holderView.redPacketIcon.setBackground(context.getResources().getDrawable(R.drawable.red_package_icon_yellow));
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
		}else if (bean.getQiuTuiJianZhuangTai()==1) {
			// Status 1 hides the action and shows the waiting-for-parent text with the yellow
			// icon.
			holderView.actionText.setVisibility(View.GONE);
			holderView.statusText.setText("待家长接受");
			holderView.redPacketIcon.setBackground(context.getResources().getDrawable(R.drawable.red_package_icon_yellow));
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
		}else if (bean.getQiuTuiJianZhuangTai()==2) {
			// Statuses 2 and 3 show the same accepted text; they differ only in the icon drawable
			// set below.
			holderView.statusText.setText("家长已接受");
			holderView.actionText.setVisibility(View.GONE);
			holderView.redPacketIcon.setBackground(context.getResources().getDrawable(R.drawable.red_package_icon_yellow));
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
		}else if (bean.getQiuTuiJianZhuangTai()==3) {
			holderView.statusText.setText("家长已接受");
			holderView.actionText.setVisibility(View.GONE);
			holderView.redPacketIcon.setBackground(context.getResources().getDrawable(2130838002));
			holderView.redPacketIcon.setVisibility(View.VISIBLE);
		}else if (bean.getQiuTuiJianZhuangTai()==10) {
			// For status 10 the flags are tested in this order and the first match wins:
			// recommender flag 2 brings the action back, then target flag 2 (ignored), then target
			// flag 3 (waiting), then claim flag 2 (accepted).
			if (bean.getTuiJianRenTongYiBiaoZhi()==2) {
				holderView.actionText.setVisibility(View.VISIBLE);
				holderView.statusText.setText("");
				holderView.redPacketIcon.setVisibility(View.VISIBLE);
			}else if (bean.getTuiJianMuBiaoRenTongYiBiaoZhi()==2) {
				holderView.actionText.setVisibility(View.GONE);
				holderView.statusText.setText("家长已忽略");
				holderView.redPacketIcon.setVisibility(View.GONE);
			}else if (bean.getTuiJianMuBiaoRenTongYiBiaoZhi()==3) {
				holderView.actionText.setVisibility(View.GONE);
				holderView.redPacketIcon.setVisibility(View.VISIBLE);
				holderView.statusText.setText("待家长接受");
			}else if (bean.getLingQuBiaoZhi()==2) {
				holderView.actionText.setVisibility(View.GONE);
				holderView.redPacketIcon.setVisibility(View.VISIBLE);
				holderView.statusText.setText("家长已接受");
			}
			// Every status-10 row ends with the green icon, whichever flag branch ran above.
			holderView.redPacketIcon.setBackground(context.getResources().getDrawable(R.drawable.red_package_icon_green));
		}else {
			// Any status outside 0, 1, 2, 3 and 10 clears the status text and hides the action.
			holderView.statusText.setText("");
			holderView.actionText.setVisibility(View.GONE);
		}
		
		holderView.actionText.setTag(holderView.statusText);
		holderView.actionText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the friend-data screen in mode 2, carrying the recommendation id, the
				// recommended user's id and the target's id.
				Intent intent=new Intent(context,RecommendFriendDataActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("tuiJianId",bean.getTuiJianId());
				intent.putExtra("haoYouYongHuId", bean.getBeiTuiJianRenId());
				intent.putExtra("tuiJianId", bean.getTuiJianId());
				intent.putExtra("tuiJianMuBiaoRenId",bean.getTuiJianMuBiaoRenId());
				context.startActivity(intent);
				
			}
		});
		
		holderView.redPacketIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog reads the bean's status when it opens, so a status changed by
				// receiveRedPacket shows the next time the dialog opens.
				showRedPacketDialog(bean);
			}
		});
		
		//时间
		String hahaa=StringLinUtils.getDisplayTime(bean.getGengXinShiJian());
		holderView.timeText.setText(hahaa);
		return convertView;
		
	}

	/**
	 * Builds a new dialog on every call, sizes its panels from the screen width, then picks its
	 * content from the bean's status before showing it. Touches outside the dialog do not close
	 * it; the close icon and the finish text dismiss it.
	 */
	private void showRedPacketDialog(final WoTuiJianBean bean){
		final Dialog dialog=new Dialog(context,R.style.dialog_photo_choose);
		View view=LayoutInflater.from(context).inflate(R.layout.show_red_package_item, null);
		final LinearLayout llLayout=(LinearLayout) view.findViewById(R.id.ll_show_red_package_layout);
		final LinearLayout ll_show_red_package_open_red_package=(LinearLayout)view.findViewById(R.id.ll_show_red_package_open_red_package);
		final LinearLayout ll_show_red_package_onclick_withdraw = (LinearLayout) view.findViewById(R.id.ll_show_red_package_onclick_withdraw);
		ImageView iv_show_red_package_close=(ImageView) view.findViewById(R.id.iv_show_red_package_close);
		CircleImageView civ_wo_that_homeffs_tuijian_item_head_picture=(CircleImageView) view.findViewById(R.id.civ_wo_that_homeffs_tuijian_item_head_picture);
		TextView tv_wo_that_homeffs_tuijian_item_remarks=(TextView) view.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_remarks);
		TextView tv_wo_that_homeffs_tuijian_item_redpackage_content=(TextView) view.findViewById(R.id.tv_wo_that_homeffs_tuijian_item_redpackage_content);
		final TextView tv_show_red_package_onclick_withdraw_amountEditText = (TextView) view.findViewById(R.id.tv_show_red_package_onclick_withdraw_amountEditText);
		final TextView tv_show_red_package_open_red_package_tips=(TextView)view.findViewById(R.id.tv_show_red_package_open_red_package_tips);
		final TextView tv_show_red_packageFinish=(TextView)view.findViewById(R.id.tv_show_red_packageFinish);
		
		ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), civ_wo_that_homeffs_tuijian_item_head_picture, ImageTools.getCircleOptionsDefault());
		
		// The panel is 4/5 of the screen width wide and 52/50 of it tall; on a 1000 px screen that
		// is 800 by 1040 px.
		RelativeLayout.LayoutParams llLayoutRL=new LayoutParams(MyApp.getInstance().getScreenW()*4/5, MyApp.getInstance().getScreenW()*52/50);
		RelativeLayout.LayoutParams closeRL=new LayoutParams(BitmapLinUtils.dp2px(context, 86), BitmapLinUtils.dp2px(context, 86));
		RelativeLayout.LayoutParams openRL=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llLayoutRL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		closeRL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		openRL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Left margin is half the panel width (2/5 of the screen) minus 43 dp, half the 86 dp
		// button; top margin is three quarters of the panel height minus 43 dp. On a 1000 px
		// screen where 43 dp is 86 px, that gives 314 px left and 780 − 86 = 694 px top.
		closeRL.setMargins(MyApp.getInstance().getScreenW()*2/5-BitmapLinUtils.dp2px(context, 43), MyApp.getInstance().getScreenW()*52/50*3/4-BitmapLinUtils.dp2px(context, 43), 0, 0);
		
		// The finish text starts at three quarters of the panel height plus 43 dp, which is the
		// bottom edge of the 86 dp open button placed above.
		openRL.setMargins(0, MyApp.getInstance().getScreenW()*52/50*3/4+BitmapLinUtils.dp2px(context, 43), 0, 0);
		ll_show_red_package_open_red_package.setLayoutParams(closeRL);
		llLayout.setLayoutParams(llLayoutRL);
		tv_show_red_packageFinish.setLayoutParams(openRL);
		
		tv_wo_that_homeffs_tuijian_item_remarks.setText(bean.getBeiTuiJianRenXianShiMing()+"的红包");
		
		// The dialog is stored in each button's tag, and its listener reads it from there to
		// dismiss it.
		tv_show_red_packageFinish.setTag(dialog);
		tv_show_red_packageFinish.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog tagDialog=(Dialog)v.getTag();
				// Finish goes to the wallet screen and closes this dialog.
				Intent intent= new Intent(context, MyWalletActivity.class);
				context.startActivity(intent);
				tagDialog.dismiss();
			}
		});
		iv_show_red_package_close.setTag(dialog);
		iv_show_red_package_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Dialog)v.getTag()).dismiss();
			}
		});
		
		
		// The pivot is the center of the 86 dp open button. The animation loops and keeps its last
		// frame until receiveRedPacket calls clearAnimation in either callback.
		float centerX_pro = BitmapLinUtils.dp2px(context, 86)/2.0F;
        float centerY_pro = BitmapLinUtils.dp2px(context, 86)/2.0F;
        final RotateAnimation animation = new RotateAnimation(centerX_pro, centerY_pro,true);
        animation.setFillAfter(true);
        animation.setLooping(true);

		//按推荐状态设置红包弹窗内容
		if (bean.getQiuTuiJianZhuangTai()==0||bean.getQiuTuiJianZhuangTai()==1) {
			// Statuses 0 and 1 cannot be opened yet, so finish and withdraw stay hidden and the
			// open button gets no listener.
			tv_wo_that_homeffs_tuijian_item_redpackage_content.setText("您还未完成推荐，暂不能拆红包！");
			tv_show_red_packageFinish.setVisibility(View.GONE);
			ll_show_red_package_onclick_withdraw.setVisibility(View.GONE);
			tv_show_red_package_open_red_package_tips.setTextColor(context.getResources().getColor(R.color.white_used));
			ll_show_red_package_open_red_package.setBackground(context.getResources().getDrawable(R.drawable.ydjh_big_red_package_bg));
			
			ll_show_red_package_open_red_package.setOnClickListener(null);
		}else if (bean.getQiuTuiJianZhuangTai()==2) {
			
			// Status 2 is the only case in which the open button responds: a tap starts the spin
			// and sends the claim request.
			ll_show_red_package_onclick_withdraw.setVisibility(View.GONE);
			tv_show_red_packageFinish.setVisibility(View.GONE);
			tv_wo_that_homeffs_tuijian_item_redpackage_content.setText(bean.getBeiTuiJianRenXianShiMing()+"非常感谢你的推荐，1个红包请笑纳！");
			ll_show_red_package_open_red_package.setBackground(context.getResources().getDrawable(R.drawable.whitened_opened_bg));
			ll_show_red_package_open_red_package.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ll_show_red_package_open_red_package.startAnimation(animation);
					receiveRedPacket(bean, v, ll_show_red_package_onclick_withdraw, tv_show_red_package_onclick_withdraw_amountEditText, tv_show_red_packageFinish);
				}
			});
		}else if (bean.getQiuTuiJianZhuangTai()==3) {
			
			// Status 3 is already claimed: the open button is hidden and the withdraw panel shows
			// the amount formatted to two decimals.
			tv_wo_that_homeffs_tuijian_item_redpackage_content.setText(bean.getBeiTuiJianRenXianShiMing()+"非常感谢你的推荐，1个红包请笑纳！");
			ll_show_red_package_open_red_package.setOnClickListener(null);
			ll_show_red_package_open_red_package.setVisibility(View.GONE);
			ll_show_red_package_onclick_withdraw.setVisibility(View.VISIBLE);
			tv_show_red_package_onclick_withdraw_amountEditText.setText(StringLinUtils.formatTwoDecimals(bean.getHongBao()+""));
		}else if (bean.getQiuTuiJianZhuangTai()==10) {
			
			// The reason text uses the same flag order as getView's status-10 branch. After it,
			// every status-10 case hides the open button, finish and withdraw panels.
			if (bean.getTuiJianRenTongYiBiaoZhi()==2) {
				tv_wo_that_homeffs_tuijian_item_redpackage_content.setText("超过1天未推荐，红包已过期，不能再推荐了！");
			}else if (bean.getTuiJianMuBiaoRenTongYiBiaoZhi()==2) {
				tv_wo_that_homeffs_tuijian_item_redpackage_content.setText("家长不同意，红包已过期，不能再推荐了！");
			}else if (bean.getTuiJianMuBiaoRenTongYiBiaoZhi()==3) {
				tv_wo_that_homeffs_tuijian_item_redpackage_content.setText("家长同意超时，红包已过期，不能再推荐了！");
			}else if (bean.getLingQuBiaoZhi()==2) {
				tv_wo_that_homeffs_tuijian_item_redpackage_content.setText("超过1天未领取，红包已过期");
			}
			
			
			
			ll_show_red_package_open_red_package.setOnClickListener(null);
			ll_show_red_package_open_red_package.setVisibility(View.GONE);
			tv_show_red_packageFinish.setVisibility(View.GONE);
			ll_show_red_package_onclick_withdraw.setVisibility(View.GONE);
		}
		
		
		// Content is attached only after every status branch has configured the views.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Sends the logged-in user's id and the recommendation id to the claim endpoint. On code 1 it
	 * sets the bean's status to 3, so later getView and showRedPacketDialog calls see it as
	 * claimed. It then hides the open button and shows the withdraw and finish views with the
	 * amount followed by a literal .00. Any other code shows the server message; that case and a
	 * failed request both restore the opened background.
	 */
	final void receiveRedPacket(final WoTuiJianBean bean, final View view, final LinearLayout ll_show_red_package_onclick_withdraw, final TextView tv_show_red_package_onclick_withdraw_amountEditText, final TextView tv_show_red_packageFinish){
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("tuiJianId", bean.getTuiJianId());
		Log.d("领取红包", "http://203.0.113.1:8080/onehour_gateway/lingQuTuiJianHongBao?" + params.toString());
		
		CommLinUtils.requestJsonConditional(this.context, "http://203.0.113.1:8080/onehour_gateway/lingQuTuiJianHongBao", params,
				requesting, new HttpCallBack() {
					
					@Override
					public void onSuccess(JSONObject js) {
						int code = js.optInt("code");
						String message = js.optString("message");
						// The spin stops first, whatever code comes back.
						view.clearAnimation();
						switch (code) {
						case 1:
							bean.setQiuTuiJianZhuangTai(3);
							view.setVisibility(View.GONE);
							ll_show_red_package_onclick_withdraw.setVisibility(View.VISIBLE);
							tv_show_red_packageFinish.setVisibility(View.VISIBLE);
							tv_show_red_package_onclick_withdraw_amountEditText.setText(bean.getHongBao()+".00");
							break;
						default:
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							view.setBackground(context.getResources().getDrawable(R.drawable.whitened_opened_bg));
							break;
						}
					}
					
					@Override
					public void onFailure() {
						view.clearAnimation();
						view.setBackground(context.getResources().getDrawable(R.drawable.whitened_opened_bg));
					}
				});
		
	}
	
	/**
	 * 删除接口
	 */
	final void deleteRecommend(String tuiJianId,final int i){
		// The flag is set before sending and reset in both callbacks, so taps while a delete is
		// pending do nothing.
		if (!requesting) {
			requesting=true;
			RequestParams params = new RequestParams();
			params.put("tuiJianId", tuiJianId);

			Log.d("删除我的推荐", "http://203.0.113.1:8080/onehour_gateway/shanChuWoTuiJianDeJieKou?" + params.toString());
			
			CommLinUtils.requestJsonConditional(this.context, "http://203.0.113.1:8080/onehour_gateway/shanChuWoTuiJianDeJieKou", params,
					requesting, new HttpCallBack() {
				
				@Override
				public void onSuccess(JSONObject js) {
					requesting=false;
					int code=js.optInt("code");
					String message=js.optString("message");
					switch (code) {
					case 1:
						// Code 1 removes the entry at the position captured when the row was
						// bound.
						remove(i);
						break;
					default:
						// Any other code leaves the list as it is and shows the server's message.
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
						break;
					}
				}
				
				@Override
				public void onFailure() {
					// Resetting the flag on failure lets a later tap send the delete again.
					requesting=false;
				}
			});
		}
		
	}

	/**
	 * Caches the row's child views in the convertView tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	class HolderView {
		SwipeLayout swipeLayout;
		LinearLayout contentLayout;
		View divider;
		CircleImageView avatar;
		TextView titleText;
		TextView statusText;
		TextView timeText;
		TextView actionText;
		ImageView redPacketIcon;
	}
}
