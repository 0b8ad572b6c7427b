package com.it.planbeauty_stylist.callbacks;

import java.io.Serializable;

/**
 * Pairing of two objects of different types.
 *
 * @param <P1> The first object
 * @param <P2> Second object
 *
 */
public class Pair<P1, P2> implements Serializable {
    /**
     * Both members are final but may be null. The pair is only serializable if both values are.
     */
    public final P1 first;
    public final P2 second;

    /**
     * Object's equals and hashCode are kept, so two pairs with equal members still compare
     * unequal.
     */
    public Pair(P1 first, P2 second) {
        this.first = first;
        this.second = second;
    }
}
