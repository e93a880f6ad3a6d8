/*
 * Declares typed, non-null references to the remind-rule dialog's views: three ConstraintLayout
 * containers, three radio images, three guidelines, a title, a bottom bar and a confirm button.
 * The constructor forwards the component, root and field count to ViewDataBinding and assigns each
 * view to its field, so subclasses must pass views in the order of its parameters.
 */
package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public abstract class InboundRemindRuleDialogBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button btnOK;

  @NonNull
  public final ConstraintLayout clForbidden;

  @NonNull
  public final ConstraintLayout clNoRemind;

  @NonNull
  public final ConstraintLayout clRemind;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivRadioForbidden;

  @NonNull
  public final ImageView ivRadioNoRemind;

  @NonNull
  public final ImageView ivRadioRemind;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclass casts must follow this parameter order; swapping two Guideline or two ImageView
   * arguments still compiles but binds the wrong views.
   */
  protected InboundRemindRuleDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOK, ConstraintLayout clForbidden, ConstraintLayout clNoRemind,
      ConstraintLayout clRemind, Guideline guideline, Guideline guideline2, Guideline guideline3,
      ImageView ivRadioForbidden, ImageView ivRadioNoRemind, ImageView ivRadioRemind,
      LinearLayout llBottom, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.clForbidden = clForbidden;
    this.clNoRemind = clNoRemind;
    this.clRemind = clRemind;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivRadioForbidden = ivRadioForbidden;
    this.ivRadioNoRemind = ivRadioNoRemind;
    this.ivRadioRemind = ivRadioRemind;
    this.llBottom = llBottom;
    this.tvTitle = tvTitle;
  }
}
