/*
 * Request body wrapping the list of HomeFunction entries to save.
 */
package com.taldano.android.starfast.model.request;

import com.taldano.android.starfast.base.greendao.entity.HomeFunction;

import java.util.List;

import lombok.Data;

@Data
public class EditHomeFunctionReqModel {
    /**
     * Package-private field; Lombok's generated getter and setter give outside access to it.
     */
    List<HomeFunction> data;

    public EditHomeFunctionReqModel(List<HomeFunction> data) {
        this.data = data;
    }
}
