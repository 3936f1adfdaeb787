/*
 * Shows the logged-in user's bank cards in a swipe list and lets the user pick, unbind or add a
 * card, reporting the outcome to the caller through the activity result. getBankList fills
 * cardList from the server and hands it to MyAdapter, which renders each card with a masked
 * number. Every later action reads cardList by adapter position, so the list and what the adapter
 * shows must stay in step. The integer extra "type" in the result tells the caller what happened:
 * 2 carries the picked card's fields, 1 means the card named by the incoming id was deleted, and 0
 * means no cards remain. Adding a card opens BindingCardActivity with request code 37 and reloads
 * the list when it returns OK.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.BankCardBean;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuItem;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.interfaces.OnBaseDialogCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SelectCardActivity extends BaseActivity {

	private SwipeMenuListView cardListView;
	private Button addCardButton;
	MyAdapter cardAdapter;
	/**
	 * Single backing list shared by the adapter, the click handlers and the reload; getBankList
	 * clears and refills this same instance rather than replacing it.
	 */
	List<BankCardBean> cardList = new ArrayList<BankCardBean>();

	/**
	 * Id of the card the caller currently has selected, taken from the launching Intent; on
	 * deletion it decides whether to report type 1.
	 */
	String selectedCardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_card);
		showEvent(false);
		setTitleText("选择储蓄卡");
		getBankList();
		selectedCardId = getIntent().getStringExtra("yongHuYinHangKaId");
	}

	@Override
	protected void initView() {
		addCardButton = (Button) findViewById(R.id.bt_select_card_addcard);
		cardListView = (SwipeMenuListView) findViewById(R.id.swipelistview);

		// The swipe menu has a single item, so index is not checked. Position is final so the
		// confirm dialog and the later network callback can still find the card.
		cardListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// 解绑
				DialogUtil.showMessageDialog(base, "", "是否删除银行卡?", "否", "是", new OnBaseDialogCallBack() {
					@Override
					public void onDialogResult(boolean isConfirm) {
						if (isConfirm) {
							showProgressDialog("删除中，请稍等...", false);
							RequestParams params = new RequestParams();
							// The card to delete is looked up by the position captured at swipe
							// time.
							params.put("yongHuYinHangKaId", cardList.get(position).yongHuYinHangKaId);
							CommLinUtils.requestCode(base,
									"http://203.0.113.10:8080/onehour_gateway/shanChuYinHangKa",
									params, new HttpCallBackCode() {
										public void onResult(int d) {
											dismissProgressDialog();
											// Only a result of 1 counts as deleted; any other
											// value just closes the progress dialog and leaves the
											// list untouched.
											if (d == 1) {
												showToastImg(R.drawable.w_image_6,"删除成功");

												// Checked before remove(position), because after
												// removal that index points at a different card or
												// none.
												if (!TextUtils.isEmpty(selectedCardId) && selectedCardId.equals(cardList.get(position).yongHuYinHangKaId)) {
													Intent intent = new Intent();
													intent.putExtra("type", 1);
													setResult(RESULT_OK, intent);
												}
												// Removing locally and notifying avoids a second
												// server round trip to refresh the list.
												cardList.remove(position);
												cardAdapter.notifyDataSetChanged();
												
												// When the last card is gone, this setResult
												// replaces any type 1 result set above, because only
												// the latest setResult call is delivered, so the
												// caller sees type 0.
												if(cardList.size()==0) {
													//没有银行卡了，要重置
													Intent intent = new Intent();
													intent.putExtra("type", 0);
													setResult(RESULT_OK, intent);
												}
											}
										}
									});
						}
					}
				});
				return false;
			}
		});

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			// Builds the same one-item menu for every row; the 80 dp width is converted to pixels
			// for the screen density.
			@Override
			public void create(SwipeMenu menu) {
				// create "unbind" item
				SwipeMenuItem decodeItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				decodeItem.setBackground(new ColorDrawable(Color.rgb(254, 117, 105)));
				// set item width
				decodeItem.setWidth(BitmapLinUtils.dp2px(base, 80.0F));
				// set item title
				decodeItem.setTitle("解除绑定");
				// set item title fontsize
				decodeItem.setTitleSize(17);
				// set item title font color
				decodeItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(decodeItem);
			}
		};

		// set MenuCreator
		cardListView.setMenuCreator(creator);

		addCardButton.setOnClickListener(this);
		cardAdapter = new MyAdapter(base);
		cardListView.setAdapter(cardAdapter);
		// cardList may still be empty here; getBankList calls setList again once the response
		// arrives.
		cardAdapter.setList(cardList);
		
		// Tapping a row returns type 2 with all of the card's fields as string extras and closes
		// the screen, so the caller needs no second lookup.
		cardListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", 2);
				intent.putExtra("yongHuYinHangKaId", cardList.get(position).yongHuYinHangKaId);
				intent.putExtra("yinHangKaHuMing", cardList.get(position).yinHangKaHuMing);
				intent.putExtra("yinHangKaLeiXing", cardList.get(position).yinHangKaLeiXing);
				intent.putExtra("yinHangKaHao", cardList.get(position).yinHangKaHao);
				intent.putExtra("kaiHuZhiHangMingCheng", cardList.get(position).kaiHuZhiHangMingCheng);
				intent.putExtra("shenFenZhengHaoMa", cardList.get(position).shenFenZhengHaoMa);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_select_card_addcard:
			Intent intent = new Intent(base, BindingCardActivity.class);
			// Request code 37 is matched in onActivityResult to reload the list after a card is
			// bound.
			startActivityForResult(intent, 37);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed binding returns without OK, so the current list is kept.
		if (resultCode == RESULT_OK) {
			if (requestCode == 37) {
				// 绑定银行卡成功
				getBankList();
			}
		}
	}

	/**
	 * Rows read from the activity's cardList, not from the adapter's own copy, and a Holder stored
	 * as the row tag lets recycled rows skip the findViewById lookups.
	 */
	class MyAdapter extends ListItemAdapter<BankCardBean> {
		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(base).inflate(R.layout.card_listitem_layout, null);
				holder = new Holder();
				holder.logoView = (ImageView) convertView.findViewById(R.id.iv_card_logo);
				holder.typeView = (TextView) convertView.findViewById(R.id.tv_card_type);
				holder.numberView = (TextView) convertView.findViewById(R.id.tv_card_number);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			BankCardBean bankCardBean = cardList.get(position);
			ImageTools.getImageLoader().displayImage(bankCardBean.url, holder.logoView, ImageTools.getCircleOptionsDefault());
			holder.typeView.setText(bankCardBean.yinHangKaLeiXing);
			// Only the masked form of the number is ever shown in the list.
			holder.numberView.setText(maskCardNumber(bankCardBean.yinHangKaHao));
			return convertView;
		}
	}

	class Holder {
		ImageView logoView;
		TextView typeView;
		TextView numberView;
	}

	/**
	 * Requests the cards for the logged-in user's id and rebuilds cardList from the returned
	 * array. optString yields an empty string for a missing key, so a card with missing fields
	 * still appears. On failure only the progress dialog is closed and the previous list stays.
	 */
	private void getBankList() {
		showProgressDialog("", true);
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.getLoginUser().getYongHuId());
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/yongHuYinHangKaLieBiao", params, new HttpListCallBack() {
			@Override
			public void onSuccess(JSONArray msg) {
				// Clearing first keeps a reload after binding from duplicating the cards already
				// shown.
				cardList.clear();
				for (int i = 0; i < msg.length(); i++) {
					JSONObject json = msg.optJSONObject(i);
					String url = json.optString("url");
					String yongHuYinHangKaId = json.optString("yongHuYinHangKaId");
					String yinHangKaHuMing = json.optString("yinHangKaHuMing");
					String yinHangKaLeiXing = json.optString("yinHangKaLeiXing");
					String yinHangKaHao = json.optString("yinHangKaHao");
					String kaiHuZhiHangMingCheng = json.optString("kaiHuZhiHangMingCheng");
					String shenFenZhengHaoMa = json.optString("shenFenZhengHaoMa");
					BankCardBean bankCardBean = new BankCardBean(yongHuYinHangKaId, yinHangKaHuMing, yinHangKaLeiXing, yinHangKaHao, kaiHuZhiHangMingCheng, shenFenZhengHaoMa, url);
					cardList.add(bankCardBean);
				}
				cardAdapter.setList(cardList);
				dismissProgressDialog();
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});

	}

	/**
	 * Keeps the last four characters behind a fixed prefix of three starred groups, whatever the
	 * real length: a 19-digit number ending in 1234 becomes "**** **** **** 1234". Numbers of four
	 * characters or fewer come back unmasked.
	 */
	public String maskCardNumber(String cardNumber) {
		int length = cardNumber.length();
		if (length > 4) {
			StringBuilder maskedNumber = new StringBuilder();
			maskedNumber.append("**** **** **** ");
			maskedNumber.append(cardNumber.substring(length - 4, length));
			return maskedNumber.toString();
		} else {
			return cardNumber + "";
		}
	}
}
