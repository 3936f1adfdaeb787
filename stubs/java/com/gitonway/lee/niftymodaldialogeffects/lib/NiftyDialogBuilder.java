// Stand-in for NiftyModalDialogEffects' NiftyDialogBuilder with its OnNiftyDialogCallBack (the served
// 1.0.0 lacks that callback, so the whole used surface is stood in here): a modal dialog with a title,
// a message, an input field and up to two buttons. Button 1 ("OK") closes it and hands the input to
// onOk; button 2, back or a touch outside (when allowed) close it with onCancel.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {
	public interface OnNiftyDialogCallBack {
		void onOk(String msg);

		void onCancel();
	}

	private final LinearLayout content;
	private final TextView title, message;
	private final View divider;
	private final EditText input;
	private final Button button1, button2;
	private int duration = 300;
	private OnNiftyDialogCallBack callBack;

	public NiftyDialogBuilder(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		title = new TextView(context);
		title.setTextSize(18);
		title.setPadding(pad, pad, pad, pad);
		title.setBackgroundColor(Color.DKGRAY);
		title.setTextColor(Color.WHITE);
		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		message = new TextView(context);
		message.setPadding(pad, pad, pad, pad);
		message.setTextColor(Color.DKGRAY);
		input = new EditText(context);
		button1 = new Button(context);
		button1.setVisibility(View.GONE);
		button2 = new Button(context);
		button2.setVisibility(View.GONE);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(title);
		content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		content.addView(message);
		content.addView(input);
		content.addView(buttons);
		setContentView(content);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callBack != null) {
					callBack.onOk(input.getText().toString());
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callBack != null) {
					callBack.onCancel();
				}
			}
		});
	}

	/**
	 * Makes a new dialog on every call, whereas the library's getInstance hands back one shared
	 * instance and replaces it only when its activity is gone.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context);
	}

	public NiftyDialogBuilder withTitle(CharSequence text) {
		title.setText(text);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String color) {
		title.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		divider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence text) {
		message.setText(text);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		message.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder isCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	/** Length of the entry effect in ms. */
	public NiftyDialogBuilder withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		button1.setText(text);
		button1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		button2.setText(text);
		button2.setVisibility(View.VISIBLE);
		return this;
	}

	public void setOnNiftyDialogCallBack(OnNiftyDialogCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The entry is always this slide down from a quarter of the screen height above, lasting
		// duration ms. The library instead runs the animator of the Effectstype given to its
		// withEffect method, which this stub does not have.
		content.setTranslationY(-content.getResources().getDisplayMetrics().heightPixels / 4f);
		content.animate().translationY(0).setDuration(duration).start();
	}
}
