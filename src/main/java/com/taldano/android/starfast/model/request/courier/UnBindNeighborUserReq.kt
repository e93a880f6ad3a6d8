/*
 * Request body naming the neighbor user to unbind, sent as neighborUserId.
 */
package com.taldano.android.starfast.model.request.courier

import com.fasterxml.jackson.annotation.JsonProperty

class UnBindNeighborUserReq(@field:JsonProperty("neighborUserId") var neighborUserId: String?)
