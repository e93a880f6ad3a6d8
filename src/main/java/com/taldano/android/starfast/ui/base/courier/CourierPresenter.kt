/*
 * Loads the partner courier list from the server, shows it on the view, and mirrors it into a
 * local table keyed by courier id and express code. The request runs under a loading dialog; its
 * callback either hands the list to the view or toasts the error and calls showError. Only
 * requests made without a name or phone are written to the database. filterCourierList reads the
 * list kept in memory, so loadCourierList must run first.
 */
package com.taldano.android.starfast.ui.base.courier

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiService
import com.taldano.android.starfast.base.greendao.entity.Courier
import com.taldano.android.starfast.base.greendao.helper.CourierDao2
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.courier.CourierReqModel
import com.taldano.android.starfast.model.response.courier.CourierListResModel
import com.taldano.android.starfast.model.response.courier.CourierResModel
import com.taldano.android.starfast.ui.base.BasePresenter

open class CourierPresenter<T: CourierContract.CourierListView>(view: T) : BasePresenter<T>(view), CourierContract.CourierListPresenter {

    /**
     * Last list received from the server; empty from the start of a request until its success
     * callback replaces it.
     */
    private lateinit var courierListLocal: MutableList<CourierResModel>

    /**
     * 远程获取载入入口
     * @param content 快递员姓名模糊查询
     */
    override fun loadCourierList(content: String, name: String?, phone: String?) {

        LoadingDialog.show(view.viewContext, "正在获取合作快递员信息...")
        // Resetting before the request initializes the lateinit field, and a filter run during
        // loading sees an empty list rather than an older result.
        courierListLocal = mutableListOf()

        requestExecutor.execute(CourierReqModel(content, name, phone), object : ApiService.ApiCallback<CourierListResModel> {
            override fun onSuccess(data: CourierListResModel) {
                LoadingDialog.dismiss()
                courierListLocal = data.courierList
                view.showCourierList(data.courierList)

                // Results narrowed by name or phone are shown but never cached, so the database
                // only receives lists fetched without those filters.
                if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(phone)) {
                    // 勿缓冲
                    return
                }

                // 缓存
                if (!CollectionUtils.isEmpty(data.courierList)) {

                    // 保存数据到缓冲中
                    // 处理数据
                    saveCouriers(data.courierList)
                }
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e!!.errorMessage)
                view.showError()
            }
        })
    }

    /**
     * 更新快递员
     * @param courierList 快递员集合
     */
    fun saveCouriers(courierList: MutableList<CourierResModel>) {

        // New rows are gathered for one batch insert and known rows for one batch update.
        val couriers = mutableListOf<Courier>()
        val dbUpdate = mutableListOf<Courier>()
        for (courierResModel in courierList) {
            if (null != courierResModel) {
                for (expressResModel in courierResModel.express) {
                    // Each courier yields one row per express entry, looked up by id and express
                    // code; a courier with two express entries, one already stored, gives one
                    // insert and one update.
                    val courier: Courier? = CourierDao2.get(courierResModel!!.id, expressResModel.expressCode)
                    if (null == courier) {
                        couriers.add(Courier(courierResModel.id, courierResModel.code, courierResModel.name, expressResModel.expressCode, expressResModel.expressName, courierResModel.phone, expressResModel.receiveFee, courierResModel.startDate))
                    } else {
                        // 更新数据库
                        courier.code = courierResModel.code
                        courier.name = courierResModel.name
                        courier.expressName = expressResModel.expressName
                        courier.phone = courierResModel.phone
                        courier.piece = expressResModel.receiveFee
                        // An existing row gets newPiece reset to 0.0, while piece takes the
                        // server's receiveFee.
                        courier.newPiece = 0.0
                        courier.startDate = courierResModel.startDate
                        dbUpdate.add(courier)
                    }
                }
            }
        }

        if (couriers.size > 0)
            CourierDao2.insertOrReplaceList(couriers)

        if (dbUpdate.size > 0)
            CourierDao2.updateList(dbUpdate)
    }

    /**
     * 获取工作人员名单
     * @param content 工作人员名字或者电话
     */
    override fun filterCourierList(content: String): MutableList<CourierResModel>? {

        val couriers = mutableListOf<CourierResModel>()
        // An empty query returns the held list itself, not a copy, so the caller shares it with
        // the presenter.
        if (TextUtils.isEmpty(content)) {
            return courierListLocal
        }

        for (couriers_info in courierListLocal) {
            if (null != couriers_info) {
                val nameTemp = couriers_info.name
                val phoneTemp = couriers_info.phone

                // Case-sensitive substring match on either field: content "138" keeps a courier
                // whose phone is "13800001111" even if the name differs; a null name or phone just
                // fails that side.
                if ((!TextUtils.isEmpty(nameTemp) && nameTemp!!.contains(content)) || phoneTemp?.contains(content) == true) {
                    couriers.add(couriers_info)
                }
            }
        }
        return couriers
    }
}
