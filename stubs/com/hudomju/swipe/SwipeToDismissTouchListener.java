/*
 * Stand-in for com.hudomju.swipe.SwipeToDismissTouchListener of the swipe-to-dismiss-undo library,
 * which no registry here serves. Written for this app from the way BookmarkFragment uses it: set as
 * the list's touch listener, it follows the finger from down to up; a horizontal swipe over a third
 * of the row's width makes that row's dismissal pending, if canDismiss allows it. After
 * DISMISS_DELAY_MS the dismissal is carried out through onDismiss, unless undoPendingDismiss comes
 * first. Other touches are left to the list.
 */
package com.hudomju.swipe;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hudomju.swipe.adapter.ListViewAdapter;

public class SwipeToDismissTouchListener<SomeCollectionView extends ListViewAdapter>
        implements View.OnTouchListener {

    public static final long DISMISS_DELAY_MS = 3000;

    public interface DismissCallbacks<SomeCollectionView extends ListViewAdapter> {
        boolean canDismiss(int position);

        void onDismiss(SomeCollectionView view, int position);
    }

    private final SomeCollectionView adapter;
    private final DismissCallbacks<SomeCollectionView> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private View downRow;
    private int pendingPosition = ListView.INVALID_POSITION;
    private View pendingRow;
    private final Runnable dismissPending = new Runnable() {
        @Override
        public void run() {
            int position = pendingPosition;
            clearPending();
            callbacks.onDismiss(adapter, position);
        }
    };

    public SwipeToDismissTouchListener(SomeCollectionView adapter,
                                       DismissCallbacks<SomeCollectionView> callbacks) {
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ListView list = adapter.getListView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = list.pointToPosition((int) downX, (int) downY);
                downRow = downPosition == ListView.INVALID_POSITION ? null
                        : list.getChildAt(downPosition - list.getFirstVisiblePosition());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isSwiping(event)) {
                    downRow.setTranslationX(event.getX() - downX);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (isSwiping(event)) {
                    finishSwipe(list, event);
                    return true;
                }
                // no swipe: put the row back as on a cancel
            case MotionEvent.ACTION_CANCEL:
                if (downRow != null) downRow.setTranslationX(0);
                downRow = null;
                return false;
            default:
                return false;
        }
    }

    private void finishSwipe(ListView list, MotionEvent event) {
        float dx = event.getX() - downX;
        if (Math.abs(dx) > downRow.getWidth() / 3f && callbacks.canDismiss(downPosition)) {
            downRow.setTranslationX(Math.signum(dx) * downRow.getWidth());
            pendingPosition = downPosition;
            pendingRow = downRow;
            handler.postDelayed(dismissPending, DISMISS_DELAY_MS);
        } else {
            downRow.setTranslationX(0);
        }
        downRow = null;
        // The list saw the finger go down: cancel its tap so the swipe opens nothing
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        list.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** A row is being swiped when the finger went down on one, no dismissal is pending, and the
     *  move is mostly horizontal and past the touch slop. */
    private boolean isSwiping(MotionEvent event) {
        if (downRow == null || existPendingDismisses()) return false;
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        int slop = android.view.ViewConfiguration.get(downRow.getContext()).getScaledTouchSlop();
        return dx > slop && dx > 2 * dy;
    }

    public boolean existPendingDismisses() {
        return pendingPosition != ListView.INVALID_POSITION;
    }

    public boolean undoPendingDismiss() {
        if (!existPendingDismisses()) return false;
        handler.removeCallbacks(dismissPending);
        clearPending();
        return true;
    }

    private void clearPending() {
        pendingRow.setTranslationX(0);
        pendingRow = null;
        pendingPosition = ListView.INVALID_POSITION;
    }
}
