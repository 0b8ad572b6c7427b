package com.it.planbeauty_stylist.ui.main.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class MyServicesJobsTest extends SignedInSupport {

    @Test
    public void serviceIsSwitchedOff() throws Exception {
        signUpAndOpenMain().showMyServices();
        View root = shown().getView();
        RecyclerView list = root.findViewById(R.id.rvMyServices);
        waitFor(() -> list.getAdapter().getItemCount() == 7 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Women's haircut", text(row, R.id.tvServiceName));
        CompoundButton serviceSwitch = row.findViewById(R.id.swService);
        assertTrue(serviceSwitch.isChecked());

        serviceSwitch.performClick();
        waitFor(() -> backend("webservices/stylishservices/get_stylisht_activateservices").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("status").getAsInt() == 0);
        waitFor(() -> !((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.swService)).isChecked());
    }
}
