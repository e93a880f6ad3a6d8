package com.taldano.android.starfast.model.response;

import java.util.List;

public class KDJLResModel {

    public List<Object> kdjlBoxList;

    public static class Item {
        public String online;
    }
}
