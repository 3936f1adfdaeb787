/*
 * Draws one month as a 7-column grid under weekday headers running Monday to Sunday, and turns
 * taps on cells into date strings for a listener. setCalendar must come first: it fixes the shown
 * month, today, the row count and monthStart, the date of the first cell, which may fall in the
 * previous month. onDraw walks a scratch Calendar from monthStart one day per cell and colors each
 * cell by comparing its date with today and the shown month. Lesson counts from setList are
 * written under their days, and a day from setselectedDay or a tap gets a framed background.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.MontDate;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthRiLiView extends View {

    private String tag = "MonthRiLiView";

    private float totalWidth;
    private float totalHeight;


    /**
     * Number of cells before the 1st; day d of the month lands in cell d + offset - 1.
     */
    private int firstWeekdayOffset;
    /**
     * Grid row count, used by onMeasure for the height and by onDraw and setTouchCell for the
     * grid's extent.
     */
    private int weekCount;

    private float headerHeight;
    private float headerTextSize = 40.0f;
    private float dayTextSize = 40.0f;
    float cellWidth;
    float cellHeight;

    private int maxDay;


    /**
     * After setCalendar, monthStart holds the date of cell 0 rather than the 1st, monthEnd the
     * last day of the shown month, and today the time of that call.
     */
    private Calendar monthStart, monthEnd, today;


    /** 记录这个月份的年月日 **/
    private int shownYear, shownMonth, shownDay;
    private int todayYear,todayMonth,todayDay;

    private Calendar cursor;
    String[] weekNames = {"一", "二", "三", "四", "五", "六", "日"};

    private int headerColor = 0xffffffff;
    private int redColor = 0xffff0000;
    private int dayColor = 0xffcccccc;
    private int grayColor = 0xff666666;

    private int selectedColor = 0xff13c56d;

    private int highlightColor = 0xfff5f5f5;
    private int selectedBgColor = 0xffebf3ef;
    private int horizontalPadding = 20;
    private int lineSpacing = 2;

    OnItemClickListener listener;

    /*开课时间的集合*/
    private List<MontDate.ListEntity> entries = new ArrayList<>();



    /*点击屏幕时，分辨是滑动还是点击事件*/
    private float downX, downY;
    /**
     * Set by comparing the passed calendar with the current time; onDraw reads isFuture to color
     * lesson counts of months other than the current one.
     */
    boolean isPast,isFuture;

    private boolean pressed = false;

    private int touchCol = -1;
    private int touchRow = -1;

    /**
     * -2 matches no cell, since rows and columns start at 0 and the touch code uses -1 for no
     * cell.
     */
    private int selectedRow = -2;
    private int selectedCol = -2;

    private boolean hasSelection = false;

    private Calendar clickDate;

    //setselectedDay指定的日期所在的cell
    int todayCol = -1;
    int todayRow = -1;

    /**
     * Day of month from setselectedDay waiting to become todayRow/todayCol on the next draw, or -1
     * when none is waiting.
     */
    int pendingDay = -1;


    /*
    * 点击事件的回调函数
    * */
    public interface OnItemClickListener {
        public void onItemClick(String dateValue);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MonthRiLiView(Context context) {
        super(context);
        init();
    }

    public MonthRiLiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //初始化
    private void init() {
        clickDate = Calendar.getInstance();
        headerColor = getResources().getColor(R.color.bg);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xffff0000);

    }


    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 星期标题的字体大小
        paint.setTextSize(headerTextSize);
        paint.setColor(headerColor);

        // 背景
        canvas.drawRect(0, 0, totalWidth, totalHeight, paint);

        paint.setColor(redColor);

        paint.setColor(grayColor);

        // 星期标题
        for (int i = 0; i < 7; i++) {
            float x = (float) (cellWidth / 2 + cellWidth * i + horizontalPadding);
            // Baseline halfway between headerHeight and the text size, e.g. a 100 px header with
            // 30 px text gives 65.
            canvas.drawText(weekNames[i], x, (headerHeight + headerTextSize) / 2, paint);
        }

        paint.setColor(selectedBgColor);

        // Example with an offset of 3: day 10 gives pos 13, row 12 / 7 = 1 and column 12 % 7 = 5,
        // cell index 12. Resetting pendingDay makes this run once per setselectedDay call.
        if (pendingDay != -1) {
            //拿到指定日期所在的位置
            int pos = pendingDay + firstWeekdayOffset;
            todayRow = (pos - 1) / 7;
            todayCol = (pos - 1) % 7;
            pendingDay = -1;
        }

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Dates are drawn at headerTextSize; mid is negative for usual fonts, so subtracting it
        // lowers the baseline to center the digits, while subtracting headerTextSize/2 lifts them
        // above the cell's middle, where the lesson label goes below.
        int mid = (fmi.descent + fmi.ascent) / 2;

        if (monthStart != null && cursor != null) {

            // 从表格第一格对应的日期开始
            cursor.setTime((monthStart.getTime()));
            // 绘制日期
            for (int i = 0; i < weekCount * 7; i++) {



                float cellX = (float) (cellWidth / 2 + cellWidth * (i % 7) + horizontalPadding);

                float cellY = (float) (headerHeight + cellHeight / 2 - mid + cellHeight * (i / 7) - headerTextSize / 2);


                //拿到每个cell所在位置
                float col = i % 7;
                float row = i / 7;

            /*绘制当前时间*/
                if (cursor.get(Calendar.YEAR) == todayYear && cursor.get(Calendar.MONTH) == todayMonth
                        && cursor.get(Calendar.DAY_OF_MONTH) == todayDay) {

                    // Today's cell: framed with 今天 when it is the preset or tapped cell,
                    // highlighted with 今天 when today lies in the shown month, otherwise a plain
                    // pale number as a neighbouring month's cell.
                    if ((col == todayCol && row == todayRow)||(selectedCol == col && selectedRow == row&&hasSelection)) {
                        //绘制选中的背景
                        drawToday(canvas, col, row);
                        paint.setColor(selectedColor);
                        canvas.drawText("今天", cellX, cellY, paint);
                    } else if (cursor.get(Calendar.YEAR) == shownYear && cursor.get(Calendar.MONTH) == shownMonth) {
                        drawHighlight(canvas, col, row);
                        paint.setColor(selectedColor);
                        canvas.drawText("今天", cellX, cellY, paint);
                    } else {
                        paint.setColor(dayColor);
                        canvas.drawText(cursor.get(Calendar.DAY_OF_MONTH) + "", cellX, cellY, paint);
                    }
                } else if (cursor.after(today)) {
                    // Later than now: trailing days of the next month stay pale; shown-month days
                    // get the frame when selected, otherwise a highlight with darker gray text;
                    // leading days of an earlier month stay pale.
                    if (cursor.after(monthEnd)) {
                        paint.setColor(dayColor);
                        canvas.drawText(cursor.get(Calendar.DAY_OF_MONTH) + "", cellX, cellY, paint);
                    } else {
                        if (monthEnd.get(Calendar.MONTH) == cursor.get(Calendar.MONTH)) {

                            if ((col == todayCol && row == todayRow)||(selectedCol == col && selectedRow == row&&hasSelection)) {
                                drawToday(canvas, col, row);
                                paint.setColor(selectedColor);
                            } else {
                                drawHighlight(canvas, col, row);
                                paint.setColor(grayColor);
                            }

                        } else {
                            paint.setColor(dayColor);
                        }
                        canvas.drawText(cursor.get(Calendar.DAY_OF_MONTH) + "", cellX, cellY, paint);
                    }

                } else {
                    // Earlier than today: shown-month days are framed or highlighted like later
                    // ones but keep pale text, so past days read lighter than coming ones.
                    if (monthEnd.get(Calendar.MONTH) == cursor.get(Calendar.MONTH)) {
                        if ((col == todayCol && row == todayRow)||(selectedCol == col && selectedRow == row&&hasSelection)) {
                            drawToday(canvas, col, row);
                            paint.setColor(selectedColor);
                        } else {
                            drawHighlight(canvas, col, row);
                            paint.setColor(dayColor);
                        }
                        canvas.drawText(cursor.get(Calendar.DAY_OF_MONTH) + "", cellX, cellY, paint);
                    } else {
                        paint.setColor(dayColor);
                        canvas.drawText(cursor.get(Calendar.DAY_OF_MONTH) + "", cellX, cellY, paint);
                    }
                }

                cursor.add(Calendar.DATE, 1);
            }
        }

        paint.setTextSize(dayTextSize);

        Paint.FontMetricsInt fmiEntry = paint.getFontMetricsInt();
        int midEntry = (fmiEntry.descent + fmiEntry.ascent) / 2;
        if (entries==null||entries.size() == 0) {
            return;
        }else {
            for (int i = 0; i < entries.size(); i++) {
                // 当前显示的是本月

                if (shownYear == todayYear&&shownMonth == todayMonth) {

                    // For the current month the entry's day is rebuilt from its zero-based column
                    // and one-based week row: with an offset of 3, column 4 in week 2 gives 4 + 1
                    // + 7 - 3 = 9, the day in cell 11. Days from today on are gray, earlier ones
                    // pale; in other months isFuture decides for every entry.
                    if ((entries.get(i).getDayOfWeek() + 1 + (entries.get(i).getWeekOfMonth() - 1) * 7 - (firstWeekdayOffset)) == todayDay) {
                        paint.setColor(grayColor);
                    } else if ((entries.get(i).getDayOfWeek() + 1 + (entries.get(i).getWeekOfMonth() - 1) * 7 - (firstWeekdayOffset)) > todayDay) {
                        paint.setColor(grayColor);
                    } else {
                        paint.setColor(dayColor);
                    }
                }else if(isFuture){
                    paint.setColor(grayColor);
                }else {
                    paint.setColor(dayColor);
                }

               float cellX = (float) (cellWidth * (entries.get(i).getDayOfWeek()) + cellWidth / 2 + horizontalPadding);
               float cellY = (float) ((headerHeight + cellHeight / 2 - mid) + cellHeight * (entries.get(i).getWeekOfMonth()-1) + headerTextSize / 3);
               canvas.drawText(entries.get(i).getKeCiZongShu()+"节课", cellX, cellY-midEntry, paint);
            }
        }



    }


    /**
     * 绘制选中的背景
     * @param canvas
     * @param col
     * @param row
     */
    private void drawToday(Canvas canvas, float col, float row) {
        // Nested rectangles leave a 2 px border; the offsets near 20 follow horizontalPadding,
        // where the columns start.
        paint.setColor(selectedColor);

        canvas.drawRect(cellWidth * col + 22, cellHeight * row + headerHeight + 2,
                cellWidth * col + cellWidth + 19, cellHeight * row + headerHeight + cellHeight - 2, paint);
        paint.setColor(selectedBgColor);
        canvas.drawRect(cellWidth * col + 24, cellHeight * row + headerHeight + 4,
                cellWidth * col + cellWidth + 17, cellHeight * row + headerHeight + cellHeight - 4, paint);
    }


    private void drawHighlight(Canvas canvas, float col, float row) {
        paint.setColor(highlightColor);
        canvas.drawRect(cellWidth * col + 22, cellHeight * row + headerHeight + 2,
                cellWidth * col + cellWidth + 19, cellHeight * row + headerHeight + cellHeight - 2, paint);
    }

    /**
     * A press counts as a click only if the finger stays within 20 px of where it went down;
     * moving farther clears pressed, so the following ACTION_UP returns false and selects nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                pressed = true;

                setTouchCell(downX, downY);

                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // 单击
                    if (listener != null && touchCol >= 0 && touchRow >= 0 && (touchCol != selectedCol || touchRow != selectedRow)
                            && monthStart != null && clickDate != null) {

                        // Reached only for a valid cell that differs from the current selection,
                        // so re-tapping the selected cell does nothing. The date is monthStart
                        // plus row * 7 + column days, sent as year-month-day with a 1-based month
                        // and no zero padding.
                        hasSelection = true;
                        pendingDay = -1;

                        clickDate.setTime(monthStart.getTime());
                        clickDate.add(Calendar.DATE, touchRow * 7 + touchCol);
                        if (clickDate.get(Calendar.YEAR) == shownYear && clickDate.get(Calendar.MONTH) == shownMonth) {
                            selectedCol = touchCol;
                            selectedRow = touchRow;
                            todayCol = -1;
                            todayRow = -1;
                            listener.onItemClick(clickDate.get(Calendar.YEAR) + "-" + (clickDate.get(Calendar.MONTH) + 1) + "-" + clickDate.get(Calendar.DAY_OF_MONTH));
                            invalidate();
                        } else {
                            // A cell from a neighbouring month is recorded and reported the same
                            // way, but no invalidate is called here.
                            selectedCol = touchCol;
                            selectedRow = touchRow;
                            todayCol = -1;
                            todayRow = -1;
                            listener.onItemClick(clickDate.get(Calendar.YEAR) + "-" + (clickDate.get(Calendar.MONTH) + 1) + "-" + clickDate.get(Calendar.DAY_OF_MONTH));
                        }

                    }
                    pressed = false;
                } else {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.sqrt((downX - touchX) * (downX - touchX) + (downY - touchY) * (downY - touchY)) > 20) {
                    pressed = false;
                    result = false;
                }
                break;

            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }


    private void setTouchCell(float x, float y) {

        // 只响应日期表格区域内的点击
        if (y > headerHeight && y < headerHeight + weekCount * cellHeight) {
            // Truncation toward zero maps a touch in the left padding to column 0, and min(6, …)
            // folds the right padding into column 6; touches outside the grid rows give -1 for
            // both.
            touchCol = Math.min(6, (int) ((x - horizontalPadding) / cellWidth));
            touchRow = (int) ((y - headerHeight) / cellHeight);
        }
        else {
            touchCol = -1;
            touchRow = -1;
        }
    }


    /**
     * Height ignores the measure spec and follows width and weekCount. Example: width 750 gives
     * cellWidth (750 - 40) / 7 ≈ 101.4, header 82.8, cellHeight ≈ 91.3, header text ≈ 30.4, label
     * text ≈ 18.3, and with 5 rows a height of (int) 540.2 = 540.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        totalWidth = getMeasuredWidth();
        cellWidth = (totalWidth - 40) / 7;
        headerHeight = (totalWidth * 92 / 750 * 9 / 10);
        cellHeight = (cellWidth * 9 / 10);
        totalHeight = (weekCount * cellHeight + headerHeight) + 1;
        headerTextSize = (cellWidth * 3 / 10);
        dayTextSize = (cellHeight/5);

        setMeasuredDimension((int) totalWidth, (int) totalHeight);
    }

    public void setCalendar(Calendar calendar){
        this.monthStart = Calendar.getInstance();
        this.cursor = Calendar.getInstance();
        this.monthEnd = Calendar.getInstance();
        this.today = Calendar.getInstance();

        monthStart.setTime(calendar.getTime());

        // Fresh Calendars are built on each call, and isFuture compares exact instants, so a
        // calendar later today still counts as future.
        if (monthStart.after(today)){
            isFuture = true;
            isPast = false;
        }else {
            isFuture = false;
            isPast = true;
        }

        this.shownYear = monthStart.get(Calendar.YEAR);
        this.shownMonth = monthStart.get(Calendar.MONTH);
        this.shownDay = monthStart.get(Calendar.DAY_OF_MONTH);

        this.todayYear = today.get(Calendar.YEAR);
        this.todayMonth = today.get(Calendar.MONTH);
        this.todayDay = today.get(Calendar.DAY_OF_MONTH);


        this.maxDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);


        // monthEnd keeps the passed time of day on the month's last day, and the row count is
        // taken from that day's week.
        monthEnd.setTime(monthStart.getTime());
        monthEnd.set(Calendar.DAY_OF_MONTH, maxDay);

        weekCount = ToolLinlUtils.getWeekOfMonth(monthEnd);

        // Moving to the 1st and back by firstWeekdayOffset days makes monthStart cell 0, e.g. an
        // offset of 2 puts it two days before the 1st.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        firstWeekdayOffset = ToolLinlUtils.getDayOfWeek(monthStart);
        monthStart.add(Calendar.DATE, -firstWeekdayOffset);
        invalidate();
    }

    /*
    *  填充数据
    * */
    public void setList(List<MontDate.ListEntity> list){
        // Entries are copied into the view's own list, so later changes to the caller's list do
        // not show until setList runs again.
        entries.clear();
        entries.addAll(list);
        invalidate();

    }




    /**
     * Expects year-month-day text; only the day is used, with no check against the shown month,
     * and parseInt throws on a non-numeric day. Selections are cleared first; text without three
     * parts only clears them and does not redraw.
     */
    public void setselectedDay(String day){
        String[] datas = day.split("-");
        hasSelection = false;
        todayCol = -1;
        todayRow = -1;
        selectedRow = -2;
        selectedCol = -2;

        if (datas.length == 3) {
            pendingDay = Integer.parseInt(datas[2]);
            invalidate();
        }
    }


    /**
     * Unlike setselectedDay, always redraws, removing both the tap frame and the preset-day frame.
     */
    public  void clearSelection() {
        hasSelection = false;
        todayCol = -1;
        todayRow = -1;
        selectedRow = -2;
        selectedCol = -2;

        invalidate();
    }

    
}
