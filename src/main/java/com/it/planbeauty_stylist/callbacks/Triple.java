package com.it.planbeauty_stylist.callbacks;

/**
 * Container of three objects of different types
 *
 * @param <O1> The first object
 * @param <O2> The second object
 * @param <O3> Third object
 *
 */
public class Triple<O1, O2, O3> {
    /**
     * All three members are final and may be null.
     */
    public final O1 first;
    public final O2 second;
    public final O3 third;

    public Triple(O1 first, O2 second, O3 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
