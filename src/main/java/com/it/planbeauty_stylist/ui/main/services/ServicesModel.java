/*
 * Network access for the services screen: fetches the stylist's services and deletes one by id,
 * each answering asynchronously through a result callback or an error callback.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.services.ServicesResponse;

import java.util.List;

public interface ServicesModel extends AppHelper {

    void deleteService(String id, ResultCallback<String> success, ErrorCallback onError);

    void fetchServices(ResultCallback<List<ServicesResponse.ServiceItem>> success, ErrorCallback onError);
}
