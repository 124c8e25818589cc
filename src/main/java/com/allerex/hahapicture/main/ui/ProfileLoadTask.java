package com.allerex.hahapicture.main.ui;

/**
 * Runnable that makes the profile screen activity refresh the profile of its current userId.
 */
class ProfileLoadTask implements Runnable {
    final HaHaOtherPersonInfoActivity activity;

    ProfileLoadTask(HaHaOtherPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshProfile(activity.userId);
    }
}
