/*
 * Checks each permission with the platform and, where any is missing, asks the system through a
 * headless fragment added to the activity last created or resumed; unlike the library, whose
 * Permission also tells whether a rationale should be shown, each answer here carries only a name
 * and a grant result.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN: a small replacement for the SoulPermission library, which no registry serves. It
 * checks the permissions; where one is missing it asks the system from the current activity
 * through a headless fragment (tag "SoulPermission") and answers from the user's choice.
 */
public class SoulPermission {
    public static final String FRAGMENT_TAG = "SoulPermission";
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Application application;
    private Activity current;

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /** Called once from the Application, so the current activity is known. */
    public static void init(Application application) {
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.current == activity) {
                    INSTANCE.current = null;
                }
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        int[] results = new int[names.length];
        boolean allGranted = true;
        for (int i = 0; i < names.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(application, names[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            answer(names, results, listener);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.listener = listener;
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    private static void answer(String[] names, int[] results, CheckRequestPermissionsListener listener) {
        Permission[] all = new Permission[names.length];
        List<Permission> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i], results[i]);
            if (!all[i].isGranted()) {
                refused.add(all[i]);
            }
        }
        // A cancelled request answers with no results, which counts as refused.
        if (refused.isEmpty() && names.length > 0) {
            listener.onAllPermissionOk(all);
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    /** Asks the system once it is attached and passes the user's answer on. */
    public static class RequestFragment extends Fragment {
        private String[] names;
        private CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(names, 0);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer(permissions, grantResults, listener);
        }
    }
}
