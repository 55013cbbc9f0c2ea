/*
 * Gives default anti-addiction behaviour for subclasses to override. Apart from InitAntiAddiction
 * storing the activity, every method is empty or returns 0 or false. A subclass that overrides
 * nothing therefore reports an unregistered user with no time or amount left who cannot pay.
 */
package syvitor.sdk.antiaddiction;

import android.app.Activity;

public class AntiAddictionControllerBase  {

    protected Activity mActivity;


    public AntiAddictionControllerBase() {

    }

    public void InitAntiAddiction(Activity mainActivity) {
        this.mActivity = mainActivity;

    }

    public void ShowRealNameDialog() {

    }

    public void LoginOut(){

    }
    public boolean IsRegistered() {
        return false;
    }

    public int GetUserType() {
        return 0;
    }

    public int MaxTime() {
        return 0;
    }

    public int MaxAmount() {
        return 0;
    }

    public int LeftTime() {
        return 0;
    }

    public int SigneAmount() {
        return 0;
    }

    public boolean CanPay(int paySign) {
        return false;
    }

    public int LeftAmount() {
        return 0;
    }

    public int GetLastTimeUserType() {
        return 0;
    }

    public void ExitApp() {
    }

}
