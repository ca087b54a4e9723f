package com.belvazo.helps.ad.base.base;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric's application for every test (found by the "Test" prefix). All tests share one JVM,
 * so it clears what a test can leave in static fields: ButterKnife's click debouncer, which stays
 * off when a test ends before the looper re-enables it, and the default EventBus with the
 * subscribers of earlier tests' activities and fragments.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
