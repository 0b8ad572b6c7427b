/*
 * Another final ApiResponse over Object, set apart from ResponseObject only by its type name.
 */
package com.it.planbeauty_stylist.model.profile;

import com.it.planbeauty_stylist.base.ApiResponse;

public final class ResponseObjectList extends ApiResponse<Object> { }
