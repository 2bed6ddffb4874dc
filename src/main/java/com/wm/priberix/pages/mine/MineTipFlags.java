/*
 * Holds three process-wide flags that start out true and are cleared one at a time. The instance
 * is created in a holder class on the first getInstance call, and class loading makes that
 * creation happen once.
 */
package com.wm.priberix.pages.mine;

public class MineTipFlags {

    private boolean secondFlag ;
    private boolean thirdFlag ;
    private boolean firstFlag ;

    public void clearSecondFlag() {
        this.secondFlag = false;
    }

    public void clearThirdFlag() {
        this.thirdFlag = false;
    }

    public void clearFirstFlag(){
        this.firstFlag = false;
    }

    public static MineTipFlags getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    /**
     * Sets all three back to true after any of them were cleared.
     */
    public void setAllFlags(){
        this.firstFlag = true;
        this.secondFlag = true;
        this.thirdFlag = true;
    }

    private static class InstanceHolder {

        private static final MineTipFlags INSTANCE = new MineTipFlags();

    }

    private MineTipFlags(){
        setAllFlags();
    }
}
