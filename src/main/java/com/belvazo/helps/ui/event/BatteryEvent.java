/*
 * Carries a finished battery action, as its type, to event subscribers.
 */
package com.belvazo.helps.ui.event;

public class BatteryEvent
{
    private int type; //0 电池修复完成 1 电池降温完成
    public BatteryEvent(int type) { this.type = type;}

    public int getType() {
        return type;
    }
}
