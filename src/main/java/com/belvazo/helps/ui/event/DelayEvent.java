/*
 * Event object holding one long time value, fixed by its constructor.
 */
package com.belvazo.helps.ui.event;

public class DelayEvent
{
    private long time = 1000;

    public DelayEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
