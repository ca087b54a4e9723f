package com.belvazo.helps.ui.event;

/**
 * Carries the single value given to the constructor. The value is read-only after construction.
 */
public class DelayEvent
{
    private long tiem = 1000;

    public DelayEvent(long tiem) {
        this.tiem = tiem;
    }

    public long getTiem() {
        return tiem;
    }
}
