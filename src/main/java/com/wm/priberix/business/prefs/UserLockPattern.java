/*
 * Stores a counter and a timestamp per user id in the "userLockPattern" file, keyed by appending
 * the id to a fixed prefix.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.wm.priberix.PriberixApplication;

public class UserLockPattern {
    private SharedPreferences prefs ;
    public static UserLockPattern getInstance(){
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static UserLockPattern instance = new UserLockPattern();
    }
    private UserLockPattern() {
        prefs = PriberixApplication.getContext().getSharedPreferences("userLockPattern", Context.MODE_PRIVATE);
    }
    /**
     * Keys are prefix plus id, so id "42" reads "userTime42"; with nothing saved the current time
     * is returned.
     */
    public long getUserTime(String userId){
        return prefs.getLong("userTime"+userId,System.currentTimeMillis());
    }
    /**
     * Defaults to 10 when nothing is saved for this id.
     */
    public int getUserCounter(String userId){
        return prefs.getInt("userCounter"+userId,10);
    }
    public void saveUserLock(String userId,int counter,long userTime){
        prefs.edit().putString("userId",userId).putInt("userCounter"+userId,counter).putLong("userTime"+userId,userTime).apply();
    }
}
