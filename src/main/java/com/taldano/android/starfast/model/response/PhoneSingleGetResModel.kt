/*
 * Holds one receiver phone string; the no-argument constructor leaves it empty, and the other
 * constructor sets it directly.
 */
package com.taldano.android.starfast.model.response

import com.fasterxml.jackson.annotation.JsonProperty

class PhoneSingleGetResModel {

    @JsonProperty("receiverPhone")
    var receiverPhone: String = ""

    constructor()

    constructor(receiverPhone : String){
        this.receiverPhone = receiverPhone

    }

}
