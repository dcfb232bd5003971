package com.brilevik.zng.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity stack manager: remembers every live activity (registered once from the Application through
 * {@link #init(Application)}) so that logout and exit can finish them all at once.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStackManager sInstance;

    /** 存活的 Activity，按创建顺序 */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        // volatile lets the double-checked creation publish a fully built instance to other
        // threads.
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 在 Application 的 onCreate 中调用一次
     */
    public void init(Application application) {
        // A second call would register again and add every activity twice.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 销毁所有的 Activity，除了这些 Class 的 Activity（不传则全部销毁）
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // With no classes given, keep is empty and every activity is finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // A copy, because finish() may call back into onActivityDestroyed and change the list.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match: a subclass of a kept class is still finished.
            if (keep.contains(activity.getClass())) {
                continue;
            }
            if (!activity.isFinishing()) {
                // finish() is asked only once; an activity already finishing is just dropped from
                // the list.
                activity.finish();
            }
            // Removed now instead of waiting for onActivityDestroyed, which comes later.
            mActivities.remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on create and removed on destroy, so the list holds exactly the activities between
        // the two.
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
