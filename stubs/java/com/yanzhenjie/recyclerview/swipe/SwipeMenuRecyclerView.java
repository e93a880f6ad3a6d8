// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView), written from its
// callers (TagListActivity, SiteSortActivity): a RecyclerView whose rows can be dragged into a new order after a
// long press (through androidx ItemTouchHelper) and swiped sideways to open the menu the creator builds for that
// side; the menu shows beside the moved row and its clicks reach the menu item click listener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private OnItemMoveListener itemMoveListener;
    private boolean longPressDragEnabled;

    private final int touchSlop;
    private float downX, downY;
    private View swipedRow;
    private SwipeMenu leftMenu, rightMenu;
    private PopupWindow openMenu;
    private View openRow;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                return makeMovementFlags(itemMoveListener != null ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                return itemMoveListener != null && itemMoveListener.onItemMove(from, to);
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (itemMoveListener != null) {
                    itemMoveListener.onItemDismiss(viewHolder);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }
        }).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        closeMenu();
        this.menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.itemMoveListener = listener;
    }

    private static int width(SwipeMenu menu) {
        int sum = 0;
        for (SwipeMenuItem item : menu.items) {
            sum += item.width;
        }
        return sum;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (openMenu != null) {
                closeMenu();
                return true;
            }
            downX = e.getX();
            downY = e.getY();
            swipedRow = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && swipedRow == null && menuCreator != null) {
            float dx = e.getX() - downX, dy = e.getY() - downY;
            View row = findChildViewUnder(downX, downY);
            if (row != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                leftMenu = new SwipeMenu();
                rightMenu = new SwipeMenu();
                menuCreator.onCreateMenu(leftMenu, rightMenu, getChildViewHolder(row).getItemViewType());
                swipedRow = row;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (swipedRow == null) {
            return super.onTouchEvent(e);
        }
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                swipedRow.setTranslationX(Math.max(-width(rightMenu), Math.min(width(leftMenu), dx)));
                return true;
            case MotionEvent.ACTION_UP:
                float moved = swipedRow.getTranslationX();
                if (moved < 0 && -moved >= width(rightMenu) / 2f && !rightMenu.items.isEmpty()) {
                    showMenu(swipedRow, rightMenu, SwipeMenuBridge.RIGHT);
                } else if (moved > 0 && moved >= width(leftMenu) / 2f && !leftMenu.items.isEmpty()) {
                    showMenu(swipedRow, leftMenu, SwipeMenuBridge.LEFT);
                } else {
                    swipedRow.setTranslationX(0);
                }
                swipedRow = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swipedRow.setTranslationX(0);
                swipedRow = null;
                return true;
            default:
                return true;
        }
    }

    private void showMenu(View row, SwipeMenu menu, int direction) {
        int menuWidth = width(menu);
        row.setTranslationX(0);
        int[] onScreen = new int[2];
        row.getLocationOnScreen(onScreen);
        row.setTranslationX(direction == SwipeMenuBridge.RIGHT ? -menuWidth : menuWidth);
        final int adapterPosition = getChildAdapterPosition(row);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int k = 0; k < menu.items.size(); k++) {
            SwipeMenuItem item = menu.items.get(k);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            final int position = k;
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(new SwipeMenuBridge(this, direction, position, adapterPosition));
                }
            });
            int height = item.height > 0 ? item.height : row.getHeight();
            bar.addView(button, new LinearLayout.LayoutParams(item.width, height));
        }
        openMenu = new PopupWindow(bar, menuWidth, row.getHeight(), false);
        openMenu.setBackgroundDrawable(new ColorDrawable(0));
        openMenu.setOutsideTouchable(true);
        openMenu.setOnDismissListener(this::closeMenu);
        openRow = row;
        int x = direction == SwipeMenuBridge.RIGHT ? onScreen[0] + row.getWidth() - menuWidth : onScreen[0];
        openMenu.showAtLocation(this, Gravity.NO_GRAVITY, x, onScreen[1]);
    }

    /** Closes the open menu and moves its row back. */
    void closeMenu() {
        PopupWindow menu = openMenu;
        openMenu = null;
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        if (openRow != null) {
            openRow.setTranslationX(0);
            openRow = null;
        }
    }
}
