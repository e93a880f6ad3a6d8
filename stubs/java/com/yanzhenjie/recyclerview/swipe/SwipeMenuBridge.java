// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge), written from its caller
// (TagListActivity): the clicked menu item's side (-1 right, 1 left), its index in the menu, the row's adapter
// position, and a way to close the open menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    public static final int RIGHT = -1, LEFT = 1;

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction, position, adapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
