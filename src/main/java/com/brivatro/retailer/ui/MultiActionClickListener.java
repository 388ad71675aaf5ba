/*
 * Three unrelated click behaviours share one listener. Its target and argument are plain Objects
 * cast per action, so each code must be paired with matching objects, or the cast throws
 * ClassCastException on click. Code 0 shows a blocking progress dialog and starts PDF generation
 * for a device on a main-thread coroutine. Code 1 closes a dialog and finishes the mandate screen.
 * Any other code starts an APK update download, and on older Android versions it first makes sure
 * storage permission is granted.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivatro.retailer.data.model.DeviceItem;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target; // AgreementActivity, Dialog or APK file name
    public final Object argument; // DeviceItem, DirectMandateActivity or SplashScreenActivity
    
    public MultiActionClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AgreementActivity activity = (AgreementActivity) target;
                DeviceItem device = (DeviceItem) argument;
                
                int _unused = AgreementActivity.DEFAULT_VALUE;
                // The progress dialog is passed to generatePDF together with the device; it is not
                // cancelable, and nothing in this class dismisses it.
                ProgressDialog pd = new ProgressDialog(activity);
                pd.setMessage("Loading images...");
                pd.setCancelable(false);
                pd.show();
                // The coroutine runs in a newly created scope on Dispatchers.Main, separate from
                // the activity's lifecycleScope; the lambda passes on the continuation so
                // generatePDF can suspend.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> activity.generatePDF(device, pd, continuation));
                break;
            }
            case 1: {
                Dialog dlg = (Dialog) target;
                DirectMandateActivity activity = (DirectMandateActivity) argument;
                
                int _unused = DirectMandateActivity.DEFAULT_VALUE;
                // The dialog may be null; the activity is finished either way.
                if (dlg != null) {
                    dlg.dismiss();
                }
                activity.finish();
                break;
            }
            default: {
                String apkFileName = (String) target;
                SplashScreenActivity activity = (SplashScreenActivity) argument;
                
                int _unused = SplashScreenActivity.DEFAULT_VALUE;
                // From Android 10 (API 29) the download starts without WRITE_EXTERNAL_STORAGE; on
                // older versions the permission must already be granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.startUpdateDownload("https://api.apk-host.example/upload/apkfiles/" + apkFileName);
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    activity.startUpdateDownload("https://api.apk-host.example/upload/apkfiles/" + apkFileName);
                } else {
                    // This click does not start the download; what happens after a grant depends
                    // on how the activity handles request code 1003.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1003);
                    Toast.makeText(activity, "Provide storage permission !!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
