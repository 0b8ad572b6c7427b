package com.it.planbeauty_stylist.model.profile;

/**
 * Accumulator collecting the total amount of one category.
 */
public class AmountAccumulator {

    /**
     * value identifying this category
     */
    public final String key;

    /**
     * Starts at 0 and grows only through add until reset.
     */
    private float total;

    public AmountAccumulator(String key) {
        this.key = key;
    }

    public float getTotal() {
        return total;
    }

    /**
     * adding given amount to this category
     *
     * @param amount amount to be added to total amount
     */
    public void add(Float amount) {
        // A null amount is ignored, so missing values leave the total unchanged rather than
        // throwing on unboxing.
        if (amount != null)
            total += amount;
    }

    /**
     * clear category
     */
    public void reset() {
        total = 0;
    }
}
