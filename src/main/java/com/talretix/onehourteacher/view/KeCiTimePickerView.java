/*
 * Draws a vertical picker wheel. The string at selectedIndex sits at the center in the selected
 * color, and its neighbours are spaced minTextSize*2.8 apart and shrink toward minTextSize as they
 * move away. Dragging changes scrollOffset, and whenever the offset passes half a row the list
 * itself is rotated one entry, so the list acts as a ring while selectedIndex stays put. On
 * release, a Timer task posts a message every 10 ms to a Handler, which moves the offset 2 px
 * toward zero per message and, once centered, reports the center string to the listener.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeCiTimePickerView extends View {
    /**
     * Live list that the two shift methods rotate in place; setData stores the caller's list here
     * without copying, so that list must support remove and add.
     */
    private List<String> items;
    private int viewHeight, viewWidth;
    private float lastTouchY;
    private float maxTextSize = 60.0f;
    private float minTextSize = 40.0f;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private onSelectListener listener;

    private Timer timer;
    MyTimerTask mTask;

    /**
     * Index drawn at the center; setData puts it at size/2, and rotations move entries past it
     * rather than moving it.
     */
    private int selectedIndex;
    private Paint paint;

    // 选中项的颜色
    private int selectedColor = 0xff13c56d;
    private int normalColor = 0xffbbbbbb;

    /**
     * 视图y坐标的偏移量
     */
    float scrollOffset = 0;
    /**
     * Stays false until onMeasure has derived the text sizes from the height, so onDraw draws
     * nothing before the first measure.
     */
    private boolean ready = false;

    public KeCiTimePickerView(Context context) {
        super(context);
        init();

    }

    public KeCiTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    final void notifySelected() {
        if (listener != null)
            listener.onSelect(items.get(selectedIndex));
    }

    /**
     * The centered index is the list's middle, e.g. both 6 and 7 entries give index 3.
     */
    public void setData(List<String> datas) {
        items = datas;
        selectedIndex = datas.size() / 2;
        invalidate();
    }

    /**
     * Rotates the list until the requested entry sits at the middle index. Example with 7 entries
     * and selected 5: distance = 3 - 5 = -2, so the first entry moves to the end twice while the
     * index falls 5, 4, 3, leaving the chosen string at index 3.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0)
            for (int i = 0; i < -distance; i++) {
                shiftFirstToEnd();
                selectedIndex--;
            }
        else if (distance > 0)
            for (int i = 0; i < distance; i++) {
                shiftLastToFront();
                selectedIndex++;
            }

        invalidate();
    }

    /**
     * Picks the first equal entry; if none matches, list and index stay unchanged.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                return;
            }
        }

    }



    /**
     * Example: [a, b, c] becomes [b, c, a], so every entry's index drops by one.
     */
    private void shiftFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * Example: [a, b, c] becomes [c, a, b], so the entry just above the center moves onto
     * selectedIndex.
     */
    private void shiftLastToFront() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    /**
     * Text sizes follow the height: a 300 px view gets 60 at the center and 40 elsewhere, which
     * makes the row spacing 40 * 2.8 = 112 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 5.0f;
        minTextSize = maxTextSize *2/3;
        ready = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(selectedColor);

    }

    /**
     * A cancelled Timer cannot be reused and a TimerTask can be scheduled only once, so a settle
     * animation running at detach resumes with a new timer and a new task.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            if (mTask != null) {
                mTask = new MyTimerTask(handler);
                timer.schedule(mTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawWheel(canvas);
        }
    }

    /**
     * Example in a 300 px view: r is 75, so a scrollOffset of 37.5 gives ratio 1 - 0.25 = 0.75 and
     * a center text size of 40 + 20 * 0.75 = 55.
     */
    private void drawWheel(Canvas canvas) {
        // 根据当前的滚动位置计算字体大小
        float ratio = curveFactor(viewHeight / 4.0f, scrollOffset);
        float currentTxtSize = (maxTextSize - minTextSize) * ratio + minTextSize;

        paint.setTextSize(currentTxtSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * ratio + minAlpha));

        // 以下用于计算文本在竖直方向上正好居中时的y坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        // 计算文本的高度
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // top is negative and bottom positive, so subtracting their average moves the baseline
        // down until the glyph box's middle lies on y.
        float textHeight = (float) (fmi.bottom / 2.0 + fmi.top / 2.0);

        float y2 = (float) (y - textHeight);

        if (items.size() == 0)
            return;

        paint.setColor(selectedColor);

        // The 70% size applies only to this draw; drawItem sets its own size for the other
        // entries.
        if (items.get(selectedIndex).length() > 4) {
            float currentTxtSize2 =(float) ((maxTextSize - minTextSize) * ratio + minTextSize) * 7/10;

            paint.setTextSize(currentTxtSize2);
            canvas.drawText(items.get(selectedIndex), x, y2, paint);
        } else {

            canvas.drawText(items.get(selectedIndex), x, y2, paint);
        }

        paint.setColor(normalColor);

        for (int i = 1; (selectedIndex - i) >= 0; i++)
            drawItem(canvas, i, -1);

        for (int i = 1; (selectedIndex + i) < items.size(); i++)
            drawItem(canvas, i, 1);
    }

    /**
     * @param canvas
     * @param rank
     *            与选中项相隔的项数
     * @param type
     *            1 表示在下方，-1 表示在上方
     */
    private void drawItem(Canvas canvas, int rank, int type) {
        // Example in a 300 px view with spacing 112 and scrollOffset 20, for the entry just above
        // (rank 1, type -1): offset 92, y = 150 - 92 = 58, one row above the center at 170; 92
        // exceeds r = 75, so ratio is 0 and the text uses minTextSize.
        float offset = minTextSize * 2.8f * rank + type * scrollOffset;
        float ratio = curveFactor(viewHeight / 4.0f, offset);

        float currentTextSize = (minTextSize + (maxTextSize - minTextSize) * ratio);

        paint.setTextSize(currentTextSize);
        paint.setColor(normalColor);


        float y = (float) (viewHeight / 2.0 + offset * type);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float textHeight = (float) (fmi.bottom / 2.0 + fmi.top / 2.0);

        float y2 = (float) (y - textHeight);

        int index = selectedIndex + rank * type;

        canvas.drawText(items.get(index), (float) (viewWidth / 2.0), y2, paint);
    }

    /**
     * 根据与正中心的距离计算缩放比例：y为0时最大（1.0），|y|不小于r时最小（0.0）
     *
     * @param r
     * @param y
     * @return
     */
    private float curveFactor(float r, float y) {
        float ret = (float) (1 - Math.pow(y / r, 2));
        return ret < 0 ? 0 : ret;
    }



    /**
     * Asking parents not to intercept on ACTION_DOWN keeps an enclosing scroll container from
     * taking vertical drags; returning true keeps the whole gesture coming here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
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
        return true;

    }

    /**
     * A touch during the settle animation stops it, leaving scrollOffset where it was so the drag
     * continues from there.
     */
    private void onTouchDown(MotionEvent event) {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float offsetY = event.getY() - lastTouchY;

        // Past half a row (56 px at spacing 112), one rotation is done and a full row is taken off
        // so the drawing stays continuous: an offset of 60 becomes -52, with the entry from above
        // now centered. At most one rotation happens per move event.
        scrollOffset += offsetY;

        // 看是否有必要将最后面的一项移动到最前面来
        if (scrollOffset > minTextSize * 2.8f / 2) {
            shiftLastToFront();
            scrollOffset -= minTextSize * 2.8f;
        } else if (scrollOffset < -minTextSize * 2.8f / 2) {
            shiftFirstToEnd();
            scrollOffset += minTextSize * 2.8f;
        }

        lastTouchY = event.getY();
        invalidate();
    }

    /**
     * A release with the wheel already centered starts no animation and does not notify the
     * listener.
     */
    private void onTouchUp(MotionEvent event) {
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        // 自动滚回中心的效果

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        mTask = new MyTimerTask(handler);
        timer.schedule(mTask, 0, 10);
    }



    Handler handler = new Handler() {

        // Example: an offset of 9 steps 7, 5, 3, 1; the next message finds it under 2 px, snaps it
        // to 0, cancels the task and notifies.
        public void handleMessage(android.os.Message msg) {
            // 已经渐渐滚回到中心
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;

                    // Messages queued after the cancel find mTask null, so the listener hears once
                    // per settle.
                    notifySelected();
                }
            } else
            {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        };
    };

    /**
     * Runs on the Timer's own thread and only posts a message, so scrollOffset and invalidate are
     * touched on the Handler's thread.
     */
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
