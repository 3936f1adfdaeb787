/*
 * Reports the vertical scroll position to an OnScrollListener during touches and, after release,
 * until scrolling stops, which covers flings. After ACTION_UP a Handler reads getScrollY every 5
 * ms and reschedules itself while the value keeps changing.
 */
package com.talretix.onehourteacher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    int lastScrollY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reported before super handles the event, so each report shows the position from before
        // this event.
        if (scrollListener != null) {
            lastScrollY = getScrollY();
            scrollListener.onScroll(lastScrollY);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }

        return super.onTouchEvent(event);
    }

    Handler scrollHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int scrollY = getScrollY();

            // Example after a release at 300: reads of 340 and 360 differ from the last value and
            // schedule another read; a second 360 matches, so polling stops after reporting 360
            // once more.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),
                        5);
            }

            if (scrollListener != null) {
                scrollListener.onScroll(scrollY);
            }
        };
    };
}
