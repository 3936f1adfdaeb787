/*
 * Shows or hides a LinearLayout with a slide or fade animation loaded from anim resources. Each
 * method attaches the animation with setAnimation and then sets visibility in the same call,
 * VISIBLE for the show methods and GONE for the hide methods.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.R;

public class LayoutAnimManeger {

	/**
	 * A fresh Animation is loaded on every call, so layouts never share one instance.
	 */
	public static void slideInShow(Context ctx,LinearLayout layout){
		Animation slide_in_right = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_right);
		layout.setAnimation(slide_in_right);
		layout.setVisibility(View.VISIBLE);
	}
	
	public static void slideOutHide(Context ctx,LinearLayout layout){
		Animation slide_out_right = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_right);
		layout.setAnimation(slide_out_right);
		layout.setVisibility(View.GONE);
	}
	
	public static void fadeOutHide(Context ctx,LinearLayout layout){
		Animation alpha_exit = AnimationUtils.loadAnimation(ctx, R.anim.alpha_exit);
		layout.setAnimation(alpha_exit);
		layout.setVisibility(View.GONE);
	}
	
	public static void fadeInShow(Context ctx,LinearLayout layout){
		Animation alpha_enter = AnimationUtils.loadAnimation(ctx, R.anim.alpha_enter);
		layout.setAnimation(alpha_enter);
		layout.setVisibility(View.VISIBLE);
	}
	
}
