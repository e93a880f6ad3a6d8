/*
 * Declares the two sides of the account-binding flow. The Presenter takes requests to bind a user
 * or employee, to check dispatch info and to look up an employee by key. The View receives the
 * results: a bind success, dispatch info to show, an unbind prompt and unbind completion. Both
 * build on the shared base contract types.
 */
package com.taldano.android.starfast.ui.my.accountbind;

import com.taldano.android.starfast.model.request.BindEmployeeReqModel;
import com.taldano.android.starfast.model.request.EmployeeInfoByKeyReqModel;
import com.taldano.android.starfast.model.request.GetBexrunnerUserInfoReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.ui.base.BaseContractView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

public interface BindContract {

    public interface Presenter extends BasePresenter2 {
        /**
         * Takes a user-info request together with a bind request in a single call.
         */
        void bindBexrunnerUser(GetBexrunnerUserInfoReqModel getBexrunnerUserInfoReqModel, BindEmployeeReqModel bindEmployeeReqModel);

        void bindEmployee(BindEmployeeReqModel bindEmployeeReqModel);

        void checkDispatchInfo(DispatchAndArrInfoResModel dispatchAndArrInfoResModel);

        void queryEmployeeByKey(EmployeeInfoByKeyReqModel employeeInfoByKeyReqModel);
    }

    public interface View extends BaseContractView {
        void showBindSuccess(DispatchAndArrInfoResModel dispatchAndArrInfoResModel);

        void showDispatchInfo(DispatchAndArrInfoResModel dispatchAndArrInfoResModel);

        void showUnbindPrompt(DispatchAndArrInfoResModel dispatchAndArrInfoResModel);

        void onUnbindCompleted();
    }
}
