package app.renlalix.com.myaccounts_pro;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host as Android does: the manifest's launcher activity, from the intent the
 * package manager resolves for MAIN/LAUNCHER, under Robolectric with the manifest's Application
 * (SessionInfo).
 */
public class AppLauncher {
    public static ActivityController<? extends Activity> start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** The settings screen, opened for the first page (category 1, currency 1). */
    public static ActivitySettings openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class);
        intent.putExtra("cat_no", 1);
        intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", 1);
        return Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
    }
}
