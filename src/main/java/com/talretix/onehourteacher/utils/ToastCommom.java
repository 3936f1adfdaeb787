/*
 * Shows a short toast, centred on screen, built from the toast_style_1 layout with a message and
 * an icon. One lazily created instance holds the last toast, so a new show call or cancel hides it
 * first.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.R;

public class ToastCommom {
	
	
	private static ToastCommom instance = null;
	
	private Toast toast = null;
	
	private ToastCommom(){}
	
	public static ToastCommom getInstance(){
		if(instance == null){
			instance = new ToastCommom();
		}
		return instance;
	}
	
	public void show(Context context,String content,int res){
		if(context==null){
			return;
		}
		// Cancelling the previous toast keeps only the newest message visible instead of queueing
		// them.
		if(toast!=null){
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from (context);  
		View view = inflater.inflate(R.layout.toast_style_1, null);
		TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
		ImageView img = (ImageView) view.findViewById(R.id.iamger_tv);
		contentTv.setText(content);
		// res must be a drawable resource id; it becomes the icon's background.
		img.setBackground(context.getResources().getDrawable(res));
		toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void cancel(){
		if(toast!=null){
			toast.cancel();
		}
	}
}
