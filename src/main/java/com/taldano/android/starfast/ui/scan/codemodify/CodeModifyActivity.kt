/*
 * Lets the user change a waybill's shelf and its number within that shelf, then returns the result
 * to the calling screen. initViews reads a JSON WayBill and a rule name from the intent and loads
 * the matching CodeRule. It then splits the stored number into what the edit field shows;
 * buildCode puts it back together for the duplicate check. The presenter answers through
 * showShelves, showRepeatBills or showNoRepeatBills, and only showNoRepeatBills sets RESULT_OK and
 * finishes. A new shelf comes either from the picker dialog or, through onActivityResult, from the
 * scan screen, and both paths go through updateShelf. Two rule families are handled: increase
 * rules, with a plain number of up to six digits, and date rules, with a two-character datePrefix
 * plus a number field of up to four characters.
 */
package com.taldano.android.starfast.ui.scan.codemodify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ixvoro.android.route.Router
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.greendao.entity.CodeRule
import com.taldano.android.starfast.base.greendao.entity.WayBill
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivityCodeModifyBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.widget.ChoiceDialog
import com.taldano.android.starfast.widget.CodeRepeatNotifyDialog
import com.taldano.android.starfast.widget.SimpleTextWatcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CodeModifyActivity : AppCompatActivity(), BaseView<ActivityCodeModifyBinding>, CodeModifyContract.CodeModifyView {

    private lateinit var mBinding: ActivityCodeModifyBinding
    private lateinit var mPresenter: CodeModifyContract.CodeModifyPresenterContract
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Parsed from the "WayBill" extra and null when that extra is absent. In that case the fields
     * stay unfilled, the confirm button sends nothing and checkDirty reports no change.
     */
    private var wayBill: WayBill? = null
    /**
     * Branches compare this by exact string. A name outside the four handled values leaves the
     * number field empty and makes buildCode return "".
     */
    private var ruleName: String? = null
    private var shelfDialog: ChoiceDialog? = null
    private var repeatDialog: CodeRepeatNotifyDialog? = null
    private var codeRule: CodeRule? = null
    /**
     * While true, each edit of the number or the shelf rewrites the next-code hint. The flag is
     * also returned to the caller as "UpdateNextCode".
     */
    private var updateNextCode = false
    private val title2 = "修改入库编号"
    /**
     * Holds the first two characters of the stored number under a date rule. It stays "" under
     * other rules, so buildCode and checkDirty add nothing in front then.
     */
    private var datePrefix = ""

    companion object {
        /**
         * Request code for the shelf scan screen opened from the shelf dialog; onActivityResult
         * matches on it.
         */
        const val REQUEST_CODE_SCAN_SHELF = 1000
    }

    override fun getPageTitle(): String {
        return title2
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_code_modify
    }

    override fun getPresenter(): BasePresenter2 {
        return mPresenter as BasePresenter2
    }

    override fun setBinding(binding: ActivityCodeModifyBinding?) {
        this.mBinding = binding!!
    }

    override fun initPresenter() {
        mPresenter = CodeModifyPresenter(this)
    }

    override fun initViews() {
        val intent = intent
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("WayBill")) {
                wayBill = JsonUtils.fromJson<WayBill>(intent.getStringExtra("WayBill"), WayBill::class.java)
            }
            if (intent.extras!!.containsKey("CodeRule")) {
                ruleName = intent.getStringExtra("CodeRule")
            }
        }
        if (!TextUtils.isEmpty(ruleName)) {
            codeRule = CodeRuleDao2.getRule(ruleName)
        }
        // Created before the click subscriptions below are added, and handed out by
        // getDisposables.
        mCompositeDisposable = CompositeDisposable()
        //设置布局标签
        StringUtils.setLabel(mBinding.tvCodeLabel, "编号")
        if (wayBill != null) {
            mBinding.tvBillCode.text = wayBill!!.billCode
            if (TextUtils.isEmpty(wayBill!!.expressName)) {
                mBinding.llExpress.visibility = View.GONE
            } else {
                mBinding.llExpress.visibility = View.VISIBLE
                mBinding.tvExpress.text = wayBill!!.expressName
            }
            mBinding.tvShelf.text = wayBill!!.shelfName
            // Increase rules show the whole stored number in the field.
            if (ruleName == "ruleAutoIncrease" || ruleName == "ruleOnlyIncrease") {
                mBinding.tvDay.visibility = View.GONE
                mBinding.etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                mBinding.etCode.setText(wayBill!!.shelfNum)
            } else if (ruleName == "ruleDateIncrease" || ruleName == "ruleDateShelfIncrease") {
                mBinding.tvDay.visibility = View.VISIBLE
                val shelfNum = wayBill!!.shelfNum
                // For example, "12-034" with the separator on gives datePrefix "12" and field
                // "034" (substring from 3). "12034" without the separator gives "12" and "034"
                // (substring from 2).
                datePrefix = shelfNum.substring(0, 2)
                mBinding.tvDay.text = datePrefix + "(日期) + "
                mBinding.etCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                if (codeRule?.useSeparator == 1) {
                    mBinding.etCode.setText(shelfNum.substring(3))
                } else {
                    mBinding.etCode.setText(shelfNum.substring(2))
                }
            }
        }
        // Without a loaded rule, the label shows an empty rule name.
        var ruleValue: String? = ""
        if (codeRule != null) {
            ruleValue = codeRule!!.name
        }
        mBinding.tvCodeRule.text = "当前编号规则：$ruleValue"
        mBinding.tvShelf.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?) {
                if (updateNextCode) {
                    updateNextCodeHint()
                }
            }
        })
        mBinding.etCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(chars: CharSequence) {
                var se = chars
                // For increase rules a leading zero is stripped, so "05" becomes "5", and a lone
                // "0" clears the field. setText fires this watcher again with the new text, so the
                // nested call handles that text and the outer call then moves the cursor to the
                // end.
                if (TextUtils.equals(ruleName, "ruleAutoIncrease")
                    || TextUtils.equals(ruleName, "ruleOnlyIncrease")
                ) {
                    //如果输入长度大于0
                    if (se.length > 0) {
                        //如果输入长度为1，且输入值为0，清空输入
                        if (se.length == 1 && TextUtils.equals("0", se)) {
                            mBinding.etCode.setText("")
                        } else {
                            if (TextUtils.equals("0", se.subSequence(0, 1))) {
                                se = se.subSequence(1, se.length)
                                mBinding.etCode.setText(se)
                            }
                            mBinding.etCode.setSelection(se.length)
                        }
                    }
                }
                // Date rules strip a zero only once four characters are typed, e.g. "0123" becomes
                // "123". This keeps a padded value like "034" intact while a digit can still be
                // appended.
                if (TextUtils.equals(ruleName, "ruleDateIncrease") || TextUtils.equals(ruleName, "ruleDateShelfIncrease")) {
                    if (se.length == 4 && TextUtils.equals("0", se.subSequence(0, 1))) {
                        se = se.subSequence(1, se.length)
                        mBinding.etCode.setText(se)
                    }
                    mBinding.etCode.setSelection(se.length)
                }
                if (updateNextCode) {
                    updateNextCodeHint()
                }
            }
        })
        // Clicks within 300 ms of an accepted one are dropped, so a double tap loads the shelves
        // once; the list comes back through showShelves.
        mCompositeDisposable.add(mBinding.llShelf.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Unit> {
                FirebaseTracker.logStringEvent(title2, "货架选择")
                //拉取货架
                mPresenter.loadShelves()
            }))
        mCompositeDisposable.add(mBinding.btnSure.clicks()
            .subscribe(Consumer<Unit> {
                // This check runs first because buildCode parses the field as an Int under date
                // rules.
                if (mBinding.etCode.text.length == 0) {
                    ToastUtils.show("请输入编号")
                    return@Consumer
                }
                //检查重复
                if (wayBill != null) {
                    // The presenter replies with showRepeatBills or showNoRepeatBills.
                    mPresenter.checkRepeatBills(wayBill!!.billCode, mBinding.tvShelf.text.toString(), buildCode())
                }
            }))
        // Each tap flips updateNextCode. Turning it on shows the computed hint at once, and
        // turning it off restores the plain label.
        mBinding.llUpdateNextCode.setOnClickListener {
            if (!updateNextCode) {
                updateNextCode = true
                mBinding.tvUpdateNextCode.setTextColor(resources.getColor(R.color.c_fff98a2f))
                mBinding.cbUpdateNextCode.isChecked = true
                updateNextCodeHint()
            } else {
                updateNextCode = false
                mBinding.tvUpdateNextCode.setTextColor(resources.getColor(R.color.color_333))
                mBinding.cbUpdateNextCode.isChecked = false
                mBinding.tvUpdateNextCode.text = "同时修改下一次扫描的起始编号"
            }
        }
    }

    /**
     * Increase rules send the field text unchanged. Date rules zero-pad the number to three digits
     * after datePrefix and the optional "-". For example, datePrefix "12", separator on and field
     * "34" give "12-034", and field "0034" also gives "12-034".
     */
    private fun buildCode(): String {
        return when (ruleName) {
            "ruleAutoIncrease", "ruleOnlyIncrease" ->
                mBinding.etCode.text.toString()
            "ruleDateIncrease", "ruleDateShelfIncrease" -> {
                val sb = StringBuilder().append(datePrefix)
                val separator = if (codeRule?.useSeparator == 1) "-" else ""
                sb.append(String.format("%s%03d", separator, mBinding.etCode.text.toString().toInt())).toString()
            }
            else -> ""
        }
    }

    /**
     * The next number is the field value plus one, or 1 when the field is empty. It wraps to 1 at
     * 10000 for date rules and at 1000000 for increase rules. A non-empty shelf is put in front
     * with "-": field "34", shelf "A", separator on and datePrefix "12" give "A-12-035". Any other
     * rule shows "001".
     */
    private fun updateNextCodeHint() {
        if (codeRule == null) {
            return
        }
        //获取下一编号
        val given = mBinding.etCode.text.toString()
        var number = if (given.length > 0) mBinding.etCode.text.toString().toInt() + 1 else 1
        //获取货架
        val shelf = mBinding.tvShelf.text.toString()
        val prefix = if (shelf.length > 0) shelf else ""
        var code: String
        when (ruleName) {
            "ruleDateIncrease", "ruleDateShelfIncrease" -> {
                if (number >= 10000) {
                    number = 1
                }
                val separator = if (codeRule?.useSeparator == 1) "-" else ""
                code = String.format("%s%03d", separator, number)
                if (prefix.isEmpty()) {
                    code = datePrefix + code
                } else {
                    code = prefix + "-" + datePrefix + code
                }
            }
            "ruleAutoIncrease", "ruleOnlyIncrease" -> {
                if (number >= 1000000) {
                    number = 1
                }
                if (prefix.isEmpty()) {
                    code = number.toString()
                } else {
                    code = prefix + "-" + number
                }
            }
            else -> code = "001"
        }
        mBinding.tvUpdateNextCode.text = "同时修改下一次扫描的起始编号为$code"
    }

    /**
     * Holds the click subscriptions added in initViews.
     */
    override fun getDisposables(): CompositeDisposable {
        return mCompositeDisposable
    }

    /**
     * A new ChoiceDialog is built on every call, so the isShowing check is made on that fresh
     * instance.
     */
    override fun showShelves(shelves: MutableList<String>?) {
        shelfDialog = ChoiceDialog(this)
        shelfDialog!!.also {
            if (!it.isShowing()) {
                val dialog = it.setTitle("请选择货架")
                    .setScanButton("扫描货架", object : ChoiceDialog.ButtonClickListener {
                        // Opens the scan screen in mode 1 for a result; onActivityResult picks up
                        // the scanned shelf.
                        override fun onClicked() {
                            //打开扫描货架
                            Router.build("/scan/BScanActivity")
                                .put("mode", 1)
                                .navigateForResult(this@CodeModifyActivity, REQUEST_CODE_SCAN_SHELF)
                        }
                    })
                    .setActionButton("编辑货架", object : ChoiceDialog.ButtonClickListener {
                        override fun onClicked() {
                            // Sends the checked items as JSON, or the whole list when nothing is
                            // checked.
                            Router.build("/shelf/ShelfListActivity")
                                .put(
                                    "shelf",
                                    JsonUtils.toJson(if (shelfDialog!!.selectedItems.isEmpty()) shelves else shelfDialog!!.selectedItems)
                                )
                                .navigate()
                        }
                    })
                // An empty shelf label is looked up as "无", and indexOf yields -1 when the label
                // is not in the list.
                val shelf =
                    if (TextUtils.isEmpty(mBinding.tvShelf.text)) "无" else mBinding.tvShelf.text.toString().trim()

                dialog.setSelectedIndex(shelves!!.indexOf(shelf))
                    .setItems(shelves, object : ChoiceDialog.ItemClickListener {
                        override fun onItemClicked(position: Int, item: Any?) {
                            // Each item is cast to String before it is passed to updateShelf.
                            updateShelf(item as String)
                        }
                    })
                    .setAutoDismiss(true)
                    .show()
            }
        }
    }

    /**
     * Setting the shelf text fires the shelf watcher, which refreshes the hint while
     * updateNextCode is set. Only ruleAutoIncrease and ruleDateShelfIncrease also reload the
     * number; other rules keep the typed number.
     */
    private fun updateShelf(shelf: String?) {
        if (shelf == null) {
            return
        }
        mBinding.tvShelf.text = shelf
        if (ruleName == "ruleAutoIncrease" || ruleName == "ruleDateShelfIncrease") {
            // A value of -1 or 0 gives "1" or "001". Any other value is used as is, reset to 1 at
            // 1000000 for auto-increase or at 10000 for date-shelf, and the date-shelf value is
            // padded: 7 becomes "007".
            var number: Int = ShelfUtils.indexOfShelf(shelf, ruleName)
            if (number == -1) {
                if (ruleName == "ruleAutoIncrease") {
                    mBinding.etCode.setText("1")
                } else {
                    mBinding.etCode.setText("001")
                }
                return
            }
            if (ruleName == "ruleAutoIncrease") {
                if (number != 0) {
                    if (number >= 1000000) {
                        number = 1
                    }
                    mBinding.etCode.setText(number.toString())
                    mBinding.etCode.setSelection(mBinding.etCode.text.length)
                } else {
                    mBinding.etCode.setText("1")
                }
            }
            if (ruleName == "ruleDateShelfIncrease") {
                if (number != 0) {
                    var num = number
                    if (num >= 10000) {
                        num = 1
                    }
                    mBinding.etCode.setText(String.format("%03d", num))
                    mBinding.etCode.setSelection(mBinding.etCode.text.length)
                } else {
                    mBinding.etCode.setText("001")
                }
            }
        }
    }

    /**
     * ShelfCode is the field parsed to an Int. Under date rules it holds only the number part,
     * without datePrefix or padding, so "034" is sent as 34.
     */
    override fun showNoRepeatBills() {
        val intent = Intent()
        intent.putExtra("Shelf", mBinding.tvShelf.text.toString())
        intent.putExtra("ShelfCode", mBinding.etCode.text.toString().toInt())
        intent.putExtra("UpdateNextCode", updateNextCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * s is dereferenced with !!. The dialog only informs, since its button has no action, and the
     * screen stays open for another edit.
     */
    override fun showRepeatBills(s: String?, waitInBoundWayBills: MutableList<Any>) {
        //有重复单号弹框提示
        repeatDialog = CodeRepeatNotifyDialog(this)
            .setRepeatData(s!!, waitInBoundWayBills, true)
            .setDialogTitle("修改失败")
            .setSureAction("知道了", null)
        repeatDialog!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN_SHELF) {
            // shelfDialog!! relies on the scan being started from the shelf dialog, the only
            // launch with this request code here. The dialog closes whatever the scan result is.
            if (shelfDialog!!.isShowing()) {
                shelfDialog!!.dismiss()
            }
            // Only a successful scan with a "result" extra changes the shelf.
            if (resultCode == Activity.RESULT_OK) {
                val shelf = data!!.getStringExtra("result")
                updateShelf(shelf)
            }
        }
    }

    /**
     * When checkDirty reports a change, a dialog asks before the default back handling runs, and
     * "不返回" just closes it.
     */
    override fun onBackPressed() {
        if (checkDirty()) {
            AlertDialog.Builder(this)
                .setMessage("取件码未修改，是否返回？")
                .setPositiveButton("返回") { _, _ ->
                    super@CodeModifyActivity.onBackPressed()
                }
                .setNegativeButton("不返回", null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Compares the shelf label and the rebuilt number with the waybill's stored shelfName and
     * shelfNum. The rebuilt form uses the raw field text, not the %03d form from buildCode. For
     * example, field "34" rebuilds to "12-34", which differs from a stored "12-034" and so counts
     * as a change.
     */
    private fun checkDirty(): Boolean {
        if (wayBill == null) {
            return false
        }
        var shelf = mBinding.tvShelf.text.toString()
        if (shelf != wayBill!!.shelfName) {
            return true
        }
        shelf = mBinding.etCode.text.toString()
        if (ruleName == "ruleDateIncrease" || ruleName == "ruleDateShelfIncrease") {
            // Date rules show only the part after the date prefix, so the prefix is put back first.
            shelf = datePrefix + (if (codeRule?.useSeparator == 1) "-" else "") + shelf
        }
        if (shelf != wayBill!!.shelfNum) {
            return true
        }
        return false
    }

    override fun getViewContext(): Context {
        return this
    }
}
