/*
 * Shows a full-width panel anchored to the bottom of the screen with a horizontal row of daily
 * traffic cards and a total traffic label. Cards are built from the view model's stored flow data.
 * When that data is null or empty, a detail request is sent and the detail observer builds the
 * cards instead. Tapping a claimable card sends a receive request. Either the receive observer or
 * the delayed local completion in signEndAfterDelay then closes the page with RESULT_OK. These
 * paths share flowCardModelList, the isSignClick guard, the referrer extra and the sign flow state
 * kept in MasterAppUserSettingsKey.
 */
package com.elbezo.supervpnfree.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyFlowSignPageBinding;
import com.elbezo.supervpnfree.ui.adapter.FlowSignAdapter;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.keyvpnbase.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * setupData uses homeViewModel, loadingDialog and flowAdapter, which are all created in setupView,
 * so setupView must run before it.
 */
public class MasterFlowSignPage extends BaseActivity<ActivityMasterkeyFlowSignPageBinding> implements View.OnClickListener {
    private RecyclerViewReal recycler_view;
    private FlowSignAdapter flowAdapter;
    /**
     * This is the single list instance handed to the adapter. Observers refill it, and the receive
     * paths flip index 0 (today's card) to not claimable.
     */
    private List<MasterFlowCardModel> flowCardModelList = new ArrayList<>();
    private HomePeachesViewModel homeViewModel;
    private LoadingDialog loadingDialog;

    /**
     * Initialised to an empty string, but setupView overwrites it with the intent extra, which may
     * be null. Every check therefore calls TextUtils.isEmpty before equals.
     */
    private String referrer = "";

    boolean isSignClick = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Portrait is requested on every release except API 26 (Android 8.0), where the request is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // getStringExtra returns null when the intent carries no "referrer" extra.
        referrer = getIntent().getStringExtra("referrer");
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // Match-parent width, wrap-content height and bottom gravity make the window sit along the
        // bottom edge rather than fill the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
        recycler_view = (RecyclerViewReal) findViewById(R.id.master_flow_recycle);
        // The horizontal layout is not reversed, so card index 0 is the leftmost card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        // The adapter starts with the still-empty list and is attached to the RecyclerView only
        // once an observer has filled the list.
        flowAdapter = new FlowSignAdapter(getApplicationContext());
        flowAdapter.setFlowCardList(flowCardModelList);
        binding.masterFlowClose.setOnClickListener(this);
        // The show event goes to all three reporting helpers each time setupView runs.
        ApiReportHelper.get().reportEventShowFlowPop();
        FirebaseHelper.get().reportEventShowFlowPop();
        AppsflyerHelper.get().reportEventShowFlowPop();
    }

    @Override
    protected void setupData() {
        // A null or empty emission shows the loading dialog, asks for flowDetail and returns
        // without building cards. The answer arrives in the getFlowDetailData observer below.
        homeViewModel.getFlowData().observe(this, storedCards -> {
            if (storedCards == null || storedCards.size() == 0) {
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                homeViewModel.flowDetail();
                return;
            }
            // When the sign flow state is true, signEndAfterDelay has already completed a sign
            // locally. This branch shows a fixed "200MB" and forces card 0 to signed.
            boolean flowState = MasterAppUserSettingsKey.INSTANCE.getSignFlowState();
            if (flowState) {
                binding.masterFlowNum.setText("200MB");
                binding.masterFlowFreeEveryday.setText(getString(R.string.master_claim_flow) + " " + storedCards.get(0).getSignflow() + "MB " + getString(R.string.master_flow_sign_dialog_everyday));
                ForegroundColorSpan claimSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C));
                ForegroundColorSpan amountSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_5957D4));
                // Three colour spans are placed on the text. Example with a 5-character claim
                // string, signflow 100 and a 9-character everyday string: "claim 100MB everyday"
                // has length 5+1+3+3+9 = 21. The claim span is [0,5), the amount span [5,12)
                // covers " 100MB ", and the last span is [12,21).
                SpannableStringBuilder builders = new SpannableStringBuilder(binding.masterFlowFreeEveryday.getText().toString());
                builders.setSpan(claimSpan, 0, getString(R.string.master_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builders.setSpan(amountSpan, getString(R.string.master_claim_flow).length(), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builders.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C)), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), binding.masterFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.masterFlowFreeEveryday.setText(builders);
                // The list is cleared before refilling, so each emission replaces the cards
                // instead of appending to them. cardId is the index, and every card gets the same
                // "today" label.
                flowCardModelList.clear();
                for (int i = 0; i < storedCards.size(); i++) {
                    MasterFlowCardModel model = new MasterFlowCardModel();
                    model.setFlownum(storedCards.get(i).getFlownum());
                    model.setCardtime(getString(R.string.master_flow_sign_today));
                    model.setCardId(i);

                    // Card 0 is forced to signed and not claimable whatever was stored, matching
                    // what the local completion did. Other cards keep their stored state and sign.
                    if (i == 0) {
                        model.setSign(1);
                        model.setState(false);
                    } else {
                        model.setState(storedCards.get(i).getState());
                        model.setSign(storedCards.get(i).getSign());
                    }
                    model.setInitflow(storedCards.get(i).getInitflow());
                    model.setSignflow(storedCards.get(i).getSignflow());
                    flowCardModelList.add(i, model);
                }
                flowAdapter.setFlowCardList(flowCardModelList);
                recycler_view.setAdapter(flowAdapter);
                // isSignClick blocks repeat taps while a receive request is in flight. It is
                // cleared when there is no network, when the receive succeeds or fails, or after
                // the local completion timer.
                flowAdapter.setmClickListener((view, position) -> {
                    if (isSignClick) {
                        return;
                    }
                    // Taps are ignored while the sign flow state stays true. It becomes false when
                    // a receive succeeds, in the getFlowReceiveData observer.
                    if (MasterAppUserSettingsKey.INSTANCE.getSignFlowState()) {
                        return;
                    }
                    // Whether a card is claimable is read from the emitted stored card at the
                    // tapped position, not from flowCardModelList.
                    if (storedCards.get(position).getState()) {
                        isSignClick = true;
                        FirebaseHelper.get().reportEventClickReceiveBtn();
                        AppsflyerHelper.get().reportEventClickReceiveBtn();
                        if (NetUtils.isNetworkConnected(MasterFlowSignPage.this)) {
                            loadingDialog.show(getResources().getString(R.string.master_key_loading));
                            // The order is: show loading, send the request, record the click time,
                            // then start the timer. The timer only acts when the referrer is
                            // "con_success"; otherwise the receive observer finishes the work.
                            homeViewModel.flowReceive();
                            MasterAppUserSettingsKey.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                            signEndAfterDelay();
                        } else {
                            // With no network the guard is released at once, so the user can tap
                            // again after the toast.
                            isSignClick = false;
                            Toast.makeText(MasterFlowSignPage.this, getResources().getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // A signed card 0 shows signflow plus initflow. If both are ints, for example 100
                // and 100, Java adds them before appending, which gives "200MB". An unsigned card
                // shows initflow alone.
                if (storedCards.get(0).getSign() == 1) {
                    binding.masterFlowNum.setText(storedCards.get(0).getSignflow() + storedCards.get(0).getInitflow() + "MB");
                } else {
                    binding.masterFlowNum.setText(storedCards.get(0).getInitflow() + "MB");
                }

                binding.masterFlowFreeEveryday.setText(getString(R.string.master_claim_flow) + " " + storedCards.get(0).getSignflow() + "MB " + getString(R.string.master_flow_sign_dialog_everyday));
                ForegroundColorSpan claimSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C));
                ForegroundColorSpan amountSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_5957D4));
                // This is the same three-span colouring as in the branch above, built from the
                // same three strings.
                SpannableStringBuilder builders = new SpannableStringBuilder(binding.masterFlowFreeEveryday.getText().toString());
                builders.setSpan(claimSpan, 0, getString(R.string.master_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builders.setSpan(amountSpan, getString(R.string.master_claim_flow).length(), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builders.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C)), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), binding.masterFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.masterFlowFreeEveryday.setText(builders);

                flowCardModelList.clear();
                // In this branch every stored field is copied unchanged; card 0 is not overridden.
                for (int i = 0; i < storedCards.size(); i++) {
                    MasterFlowCardModel model = new MasterFlowCardModel();
                    model.setState(storedCards.get(i).getState());
                    model.setFlownum(storedCards.get(i).getFlownum());
                    model.setCardtime(getString(R.string.master_flow_sign_today));
                    model.setCardId(i);
                    model.setSign(storedCards.get(i).getSign());
                    model.setInitflow(storedCards.get(i).getInitflow());
                    model.setSignflow(storedCards.get(i).getSignflow());
                    flowCardModelList.add(i, model);
                }
                flowAdapter.setFlowCardList(flowCardModelList);
                recycler_view.setAdapter(flowAdapter);
                // Unlike the first branch, this listener does not check the sign flow state before
                // handling a tap.
                flowAdapter.setmClickListener((view, position) -> {
                    if (isSignClick) {
                        return;
                    }
                    if (storedCards.get(position).getState()) {
                        isSignClick = true;
                        FirebaseHelper.get().reportEventClickReceiveBtn();
                        AppsflyerHelper.get().reportEventClickReceiveBtn();
                        if (NetUtils.isNetworkConnected(MasterFlowSignPage.this)) {
                            loadingDialog.show(getResources().getString(R.string.master_key_loading));
                            homeViewModel.flowReceive();
                            MasterAppUserSettingsKey.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                            signEndAfterDelay();
                        } else {
                            isSignClick = false;
                            Toast.makeText(MasterFlowSignPage.this, getResources().getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // A successful result dismisses the loading dialog, but cards are built only when data is
        // present. An error dismisses the dialog and leaves the list as it was.
        homeViewModel.getFlowDetailData().observe(this, detailResource -> {
            if (detailResource.isSuccessful()) {
                loadingDialog.dismiss();
                if (detailResource.getData() != null) {
                    if (detailResource.getData().getSign() == 1) {
                        binding.masterFlowNum.setText(detailResource.getData().getSignflow() + detailResource.getData().getInitflow() + "MB");
                    } else {
                        binding.masterFlowNum.setText(detailResource.getData().getInitflow() + "MB");
                    }

                    binding.masterFlowFreeEveryday.setText(getString(R.string.master_claim_flow) + " " + detailResource.getData().getSignflow() + "MB " + getString(R.string.master_flow_sign_dialog_everyday));
                    ForegroundColorSpan claimSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C));
                    ForegroundColorSpan amountSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.master_5957D4));
                    // This is the same span layout again, this time using signflow from the detail
                    // response.
                    SpannableStringBuilder builders = new SpannableStringBuilder(binding.masterFlowFreeEveryday.getText().toString());
                    builders.setSpan(claimSpan, 0, getString(R.string.master_claim_flow).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builders.setSpan(amountSpan, getString(R.string.master_claim_flow).length(), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builders.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.master_7D868C)), binding.masterFlowFreeEveryday.getText().toString().length() - getString(R.string.master_flow_sign_dialog_everyday).length(), binding.masterFlowFreeEveryday.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.masterFlowFreeEveryday.setText(builders);

                    // getCardnum cards are built, all showing signflow plus "MB". Card 0 is
                    // claimable only when the user has not signed yet (sign != 1), and later cards
                    // never are. Example: cardnum 3 with sign 0 gives states [true, false, false];
                    // with sign 1 it gives [false, false, false]. These models get no cardId,
                    // sign, initflow or signflow.
                    for (int i = 0; i < detailResource.getData().getCardnum(); i++) {
                        if (i == 0 && detailResource.getData().getSign() == 1) {
                            MasterFlowCardModel model = new MasterFlowCardModel();
                            model.setState(false);
                            model.setFlownum(detailResource.getData().getSignflow() + "MB");
                            model.setCardtime(getString(R.string.master_flow_sign_today));
                            flowCardModelList.add(i, model);
                        } else {
                            MasterFlowCardModel model = new MasterFlowCardModel();
                            if (i == 0) {
                                model.setState(true);
                            } else {
                                model.setState(false);
                            }
                            model.setFlownum(detailResource.getData().getSignflow() + "MB");
                            model.setCardtime(getString(R.string.master_flow_sign_today));
                            flowCardModelList.add(i, model);
                        }

                    }
                    flowAdapter.setFlowCardList(flowCardModelList);
                    recycler_view.setAdapter(flowAdapter);
                    flowAdapter.setmClickListener((view, position) -> {
                        if (isSignClick) {
                            return;
                        }
                        // Here claimability is read from flowCardModelList. Once a receive has set
                        // card 0 to false, further taps on it are ignored.
                        if (flowCardModelList.get(position).getState()) {
                            isSignClick = true;
                            FirebaseHelper.get().reportEventClickReceiveBtn();
                            AppsflyerHelper.get().reportEventClickReceiveBtn();
                            // The network check here uses the application context rather than the
                            // activity.
                            if (NetUtils.isNetworkConnected(getApplication())) {
                                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                                homeViewModel.flowReceive();
                                MasterAppUserSettingsKey.INSTANCE.setFlowClickTime(System.currentTimeMillis());
                                signEndAfterDelay();
                            } else {
                                isSignClick = false;
                                Toast.makeText(MasterFlowSignPage.this, getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            } else if (detailResource.isError()) {
                loadingDialog.dismiss();
            }
        });
        // On success the sign flag is always cleared. The page is updated and closed here only
        // when the referrer is not "con_success"; for that referrer signEndAfterDelay closes it
        // instead, so the two paths must agree on that check.
        homeViewModel.getFlowReceiveData().observe(this, receiveResource -> {
            if (receiveResource.isSuccessful()) {
                loadingDialog.dismiss();
                MasterAppUserSettingsKey.INSTANCE.setSignFlowState(false);
                if (TextUtils.isEmpty(referrer) || !referrer.equals("con_success")) {
                    // The total is taken from the receive response, and its sign value is saved as
                    // the user's receive state. Card 0 is disabled and the adapter is refreshed so
                    // the change shows before the page closes.
                    binding.masterFlowNum.setText(receiveResource.getData().getSignflow() + receiveResource.getData().getInitflow() + "MB");
                    MasterAppUserSettingsKey.INSTANCE.setUserReceiveState(receiveResource.getData().getSign());
                    flowCardModelList.get(0).setState(false);
                    flowAdapter.setFlowCardList(flowCardModelList);
                    flowAdapter.notifyDataSetChanged();
                    // onTick is empty, so only onFinish matters. After about one second the guard
                    // is released and the page returns RESULT_OK to its caller.
                    new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            isSignClick = false;
                            Intent intent = new Intent();
                            MasterFlowSignPage.this.setResult(Activity.RESULT_OK, intent);
                            MasterFlowSignPage.this.finish();
                        }
                    }.start();
                }
            }else if (receiveResource.isError()) {
                // A failed receive releases the guard so the card can be tapped again. The page
                // stays open.
                loadingDialog.dismiss();
                isSignClick = false;
            }
        });
    }

    /**
     * After a short delay, completes the sign locally when the page was opened with the
     * "con_success" referrer.
     */
    private void signEndAfterDelay() {
        // The referrer is checked when the timer finishes, about one second after the tap, not
        // when it starts. For any other referrer the timer does nothing.
        new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!TextUtils.isEmpty(referrer) && referrer.equals("con_success")) {
                    // The check avoids dismissing a dialog that the receive observer has already
                    // closed.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Setting the state to true makes the next stored-data emission take the first
                    // branch, which shows "200MB" and locks card 0.
                    MasterAppUserSettingsKey.INSTANCE.setSignFlowState(true);
                    flowCardModelList.get(0).setState(false);
                    flowAdapter.setFlowCardList(flowCardModelList);
                    flowAdapter.notifyDataSetChanged();
                    binding.masterFlowNum.setText("200MB");
                    // The stored user flow is raised by 100 without waiting for the server
                    // response. For example, 300 becomes 400, and the receive state is set to 1.
                    int flow = MasterAppUserSettingsKey.INSTANCE.getUserFlow();
                    flow = flow + 100;
                    MasterAppUserSettingsKey.INSTANCE.setUserFlow(flow);
                    MasterAppUserSettingsKey.INSTANCE.setUserReceiveState(1);

                    // finish() does not cancel the inner timer, so isSignClick is still cleared
                    // about a second after the page starts closing.
                    Intent intent = new Intent();
                    MasterFlowSignPage.this.setResult(Activity.RESULT_OK, intent);
                    MasterFlowSignPage.this.finish();
                    new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            isSignClick = false;
                        }
                    }.start();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view registered with this listener, so any other id is
        // ignored.
        if (view.getId() == R.id.master_flow_close) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout resource matches the ActivityMasterkeyFlowSignPageBinding type that
        // BaseActivity is parameterised with.
        return R.layout.activity_masterkey_flow_sign_page;
    }
}
