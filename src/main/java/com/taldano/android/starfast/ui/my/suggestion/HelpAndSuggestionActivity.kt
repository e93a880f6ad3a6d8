/*
 * Shows three fragments (instructions, suggestion and exception upload) in a ViewPager under a row
 * of three text tabs. Swiping the pager and clicking a tab both set currentTab and then call
 * refreshTabs. That method moves the pager and recolours the tabs, so the two stay in step.
 * onCreate adds no setup of its own. bindView must run before initView, because initView and
 * refreshTabs read mBinding. The tab click subscriptions are kept in a CompositeDisposable
 * returned by getCompositeDisposable.
 */
package com.taldano.android.starfast.ui.my.suggestion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.databinding.ActivityHelpAndSuggestionBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.widget.pageradapter.BFragmentPagerAdapter
import io.reactivex.disposables.CompositeDisposable

class HelpAndSuggestionActivity : AppCompatActivity(), BaseView<ActivityHelpAndSuggestionBinding> {

    override fun getLayoutId(): Int = R.layout.activity_help_and_suggestion

    override fun getPresenter(): BasePresenter2? = null
    override fun getPageName(): String = "帮助与反馈"

    /**
     * lateinit: any read before bindView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityHelpAndSuggestionBinding
    /**
     * Created in initView; calling getCompositeDisposable before that throws.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var pagerAdapter: BFragmentPagerAdapter? = null
    private var fragments: MutableList<Fragment>? = null
    /**
     * The selected page index: 0 is instructions, 1 is suggestion and 2 is exception upload. This
     * matches the order of the fragments and titles lists.
     */
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun bindView(binding: ActivityHelpAndSuggestionBinding?) {
        this.mBinding = binding!!
    }

    override fun initView() {
        mCompositeDisposable = CompositeDisposable()
        fragments = mutableListOf()
        fragments!!.add(InstructionsFragment())
        fragments!!.add(SuggestionFragment())
        fragments!!.add(ExceptionUploadFragment())
        val titles = mutableListOf<String>()
        titles.add("使用说明")
        titles.add("意见反馈")
        titles.add("异常上报")
        pagerAdapter = BFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        mBinding.viewpager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every page alive. Fragments are therefore not torn
        // down when switching tabs.
        mBinding.viewpager.offscreenPageLimit = 3
        mBinding.viewpager.currentItem = currentTab
        mBinding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentTab = position
                refreshTabs()
                // Moving to any page other than 1 hides the suggestion page's keyboard. The is
                // check guards the cast in case index 1 holds a different fragment type.
                if (currentTab != 1 && pagerAdapter!!.getItem(1) is SuggestionFragment) {
                    (pagerAdapter!!.getItem(1) as SuggestionFragment).hideKeyboard()
                }
            }
        })
        refreshTabs()
        mCompositeDisposable.add(
                mBinding.tvInstructions.clicks().subscribe {
                    currentTab = 0
                    refreshTabs()
                }
        )
        mCompositeDisposable.add(
                mBinding.tvSuggestion.clicks().subscribe {
                    currentTab = 1
                    refreshTabs()
                }
        )
        mCompositeDisposable.add(mBinding.tvExceptionUpload.clicks().subscribe {
            currentTab = 2
            refreshTabs()
        })

    }

    private fun refreshTabs() {
        // Tab clicks move the pager only through this line. For swipes the pager is already on
        // currentTab.
        mBinding.viewpager.currentItem = currentTab
        // Only indices 0 to 2 are handled; any other value moves the pager but leaves the tab
        // colours as they were.
        when (currentTab) {
            0 -> {
                mBinding.tvInstructions.setTextColor(resources.getColor(R.color.colorPrimary))
                mBinding.tvSuggestion.setTextColor(resources.getColor(R.color.color_333))
                mBinding.tvExceptionUpload.setTextColor(resources.getColor(R.color.color_333))
            }
            1 -> {
                mBinding.tvInstructions.setTextColor(resources.getColor(R.color.color_333))
                mBinding.tvSuggestion.setTextColor(resources.getColor(R.color.colorPrimary))
                mBinding.tvExceptionUpload.setTextColor(resources.getColor(R.color.color_333))
            }
            2 -> {
                mBinding.tvInstructions.setTextColor(resources.getColor(R.color.color_333))
                mBinding.tvSuggestion.setTextColor(resources.getColor(R.color.color_333))
                mBinding.tvExceptionUpload.setTextColor(resources.getColor(R.color.colorPrimary))
            }
        }
    }

    override fun getCompositeDisposable(): CompositeDisposable {
        return mCompositeDisposable
    }

    override fun initData() {

    }
}
