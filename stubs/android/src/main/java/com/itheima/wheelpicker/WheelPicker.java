// Stand-in for WheelPicker (com.itheima.wheelpicker): a vertical wheel of text items. Drag to scroll (it settles on
// the nearest item) or tap an item above/below the middle to move to it; the item in the middle is the current one.
// The wheel stops at its first and last item (setCyclic is kept, but a cyclic wheel is not drawn).
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifting the finger jumps straight to the nearest item, with no fling and no animated settle,
 * while the library's wheel keeps scrolling with the finger's speed and then glides onto an item.
 */
public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight, touchSlop;
    private OnWheelChangeListener listener;
    private int current, visibleItemCount = 5;
    private boolean cyclic;
    private float offset; // scroll position in pixels: current * itemHeight when settled
    private float downY, lastY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.4f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) this.data.addAll(data);
        setSelectedItemPosition(Math.min(current, Math.max(0, this.data.size() - 1)));
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        current = Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
        offset = current * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return current;
    }

    public int getSelectedItemPosition() {
        return current;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int w = resolveSize((int) (paint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int nearest = Math.round(offset / itemHeight);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            paint.setColor(i == nearest ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(offset - (event.getY() - lastY), (data.size() - 1) * itemHeight));
                    lastY = event.getY();
                    if (listener != null) listener.onWheelScrolled((int) offset);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (dragging) {
                    target = Math.round(offset / itemHeight);
                } else {
                    target = current + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                select(target);
                if (dragging && listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves to the item at position (clamped) and tells the listener when the current item changed. */
    private void select(int position) {
        int old = current;
        setSelectedItemPosition(position);
        if (current != old && listener != null) listener.onWheelSelected(current);
    }
}
