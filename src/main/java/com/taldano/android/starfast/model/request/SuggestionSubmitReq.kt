/*
 * Suggestion submission with optional description and phone, both null by default.
 */
package com.taldano.android.starfast.model.request

class SuggestionSubmitReq(var description: String? = null, var phone: String? = null)
