// Stand-in for com.chad.library.adapter.base (BaseRecyclerViewAdapterHelper), written from its callers
// in BaseAppDrawerLauncher and AbsPlugin.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added to a RecyclerView with addOnItemTouchListener: a tap on a row calls onSimpleItemClick and a
 * long press calls onItemLongClick with the press event. It only watches touches, so the list still
 * scrolls.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    /**
     * Empty unless overridden, like the long-click hook of the library's OnItemClickListener.
     * Unlike the library, whose long-click method takes only the adapter, view and position, this
     * stub also passes the press event as a fourth argument.
     */
    public void onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position, MotionEvent event) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (positionOf(child) != RecyclerView.NO_POSITION) {
                        onSimpleItemClick((BaseQuickAdapter<?, ?>) recyclerView.getAdapter(), child, positionOf(child));
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (positionOf(child) != RecyclerView.NO_POSITION) {
                        onItemLongClick((BaseQuickAdapter<?, ?>) recyclerView.getAdapter(), child, positionOf(child), event);
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private int positionOf(View child) {
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
