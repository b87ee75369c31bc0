/*
 * Adds runtime permission requests on top of AppBaseActivity. A JSON entry point reads a message,
 * a request code and a list of permissions, and asks only for the permissions not yet granted. It
 * keeps the message and code for later use. When the result comes back with request code 1, the
 * user sees a success toast, a dialog leading to the app's settings page, or a failure toast,
 * depending on the answers.
 */
package com.zz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPermissionActivity extends AppBaseActivity {
    private String _requestMessage;
    private int _requestCode;

    public String requestPermissions(String data, String userdata) {
        try {
            // The data is expected to hold "message", "requestCode" (default 1) and a
            // "permissions" array. Without that array, permissions is null, and the exception is
            // caught and printed without asking for anything.
            JSONObject jsonObj = JavaBridge.getJsonDict(data);
            String message = jsonObj.optString("message");
            int requestCode = jsonObj.optInt("requestCode",1);
            JSONArray permissions = jsonObj.optJSONArray("permissions");
            String[] permissionAry = new String[permissions.length()];
            for (int i = 0; i < permissions.length(); i++) {
                permissionAry[i] = permissions.optString(i);
            }
            requestPermissions(permissionAry,message,requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 申请权限
     *
     * @param  permissions 权限
     * @param  requestMessage 权限说明弹窗内容
     * @param  requestCode 权限申请码
     */
    public boolean requestPermissions(String[] permissions,String requestMessage,int requestCode ) {
        // Below API 23 permissions are granted at install, so this returns true without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissionList = new ArrayList<>();
        boolean allGranted = true;
        for (String permission : permissions) {
            // Only permissions that are not yet granted are collected, so the system prompt never
            // repeats ones the app already holds.
            if (!checkPermission(permission)) {
                allGranted = false;
                permissionList.add(permission);
            }
        }
        if (!allGranted) {
            // The message and code are stored only when a request is actually sent, and a later
            // request overwrites them. The settings dialog reads both.
            _requestMessage = requestMessage;
            _requestCode = requestCode;
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), requestCode);
        }
        // true means every permission was already granted. false means a request is pending and
        // its answer arrives in onRequestPermissionsResult.
        return allGranted;
    }

    public boolean checkPermission(String permissionStr) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //API 23
                return checkSelfPermission(permissionStr) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This returns true below API 23, and also when the check throws.
        return true;
    }

    /**
     * 权限被禁止后弹窗
     */
    private void showDialogTipUserGoToAppSetting() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(_requestMessage)
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", AppBaseActivity.getContext().getPackageName(), null));
                        // This opens the system page for this app's details, tagged with the
                        // stored request code.
                        startActivityForResult(intent, _requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(AppPermissionActivity.this, "用户取消授权", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled, which is also the default when the JSON omits requestCode; other
        // codes get no toast or dialog.
        if(requestCode == 1)
        {
            boolean hasPermission = true;
            boolean shouldRequest = true;
            for(int i = 0; i< permissions.length; i++)
            {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    hasPermission = false;
                    // The rationale check is false once the user has chosen not to be asked again.
                    // The settings dialog therefore appears only when every denied permission is
                    // in that state. For example, if one denied permission can still be asked for,
                    // the user sees the failure toast instead.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i])){
                        shouldRequest = false;
                    }
                }
            }
            if(hasPermission){
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }else {
                if(shouldRequest){
                    showDialogTipUserGoToAppSetting();
                }else {
                    Toast.makeText(this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
