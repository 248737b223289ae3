/*
 * Lets the user pick a VPN protocol and turn an auto-switch option on or off. The auto-switch
 * option only takes effect while the VIP state is 1. The cached protocol list from
 * loadProtocolList fills the list and the label first; then a fresh list is requested behind a
 * loading dialog. The getProtocaleData observer replaces the shared list, saves it to Room and
 * closes the dialog. mProtocolNameModelsList is shared by both observers, the click handler and
 * onSelectClick, which reads it by the position the dialog reports. When a non-VIP user flips the
 * switch, an upgrade dialog opens; its button leads to the product screen.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel;
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyProtocolBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.ui.dialog.SelectProtocolDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityMasterKeyProtocolSetting extends BaseActivity<ActivityMasterkeyProtocolBinding> implements View.OnClickListener, SelectProtocolDialog.SelectProtocalListener, MasterGuideKeyBugVIpDialog.OnBtnClickListener {

    /**
     * Scoped to this activity. Its LiveData is observed in setupData and loadRoomProtocol, and its
     * request methods are called from setupView and onSelectClick.
     */
    private HomePeachesViewModel homeViewModel;
    /**
     * Starts empty and is replaced whole by either observer. The positions from
     * SelectProtocolDialog index into this list, so the dialog must be shown with this same
     * instance.
     */
    private List<MasterProtocolModel> mProtocolNameModelsList = new ArrayList<>();
    private SelectProtocolDialog selectProtocolDialog;
    /**
     * Holds "on" or "off" for the three reporting calls, and is set only in the VIP branch of the
     * switch listener.
     */
    private String switchAuto = "off";
    private MasterGuideKeyBugVIpDialog bugVIpDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_protocol;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        binding.aceCheckVpnProtocol.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
        // Five colour resources set the outline, background and knob colours of the custom slide
        // switch for its checked and unchecked looks.
        binding.aceSlideButton.setSmallCircleModel(
                getResources().getColor(R.color.slide_checkbox_outline),
                getResources().getColor(R.color.slide_checkbox_bg_selected),
                getResources().getColor(R.color.slide_checkbox_bg_unselected),
                getResources().getColor(R.color.slide_checkbox_selected),
                getResources().getColor(R.color.slide_checkbox_unselected));
        // The dialogs are built once here and reused. This activity is their click listener, so
        // onSelectClick and onBtnClick receive their events.
        selectProtocolDialog = new SelectProtocolDialog(this);
        selectProtocolDialog.setSelectListener(this);
        loadingDialog = new LoadingDialog(this);
        bugVIpDialog = new MasterGuideKeyBugVIpDialog(this);
        bugVIpDialog.setmBtnClickListener(this);

        // The cached list is observed before the network request so that a stored selection can
        // fill the label without waiting for the response.
        loadRoomProtocol();
        homeViewModel.protocalList();
        // Closed by the getProtocaleData observer on success or on error; no other path closes it.
        loadingDialog.show(getString(R.string.master_key_loading));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets the switch from settings, and any VIP state other than 1 also clears
        // the stored auto-switch flag. A lapsed VIP therefore sees the switch off.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != 1) {
            MasterAppUserSettingsKey.INSTANCE.setSwtichauto(false);
            binding.aceSlideButton.setChecked(false);
        } else {//只有VIP的时候 才可以显示
            if (MasterAppUserSettingsKey.INSTANCE.getSwtichauto())
                binding.aceSlideButton.setChecked(true);
            else
                binding.aceSlideButton.setChecked(false);
        }

        // The listener is set again on every resume, and the current VIP state is passed along
        // with it.
        binding.aceSlideButton.setOnCheckedListener(isChecked -> {

            if (MasterAppUserSettingsKey.INSTANCE.getVipState() != 1) {
                // For a non-VIP user with the flag off, the upgrade dialog opens with type 1 and
                // the switch is forced back off. onBtnClick acts on that type value.
                if (!MasterAppUserSettingsKey.INSTANCE.getSwtichauto()) {
                    bugVIpDialog.show(getResources().getString(R.string.master_setting_switch_title)
                            , getResources().getString(R.string.master_setting_switch_btn)
                            , ""
                            , getResources().getString(R.string.master_setting_switch_content)
                            , 1);
                    MasterAppUserSettingsKey.INSTANCE.setSwtichauto(false);
                    binding.aceSlideButton.setChecked(false);
                }
            } else {//只有VIP的时候 才可以显示
                // For a VIP user the new state is stored, mirrored onto the switch and sent to
                // each reporting helper as "on" or "off".
                MasterAppUserSettingsKey.INSTANCE.setSwtichauto(isChecked);
                binding.aceSlideButton.setChecked(isChecked);
                if (isChecked)
                    switchAuto = "on";
                else
                    switchAuto = "off";
//reporting
                ApiReportHelper.get().switchAutoCon(switchAuto);
                FirebaseHelper.get().reportSwitchAutoEvent(switchAuto);
                AppsflyerHelper.get().reportEnterAutoEvent(switchAuto);
            }

        }, MasterAppUserSettingsKey.INSTANCE.getVipState());


    }

    @Override
    protected void setupData() {
        homeViewModel.getProtocaleData().observe(this, resourceProtocolData -> {
            if (resourceProtocolData.isSuccessful()) {
                loadingDialog.dismiss();
                // A null or empty response leaves the current list untouched, such as the cached
                // one, though the loading dialog still closes.
                if (resourceProtocolData.getData() != null && resourceProtocolData.getData().size() != 0) {
                    mProtocolNameModelsList = resourceProtocolData.getData();
                    // The item with selectStatus 1 names the label; if several have it, the last
                    // one's name stays shown.
                    for (int i = 0; i < mProtocolNameModelsList.size(); i++)
                        if (mProtocolNameModelsList.get(i).getSelectStatus() == 1) {
                            binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(i).getProtocolName());
                            com.elbezo.keyvpnbase.room.Room.Companion.getDb().getServerDao().deleteAllProtocol();
                            com.elbezo.keyvpnbase.room.Room.Companion.getDb().getServerDao().insertServerProtocol(mProtocolNameModelsList);
                        }
                }
            } else if (resourceProtocolData.isError()) {
                loadingDialog.dismiss();
                // The error text is built as code, then ">>", then message, for example
                // "500>>timeout".
                ApiReportHelper.get().reportApiErrorFail(resourceProtocolData.getCode() + ">>" + resourceProtocolData.getMessage(), "api/KC/MMB/DSB", "setting_page", "protocol_page");
            }
        });

        // Only failures of the selection request are handled here; a successful result changes
        // nothing on screen.
        homeViewModel.getSelectProtocalData().observe(this, resource -> {
            if (resource.isError()) {
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/CC/QSD/LPO", "setting_page", "protocol_page");
            }
        });
    }

    private void loadRoomProtocol() {
        homeViewModel.loadProtocolList().observe(this, new Observer<List<MasterProtocolModel>>() {
            @Override
            public void onChanged(List<MasterProtocolModel> protocolNameModels) {
                // An empty cache leaves the list empty, so onClick will add the placeholder entry.
                if (protocolNameModels.size() != 0) {
                    mProtocolNameModelsList = protocolNameModels;
                    for (int i = 0; i < mProtocolNameModelsList.size(); i++)
                        if (mProtocolNameModelsList.get(i).getSelectStatus() == 1) {
                            binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(i).getProtocolName());
                        }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ace_check_vpn_protocol:
                // With no protocols loaded, one selected placeholder with id -1 is added, so the
                // dialog is never empty. Because it goes into the shared list, onSelectClick can
                // read position 0.
                if (mProtocolNameModelsList.size() == 0) {
                    MasterProtocolModel protocolNameModel = new MasterProtocolModel();
                    protocolNameModel.setProtocolName("Automatic(recommended)");
                    protocolNameModel.setProtocolId(-1);
                    protocolNameModel.setSelectStatus(1);
                    mProtocolNameModelsList.add(protocolNameModel);
                }
                selectProtocolDialog.show(mProtocolNameModelsList);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onSelectClick(int postion) {
        selectProtocolDialog.dismiss();
        binding.aceSettingAutoProtocolName.setText(mProtocolNameModelsList.get(postion).getProtocolName());
        homeViewModel.selectProtocal(mProtocolNameModelsList.get(postion).getProtocolId());
//reporting
        FirebaseHelper.get().reportSwitchMasterProtocolEvent(mProtocolNameModelsList.get(postion).getProtocolName());
        AppsflyerHelper.get().reportSwitchEvent(mProtocolNameModelsList.get(postion).getProtocolName());
        ApiReportHelper.get().selectProtocal(mProtocolNameModelsList.get(postion).getProtocolName());
    }

    @Override
    public void onBtnClick(int type) {
        // Type 1 is the value passed when a non-VIP user touches the switch. Other types do
        // nothing, and the dialog stays open.
        if (type == 1) {
//reporting
            ApiReportHelper.get().premiumGuidClick("free_click_auto_switch", "protocol_page");
            FirebaseHelper.get().reportMasterGuideKeyEvent("free_click_auto_switch", "limit_free_server");
            AppsflyerHelper.get().reportBugMasterVIPEvent("free_click_auto_switch");

            Intent intent = new Intent(getApplication(), ActivityMasterKeyGoogleProduct.class);
            // The referrer extra tells the product screen which entry point opened it.
            intent.putExtra("referrer", "free_click_auto_switch");
            startActivity(intent);
            bugVIpDialog.dismiss();
        }
    }
}
