/*
 * Gathers device and app utilities around the activity passed to the constructor: version, package
 * name, signing-certificate MD5, a device uid, network state, platform info as a JSON string,
 * preference storage, clipboard copy and native library lookup. It also opens outside screens: the
 * store page, a web URL, the privacy policy, the in-app review flow and the consent form. Every
 * startActivity call here goes through the static wrapper at the end, which drops null intents and
 * prints ActivityNotFoundException instead of throwing it. The only shared state is the activity
 * and the packageName field that GetPackageName fills.
 */
package syvitor.sdk.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import syvitor.sdk.util.ClipBoardUtil;
import syvitor.sdk.util.LogUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.safedk.android.utils.Logger;

import dalvik.system.PathClassLoader;

import endless.nightmare.spectre.curse.horror.scary.free.android.MyApplication;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CommonManager {
    private String TAG = "CommonManager";
    public static CommonManager Instance;
    private Activity mActivity;
    private String packageName;

    public CommonManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns the versionName from this app's own PackageInfo, or null when the lookup throws
     * NameNotFoundException.
     */
    public String GetVersionName() {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = mActivity.getPackageManager();
            // getPackageName()是当前应用的包名，0表示不附加额外信息
            PackageInfo packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            String version = packInfo.versionName;
            LogUtil.d(TAG,"getVersionName当前版本号是：" + version);
            return version;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        }
        return null;
    }

    public void GotoAPPMarket(String marketPackageName) {
        LogUtil.d(TAG,"OpenAPPMarket --- marketPackageName: " + marketPackageName);
        String applicationPackage = mActivity.getPackageName();
        // Without a store package nothing opens. marketPackageName goes to setPackage, so only that
        // store app may handle the market link.
        if (TextUtils.isEmpty(marketPackageName)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(applicationPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + applicationPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the in-app review asynchronously. requestReviewFlow must succeed first, because
     * launchReviewFlow needs its ReviewInfo. A failed request ends silently, with no launch and
     * nothing reported to the caller.
     */
    public void Review() {

        LogUtil.d(TAG,"Review --- ");

        ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    public void ShowPrivacyPolicy(){
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        intent.setAction(Intent.ACTION_VIEW);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
    }

    public boolean IsSDKLog()
    {
        return LogUtil.isDebug;
    }

    public void OpenApplication(String webURL) {
        LogUtil.d(TAG, String.format("OpenApplication ---- webURL=%s", webURL));
        // The string is parsed as a Uri for ACTION_VIEW, so which app opens depends on its scheme;
        // an https address goes to whatever handles web links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
    }

    public void CopyData(String data)
    {
        ClipBoardUtil.getInstance().Copy(data, mActivity);
    }

    /**
     * Returns the lowercase hex MD5 of the DER encoding of the first signing certificate. It
     * returns null when the signatures array is empty or when any step throws.
     */
    public String  GetSign() {
        try {
            PackageInfo packageInfo = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // CertificateFactory type names are matched without regard to case, so x.509
                // selects the standard X.509 factory.
                CertificateFactory certFactory = CertificateFactory.getInstance("x.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()));

                byte[] der = x509Cert.getEncoded();

                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(der);
                byte[] digestBytes = digest.digest();

                StringBuffer hexString = new StringBuffer();
                // MD5 gives 16 bytes, and each becomes two hex digits, so the result is always 32
                // characters. For example, 0x0a gets its padding zero and gives 0a, and the byte
                // -1 is masked with 0xFF to 255 and gives ff.
                for (int i = 0; i < digestBytes.length; i++) {
                    if ((digestBytes[i] & 0xff) < 0x10) {
                        hexString.append("0");
                    }
                    hexString.append(Long.toHexString(0xFF & digestBytes[i]));
                }

                // Returning here ends the loop on its first pass.
                return hexString.toString();

            }
            // Reached only when the signatures array is empty.
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        } catch (CertificateException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only on API 23 or later, and only when an active network exists whose
     * isAvailable is true. Every other case, including older API levels, returns false.
     */
    public boolean IsNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                return activeNetInfo.isAvailable();
            }
        }
        return false;
    }

    public void ExitGame(){
        // The cast throws ClassCastException if the app runs under any Application class other
        // than MyApplication.
        MyApplication application = (MyApplication) mActivity.getApplication();
        application.RemoveActivity(mActivity);
    }

    public void SaveData(String data, String key){
        LogUtil.d(TAG, "SaveData --- data = " + data + ", fileName = " + key);
        // Opens the preferences file named by key in private mode. apply below updates memory at
        // once and writes to disk in the background, so the caller is not blocked.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(data, data);
        editor.apply();
    }

    public String ReadData(String key, String fileName){
        // getSharedPreferences creates an empty file when none exists, so a missing file and a
        // missing key both give the empty default.
        SharedPreferences preferences = mActivity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        //第二个参数为默认值
        return preferences.getString(key, "");
    }
    public String MapToJson(Map<String, Object> myMap) {
        // Builds a JSONObject from the map and returns it as compact JSON text.
        JSONObject jsonObject = new JSONObject(myMap);
        return jsonObject.toString();
    }

    /**
     * Looks up this app's own package name, caches it in the packageName field and returns it. If
     * the lookup fails, the field keeps whatever an earlier call stored, which is null before any
     * successful call.
     */
    public String GetPackageName(){
        PackageManager manager = mActivity.getPackageManager();
        PackageInfo info = null;
        try {
            //自身包名
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            packageName = info.packageName;
            LogUtil.d("SplashActivity-----HideSplash", "自身包名为：" + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public String  GetLib(String libName, String dexPath, String libraryPath){
        LogUtil.d(TAG, "GetLib-----libName--" + libName + "-----dexPath--" + dexPath + "----libraryPath---" + libraryPath);
        // The loader is built only to resolve a native library path. findLibrary returns null when
        // libName is not found.
        PathClassLoader loader = new PathClassLoader(dexPath, libraryPath, ClassLoader.getSystemClassLoader());
        return loader.findLibrary(libName);
    }

    /**
     * Builds a JSON object string from six device and locale values. For a default locale of
     * en_US, region is US, language is en, and regionDisplay is the country name in that locale's
     * language, such as United States.
     */
    public String GetPlatformInfo() {
        String model = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        String iso2 = locale.getCountry();
        String name = locale.getDisplayCountry();
        String language = locale.getLanguage();
        LogUtil.d("GetPlatformInfo" , "地区: " + iso2);
        LogUtil.d("GetPlatformInfo" ,"地区描述: " + name);
        LogUtil.d("GetPlatformInfo" , "语言: " + language);
        //系统硬件厂商,例如：XIAOMI
        String manufacturer = android.os.Build.MANUFACTURER;
        // Keys are model, osVersion, region, manufacturer, language and regionDisplay, and every
        // value is written as a JSON string.
        String retStr = String.format("{\"model\":\"%s\", \"osVersion\":\"%s\", \"region\":\"%s\", \"manufacturer\":\"%s\","
                +"\"language\":\"%s\",\"regionDisplay\":\"%s\"}",
                model, osVersion, iso2, manufacturer, language, name);
        LogUtil.d("GetPlatformInfo","getPlatformInfo return:\n" + retStr);
        return retStr;
    }

    /**
     * Starts from ANDROID_ID and falls back to the signing-certificate MD5 only when that is null
     * or empty. If the fallback throws, the exception is printed and uid is returned as it stood
     * at that point.
     */
    public String GetUID(){
        String uid;
        // ANDROID_ID is the uid, so each device has its own.
        uid = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // 设备没有ANDROID_ID时，以签名证书的MD5作为uid
        try {
            PackageInfo packageInfo = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Every pass hashes signatures[0], the MD5 of the first certificate that GetSign
            // returns, which is the uid only when there is no ANDROID_ID.
            for (Signature signature : packageInfo.signatures) {
                CertificateFactory certFactory = CertificateFactory.getInstance("x.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()));

                byte[] der = x509Cert.getEncoded();

                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(der);
                byte[] digestBytes = digest.digest();

                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digestBytes.length; i++) {
                    if ((digestBytes[i] & 0xff) < 0x10) {
                        hexString.append("0");
                    }
                    hexString.append(Long.toHexString(0xFF & digestBytes[i]));
                }

                // TextUtils.isEmpty treats null and an empty string alike, so either one triggers
                // the fallback. Once uid is set, later passes leave it unchanged.
                if (TextUtils.isEmpty(uid)) {
                    uid = hexString.toString();
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        } catch (CertificateException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;

    }

    /**
     * Loads and shows the consent form inside runOnUiThread, since the messaging platform expects
     * these calls on the main thread. On success the form is shown over the activity. A load
     * failure and a dismissal are only logged, and the caller gets no result.
     */
    public void presentForm() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("ump----------", "presentForm1");
                UserMessagingPlatform.loadConsentForm(
                        mActivity,
                        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                            @Override
                            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                                // 加载成功，并显示弹框
                                Log.d("ump----------", "presentForm2");
                                consentForm.show(
                                        mActivity,
                                        new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(FormError formError) {
                                                Log.d("ump----------", "presentForm2");
                                            }
                                        }
                                );
                            }
                        },
                        new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                            @Override
                            public void onConsentFormLoadFailure(FormError formError) {
                                // 弹框加载失败
                                Log.d("ump----------", "presentForm3 error---" + formError.getMessage());
                            }
                        });

            }
        });
    }

    /**
     * Every startActivity call in this class goes through this static helper, which logs a fixed
     * line through Logger before each launch.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped rather than passed to startActivity, and an intent that no
        // installed app handles, such as a view of an empty Uri, is printed and opens nothing.
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
