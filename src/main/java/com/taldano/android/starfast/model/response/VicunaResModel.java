/*
 * Response with a timestamp and a list of items, each pairing a receiver name and phone with a
 * count.
 */
package com.taldano.android.starfast.model.response;

import java.util.List;

public class VicunaResModel {

    public List<Item> data;
    public long timeStamp;

    public static class Item {

        public String receiverName;
        public String receiverPhone;
        public int count;

    }

}
