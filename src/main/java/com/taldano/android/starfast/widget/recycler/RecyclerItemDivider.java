package com.taldano.android.starfast.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Function:列表项之间的分隔线(最后一项下方不画)
 */
public class RecyclerItemDivider extends RecyclerView.ItemDecoration {

    private final int height;

    private final Paint paint = new Paint();

    /**
     * A divider of height pixels.
     */
    public RecyclerItemDivider(int height) {
        this.height = height;
        paint.setColor(0xFFEEEEEE);
    }

    /**
     * A one-pixel divider.
     */
    public RecyclerItemDivider(Context context) {
        this(1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < last ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= last) continue;
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
