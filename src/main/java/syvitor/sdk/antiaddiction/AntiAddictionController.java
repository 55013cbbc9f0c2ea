/*
 * Answers the anti-addiction queries with fixed values: IsRegistered returns true and both
 * user-type getters return 0. The dialog, logout and exit calls do nothing beyond the base class's
 * empty bodies. Initialisation keeps the activity and sets the LogUtils debug flag to match
 * LogUtil.isDebug.
 */
package syvitor.sdk.antiaddiction;

import android.app.Activity;

import syvitor.sdk.util.LogUtil;

import com.fineboost.utils.LogUtils;

public class AntiAddictionController extends AntiAddictionControllerBase {

    private String TAG = "AntiAddictionController";

    /**
     * Hides the base class's protected mActivity, so InitAntiAddiction sets both: the base field
     * through super, and this one after it.
     */
    private Activity mActivity;
    boolean isRegistered;

    @Override
    public void InitAntiAddiction(Activity mainActivity) {
        super.InitAntiAddiction(mainActivity);

        this.mActivity = mainActivity;
        LogUtils.setDebug(LogUtil.isDebug);
    }

    @Override
    public void ShowRealNameDialog() {
        super.ShowRealNameDialog();
    }

    @Override
    public void LoginOut() {
        super.LoginOut();
    }

    @Override
    public boolean IsRegistered() {
        // The result is the constant true; isRegistered appears only in the log text.
        LogUtil.d(TAG, "IsRegistered --- isRegistered = " + isRegistered);
        return true;
    }

    @Override
    public int GetUserType() {
        int userType = 0;
        LogUtil.d(TAG, "GetUserType --- userType = " + userType);
        return userType;
    }

    @Override
    public int GetLastTimeUserType() {
        int lastTimeUserType = 0;
        LogUtil.d(TAG, "GetLastTimeUserType --- lastTimeUserType = ");
        return lastTimeUserType;
    }

    @Override
    public void ExitApp() {
    }
}
