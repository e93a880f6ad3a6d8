/*
 * Fetches per-account WeChat follower counts from the server and shows them as a pie chart and a
 * list. onCreate wires the views and calls loadFocusData, which shows a loading dialog and sends
 * the request. On success the callback dismisses the dialog and stores the two limits. It then
 * sums the counts into totalFocusNumber and sorts the list by count, descending. Only after that
 * does it call setupChart and fill the adapter, because setChartData reads the sorted
 * attentionList, the limits and the total that the callback set.
 */
package com.selmerex.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.selmerex.android.AppResources;
import com.selmerex.android.ui.adapter.WeChatAttentionAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.GetWxFocusNumberFullRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetWxFocusNumberFullResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***
 * <微信关注量页面 />
 */

public class WeChatAttentionActivity extends BaseActivity implements
		Handler.Callback {
	private PieChart mChart;
	private RecyclerView rv_recycler_view;
	/**
	 * Sum of every entry's count. It is the denominator for each slice and is shown as the title
	 * bar's right text.
	 */
	private int totalFocusNumber = 0;
	private Handler handler = new Handler(this);
	private List<WxUserFocusAnalysisFull> attentionList = new ArrayList<WxUserFocusAnalysisFull>();
	private WeChatAttentionAdapter categoryAdapter = null;
	/**
	 * Minimum count an entry needs to get its own slice. The list adapter receives it too.
	 */
	private int focusNumberLimit;
	/**
	 * Maximum number of named slices. Later entries go into the 其它 slice.
	 */
	private int memberNumberLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.activity_wechat_attention);
		TitleBarUtils.setTitle(this, "微信关注量");
		TitleBarUtils.setLeftClickListener(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back button finishes every activity held by ActivityCollector, and
						// clears it, only when the running class's simple name equals that string.
						// Otherwise it only finishes this screen.
						if (getClass() != null && getClass().getSimpleName() != null) {
							if (getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
								ActivityCollector.finishAll();// 清除所有的activity
								ActivityCollector.clear();
							}
						}
						finish();
					}
				});
		
		rv_recycler_view = (RecyclerView) findViewById(AppResources.IdRes.attention_recycler_view);
		rv_recycler_view.setLayoutManager(new LinearLayoutManager(this));
		rv_recycler_view.addItemDecoration(new CutLineItemDecoration(this));
		mChart = (PieChart) findViewById(AppResources.IdRes.attention_pie_chart);
		loadFocusData();

	}

	/**
	 * 设置饼状图
	 */
	private void setupChart() {
		// With percent values on, each slice is shown as its share of the data set's sum, and the
		// PercentFormatter below adds the % sign.
		mChart.setUsePercentValues(true);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.setDrawSliceText(true);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterText("微信关注量");
		mChart.setDrawHoleEnabled(true);// 开启中心圆
		mChart.setHoleColor(Color.WHITE);// 设置中心圆颜色
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(45f);
		mChart.setTransparentCircleRadius(48f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);
		mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
		Legend mLegend = mChart.getLegend();
		mLegend.setEnabled(false);
		mChart.setEntryLabelColor(Color.BLACK);
		mChart.setEntryLabelTextSize(12f);
		setChartData();
	}

	/**
	 * 为饼图设置数据
	 */
	private void setChartData() {
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		// Counts the named slices added so far. Once it reaches memberNumberLimit, every later
		// entry falls into 其它.
		int sliceLimit = 0;
		int otherFocusNumber = 0;
		// The list arrives sorted descending, so the named slices are the largest entries that
		// meet the threshold. Example: limits of 3 slices and 10 followers with counts 50, 40, 30,
		// 20, 5 give slices 50, 40, 30 and 其它 = 20 + 5 = 25. An entry below the threshold goes to
		// 其它 without using up a slot.
		for (WxUserFocusAnalysisFull info : attentionList) {
			// 超出数目限制或关注量低于下限的数据计入"其它"
			if (sliceLimit >= memberNumberLimit
					|| info.getFocusNumber() < focusNumberLimit) {
				otherFocusNumber += info.getFocusNumber();
				continue;
			}
			sliceLimit++;
			// Each value is a fraction of the total. With the counts above, 50 / 145 ≈ 0.345.
			float value = (float) info.getFocusNumber() / totalFocusNumber;
			// The label is getNameCn when it is non-empty, otherwise the username.
			if(StringUtil.isEmpty(info.getNameCn())) {
				entries.add(new PieEntry(value, info.getUsername()));
			}else {
				entries.add(new PieEntry(value, info.getNameCn()));			
			}
		}
		// The 其它 slice is added on every call, even when its sum is 0.
		entries.add(new PieEntry((float) otherFocusNumber / totalFocusNumber,
				"其它"));
		PieDataSet dataSet = new PieDataSet(entries, "");

		// 设置饼块之间的间隔
		dataSet.setSliceSpace(3f);
		// 设置突出的距离(被选中后)
		dataSet.setSelectionShift(5f);
		// 添加不同的颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Five template palettes plus holo blue are joined into one long list, and the slices take
		// colours from it in order.
		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * 获取微信关注量
	 */
	private void loadFocusData() {
		if (!AppUtils.isLoggedIn(this))
			return;
		final ApiCallBack callBack = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				// The success path casts to the specific response type before handling it.
				handleSuccess((GetWxFocusNumberFullResponse) response);
			}

			@Override
			public void error(ApiException e) {
				LoadingDialog.dismiss();
				// On failure the chart is hidden. The toast shows the exception's message, or a
				// fixed text when the exception is null.
				mChart.setVisibility(View.GONE);
				if (e == null)
					ToastUtils.showShort(WeChatAttentionActivity.this,
							"微信关注量数据加载失败:异常为空");
				else {
					ToastUtils.showShort(WeChatAttentionActivity.this,
							"微信关注量数据加载失败:" + e.getErrMsg());
				}
			}

			public void handleSuccess(GetWxFocusNumberFullResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					ToastUtils.showShort(WeChatAttentionActivity.this,
							"微信关注量数据加载失败:返回为空");
				} else if (!response.isSuccess()) {
					// A non-success response goes to LoginErrorHandler first, and then its error
					// message is toasted.
					LoginErrorHandler.handleError(
							WeChatAttentionActivity.this, response);
					ToastUtils.showShort(WeChatAttentionActivity.this,
							"微信关注量数据加载失败:" + response.getErrorMsg());
				} else {
					// The server list replaces attentionList. A null or empty list ends here with
					// a toast, and the chart and adapter are left unset.
					attentionList = response.getList();
					if (attentionList == null || attentionList.size() == 0) {
						ToastUtils.showShort(WeChatAttentionActivity.this,
								"当前无微信关注量数据返回");
						return;
					}
					memberNumberLimit = response.getChartMemberNumberLimit();
					focusNumberLimit = response.getChartFocusNumberLimit();
					for (WxUserFocusAnalysisFull info : attentionList) {
						// The total is summed before sorting and covers every entry, including
						// those that later land in 其它.
						totalFocusNumber += info.getFocusNumber();
					}
					TitleBarUtils.setRightText(WeChatAttentionActivity.this,
							String.valueOf(totalFocusNumber));
					if (attentionList != null && attentionList.size() > 1) {
						// Comparing arg1 to arg0 reverses the natural order, so a count of 50
						// sorts before 40.
						Collections.sort(attentionList, new Comparator() {
							@Override
							public int compare(Object arg0, Object arg1) {
								return compareByFocus(
										(WxUserFocusAnalysisFull) arg0,
										(WxUserFocusAnalysisFull) arg1);
							}

							public int compareByFocus(WxUserFocusAnalysisFull arg0,
									WxUserFocusAnalysisFull arg1) {
								return arg1.getFocusNumber().compareTo(
										arg0.getFocusNumber());
							}
						});
					}
					// The chart is built only after the limits are read and the list is sorted,
					// because setChartData depends on both.
					setupChart();// 开启饼图
					// The adapter gets the same focus threshold the chart uses.
					categoryAdapter = new WeChatAttentionAdapter(focusNumberLimit);
					rv_recycler_view.setAdapter(categoryAdapter);
					categoryAdapter.setData(attentionList);			
				}
			}
		};
		// error and handleSuccess both dismiss this dialog.
		LoadingDialog.show(this, null);
		GetWxFocusNumberFullRequest request = new GetWxFocusNumberFullRequest();
		// The request goes out with the callback and this activity's handler, whose handleMessage
		// returns false for every message.
		sendRequest(request, callBack, handler);
	}

	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}

}
