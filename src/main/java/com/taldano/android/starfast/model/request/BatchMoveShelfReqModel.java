/*
 * Request body listing waybills to move, each with its bill and express codes and a new shelf name
 * and number.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BatchMoveShelfReqModel {

    public List<BatchMoveShelf> waybills;

    public static class BatchMoveShelf{
        public String billCode;

        public String expressCode;

        public String shelfNameNew;
        public String shelfNumNew;

    }

}
