/*
 * Loads wallet trade traces and pushes a summary and a list to the view. loadTraceList sends one
 * request. A set tradeType shows that response as it is, type 3 goes straight to fetchAllPages,
 * and a null tradeType keeps the first response and has fetchAllPages make a second, type 3
 * request. fetchAllPages sums the two summaries and hands both lists to groupByDay, which
 * interleaves them by calendar day. On a failed request the view gets what is already held, and
 * the error is toasted.
 */
package com.taldano.android.starfast.ui.wallet.trace

import com.taldano.android.starfast.api.Callbacks.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.WalletTraceListReqModel
import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel
import com.taldano.android.starfast.model.response.wallet.WalletTraceSummary
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceContract.WalletTraceView
import com.taldano.android.starfast.util.TextFormatUtil
import org.joda.time.DateTime
import java.util.Collections

class WalletTracePresenterImpl(view: WalletTraceView) : BasePresenter<WalletTraceView>(view), WalletTraceContract.WalletTracePresenter {

    fun loadTraceList(request: WalletTraceListReqModel) {
        // Type 3 has no first response, so fetchAllPages has nothing to merge and shows only its
        // own response.
        if (request.tradeType == 3) {
            fetchAllPages(request, null, null)
            return
        }

        walletTraceApi.getWalletTraceList(request, object : ApiCallback<WalletTraceListResModel> {
            override fun onSuccess(model: WalletTraceListResModel?) {
                // Any other set type is shown straight from this response without day grouping; a
                // missing list or summary leaves that part of the view untouched.
                if (request.tradeType != null) {
                    model?.walletTraceList?.let {
                        view.showTraceList(it)
                    }
                    model?.walletTraceSummary?.let {
                        view.showSummary(it)
                    }
                    return
                }
                fetchAllPages(request, model?.walletTraceList, model?.walletTraceSummary)
            }

            override fun onFailure(e: NetException?) {
                LoadingDialog.dismiss()
                // On failure an empty list is pushed, while the summary is left as it was.
                view.showTraceList(Collections.emptyList<WalletTrace>())
                ToastUtils.show(e?.toString())
            }
        })
    }

    private fun fetchAllPages(request: WalletTraceListReqModel, firstWalletTraceList: List<WalletTrace>?, firstWalletTraceSummary: WalletTraceSummary?) {
        // The second request copies paging, time range, site list and size from the first but
        // always forces tradeType 3; no other field is carried over.
        val nextPageRequest = WalletTraceListReqModel().also {
            it.page = request.page
            it.payTimeBegin = request.payTimeBegin
            it.payTimeEnd = request.payTimeEnd
            it.tradeType = 3
            it.serviceSiteList = request.serviceSiteList
            it.size = request.size
        }
        walletTraceApi.getWalletTraceList(nextPageRequest, object : ApiCallback<WalletTraceListResModel> {
            override fun onSuccess(model: WalletTraceListResModel?) {
                // When both summaries exist, they are summed field by field. For example, incomes
                // 10 and 5 give 15, and expenses 3 and 2 give 5, so expenses is formatted from -5.
                if (firstWalletTraceSummary != null && model?.walletTraceSummary != null) {
                    val summary = WalletTraceSummary()
                    summary.totalIncome = firstWalletTraceSummary.totalIncome + model.walletTraceSummary!!.totalIncome
                    summary.income = TextFormatUtil.formatSignedValue(summary.totalIncome)
                    summary.totalExpenses = firstWalletTraceSummary.totalExpenses + model.walletTraceSummary!!.totalExpenses
                    summary.expenses = TextFormatUtil.formatSignedValue(-1 * summary.totalExpenses)
                    currentView().showSummary(summary)
                } else {
                    // If only one summary arrived, that one is shown; if neither did, showSummary
                    // is not called.
                    firstWalletTraceSummary?.let {
                        currentView().showSummary(it)
                    }
                    model?.walletTraceSummary?.let {
                        currentView().showSummary(it)
                    }
                }
                groupByDay(request.payTimeBegin, request.payTimeEnd, firstWalletTraceList, model?.walletTraceList)
            }

            override fun onFailure(e: NetException?) {
                LoadingDialog.dismiss()
                // The first response is shown unmerged and ungrouped; without one, the view gets
                // nothing but the toast.
                firstWalletTraceSummary?.let {
                    currentView().showSummary(it)
                }
                firstWalletTraceList?.let {
                    currentView().showTraceList(it)
                }
                ToastUtils.show(e?.toString())
            }
        })
    }

    /**
     * Walks calendar days backwards from the end to the start (both in seconds). For each day it
     * appends the matching run from each list. Lists must be ordered newest first, because the
     * first entry from an earlier day pauses that list until its day comes round.
     */
    fun groupByDay(startTimestamp: Long, endTimestamp: Long, firstWalletTraceList: List<WalletTrace>?, walletTraceList: List<WalletTrace>?) {
        val result = mutableListOf<WalletTrace>()
        // Both bounds arrive in seconds and are multiplied by 1000, while each payTime is passed
        // to DateTime as it is and so is read as milliseconds.
        val start = DateTime(startTimestamp * 1000)
        var endDate = DateTime(endTimestamp * 1000)
        var firstlistIndex = 0
        var listIndex = 0
        // Example: an end at 15:00 on day D and a start at 10:00 on D-1 give passes for D and D-1.
        // After that, D-2 at 15:00 falls before the start of D-1 and the loop ends. Only each
        // day's lower bound is checked, so entries later than the end time on D are still taken,
        // while entries older than the start day are never added.
        while (endDate.millis >= start.withTimeAtStartOfDay().millis) {
            // firstlistIndex walks walletTraceList, the second response, and listIndex walks
            // firstWalletTraceList, so within each day the second response's entries come first.
            walletTraceList?.let {
                for (index in firstlistIndex until it.size) {
                    val traceDate = DateTime(it[index].payTime)
                    if (traceDate.isBefore(endDate.withTimeAtStartOfDay())) {
                        // Each entry taken moves the index past it, so a list that runs out
                        // is not scanned again on the next day.
                        firstlistIndex = index
                        break
                    }
                    result.add(it[index])
                    firstlistIndex = index + 1
                }
            }
            firstWalletTraceList?.let {
                for (index in listIndex until it.size) {
                    val traceDate = DateTime(it[index].payTime)
                    if (traceDate.isBefore(endDate.withTimeAtStartOfDay())) {
                        listIndex = index
                        break
                    }
                    result.add(it[index])
                    listIndex = index + 1
                }
            }
            endDate = endDate.minusDays(1)
        }
        // A null list on either side only contributes nothing to the single list shown.
        view.showTraceList(result)
    }

}
