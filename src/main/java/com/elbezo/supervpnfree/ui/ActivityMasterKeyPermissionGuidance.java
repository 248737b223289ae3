/*
 * Guides the user through granting usage access, drawing over other apps and exemption from
 * battery optimization, with a row for each permission plus an allow button. onResume rechecks
 * every permission through Utils, sets each row's icon and the button label, and records the
 * missing ones in three string fields. Those fields are joined into the reports that
 * ApiReportHelper sends from onResume and from the allow button. When the stored VIP state is
 * exactly 0, all three permissions are required; when it is null or any other value, the first two
 * rows are hidden and only the battery exemption counts. onActivityResult reports the outcome of
 * each settings request and updates the icon and label.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyPermissionGuideBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.util.Utils;

public class ActivityMasterKeyPermissionGuidance extends BaseActivity<ActivityMasterkeyPermissionGuideBinding> implements View.OnClickListener {
    /**
     * Each of the three fields is either empty or a fixed token, so the joined report lists only
     * the missing permissions; with all three missing it reads
     * "usagePermission,suspendedWindowPermission ,ignoreBatteryOptimizationsi".
     */
    private String usagePermission = "";
    private String suspendedWindowPermission = "";
    private String ignoreBatteryOptimizationsi = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_permission_guide;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.masterPermissionImgclose.setOnClickListener(this);
        binding.conAppUsestate.setOnClickListener(this);
        binding.conAppOverOtherapps.setOnClickListener(this);
        binding.conAppBattery.setOnClickListener(this);
        binding.allowPermissionBtn.setOnClickListener(this);

    }

    @Override
    protected void setupData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-null state equal to 0 takes the full three-permission path. In the other
        // branch the first two fields are not reset, so they keep the empty default or whatever an
        // earlier resume stored.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState().intValue() == 0) {
            binding.conAppUsestate.setVisibility(View.VISIBLE);
            binding.conAppOverOtherapps.setVisibility(View.VISIBLE);
            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                usagePermission = "";
                binding.imgAppUsestate.setImageResource(R.drawable.key_permission_authorized);
            } else {
                usagePermission = "usagePermission,";
                binding.imgAppUsestate.setImageResource(R.drawable.key_permission_unselect);
            }
            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {
                suspendedWindowPermission = "";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.key_permission_authorized);
            } else {
                suspendedWindowPermission = "suspendedWindowPermission ,";
                binding.imgAppOverOtherapps.setImageResource(R.drawable.key_permission_unselect);

            }
        } else {
            binding.conAppUsestate.setVisibility(View.GONE);
            binding.conAppOverOtherapps.setVisibility(View.GONE);

        }


        // The battery row is checked on both paths, and its missing icon differs from the unselect
        // icon used by the other two rows.
        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
            ignoreBatteryOptimizationsi = "";
            binding.imgAppBattery.setImageResource(R.drawable.key_permission_authorized);
        } else {
            ignoreBatteryOptimizationsi = "ignoreBatteryOptimizationsi";

            binding.imgAppBattery.setImageResource(R.drawable.key_permission_unauthorized);
        }

        // The label becomes the done text only when every permission required on the current path
        // is granted; for example, with VIP state 0, usage and overlay granted but battery not, it
        // stays on the allow text.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState().intValue() == 0) {
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_done_permission_btn));
            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_allow_permission_btn));

            }
        } else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_done_permission_btn));
            } else {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_allow_permission_btn));

            }

        }

        // This runs whenever usage access and overlay are both granted, whatever the VIP state and
        // whether or not the battery exemption is granted.
        if(Utils.INSTANCE.appUsagePermissionCheck(this)&&Utils.INSTANCE.commonROMPermissionCheck(this)){
            Utils.INSTANCE.startSelectOther(this);
        }


        // Sent on every resume, including each return from a settings screen, so one visit can
        // produce several reports.
        ApiReportHelper.get().reportShowPermission(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
    }

    /**
     * Each row launches its own permission request; the allow button launches only the first
     * missing one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.master_permission_imgclose:
                finish();

                break;
            case R.id.con_app_usestate:
                Utils.INSTANCE.checkUsagePermission(this);

                break;
            case R.id.con_app_over_otherapps:
                Utils.INSTANCE.checkSuspendedWindowPermission(this, () -> null);
                break;
            case R.id.con_app_battery:
                Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                break;
            case R.id.allow_permission_btn:
                // The checks run in the fixed order usage, overlay, battery, so one tap opens at
                // most one request. The report carries the missing list from the last onResume,
                // not from a fresh check.
                if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState().intValue() == 0) {
                    if (!Utils.INSTANCE.appUsagePermissionCheck(this)) {
                        Utils.INSTANCE.checkUsagePermission(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);

                    } else if (!Utils.INSTANCE.commonROMPermissionCheck(this)) {
                        Utils.INSTANCE.checkSuspendedWindowPermission(this, () -> null);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);

                    } else if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                        ApiReportHelper.get().reportPermissionDoneBtn();
                        finish();
                    }
                } else {


                    // Without VIP state 0, the button deals only with the battery exemption and
                    // closes the screen once it is granted.
                    if (!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                        Utils.INSTANCE.requestIgnoreBatteryOptimizations(this);
                        ApiReportHelper.get().reportPermissionBtn(usagePermission + suspendedWindowPermission + ignoreBatteryOptimizationsi);
                    } else {
                        if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                            finish();
                            ApiReportHelper.get().reportPermissionDoneBtn();
                        }
                    }

                }

                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: usage access, 1001: overlay window, 1003: battery optimization
        if (requestCode == 1002) {
            if (Utils.INSTANCE.appUsagePermissionCheck(this)) {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "success");

                binding.imgAppUsestate.setImageResource(R.drawable.key_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("usagePermission", "faile");

            }

        } else if (requestCode == 1001) {

            if (Utils.INSTANCE.commonROMPermissionCheck(this)) {

                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "success");

                binding.imgAppOverOtherapps.setImageResource(R.drawable.key_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("suspendedWindowPermission", "faile");

            }
        } else if (requestCode == 1003) {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                ApiReportHelper.get().reportPermissionResult("gnoreBatteryOptimizationsi", "success");

                binding.imgAppBattery.setImageResource(R.drawable.key_permission_authorized);
            } else {
                ApiReportHelper.get().reportPermissionResult("gnoreBatteryOptimizationsi", "faile");

            }
        }


        // The label is only switched to done here, never back; onResume restores the allow text if
        // it is needed.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState().intValue() == 0) {
            if (Utils.INSTANCE.appUsagePermissionCheck(this) && Utils.INSTANCE.commonROMPermissionCheck(this) && Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_done_permission_btn));

            }
        } else {
            if (Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) {
                binding.allowPermissionBtn.setText(getResources().getString(R.string.key_done_permission_btn));

            }
        }


    }
}
