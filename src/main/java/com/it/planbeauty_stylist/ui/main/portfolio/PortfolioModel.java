/*
 * Data source for the portfolio. It uploads one picture file and fetches the picture list, and it
 * reports each outcome asynchronously through either a result callback or an error callback.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;

import java.io.File;
import java.util.List;

public interface PortfolioModel extends AppHelper {

    void uploadPortfolioPicture(File imageFile, ResultCallback<Boolean> onResult, ErrorCallback onError);

    void fetchPortfolio(ResultCallback<List<PortfolioResponse.PortfolioItem>> onResult, ErrorCallback onError);
}
