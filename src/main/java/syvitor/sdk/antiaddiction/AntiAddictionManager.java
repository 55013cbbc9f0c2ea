/*
 * Wraps one AntiAddictionController, created in the constructor, and forwards each call to it.
 * Only InitAntiAddiction receives the activity held here. The base class's time, amount and
 * payment queries have no forwarding method, so they cannot be reached through this class.
 */
package syvitor.sdk.antiaddiction;

import android.app.Activity;

public class AntiAddictionManager {

    private AntiAddictionController myAntiAddictionController = null;
    protected Activity mActivity;
    public static AntiAddictionManager Instance;

    public AntiAddictionManager(Activity activity) {
        this.mActivity = activity;
        myAntiAddictionController = new AntiAddictionController();
    }

    public void InitAntiAddiction() {
        myAntiAddictionController.InitAntiAddiction(mActivity);
    }

    public void ShowRealNameDialog() {
        myAntiAddictionController.ShowRealNameDialog();
    }

    public void LoginOut() {
        myAntiAddictionController.LoginOut();
    }

    public boolean IsRegistered() {
        return myAntiAddictionController.IsRegistered();
    }

    public int GetUserType() {
        return myAntiAddictionController.GetUserType();
    }

    public int GetLastTimeUserType(){return myAntiAddictionController.GetLastTimeUserType();}
    public void ExitApp() {
        myAntiAddictionController.ExitApp();
    }
}
