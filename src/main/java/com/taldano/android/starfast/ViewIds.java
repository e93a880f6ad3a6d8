package com.taldano.android.starfast;

/**
 * The code's names for view ids and styleables (R values) that screens look up by name.
 */
public final class ViewIds {

    public static final class Id {
        public static final int btnOK = R.id.btnOK;
        public static final int btnReset = R.id.btnReset;
        public static final int btnSearch = R.id.btnSearch;
        public static final int drawerLayout = R.id.drawerLayout;
        public static final int etSearchBillCode = R.id.etSearchBillCode;
        public static final int ivClear = R.id.ivClear;
        public static final int ivSelectBadge = R.id.ivSelectBadge;
        public static final int llFilterPickupTime = R.id.llFilterPickupTime;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recyclerView1 = R.id.recyclerView1;
        public static final int recyclerView2 = R.id.recyclerView2;
        public static final int recyclerViewDate = R.id.recyclerViewDate;
        public static final int rightDrawer = R.id.rightDrawer;
        public static final int smartRefreshLayout = R.id.smartRefreshLayout;
        public static final int tvDateInterval = R.id.tvDateInterval;
        public static final int tvDateLabel = R.id.tvDateLabel;
        public static final int tvEndDatePickup = R.id.tvEndDatePickup;
        public static final int tvExpenses = R.id.tvExpenses;
        public static final int tvFilter = R.id.tvFilter;
        public static final int tvFlexContent = R.id.tvFlexContent;
        public static final int tvIncome = R.id.tvIncome;
        public static final int tvStartDatePickup = R.id.tvStartDatePickup;
        public static final int tvTitle1 = R.id.tvTitle1;
        public static final int tvTitle2 = R.id.tvTitle2;
    }

    public static final class VerticalTextStyleables {
        public static final int[] VerticalTextView = R.styleable.VerticalTextView;
        public static final int[] bt = R.styleable.NumberInputLayout;
    }
}
