/*
 * Empty marker event that GuideFragment posts to EventBus when iv_next is tapped.
 */
package com.belvazo.helps.ui.event;

public class GuideEvent
{
    public GuideEvent() {

    }
}
