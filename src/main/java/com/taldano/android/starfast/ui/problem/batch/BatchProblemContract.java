/*
 * Defines the view and presenter roles for the batch problem screen: the presenter fetches
 * description templates and hands them to the view's showTemplates, and it saves edited bills,
 * reporting success as a boolean.
 */
package com.taldano.android.starfast.ui.problem.batch;

import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface BatchProblemContract {

    interface BatchView extends BaseView {

        void showTemplates(List<ProblemDesProblemModel> data);
    }

    interface BatchPresenter extends BasePresenter2 {

        void loadTemplates();

        boolean saveProblems(List<BillProblem> problemList);
    }
}
