/*
 * Stand-in for the Qiniu SDK's Zone: names the upload region. The local stand-in uploader has
 * one place only, so the zone is just carried along.
 */
package com.qiniu.android.common;

public class Zone {
    public static final Zone httpAutoZone = new Zone("auto");

    private final String name;

    private Zone(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Zone{" + name + '}';
    }
}
