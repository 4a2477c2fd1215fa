package com.video.qjdlocalvodeo.notification;

/**
 * Flags and defaults for the next notifications of a NotificationUtils.
 */
public class NotificationParams {
    private int flags;
    private int defaults;

    /**
     * Notification.FLAG_* bits added to the notification.
     */
    public NotificationParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Notification.DEFAULT_* bits; -1 is DEFAULT_ALL.
     */
    public NotificationParams setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public int getDefaults() {
        return defaults;
    }
}
