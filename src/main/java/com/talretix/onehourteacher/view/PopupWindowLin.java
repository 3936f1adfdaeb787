/*
 * Shows a full-width menu of text choices in a grid under a title, inside a PopupWindow. Both
 * constructors end in setupView: the short one offers two fixed photo-source choices with a
 * smaller title, and the other takes any list. Picking an item reports its position to
 * OnSelectItem, if one was given, then dismisses. Tapping the container or any point above the
 * menu also dismisses.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框
 * 
 * @ClassName PopupWindowLin
 */
public class PopupWindowLin extends PopupWindow {
	private GridViewLin gridView = null;
	private PopupAdapter adapter = null;

	public PopupWindowLin(Context mContext, final OnSelectItem onSelectItem) {
		List<String> list = new ArrayList<String>();
		list.add("本地相册");
		list.add("拍照");
		setupView(mContext, list, onSelectItem, "请选择上传图片来源", 14);
	}

	public PopupWindowLin(Context mContext, List<String> list,
			final OnSelectItem onSelectItem) {
		setupView(mContext, list, onSelectItem, "请选择", 20);
	}

	private void setupView(Context mContext, List<String> list,
			final OnSelectItem onSelectItem, String hint, float textSize) {
		final View root = View.inflate(mContext, R.layout.popup_photo, null);
		root.findViewById(R.id.container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		TextView name = (TextView) root.findViewById(R.id.name);
		name.setText(hint);
		name.setTextSize(textSize);
		gridView = (GridViewLin) root.findViewById(R.id.gridView);
		// Fewer than six items use one column; six or more reach the final else and get two.
		if (list.size() < 6)
			gridView.setNumColumns(1);
		else if (list.size() < 6 && list.size() >= 13) {
			if (list.size() >= 13)
				gridView.setNumColumns(3);
		} else
			gridView.setNumColumns(2);
		adapter = new PopupAdapter(mContext);
		adapter.setList(list);
		gridView.setAdapter(adapter);
		// The reported position is the index in list, so callers map it back to their own list;
		// the popup closes whether or not a listener was given.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onSelectItem != null)
					onSelectItem.onItemSelected(position);
				dismiss();
			}
		});
		this.setContentView(root);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take input focus, so the back key can close it.
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x55808888);
		this.setBackgroundDrawable(dw);
		// 点击弹出菜单上方的区域时关闭
		root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of popup_menu, in root's coordinates, marks the edge: an ACTION_UP above
				// it closes the popup. Returning true consumes every touch that reaches root.
				int bottom = root.findViewById(R.id.popup_menu).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < bottom) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public interface OnSelectItem {
		public void onItemSelected(int position);
	}

	/**
	 * Binds each string to the item_name TextView; the TextView is kept as the row's tag so
	 * recycled rows skip findViewById.
	 */
	class PopupAdapter extends ListItemAdapter<String> {

		public PopupAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView name;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.gridview_item, null);
				name = (TextView) convertView.findViewById(R.id.item_name);
				convertView.setTag(name);
			} else
				name = (TextView) convertView.getTag();// 取出之前绑定的控件
			name.setText(list.get(position));
			return convertView;
		}
	}
}
