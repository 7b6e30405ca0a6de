/*
 * Common base for permission requests. Subclass constructors fill in the request code and the list
 * of permission strings. checkPermission stores the callbacks and holds the activity only weakly,
 * then reCheck asks the system for the whole list if any entry is missing. The system's answer
 * comes back through onRequestPermissionsResult, which matches it by request code. It then calls
 * either the refuse callback with readable names or the agree callback.
 */
package com.talnolin.cloundlink.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.permission.api.IAgree;
import com.talnolin.cloundlink.permission.api.IPermission;
import com.talnolin.cloundlink.permission.api.IRefuse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpPermission implements IPermission {

    /**
     * Request code that is sent with the system request and compared when the result arrives.
     */
    protected int code;
    /**
     * Held weakly, so a destroyed activity makes reCheck return false instead of requesting.
     */
    protected WeakReference<Activity> context;
    protected List<String> requestPermission;
    protected IAgree iAgree;
    protected IRefuse iRefuse;

    @Override
    public boolean reCheck() {
        if (context == null || context.get() == null) {
            return false;
        }
        // When everything is granted this returns true and neither callback is called, so callers
        // must act on the return value.
        for(String permission:requestPermission){
            if (ContextCompat.checkSelfPermission(context.get(), permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests the entire list, not just the missing permission, and returns false
                // while the answer is pending.
                ActivityCompat.requestPermissions(context.get(), requestPermission.toArray(new String[0]), code);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkPermission(Activity context, IAgree iAgree) {
        this.iAgree = iAgree;
        this.context = new WeakReference<>(context);
        return reCheck();
    }

    @Override
    public boolean checkPermission(Activity context, IAgree iAgree, IRefuse iRefuse) {
        // Stored before delegating, because the two-argument overload keeps whatever iRefuse an
        // earlier call left.
        this.iRefuse = iRefuse;
        return checkPermission(context, iAgree);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results that carry another request code are ignored entirely.
        if (requestCode == code) {
            List<String> refuse = null;
            boolean neverAsk = false;
            for (int i = 0; i < permissions.length; i++) {
                if (!(grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    // A denied phone-state permission is dropped instead of being reported as refused
                    if(permissions[i].equals(PermissionConstants.READ_PHONE_STATE)){
                        // Removing it from the list means later reCheck calls stop asking for
                        // phone state.
                        requestPermission.remove(PermissionConstants.READ_PHONE_STATE);
                    }else {
                        if (refuse == null) {
                            refuse = new ArrayList<>();
                        }
                        String res = PermissionConstants.getPermissionRes(context.get(), permissions[i]);
                        // Storage read and write share one label, so this check reports storage
                        // once. For example, both denied gives a one-entry list.
                        if (refuse.indexOf(res) < 0) {
                            refuse.add(res);
                        }

                        // After a denial, a false rationale flag is taken as "don't ask again".
                        // One such permission sets neverAsk for the whole report.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context.get(), permissions[i])) {
                            neverAsk = true;
                        }
                    }
                }
            }
            // If phone state was the only denial, refuse stays null and agree runs.
            if(refuse != null && refuse.size()>0){
                if (iRefuse != null) {
                    iRefuse.refuse(refuse, neverAsk);
                }
            }else {
                if (iAgree != null) {
                    iAgree.agree();
                }
            }
        }

    }
}
