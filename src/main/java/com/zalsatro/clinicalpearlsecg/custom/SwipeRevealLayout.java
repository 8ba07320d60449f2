/*
 * Keeps one horizontal offset for the front child and applies it with offsetLeftAndRight. The
 * intercept and touch handlers record the down point and turn a mostly horizontal move past the
 * touch slop into a drag. While dragging, the front follows the finger within the range. On
 * release, settle snaps the front fully open or closed and tells the listener if the state
 * changed. onLayout applies the offset again after every layout pass, so open, dragging and offset
 * must stay in step.
 */
package com.zalsatro.clinicalpearlsecg.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A small swipe-to-reveal layout written for this app (the bookmark rows). The second child (the
 * front layout) lies over the first (the layout to reveal, placed at the end by its
 * layout_gravity). A horizontal drag on the front past a third of the first child's width slides
 * the front aside by that width (open); a drag back closes it. A tap without a drag reaches the
 * children as usual. Positions are plain offsets, so no animation frames are needed.
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * Told when a drag opens or closes the row; setOpen() does not call it.
     */
    public interface OnOpenChangedListener {
        void onOpenChanged(SwipeRevealLayout layout, boolean open);
    }

    /**
     * The distance in px a finger must move before a gesture counts as a drag.
     */
    private final int touchSlop;
    private OnOpenChangedListener listener;
    private boolean open;
    private boolean dragging;
    /**
     * The current left shift of the front in px, from -range() (open) to 0 (closed); startOffset
     * keeps its value at the down.
     */
    private int offset;
    private int startOffset;
    private float downX, downY;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOpenChangedListener(OnOpenChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Snaps the row without a drag and without telling the listener. Before the first layout
     * range() may be 0, and onLayout then works the offset out again from open.
     */
    public void setOpen(boolean open) {
        this.open = open;
        dragging = false;
        setOffset(open ? -range() : 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A front that swallows taps keeps them from falling through to the layout beneath.
        if (front() != null) {
            front().setClickable(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The layout pass puts the front back at rest, so the current offset is applied again.
        if (!dragging) {
            offset = open ? -range() : 0;
        }
        if (front() != null) {
            front().offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down is only recorded and returns false, so a tap still reaches the children. Once a
        // move becomes a drag, returning true takes the rest of the gesture from them.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) {
                    drag(event);
                    return true;
                }
                return false;
            default:
                // An up or cancel that reaches this method belongs to a gesture that never became
                // a drag.
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) {
                    drag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The release position is applied before settling, so the last stretch of
                    // movement counts.
                    drag(event);
                    settle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                break;
        }
        // Consumes everything that reaches it, including a down no child took, so the later moves
        // keep arriving here.
        return true;
    }

    private View front() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    private void setOffset(int newOffset) {
        if (front() != null) {
            // offsetLeftAndRight moves by a delta, so only the difference is applied: going from
            // -100 to -300 shifts the front by -200.
            front().offsetLeftAndRight(newOffset - offset);
        }
        offset = newOffset;
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startOffset = offset;
        dragging = false;
    }

    private boolean checkDrag(MotionEvent event) {
        if (!dragging) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // The move must be more horizontal than vertical, so vertical scrolling is left to the
            // parent list.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                if (getParent() != null) {
                    // From here on, the parent may not intercept the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void drag(MotionEvent event) {
        // Follows the finger from where the front was at the down, clamped to [-range, 0]. With
        // range 300, start 0 and the finger 250 px left, the offset is -250; a move 50 px right
        // stays at 0.
        int target = startOffset + (int) (event.getX() - downX);
        setOffset(Math.max(-range(), Math.min(0, target)));
    }

    private void settle() {
        dragging = false;
        // Uses a third of the range as hysteresis. With range 300, a closed row opens below -100,
        // and an open row stays open only below -200, so dragging it back more than 100 px closes
        // it.
        boolean nowOpen = open ? offset < -range() * 2 / 3 : offset < -range() / 3;
        setOffset(nowOpen ? -range() : 0);
        if (nowOpen != open) {
            open = nowOpen;
            if (listener != null) {
                listener.onOpenChanged(this, open);
            }
        }
    }
}
