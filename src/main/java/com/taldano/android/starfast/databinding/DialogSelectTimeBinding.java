package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.bigkoo.pickerview.lib.WheelView;

public abstract class DialogSelectTimeBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    @NonNull
    public final TextView title;
    @NonNull
    public final WheelView wheelView;

    protected DialogSelectTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , Button confirm
        , TextView title
        , WheelView wheelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.title = title;
        this.wheelView = wheelView;
    }
}
