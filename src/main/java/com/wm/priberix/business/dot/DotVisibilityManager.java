/*
 * Tracks which notification dots are showing as bits OR-ed into one int on a shared singleton, and
 * mirrors whether any bit is set onto the main page's nav bar. show sets a type's bit unless a
 * suppression switch in its chain is on; hide clears bits. markAndHide turns a type's switch on,
 * so its later show calls return early until reset clears every bit and switch.
 */
package com.wm.priberix.business.dot;

import android.view.View;

import com.wm.priberix.pages.main.Main;

public class DotVisibilityManager {
    
    /**
     * Bitmask of shown dot types; updateMineCount only checks whether it is zero.
     */
    private int flags;

    /**
     * One switch per dot type handled in show, named after that type's bit position; markAndHide
     * sets it and reset clears it.
     */
    public boolean suppressFlag24=false;
    public boolean suppressFlag25=false;
    public boolean suppressFlag26=false;
    public boolean suppressFlag27=false;
    public boolean suppressFlag28=false;
    public boolean suppressFlag29=false;
    public boolean suppressFlag30=false;
    public boolean suppressFlag31=false;
    private static DotVisibilityManager instance = null;
    
	/**
	 * Creates the shared instance on first call; the lock is taken only while instance is still
	 * null.
	 */
	public static DotVisibilityManager getInstance() {
		if (instance == null) {
			synchronized (DotVisibilityManager.class) {
				if (instance == null) {
					instance = new DotVisibilityManager();
				}
			}
		}
		return instance;
	}
    
    public void show(final int dotType, View dotView) {
        // Falls through: a dot type stays hidden while it or any type further down the chain is suppressed.
        switch (dotType) {
        // Example: dotType 268435456 checks suppressFlag28, 29, 24, 31, 30, 25, 26, then 27, while
        // 134217728 checks only suppressFlag27; other types are never suppressed.
        case 268435456:
            if(suppressFlag28)return;
        case 536870912:
            if(suppressFlag29)return;
        case 16777216:
            if(suppressFlag24)return;
        case Integer.MIN_VALUE:
            if(suppressFlag31)return;
        case 1073741824:
            if(suppressFlag30)return;
        case 33554432:
            if(suppressFlag25)return;
        case 67108864:
            if(suppressFlag26)return;
        case 134217728:
            if(suppressFlag27)return;
            break;
        default:
            break;
        }
        if (dotView != null) {
            dotView.setVisibility(View.VISIBLE);
        }
        // Reached only when nothing in the chain returned; OR keeps other types' bits, so
        // repeating a show changes nothing.
        flags = flags | dotType;
        updateMineCount();
    }
    
    public void hide(int dotType, View dotView) {
        if (dotView != null) {
            dotView.setVisibility(View.GONE);
        }
        
        // The complement keeps other bits; a dotType with several bits clears them all, and
        // suppression switches stay untouched.
        int mask = ~dotType;
        flags = flags & mask;
        updateMineCount();
    }
    
    public void hide(int dotType) {
        hide(dotType, null);
    }
    
    public void updateMineCount() {
        // Passes -1 while any bit is set and 0 otherwise, skipping the update when Main or its nav
        // bar is null.
        if (hasAnyFlag()) {
            if(Main.getInstance() != null && Main.getInstance().getNavBarView() != null){
                Main.getInstance().getNavBarView().setMineCount(-1);
            }
        } else {
            if(Main.getInstance() != null && Main.getInstance().getNavBarView() != null){
                Main.getInstance().getNavBarView().setMineCount(0);
            }
        }
    }
    
    public boolean hasFlag(int dotType) {
        return (flags & dotType) != 0;
    }
    
    public boolean hasAnyFlag() {
        return flags != 0;
    }

    public void markAndHide(int flag,
                            View dotView) {
        // A flag outside these cases sets no switch but is still hidden.
        switch (flag) {
            case Integer.MIN_VALUE:
                suppressFlag31=true;
                break;
            case 16777216:
                suppressFlag24=true;
                break;
            case 33554432:
                suppressFlag25=true;
                break;
            case 67108864:
                suppressFlag26=true;
                break;
            case 134217728:
                suppressFlag27=true;
                break;
            case 268435456:
                suppressFlag28=true;
                break;
            case 536870912:
                suppressFlag29=true;
                break;
            case 1073741824:
                suppressFlag30=true;
                break;
        }
        hide(flag,dotView);
    }

    public void show(int flag) {
        show(flag, null);
    }

    public void showOnView(int flag, View dotView) {
        show(flag, dotView);
    }

    public void reset() {
        flags = 0;
        suppressFlag24=false;
        suppressFlag25=false;
        suppressFlag26=false;
        suppressFlag27=false;
        suppressFlag28=false;
        suppressFlag29=false;
        suppressFlag30=false;
        suppressFlag31=false;
        updateMineCount();
    }
    
}
