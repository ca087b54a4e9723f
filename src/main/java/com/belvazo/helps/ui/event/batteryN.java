package com.belvazo.helps.ui.event;

/**
 * Carries one int state code. Only 0 and 1 have a meaning, per the field note.
 */
public class batteryN
{
    private int TYPE; //0充电 1停止充电
    public batteryN(int poi) { TYPE = poi;}

    public int getTYPE() {
        return TYPE;
    }
}
