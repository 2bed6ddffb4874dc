package com.wm.priberix.views.my.lock;

/**
 * Whether the gesture lock still guards this session: once the user has drawn the right pattern
 * the lock stays open until the lock is closed or the user logs out.
 */
public class GestureLockManager {

    private static final GestureLockManager INSTANCE = new GestureLockManager();

    private boolean verified;

    public static GestureLockManager getInstance() {
        return INSTANCE;
    }

    /** True while pages guarded by the lock must ask for the pattern first. */
    public boolean isLockEnabled() {
        return !verified;
    }

    public void markVerified() {
        verified = true;
    }

    /** The user turned the lock off; a lock set again later guards from the start. */
    public void onLockClosed() {
        verified = false;
    }

    /** Logout: the next user starts unverified. */
    public void reset() {
        verified = false;
    }
}
