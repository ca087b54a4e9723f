package com.qw.soul.permission.bean;

/**
 * STAND-IN (replacement for the SoulPermission library): the permissions one request asks for.
 */
public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }

    public String[] getPermissionsString() {
        return names;
    }
}
