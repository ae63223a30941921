/*
 * Static helpers that hold the application context after init, read and write simple values in one
 * private SharedPreferences file, and follow the app's activities. init stores the application
 * context, builds a main-thread Handler and registers lifecycle callbacks. From then on the
 * callbacks add and remove activities in activityStack and refresh topActivityRef as activities
 * are created, started and resumed. The preference and resource helpers read appContext directly,
 * so init must run first or they throw NullPointerException; only getAppContext checks and names
 * the cause. The user id is stored under the "userid" key and mirrored in cachedUserId.
 */
package edu.ellero.dinoreadflutter.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.util2.LogUtil;

public class MUtils {
    /**
     * Application context set by init; every preference, resource and activity-start helper reads
     * it without a null check.
     */
    private static Context appContext;
    /**
     * In-memory copy of the "userid" preference; the empty string means not loaded yet, so
     * getUserId reads the file again each time it is empty.
     */
    static public String cachedUserId = "";
    static public String lastSavedValue = "";
    static public int defaultDuration = 300;
    /**
     * Built on the main looper in init, so runnables posted to it run on the UI thread; null until
     * init.
     */
    static public Handler mainHandler;

    //这里使用weakReference防止内存泄漏
    public static WeakReference<Activity> topActivityRef;
    /**
     * Activities in creation order: added in onActivityCreated and removed in onActivityDestroyed,
     * so each entry is strongly held only while that activity is alive.
     */
    static public List<Activity> activityStack = new LinkedList<>();

    private MUtils() {
        /* cannot be instantiated */
    }

    public static void trackTopActivity(Activity activity) {
        saveTopActivity(activity);
    }

    /**
     * Each save opens the same private preferences file and uses commit, which writes to disk
     * synchronously on the calling thread before returning.
     */
    public static void saveBoolean(@NonNull String key, @NonNull boolean val) {
        appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).edit().putBoolean(key, val).commit();
    }

    public static void saveInt(@NonNull String key, @NonNull int val) {
        appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).edit().putInt(key, val).commit();
    }

    public static void saveLong(@NonNull String key, @NonNull Long val) {
        LogUtil.debug("LLLL","key="+key+";value ="+val);
        appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).edit().putLong(key, val).commit();
    }

    public static void saveString(@NonNull String key, @NonNull String val) {
        LogUtil.debug("LLLL","key="+key+";value ="+val);
        appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).edit().putString(key, val).commit();
    }

    public static Context getAppContext() {
        // Fails fast with a message when init has not run, instead of a bare NullPointerException
        // later.
        Objects.requireNonNull(appContext, "u should init first");
        return appContext;
    }

    public static String getTopActivityClassName() {

        ActivityManager activityManager = (ActivityManager)
                getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task and takes its first entry; get(0) throws
        // IndexOutOfBoundsException if the returned list is empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = runningTaskInfo.get(0);
        String packname = info.topActivity.getPackageName();//获得当前运行的Activity界面所在的包的名字（包名）

        String className = info.topActivity.getClassName();//获得该包下，运行的Activity界面所在类的名字（类名）

        return className;
    }

    public static String getTopPackageName() {

        ActivityManager activityManager = (ActivityManager)
                getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = runningTaskInfo.get(0);
        String packname = info.topActivity.getPackageName();//获得当前运行的Activity界面所在的包的名字（包名）

        return packname;
    }

    /**
     * Missing keys give fixed defaults: false here, -1 from loadInt, 0 from loadLong and "" from
     * loadString, so a stored value equal to the default can't be told apart from an absent one.
     */
    public static boolean loadBoolean(@NonNull String key) {
        return appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static int loadInt(@NonNull String key) {
        return appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static long loadLong(@NonNull String key) {
        return appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static String loadString(@NonNull String key) {
        return appContext.getSharedPreferences("lzjy", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getResString(@StringRes int id) {
        return appContext.getString(id);
    }

    /**
     * Lazy load: the first call with an empty cache reads "userid"; if nothing is stored the
     * result is "" and the read is repeated on later calls.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(cachedUserId))
            cachedUserId = loadString("userid");
        return cachedUserId;
    }

    /**
     * Init utils.
     *
     * @param context context
     */
    public static void init(Context context) {
        // The application context is kept rather than the caller's, and it is then cast to
        // Application to register the callbacks; an application context that is not an Application
        // would throw ClassCastException.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(context.getMainLooper());
        // Fills activityStack and topActivityRef from here on.
        ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Reads the debuggable bit from the installed ApplicationInfo; an empty package name or a
     * failed lookup both yield false.
     */
    public static boolean isDebuggable() {
        if (TextUtils.isEmpty(appContext.getPackageName())) return false;
        try {
            ApplicationInfo ai = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), 0);
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps activityStack and topActivityRef current; pause, stop and save-state events are
     * ignored, so topActivityRef still points at the last started or resumed activity after it is
     * paused.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            activityStack.add(activity);
            trackTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the first equal entry; without this the list would keep destroyed activities
            // reachable.
            activityStack.remove(activity);
        }
    };

    /**
     * Replaces the weak reference only when the activity differs from the one still referenced, so
     * repeated create, start and resume events for one activity keep a single WeakReference; a
     * cleared reference counts as different.
     */
    private static void saveTopActivity(Activity activity) {
        Activity currentActivity = topActivityRef != null ? topActivityRef.get() : null;
        if (currentActivity != null) {
            if (activity.equals(currentActivity)) {
                return;
            }
        }
        topActivityRef = new WeakReference<>(activity);
    }



    /**
     * Writes the preference first and then the cache, so getUserId returns the new id at once
     * without rereading.
     */
    static public void setUserId(String userId) {
        saveString("userid", userId);
        cachedUserId = userId;
    }

    /**
     * The context is the application context, and starting an activity from outside an Activity
     * needs FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TOP closes the activities above the target.
     */
    public static void startActivityClearTop(Class toclass) {
        Intent intent = new Intent(appContext, toclass);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(intent);
    }

    /**
     * Prefix for audio clips stored under the assets audios folder; callers append a file name.
     */
    public static String getAudioBaseUrl(){
        return "file:///android_asset/audios/";
    }

}
