/*
 * Draws a vertical wheel picker over one of three entity lists and reports the centred item's name
 * to a listener. Dragging adds to scrollOffset. Each time the offset passes half an item spacing,
 * one item moves from one end of the backing list to the other and the offset wraps back.
 * selectedIndex itself stays put while the list rotates under it. On release, a Timer posts ticks
 * to a Handler that walks scrollOffset back to zero and then notifies the listener. Text size and
 * opacity fall off quadratically with distance from the centre, using sizes that onMeasure derives
 * from the view height.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talretix.onehourteacher.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 学段年级学科选择控件
 */
public class SubjectPickerView extends View {

    private int viewWidth;
    private int viewHeight;

    private Paint paint;

    private List<LoginBean.XueDuanNianJiListEntity> xueDuanList;
    private List<LoginBean.XueDuanNianJiListEntity.NianJiListEntity> nianJiList;
    private List<LoginBean.XueDuanNianJiListEntity.XueKeListEntity> xueKeList;

    /**
     * Defaults only; onMeasure overwrites both from the view height before anything is drawn.
     */
    private float maxTextSize = 60;
    private float minTextSize = 40;

    /**
     * Alpha runs from this value for the centre down to minAlpha for items a quarter view height
     * or more away, as (maxAlpha - minAlpha) * scale + minAlpha.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private onSelectListener listener;
    private Timer timer;
    MyTimerTask timerTask;

    private int textColor = 0x666666;
    /**
     * Index of the centred item in the active list; the data setters put it at size / 2, and
     * dragging rotates the list around it instead of moving it.
     */
    private int selectedIndex;

    /**
     * Runs each timer tick on the thread that created the view. While the offset is 2 px or more
     * it steps 2 px toward zero, e.g. 7, 5, 3, 1; below 2 px it snaps to 0, stops the task and
     * notifies once, since the timerTask null check stops a stray later tick from notifying again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
            }
            invalidate();
        }
    };

    float scrollOffset;// text 的 y坐标偏移量;

    public SubjectPickerView(Context context) {
        super(context);
        init();
    }

    public SubjectPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 获取当前选中的data
     *
     * @param index
     * @return
     */
    private String getItemName(int index) {

        // Reads from the first non-empty list in the order xueDuanList, nianJiList, xueKeList, so
        // an earlier list that still holds items wins over one filled later; with all lists empty
        // it returns an empty string.
        if (xueDuanList != null && xueDuanList.size() != 0) {
            return xueDuanList.get(index).getName();
        } else if (nianJiList != null && nianJiList.size() != 0) {
            return nianJiList.get(index).getName();
        } else if (xueKeList != null && xueKeList.size() != 0) {
            return xueKeList.get(index).getName();
        }

        return "";
    }

    /**
     * 获取list的数量
     *
     * @return
     */
    private int getItemCount() {
        // Uses the same list precedence as getItemName, so counts and names come from the same
        // list.
        if (xueDuanList.size() != 0) {
            return xueDuanList.size();
        } else if (nianJiList.size() != 0) {
            return nianJiList.size();
        } else if (xueKeList.size() != 0) {
            return xueKeList.size();
        }
        return 0;
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 通知数据变化
     */
    final void notifySelected() {
        if (null != listener) {
            listener.onSelect(getItemName(selectedIndex));
        }
    }

    /**
     * 设置原始数据
     *
     * @param data
     */
    public void setXueDuanData(List<LoginBean.XueDuanNianJiListEntity> data) {
        if (xueDuanList != null) {
            xueDuanList = null;
        }

        // Copies the data, so scrolling reorders the view's own list rather than the caller's;
        // starts at the middle item, e.g. 5 items give index 2.
        xueDuanList = new ArrayList<>();
        xueDuanList.addAll(data);
        selectedIndex = (data.size() / 2);
        invalidate();
    }

    /**
     * 设置年级原始数据
     *
     * @param data
     */
    public void setNianJiData(List<LoginBean.XueDuanNianJiListEntity.NianJiListEntity> data) {
        if (nianJiList != null) {
            nianJiList = null;
        }

        nianJiList = new ArrayList<>();
        nianJiList.addAll(data);
        selectedIndex = (nianJiList.size() / 2);
        invalidate();
    }

    /**
     * 设置学科原始数据
     *
     * @param data
     */
    public void setXueKeData(List<LoginBean.XueDuanNianJiListEntity.XueKeListEntity> data) {
        if (xueKeList != null) {
            xueKeList = null;
        }

        xueKeList = new ArrayList<>();
        xueKeList.addAll(data);
        selectedIndex = (xueKeList.size() / 2);
        invalidate();
    }


    /**
     * 选择选中的item
     *
     * @param selected
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        // Rotates the list so the chosen item lands on index count / 2. With 5 items and selected
        // 4, distance = 2 - 4 = -2, so the first item moves to the end twice and selectedIndex
        // drops to 2. The listener is not notified.
        int distance = getItemCount() / 2 - this.selectedIndex;

        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * 设置选中的item
     *
     * @param mSelectItem
     */
    public void setSelected(String mSelectItem) {
        // Selects the first item whose name equals mSelectItem; if none matches, nothing changes.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemName(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 第一个item移动到末尾
     */
    private void moveFirstToEnd() {
        // Rotates the active list one step, so the item below the centre becomes the centred one.
        if (xueDuanList.size() != 0) {
            LoginBean.XueDuanNianJiListEntity temp = xueDuanList.get(0);
            xueDuanList.remove(0);
            xueDuanList.add(temp);
        } else if (nianJiList.size() != 0) {
            LoginBean.XueDuanNianJiListEntity.NianJiListEntity temp = nianJiList.get(0);
            nianJiList.remove(0);
            nianJiList.add(temp);
        } else if (xueKeList.size() != 0) {
            LoginBean.XueDuanNianJiListEntity.XueKeListEntity temp = xueKeList.get(0);
            xueKeList.remove(0);
            xueKeList.add(temp);
        }

    }

    /**
     * 最后一个item移动到头部
     */
    private void moveLastToFront() {
        if (xueDuanList.size() != 0) {
            // getItemCount() is read before the remove, so both calls address the same last
            // element.
            LoginBean.XueDuanNianJiListEntity temp = xueDuanList.get(getItemCount() - 1);
            xueDuanList.remove(getItemCount() - 1);
            xueDuanList.add(0, temp);
        } else if (nianJiList.size() != 0) {
            LoginBean.XueDuanNianJiListEntity.NianJiListEntity temp = nianJiList.get(getItemCount() - 1);
            nianJiList.remove(getItemCount() - 1);
            nianJiList.add(0, temp);
        } else if (xueKeList.size() != 0) {
            LoginBean.XueDuanNianJiListEntity.XueKeListEntity temp = xueKeList.get(getItemCount() - 1);
            xueKeList.remove(getItemCount() - 1);
            xueKeList.add(0, temp);
        }

    }

    private boolean ready = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        // Text sizes follow the measured height, e.g. height 500 gives 100 px at the centre and 50
        // px minimum; ready keeps onDraw from drawing before these are set.
        maxTextSize = viewHeight / 5.0f;
        minTextSize = maxTextSize / 2.0f;
        ready = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the timer dropped on detach, and resumes settling if the view was detached
        // mid-animation.
        if (timer == null) {
            timer = new Timer();
        }
        if (scrollOffset != 0 && timerTask == null) {
            timerTask = new MyTimerTask(handler);
            timer.schedule(timerTask, 0, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so it is dropped and rebuilt on the next
            // attach.
            timer.cancel();
            timer = null;
        }
        timerTask = null;
    }

    private void init() {
        timer = new Timer();
        xueDuanList = new ArrayList<>();
        nianJiList = new ArrayList<>();
        xueKeList = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {

            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        // 绘制中间百分比范围
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);

        // Centre text is largest and most opaque at offset 0, where scale is 1.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font metric top is negative and bottom positive, so subtracting their mean centres the
        // glyphs vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // 条目不为0才去画
        if (getItemCount() != 0) {

            // Names longer than four characters are drawn at 70% of the computed size.
            if (getItemName(selectedIndex).length() > 4) {
                paint.setTextSize((scale * (maxTextSize - minTextSize) + minTextSize) * 7 / 10);
                canvas.drawText(getItemName(selectedIndex), x, baseline, paint);
            } else {
                canvas.drawText(getItemName(selectedIndex), x, baseline, paint);
            }

            // 绘制上方data
            for (int i = 1; (selectedIndex - i) >= 0; i++) {
                // Draws every item above the centre, from selectedIndex - 1 down to index 0,
                // including ones whose scale has reached 0.
                drawItem(canvas, i, -1);
            }
            // 绘制下方data
            for (int i = 1; (selectedIndex + i) < getItemCount(); i++) {
                drawItem(canvas, i, 1);
            }
        }
    }

    /**
     * @param canvas    canvas
     * @param rateY     与选中条目相隔的条目数
     * @param position  1表示向下绘制，-1表示向上绘制
     */
    private void drawItem(Canvas canvas, int rateY, int position) {
        // Distance from the centre is rateY spacings of minTextSize * 2.8, shifted by the drag.
        // With spacing 140 and offset 20 on a 500 px view, the item above gets 120 and y = 250 -
        // 120 = 130, while the centre sits at 270, keeping the 140 gap.
        float itemHeight = rateY * minTextSize * 2.8f + position * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, itemHeight);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float y = (float) (viewHeight / 2.0 + position * itemHeight);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(getItemName(selectedIndex + rateY * position), (float) (viewWidth / 2.0), baseline, paint);

    }

    /**
     * 计算缩放比
     */
    private float computeScale(float base, float value) {
        // Quadratic falloff: 1 at the centre, 0 at base and beyond. With base 125, value 62.5
        // gives 1 - 0.25 = 0.75, and value 150 goes negative and is clamped to 0.
        float scale = (float) (1.0 - Math.pow(value / base, 2));
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    /**
     * 监听回调事件
     */
    public interface onSelectListener {
        void onSelect(String mSelectItem);
    }

    /**
     * dispatchTouchEvent处理点击和滑动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Consumes every event so the whole gesture reaches this view.
        return true;
    }

    private float touchY;

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any settling in progress without notifying.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        touchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        //滑动时滚动数值
        scrollOffset += event.getY() - touchY;

        //下移超过元素大小一半
        if (scrollOffset > (minTextSize * 2.8f) / 2) {
            // Past half a spacing the list rotates and the offset wraps by a full spacing, e.g.
            // with spacing 140 an offset of 75 becomes -65, and the item that was above is now
            // centred.
            moveLastToFront();
            scrollOffset -= (minTextSize * 2.8f);
            //上移超过元素大小一半
        } else if (scrollOffset < -(minTextSize * 2.8f) / 2) {
            moveFirstToEnd();
            scrollOffset += (minTextSize * 2.8f);
        }

        // Movement is taken as per-event deltas, so touchY must follow the finger.
        touchY = event.getY();
        invalidate();
    }


    private void onTouchUp(MotionEvent event) {

        // A release with no net offset ends without animation and without notifying the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        // Ticks every 10 ms; at 2 px per tick, a 70 px offset settles in about 35 ticks.
        timerTask = new MyTimerTask(handler);
        timer.schedule(timerTask, 0, 10);
    }


    /**
     * 计时器，此处用于松开手后，微调元素位置，使选中元素能够居于中心
     */
    class MyTimerTask extends TimerTask {

        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Only posts to the handler, so the offset changes and invalidate run on the handler's
            // thread, not the timer thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

}
