/*
 * Turns a certification-state code and a day count into the title, message and button labels of a
 * dialog. Callers make an instance, often with the no-arg constructor, then call getModel, which
 * returns a new model for each listed code and the receiver itself otherwise. Codes starting with
 * "true" set both a positive and a negative label, while "false" codes leave the positive label
 * empty and set only a dismiss label. The isLessThanFive flag picks between a short message and a
 * longer one that, for some codes, embeds the day count as HTML-styled text.
 */
package com.taldano.android.starfast.model.view

import android.text.Html
import android.text.Spanned

/**
 * content is a CharSequence so it can hold either a plain String or a Spanned from Html.fromHtml;
 * showNotice is true only in the branches that render the day count.
 */
class CertificateDialogModel(
    var type: String,
    var title: String,
    var content: CharSequence,
    var showNotice: Boolean,
    var txtPosButton: String,
    var txtNegButton: String
) {

    /**
     * All fields start empty and showNotice starts false, so an instance built this way and then
     * given an unlisted code to getModel still holds only empty text.
     */
    constructor() : this("", "", "", false, "", "")

    // Builds the dialog for the given certification state; unknown types return this instance
    fun getModel(type: String, days: Int, isLessThanFive: Boolean): CertificateDialogModel {
        // Codes are matched as exact strings, and each branch builds a fresh instance without
        // changing this one, so the receiver's fields stay as they were.
        when (type) {
            "true1" -> {
                return CertificateDialogModel(
                    "true1",
                    "实名认证",
                    "未完成认证的服务点将无法进行入库操作，\n请先进行实名认证。",
                    false,
                    "去认证",
                    "稍后认证"
                )
            }
            "true2" -> {
                // When isLessThanFive is true, the days argument is ignored and no countdown text
                // appears.
                if (isLessThanFive) {
                    // Html.fromHtml turns the font tag into a coloured span and the br tag into a
                    // line break, so content here is a Spanned rather than a String.
                    val spanned = Html.fromHtml("请尽快完成实名认证-<font color=\"#d13d38\">【服务点形象认证】</font>。<br/>以免影响服务点的入库操作。")
                    return CertificateDialogModel(
                        "true2",
                        "实名认证",
                        spanned,
                        false,
                        "去认证",
                        "稍后认证"
                    )
                } else {
                    val info =
                        "请尽快完成实名认证-<font color=\"#d13d38\">【服务点形象认证】</font>。<br/><font color=\"#d13d38\">%d天</font>后还未完成认证的服务点将无法进行入库操作。"
                    // String.format puts days into the single %d before HTML parsing, e.g. days =
                    // 3 gives "3天" inside the coloured font tag, so the number is styled along
                    // with its unit.
                    val formatInfo = String.format(info, days)
                    val spanned = Html.fromHtml(formatInfo)
                    return CertificateDialogModel(
                        "true2",
                        "实名认证",
                        spanned,
                        true,
                        "去认证",
                        "稍后认证"
                    )
                }
            }
            "true3" -> {
                // Both true3 branches set showNotice false; the longer text only adds a line about
                // being blocked, using "\n" because this text is not parsed as HTML.
                if (isLessThanFive) {

                    return CertificateDialogModel(
                        "true3",
                        "实名认证失败",
                        "实名认证未通过，请修改后重新提交。",
                        false,
                        "去修改",
                        "关闭"
                    )
                } else {

                    return CertificateDialogModel(
                        "true3",
                        "实名认证失败",
                        "实名认证未通过，请修改后重新提交。\n未认证通过前无法进行入库操作。",
                        false,
                        "去修改",
                        "关闭"
                    )
                }
            }
            "true4" -> {
                //实名认证
                //●	请尽快完成实名认证。
                //●	以免影响服务点的入库操作。
                if (isLessThanFive) {
                    // Plain String content uses "\n" for its break, whereas the HTML variants need
                    // br, since fromHtml treats a raw newline as whitespace.
                    return CertificateDialogModel(
                        "true4",
                        "实名认证",
                        "请尽快完成实名认证。\n以免影响服务点的入库操作。",
                        false,
                        "去认证",
                        "稍后认证"
                    )
                } else {
                    val info =
                        "请尽快完成实名认证。<br/><font color=\"#d13d38\">%d天</font>后还未完成认证的服务点将无法进行入库操作。"
                    val formatInfo = String.format(info, days)
                    val spanned = Html.fromHtml(formatInfo)
                    return CertificateDialogModel(
                        "true4",
                        "实名认证",
                        spanned,
                        true,
                        "去认证",
                        "稍后认证"
                    )
                }
            }
            "false1" -> {
                // From here on, every branch passes an empty positive label, so only the dismiss
                // label is set for these codes.
                return CertificateDialogModel(
                    "false1",
                    "实名认证",
                    "未完成认证的服务点将无法进行入库操作，\n请先联系店主进行实名认证。",
                    false,
                    "",
                    "知道了"
                )
            }
            "false2" -> {
                // The if is used as an expression here: the last expression in each branch is the
                // model that gets returned.
                return if (isLessThanFive) {
                    val spanned =
                        Html.fromHtml("请尽快联系店主完成实名认证-<font color=\"#d13d38\">【服务点形象认证】</font>。<br/>以免影响服务点的入库操作。")
                    CertificateDialogModel(
                        "false2",
                        "实名认证",
                        spanned,
                        false,
                        "",
                        "知道了"
                    )
                } else {
                    val info =
                        "请尽快联系店主完成实名认证-<font color=\"#d13d38\">【服务点形象认证】</font>。<br/><font color=\"#d13d38\">%d天</font>后还未完成认证的服务点将无法进行入库操作。"
                    val formatInfo = String.format(info, days)
                    val spanned = Html.fromHtml(formatInfo)
                    CertificateDialogModel(
                        "false2",
                        "实名认证",
                        spanned,
                        true,
                        "",
                        "知道了"
                    )
                }
            }

            "false3" -> {
                return if (isLessThanFive) {

                    CertificateDialogModel(
                        "false3",
                        "实名认证失败",
                        "实名认证未通过，请联系店主修改后重新提交。",
                        false,
                        "",
                        "关闭"
                    )
                } else {

                    CertificateDialogModel(
                        "false3",
                        "实名认证失败",
                        "实名认证未通过，请联系店主修改后重新提交。\n未认证通过前无法进行入库操作。",
                        false,
                        "",
                        "关闭"
                    )
                }
            }
            "false4" -> {
                return if (isLessThanFive) {
                    CertificateDialogModel(
                        "false4",
                        "实名认证",
                        "请尽快联系店主完成实名认证。\n以免影响服务点的入库操作。",
                        false,
                        "",
                        "知道了"
                    )
                } else {
                    val info =
                        "请尽快联系店主完成实名认证。<br/><font color=\"#d13d38\">%d天</font>后还未完成认证的服务点将无法进行入库操作。"
                    val formatInfo = String.format(info, days)
                    val spanned = Html.fromHtml(formatInfo)
                    CertificateDialogModel(
                        "false4",
                        "实名认证",
                        spanned,
                        true,
                        "",
                        "知道了"
                    )
                }
            }
        }
        // Reached only for codes not listed above, e.g. "true5" or "", and returns the caller's
        // own instance rather than a new one.
        return this
    }
}
