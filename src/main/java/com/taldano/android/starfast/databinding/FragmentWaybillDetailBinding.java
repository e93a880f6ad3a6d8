package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWaybillDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView A;
    @NonNull
    public final TextView B;
    @NonNull
    public final TextView D;
    @NonNull
    public final TextView E;
    @NonNull
    public final TextView F;
    @NonNull
    public final View H;
    @NonNull
    public final TextView K;
    @NonNull
    public final TextView L;
    @NonNull
    public final TextView M;
    @NonNull
    public final TextView N;
    @NonNull
    public final TextView O;
    @NonNull
    public final TextView P;
    @NonNull
    public final TextView Q;
    @NonNull
    public final TextView R;
    @NonNull
    public final TextView S;
    @NonNull
    public final TextView T;
    @NonNull
    public final TextView U;
    @NonNull
    public final ImageView a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final View d;
    @NonNull
    public final TabLayout e;
    @NonNull
    public final View f;
    @NonNull
    public final View g;
    @NonNull
    public final View h;
    @NonNull
    public final View i;
    @NonNull
    public final View j;
    @NonNull
    public final View k;
    @NonNull
    public final View l;
    @NonNull
    public final View m;
    @NonNull
    public final View n;
    @NonNull
    public final View o;
    @NonNull
    public final View p;
    @NonNull
    public final TextView q;
    @NonNull
    public final TextView r;
    @NonNull
    public final TextView s;
    @NonNull
    public final TextView t;
    @NonNull
    public final TextView v;
    @NonNull
    public final TextView w;
    @NonNull
    public final View x;
    @NonNull
    public final TextView y;
    @NonNull
    public final TextView z;

    protected FragmentWaybillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView A
        , TextView B
        , TextView D
        , TextView E
        , TextView F
        , View H
        , TextView K
        , TextView L
        , TextView M
        , TextView N
        , TextView O
        , TextView P
        , TextView Q
        , TextView R
        , TextView S
        , TextView T
        , TextView U
        , ImageView a
        , View b
        , View c
        , View d
        , TabLayout e
        , View f
        , View g
        , View h
        , View i
        , View j
        , View k
        , View l
        , View m
        , View n
        , View o
        , View p
        , TextView q
        , TextView r
        , TextView s
        , TextView t
        , TextView v
        , TextView w
        , View x
        , TextView y
        , TextView z) {
        super(_bindingComponent, _root, _localFieldCount);
        this.A = A;
        this.B = B;
        this.D = D;
        this.E = E;
        this.F = F;
        this.H = H;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
