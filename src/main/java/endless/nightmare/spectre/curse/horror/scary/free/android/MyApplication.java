package endless.nightmare.spectre.curse.horror.scary.free.android;

import android.app.Activity;
import android.app.Application;

/**
 * The game's Application. CommonManager.ExitGame closes the game's activity through it.
 */
public class MyApplication extends Application {

    public void RemoveActivity(Activity activity) {
        activity.finish();
    }
}
