package com.taldano.android.starfast.model.response;

import java.util.List;

public class KDJLResModel {

    public List<Item> kdjlBoxList;

    public static class Item {
        public String deviceId;
        public boolean online;
    }
}
