/*
 * Setters one earnings row exposes for its image, name and formatted amount.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface EarningsItemView extends DataCallback {

    void setItemImage(String image);

    void setItemName(String name);

    void setItemAmount(String amount);

}
