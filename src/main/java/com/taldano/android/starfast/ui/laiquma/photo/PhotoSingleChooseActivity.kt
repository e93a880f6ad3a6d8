/*
 * Lets the user pick one image from a two-column grid and returns its path as the "path" extra
 * with RESULT_OK. initView sets up the grid and two buttons, then asks the presenter to load
 * paths, and showPhotos stores the list and feeds the adapter. Tapping a tile records
 * selectedIndex and redraws, so only that tile shows its check mark.
 */
package com.taldano.android.starfast.ui.laiquma.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.databinding.ActivityPhotoSingleChooseBinding
import com.taldano.android.starfast.databinding.ViewPhotoItemBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.util.ImageLoader
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import io.reactivex.disposables.CompositeDisposable

class PhotoSingleChooseActivity : AppCompatActivity(), BaseView<ActivityPhotoSingleChooseBinding>,PhotoContract.View2 {
    override fun getPageTitle(): String
        = "选择二维码"
    override fun getPresenter(): BasePresenter2
        =mPresenter
    override fun setBinding(binding: ActivityPhotoSingleChooseBinding) {
        this.mBinding = binding
    }

    /**
     * Must run before initView, which calls loadPhotos on this lateinit field.
     */
    override fun initPresenter() {
        mPresenter = PhotoPresenter(this);
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_photo_single_choose
    }
    override fun initView() {
        mCompositeDisposable = CompositeDisposable()
        mBinding.rececleview.layoutManager = GridLayoutManager(this, 2)
        mBinding.rececleview.adapter = adapter
        mCompositeDisposable.add(mBinding.btnDefault.clicks()
            .subscribe {
                // Returns an empty path, the same value the confirm button sends when nothing is
                // selected.
                finishWithPath("")
            })

        mCompositeDisposable.add(mBinding.btnSure.clicks()
            .subscribe {
                // Falls back to an empty path until the list has arrived and a tile has been
                // tapped. For example, with paths [a, b, c] and the second tile tapped,
                // selectedIndex is 1 and b is returned.
                val path = if (photoList != null && selectedIndex != null) photoList!![selectedIndex!!] else ""
                finishWithPath(path)
            })

        mPresenter.loadPhotos()
    }
    private fun finishWithPath(path: String) {
        val intent = Intent()
        intent.putExtra("path", path)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    private lateinit var mBinding: ActivityPhotoSingleChooseBinding
    /**
     * Set by showPhotos and null until the presenter has delivered paths.
     */
    private var photoList: List<String>? = null
    /**
     * Position of the tapped tile, or null while nothing has been chosen.
     */
    private var selectedIndex: Int? = null
    private lateinit var mPresenter: PhotoContract.Presenter
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun getCompositeDisposable(): CompositeDisposable
        = mCompositeDisposable

    override fun getViewContext(): Context
        = this

    override fun showPhotos(photos: List<String>) {
        photoList = photos
        adapter.setData(photos)
    }

    private var adapter: BindingAdapter<ViewPhotoItemBinding> = object : BindingAdapter<ViewPhotoItemBinding>(R.layout.view_photo_item) {
        override fun onBindView(binding: ViewPhotoItemBinding?, position: Int) {
            // 每个方块在宽度上显示两个
            val photoList = photoList ?: return
            val layoutParams = ViewGroup.LayoutParams(binding!!.root.layoutParams)
            layoutParams.run {
                // Each tile is made square at half the screen width, so a screen 1080 px wide
                // gives tiles of 540 by 540.
                width = CollectionUtils.getScreenWidth(viewContext) / 2
                height = width
            }
            binding.root.layoutParams = layoutParams

            val path = photoList[position]
            // An empty path shows the failure drawable instead of calling the image loader.
            if (TextUtils.isEmpty(path)) {
                binding.ivPhoto.setImageResource(R.drawable.bg_photo_loading_fail)
            } else {
                ImageLoader.load(this@PhotoSingleChooseActivity, path, binding.ivPhoto)
            }

            binding.ivCheck.isSelected = (selectedIndex == position)
        }

        override fun onItemClick(binding: ViewPhotoItemBinding?, position: Int) {
            // Redraws every tile so the previously checked one loses its mark and this one gains
            // it.
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

    companion object

}
