/*
 * Holds the displayed services and mediates between the services fragment, its adapter and the
 * model. start() fetches from the model, keeps only items with a price, and tells the view to
 * refresh and to show or hide the empty view; bindItem and getItemCount then read that same list
 * by position. After a successful delete, start() runs again, so the list is rebuilt from the
 * server rather than edited locally.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.services.ServicesResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class ServicesPresenterImpl extends BasePresenter<ServicesFragmentView, ServicesModel>
        implements ServicesBasePresenter, ServicesPresenter {

    /**
     * Changed only in start()'s success callback, and each change is followed by refreshList so
     * adapter positions stay in step with it.
     */
    private final List<ServicesResponse.ServiceItem> services = new ArrayList<>();
    private final MainView host;

    ServicesPresenterImpl(ServicesFragmentView view, ServicesModel repository) {
        super(view, repository);
        // The host is captured once here; if it is null at this point, back and share do nothing
        // for this presenter's life.
        host = view.getHostActivity();
    }

    private void deleteService(String serviceId) {
        view.showLoading();
        repository.deleteService(serviceId, success -> {
            view.hideLoading();
            // Reloading instead of removing the row keeps the list in the server's state after the
            // delete.
            start();
        }, this::handleResult);
    }


    @Override
    public void bindItem(ServiceItemView itemView, int pos) {
        // pos indexes the filtered list: for a server list of A, B with no price, C, position 1
        // binds C.
        ServicesResponse.ServiceItem service = services.get(pos);
        itemView.setName(service.getName());
        itemView.setImage(service.getImages());

        itemView.setPrice(
                repository.formatCurrency(service.getCurrencySymbol(),service.getPrice()));


        // The switch is on only when status equals 1.
        if(service.getStatus() ==1){
            itemView.setActive(true);
        }else{
            itemView.setActive(false);
        }
    }

    @Override
    public void onDeleteItem(boolean confirmed, int pos, ServiceItemView itemView) {
        // The position is turned into a service id at once, before a reload can change what the
        // position refers to.
        deleteService(services.get(pos).getId());
    }

    /**
     * Shows progress and reloads the services list.
     */
    @Override
    public void start() {
        view.showLoading();
        repository.fetchServices(serviceSnippets -> {

            view.hideLoading();
            // Clearing and refilling the same list keeps the adapter's reference valid.
            List<ServicesResponse.ServiceItem> items =CollectionUtils.nonNull(serviceSnippets);
            services.clear();
            for (ServicesResponse.ServiceItem item : items) {
                // Items with a null price are dropped, since a row needs a price to format.
                if(item.getPrice()!=null){
                    services.add(item);
                }
            }
            view.refreshList();

            // The empty view follows the filtered list, so a server list with only unpriced items
            // still shows it.
            if(services.isEmpty()){
                view.showEmptyView();
            }else{
                view.hideEmptyView();
            }


        }, this::handleResult);
    }

    public void onBackClicked() {
        // With no MainView host, back does nothing.
        if (host != null) host.goBack();
    }

    public void onShareClicked() {
        if (host != null) host.share();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
