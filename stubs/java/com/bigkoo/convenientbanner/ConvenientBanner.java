// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), written from its callers
// (HomeFragment, HomeBindingImpl): a page carousel on a ViewPager. Pages are made by holders from a creator, can loop,
// turn by themselves at a set interval, show an indicator dot per page and report clicks by item position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    private static final int LOOP_ROUNDS = 200;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private int[] dotDrawables;
    private CBViewHolderCreator<T> creator;
    private List<T> items = new ArrayList<>();
    private OnItemClickListener clickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning || items.size() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
            postDelayed(this, interval);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return loops() ? items.size() * LOOP_ROUNDS : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int itemPosition = position % items.size();
            Holder<T> holder = creator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), itemPosition, items.get(itemPosition));
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(itemPosition);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private boolean loops() {
        return canLoop && items.size() > 1;
    }

    /** Sets the pages: one holder from the creator for each item. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> creator, List<T> items) {
        this.creator = creator;
        this.items = items == null ? new ArrayList<>() : items;
        reset();
        return this;
    }

    /** Told the item position of a clicked page. */
    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        reset();
    }

    /** Shows one indicator dot a page, with the drawables for a page not shown and the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] drawables) {
        this.dotDrawables = drawables;
        indicator.removeAllViews();
        dots.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < items.size(); k++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicator.addView(dot, params);
            dots.add(dot);
        }
        showDot(pager.getCurrentItem());
        return this;
    }

    /** Starts turning the pages every interval milliseconds. */
    public ConvenientBanner<T> startTurning(long interval) {
        removeCallbacks(turn);
        this.interval = interval;
        this.turning = true;
        postDelayed(turn, interval);
        return this;
    }

    /** Stops turning the pages. */
    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void reset() {
        pager.setAdapter(null);
        if (creator == null || items.isEmpty()) {
            return;
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(loops() ? items.size() * (LOOP_ROUNDS / 2) : 0, false);
        if (dotDrawables != null) {
            setPageIndicator(dotDrawables);
        }
    }

    private void showDot(int pagerPosition) {
        if (dotDrawables == null || dots.isEmpty()) {
            return;
        }
        int selected = pagerPosition % dots.size();
        for (int k = 0; k < dots.size(); k++) {
            dots.get(k).setImageResource(dotDrawables[k == selected ? 1 : 0]);
        }
    }
}
