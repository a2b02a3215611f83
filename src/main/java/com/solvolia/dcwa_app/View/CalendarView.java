/*
 * Draws one month as a seven-column grid of square cells starting on Sunday, and lets taps toggle
 * days. Days in the tap list get selectDayBackground and selectTextColor, and this wins over the
 * marked list's background. Both lists hold yyyyMMdd keys that key builds from the shown month.
 * The tap list is the caller's own list, so taps change it in place. Drawing and hit-testing both
 * read the shared calendar afresh each time.
 */
package com.solvolia.dcwa_app.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid. Marked days (setSelectedDate, yyyyMMdd) get the "selected day" background; a tap
 * adds the day to, or removes it from, the list given to setSelectDate and reports it. The shown
 * month is getCalendar(); change it and call invalidate() to page.
 */
public class CalendarView extends View {

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarView view, boolean isSelect, int year, int month, int dayOfMonth);
    }

    /**
     * Only its year and month are read; the day held in it does not affect drawing or hit-testing.
     */
    private final Calendar calendar = Calendar.getInstance();
    private Drawable dayBackground;
    private Drawable selectedDayBackground;
    private Drawable selectDayBackground;
    private int textColor = Color.BLACK;
    private int selectTextColor = Color.WHITE;
    private List<String> selectedDates = new ArrayList<>();
    private ArrayList<String> selectDates = new ArrayList<>();
    private boolean changeDateStatus = true;
    private OnDateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDayBackground(Drawable d) { dayBackground = d; }

    public void setSelectedDayBackground(Drawable d) { selectedDayBackground = d; }

    public void setSelectDayBackground(Drawable d) { selectDayBackground = d; }

    public void setTextColor(int color) { textColor = color; }

    public void setSelectTextColor(int color) { selectTextColor = color; }

    /** Marked (booked) days, yyyyMMdd. */
    public void setSelectedDate(List<String> dates) {
        selectedDates = dates != null ? dates : new ArrayList<String>();
        invalidate();
    }

    /** The list taps are added to and removed from, yyyyMMdd. */
    public void setSelectDate(ArrayList<String> dates) {
        // The list is kept as given, not copied, so the adds and removes in onTouchEvent show up
        // in the caller's list.
        selectDates = dates != null ? dates : new ArrayList<String>();
        invalidate();
    }

    /** Whether taps change the selection. */
    public void setChangeDateStatus(boolean status) { changeDateStatus = status; }

    public Calendar getCalendar() { return calendar; }

    public void setOnDateChangeListener(OnDateChangeListener l) { listener = l; }

    /**
     * Calendar stores the month zero-based, hence the + 1: month index 2 and day 5 give a key
     * ending in 0305.
     */
    private String key(int day) {
        return String.format(Locale.CHINA, "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, day);
    }

    /** Column of day 1 (Sunday first). */
    private int firstColumn() {
        // Works on a clone so that setting the day to 1 leaves the shown calendar untouched.
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, giving columns 0 to 6.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private float cellWidth() { return getWidth() / 7f; }

    private float cellHeight() { return cellWidth(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height is six rows of the integer cell width; for example, width 700 gives 600. Six
        // rows always fit a month, since the last cell index is at most 6 + 31 - 1 = 36, which
        // lies in row 5.
        setMeasuredDimension(w, w / 7 * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth(), ch = cellHeight();
        int first = firstColumn();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        paint.setTextSize(ch / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int day = 1; day <= days; day++) {
            // For example, with day 1 in column 3, day 10 is cell 12, drawn in column 5 of row 1.
            int cell = first + day - 1;
            int left = (int) (cell % 7 * cw), top = (int) (cell / 7 * ch);
            String k = key(day);
            Drawable bg = dayBackground;
            int color = textColor;
            // A day in both lists is drawn as tapped. Marked-only days change background but keep
            // textColor.
            if (selectDates.contains(k)) {
                bg = selectDayBackground;
                color = selectTextColor;
            } else if (selectedDates.contains(k)) {
                bg = selectedDayBackground;
            }
            if (bg != null) {
                int pad = (int) (cw / 10);
                bg.setBounds(left + pad, top + pad, (int) (left + cw) - pad, (int) (top + ch) - pad);
                bg.draw(canvas);
            }
            paint.setColor(color);
            canvas.drawText(String.valueOf(day), left + cw / 2, top + ch / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!changeDateStatus || !isClickable()) return super.onTouchEvent(event);
        // Consuming ACTION_DOWN is what lets this view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        // Maps the touch to a cell. With cells 100 px wide, x 250 and y 130 give row 1 and column
        // 2, so cell 9; with day 1 in column 3 that is day 7.
        int cell = (int) (event.getY() / cellHeight()) * 7 + (int) (event.getX() / cellWidth());
        int day = cell - firstColumn() + 1;
        // Taps on the leading blanks or past the last day are consumed without changing anything.
        if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) return true;
        String k = key(day);
        boolean isSelect = !selectDates.contains(k);
        if (isSelect) selectDates.add(k);
        else selectDates.remove(k);
        if (listener != null) {
            // The listener gets the zero-based Calendar.MONTH, unlike the one-based month used in
            // the keys.
            listener.onSelectedDayChange(this, isSelect, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day);
        }
        invalidate();
        return true;
    }
}
