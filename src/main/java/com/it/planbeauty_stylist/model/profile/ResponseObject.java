/*
 * Fixes ApiResponse's payload type to Object under a final name.
 */
package com.it.planbeauty_stylist.model.profile;

import com.it.planbeauty_stylist.base.ApiResponse;

public final class ResponseObject extends ApiResponse<Object> { }
