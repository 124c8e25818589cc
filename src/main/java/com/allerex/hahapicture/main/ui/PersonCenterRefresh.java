/*
 * Reloads the person center's local data for its userId, which is read when run executes rather
 * than when the task is built.
 */
package com.allerex.hahapicture.main.ui;

class PersonCenterRefresh implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    PersonCenterRefresh(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.reloadLocal(activity.userId);
    }
    
}
