/*
 * Shows the server list and hands the chosen server back to the caller through setResult. The
 * cached list from loadFastServerList is shown first; then the list is fetched, on start and on
 * every pull-to-refresh. The fetched list gets group headers, replaces the Room cache and fills
 * the adapter. Then the earlier choice passed in as "server" is found again, first by its webId
 * used as a list index, then by appNodeId, falling back to the first item. A tap returns the
 * server with "auto" false, except that a non-VIP user tapping a premium item is sent to the
 * product screen instead.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.dialog.MasterKeyLoadingDialog;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;
import com.elbezo.keyvpnbase.utils.VPNConfig;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyServerSelectBinding;
import com.elbezo.supervpnfree.ui.adapter.MasterKeyServerListAdapter;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.util.FirebaseHelper;

import java.util.List;

public class ActivityMasterKeyServerSelect extends BaseActivity<ActivityMasterkeyServerSelectBinding> implements View.OnClickListener, MasterKeyServerListAdapter.OnItemClickListener {

    private RecyclerViewReal recycler_view;
    private MasterKeyServerListAdapter adapter;
    private SwipeRefreshLayout layout_refresh;
    private HomePeachesViewModel homeViewModel;
    /**
     * The earlier choice from the intent, or null. It is given to the adapter in initViews and
     * matched against each fetched list.
     */
    private MasterNewServerModel mSelectServer;
    private boolean isActive;
    /**
     * The index of the earlier choice within the fetched list, after clamping to the list's last
     * index.
     */
    private int userSelectWebid = 0;
    private MasterKeyLoadingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_server_select;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        layout_refresh = findViewById(R.id.layout_refresh);
        // "server" is the earlier choice; a push or link may open the list without one.
        mSelectServer = (MasterNewServerModel) getIntent().getSerializableExtra("server");
        isActive = getIntent().getBooleanExtra("isActive", false);
        mLoadingDialog = new MasterKeyLoadingDialog(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is attached again on each resume, so the list is shown again when returning
        // from another screen.
        recycler_view.setAdapter(adapter);
//vip 状态变化
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            // For VIP users the premium banner and footer are hidden; nothing here shows them
            // again.
            binding.masterVipPremium.setVisibility(View.GONE);
            binding.rlFooterPanel.setVisibility(View.GONE);
        }

//VIP按钮 效果
        buttonPressEffect();

    }

//获取数据 绑定
    @Override
    protected void setupData() {

        // The cached list is observed before the request so rows can appear while the loading
        // dialog is open.
        loadServers();

        mLoadingDialog.show(getResources().getString(R.string.master_key_loading));

        homeViewModel.getCountryServiceList();

        // A pull-to-refresh repeats the same request. Its result goes to the observer below, which
        // stops the refresh spinner on success and on error.
        layout_refresh.setOnRefreshListener(() -> homeViewModel.getCountryServiceList());

        homeViewModel.getCountryServiceListData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                layout_refresh.setRefreshing(false);
                mLoadingDialog.dismiss();
                if (resource.getData() != null && resource.getData().size() != 0) {
                    // These are the response's own objects, so the group fields set below are what
                    // the adapter and Room receive.
                    List<MasterNewServerModel> serivceModelList = resource.getData();
                    boolean freeFlag = false;
                    boolean payFlag = false;

                    // Only the first item of each listType gets a group header. For types
                    // [0,0,1,0], index 0 gets the free header and index 2 the premium header.
                    // Indexes 1 and 3 are cleared. Items of any other type, or none, are left
                    // unchanged.
                    for (int i = 0; i < resource.getData().size(); i++) {
                        if (serivceModelList.get(i).getListType() != null && serivceModelList.get(i).getListType() == 0) {
                            if (!freeFlag) {
                                serivceModelList.get(i).setGroupname(getString(R.string.key_serverlist_free_server));
                                serivceModelList.get(i).setGroupShow(true);
                                freeFlag = true;
                            } else {
                                serivceModelList.get(i).setGroupname("");
                                serivceModelList.get(i).setGroupShow(false);
                            }
                        }
                        if (serivceModelList.get(i).getListType() != null && serivceModelList.get(i).getListType() == 1) {
                            if (!payFlag) {
                                serivceModelList.get(i).setGroupname(getString(R.string.key_serverlist_premium_server));
                                serivceModelList.get(i).setGroupShow(true);
                                payFlag = true;
                            } else {
                                serivceModelList.get(i).setGroupname("");
                                serivceModelList.get(i).setGroupShow(false);
                            }
                        }
                    }

//更新列表
                    com.elbezo.keyvpnbase.room.Room.Companion.getDb().getServerDao().deleteAll();
                    // The cache is cleared before inserting so it holds only this response, which
                    // loadServers will show next time.
                    com.elbezo.keyvpnbase.room.Room.Companion.getDb().getServerDao().insert(serivceModelList);
                    adapter.refresh(serivceModelList);
                    recycler_view.setAdapter(adapter);
                    // With no earlier choice there is nothing to mark or re-find.
                    if (mSelectServer == null) return;

                    // webId is used as a list index and clamped to the last index. For example,
                    // webId 7 with 5 servers gives index 4, while webId 2 stays 2.
                    if (mSelectServer.getWebId() > serivceModelList.size() - 1) {
                        userSelectWebid = serivceModelList.size() - 1;
                    } else
                        userSelectWebid = mSelectServer.getWebId();

//如果节点变化，以nodeid 为准
                    if (!serivceModelList.get(userSelectWebid).getAppNodeId().equals(mSelectServer.getAppNodeId())) {

                        // Looks for the first server whose appNodeId matches the earlier choice,
                        // marks it in the adapter and stores it in VPNConfig. If the loop reaches
                        // the last index with no match, the first server is marked and stored
                        // instead.
                        for (int j = 0; j < serivceModelList.size(); j++) {

                            if (serivceModelList.get(j).getAppNodeId().equals(mSelectServer.getAppNodeId())) {
                                adapter.setSelectServer(serivceModelList.get(j));
                                VPNConfig.INSTANCE.setSelectServer(serivceModelList.get(j).getAppNodeId());
                                return;
                            }

                            if (j == serivceModelList.size() - 1) {
                                adapter.setSelectServer(serivceModelList.get(0));
                                VPNConfig.INSTANCE.setSelectServer(serivceModelList.get(0).getAppNodeId());
                            }
                        }
                    } else {
                        // The server at the clamped index is still the same node, so it is only
                        // marked in the adapter and VPNConfig is not updated.
                        adapter.setSelectServer(serivceModelList.get(userSelectWebid));
                    }
                }
            } else if (resource.isError()) {
                mLoadingDialog.dismiss();
                // On failure the current list stays in place; the dialog and spinner close and the
                // user sees a no-network toast.
                Toast.makeText(getApplication(), getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                layout_refresh.setRefreshing(false);
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/V2/PO-O/LO", "main_page", "server_list");
            }
        });
    }

//按压缩放效果
    private void buttonPressEffect() {
        // Both panels shrink to 0.98 while pressed and return to 1 on release or cancel. Returning
        // false lets the click still reach onClick.
        binding.masterVipPremium.setOnTouchListener((v, event) -> {
            // The same scale is applied to the banner and footer together, so both react as one
            // button.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.masterVipPremium.setScaleX(0.98f);
                binding.masterVipPremium.setScaleY(0.98f);
                binding.rlFooterPanel.setScaleX(0.98f);
                binding.rlFooterPanel.setScaleY(0.98f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                binding.masterVipPremium.setScaleX(1f);
                binding.masterVipPremium.setScaleY(1f);
                binding.rlFooterPanel.setScaleX(1f);
                binding.rlFooterPanel.setScaleY(1f);
            }
            return false;
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.master_serverlist_imgback:
                finish();
                break;
            // The premium banner reports its tap to three helpers, then opens the product screen
            // with referrer "serverlist_bottom"; this screen stays open.
            case R.id.master_vip_premium:
//reporting
                AppsflyerHelper.get().reportBugMasterVIPEvent("serverlist_bottom");
                FirebaseHelper.get().reportMasterGuideKeyEvent("serverlist_bottom", "limit_free_server");
                ApiReportHelper.get().premiumGuidClick("serverlist_bottom", "server_list");

                Intent intent = new Intent(getApplication(), ActivityMasterKeyGoogleProduct.class);
                intent.putExtra("referrer", "serverlist_bottom");
                startActivity(intent);

                break;
        }
    }

    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is built once with the application context and filled later by refresh from
        // either data source.
        adapter = new MasterKeyServerListAdapter(getApplicationContext());
        findViewById(R.id.master_serverlist_imgback).setOnClickListener(this);
        binding.masterVipPremium.setOnClickListener(this);
        // Marks the earlier choice before any data arrives; it may be null when none was passed.
        adapter.setSelectServer(mSelectServer);
        adapter.setmClickListener(this);
    }

    private void loadServers() {
        // An empty cache changes nothing, and the loading dialog stays up until the network
        // observer runs.
        homeViewModel.loadFastServerList().observe(this, serverModelList -> {
                    if (serverModelList.size() != 0) {
                        adapter.refresh(serverModelList);
                        recycler_view.setAdapter(adapter);
                        layout_refresh.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null server from the adapter means the tap is ignored.
        MasterNewServerModel model = adapter.getServer(position);
        if (model == null) return;
        // A VIP user can return any server, free or premium, and the screen then closes.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() != null && MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            Intent intent = new Intent();
            intent.putExtra("server", model);
            intent.putExtra("auto", false);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A non-VIP tap on a premium item (listType 1) opens the product screen without
            // setting a result or closing this screen.
            if (model.getListType() != null && model.getListType() == 1) {
//reporting
                AppsflyerHelper.get().reportBugMasterVIPEvent("pay_node");
                FirebaseHelper.get().reportMasterGuideKeyEvent("server_list", "limit_free_server");
                ApiReportHelper.get().premiumGuidClick("pay_node", "server_list");

                Intent intent = new Intent(getApplication(), ActivityMasterKeyGoogleProduct.class);
                intent.putExtra("referrer", "pay_node");
                startActivity(intent);
            } else {
                // Free items, and items with a null listType, are returned to a non-VIP user the
                // same way as to a VIP user.
                Intent intent = new Intent();
                intent.putExtra("server", model);
                intent.putExtra("auto", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        }


    }

}
