package com.taldano.android.starfast.ui.problem.list;

import android.text.TextUtils;

import com.taldano.android.starfast.base.greendao.entity.BillProblem;

/** How a problem parcel shows its reason: "地址错误：门牌号不存在", or the type alone. */
public final class ProblemText {

    private ProblemText() {
    }

    public static String reason(BillProblem problem) {
        String type = TextUtils.isEmpty(problem.problemType) ? "未选择问题类型" : problem.problemType;
        return TextUtils.isEmpty(problem.problemDescription) ? type : type + "：" + problem.problemDescription;
    }
}
