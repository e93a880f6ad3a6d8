// Stand-in for the BPush client's answer envelope (com.ixvoro.android.bpush), written from its caller (MainPresenter).
package com.ixvoro.android.bpush.network.model;

public class BPResponse<T> {

    public int code;
    public String message;
    public T data;
}
