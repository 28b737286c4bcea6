/*
 * Carries one boolean, hasPl, through a plain getter and setter pair.
 */
package com.belrivel.bible.newlands.model.plan.bean;

public class CheckMyPlanExistBean {
    private boolean hasPl;

    public boolean isHasPl() {
        return hasPl;
    }

    public void setHasPl(boolean hasPl) {
        this.hasPl = hasPl;
    }
}
