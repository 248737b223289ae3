/*
 * Runs an email sign-in screen. It checks the typed email and password, and it restyles both
 * fields and the sign-in button on every edit. The login goes out through an activity-scoped view
 * model, and the results come back through the two observers that setupData registers. Those
 * observers use homeViewModel and loadingDialog, so setupView must assign both first. A successful
 * login saves the returned account fields into user settings, reports the outcome and closes the
 * screen. Codes 400113 and 400114 trigger a token fetch, and that fetch's observer resends the
 * login. The referrer extra decides whether leaving the screen opens the main page first.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.hjq.toast.ToastUtils;
import com.elbezo.keyvpnbase.MastrVPNKeyManager;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog;
import com.elbezo.keyvpnbase.utils.AppUtils;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeySigninBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.keyvpnbase.utils.NetUtils;

/**
 * Acts as the click listener for three views: the close button, the register link and the sign-in
 * button. All three are wired in setupView and handled together in onClick.
 */
public class ActivityMasterKeySignIn extends BaseActivity<ActivityMasterkeySigninBinding> implements View.OnClickListener {

    /**
     * Assigned in setupView from ViewModelProviders, so rotation gives back the same instance and
     * the same LiveData. Both emailLogin and getTokenInfo are called on it, and setupData observes
     * their results.
     */
    private HomePeachesViewModel homeViewModel;

    /**
     * Shown only after a login request is sent. Every error branch dismisses it except the
     * token-refresh branch, where it stays visible across the second attempt.
     */
    private MasterLoadingRequestDialog loadingDialog;

    /**
     * Snapshot of the field text taken on the sign-in click. The token observer reads the fields
     * again into these before it retries, so edits made during the token call are used.
     */
    private String signEmail, signEmailPassword;

    /**
     * Defaults to an empty string, so the equals calls in onClick, onKeyDown and the login
     * observer never see null. The value "guide_page" makes each exit path open the main page
     * before finishing.
     */
    private String referrer = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground. It masks the password again and
        // unchecks the eye toggle, so a revealed password is not left visible and the toggle stays
        // in step with the masking.
        binding.masterLoginEmailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.imgPwd.setChecked(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_signin;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Reads the extra twice. A missing extra keeps the empty default rather than storing null.
        referrer = this.getIntent().getStringExtra("referrer") != null ? this.getIntent().getStringExtra("referrer") : referrer;

        binding.masterSinginToregister.setOnClickListener(this);
        binding.masterSinginClose.setOnClickListener(this);
        binding.masterBtnSignin.setOnClickListener(this);

        loadingDialog = new MasterLoadingRequestDialog(this);

        // Swaps between masked and plain display when the eye toggle changes. Afterwards the
        // cursor is put back at the end of the text, so the user keeps typing where they left off.
        binding.imgPwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                binding.masterLoginEmailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.masterLoginEmailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.masterLoginEmailPassword.setSelection(binding.masterLoginEmailPassword.getText().toString().length());
        });

        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);

        buttonPressEffect();

        // Clearing the email fires the watcher below. Its afterTextChanged then hides this clear
        // button again and dims the sign-in button.
        binding.hawaLoginEmailClear.setOnClickListener(view -> binding.masterSigninEmailHint.setText(""));

        binding.masterSigninEmailHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The error tip is cleared on any edit. The length check here sees the text before
                // the change. For example, typing the first character into an empty field takes
                // this branch, and then afterTextChanged makes the clear button visible again.
                binding.masterSigninErrortip.setText("");
                if (binding.masterSigninEmailHint.getText().toString().length() == 0) {
                    binding.hawaLoginEmailClear.setVisibility(View.INVISIBLE);
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets the text colour to white. This undoes the red colour that
                // the login error branches put on the field.
                binding.masterSigninEmailHint.setTextColor(getResources().getColor(R.color.key_color_ffffff));
                binding.masterSigninEmailHint.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Made visible on every change. It is hidden again at the end of this method when
                // the field is empty.
                binding.hawaLoginEmailClear.setVisibility(View.VISIBLE);

                // Covers two cases: the field is empty, or checkEmail accepts the text. A valid
                // address with a non-empty password turns the button to its active style. An empty
                // field can also reach the button lines, but the block at the end of this method
                // dims the button again.
                if (binding.masterSigninEmailHint.getText().toString().length() == 0
                        || AppUtils.INSTANCE.checkEmail(binding.masterSigninEmailHint.getText().toString())) {
                    if (binding.masterSigninEmailHint.getText().toString().length() != 0) {
                        binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et_focus));
                        binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    }
                    if (binding.masterLoginEmailPassword.getText().toString().length() != 0) {
                        binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn_click));
                        binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_788696));
                    }

                } else {
                    // Text that checkEmail rejects still highlights the email field. The sign-in
                    // button stays dimmed whatever the password holds.
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et_focus));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }

                // Runs last, so for an empty field it overrides the styling above. It restores the
                // regular font, hides the clear button and dims the button.
                if (binding.masterSigninEmailHint.getText().toString().length() == 0) {
                    binding.hawaLoginEmailClear.setVisibility(View.INVISIBLE);
                    binding.masterSigninEmailHint.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }
        });

        // Mirrors the email watcher, but no before-change step is needed because the password
        // field has no clear button or error tip of its own.
        binding.masterLoginEmailPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.masterLoginEmailPassword.setTextColor(getResources().getColor(R.color.key_color_ffffff));
                binding.masterLoginEmailPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (binding.masterSigninEmailHint.getText().toString().length() != 0
                        && AppUtils.INSTANCE.checkEmail(binding.masterSigninEmailHint.getText().toString())
                        && binding.masterLoginEmailPassword.getText().toString().length() != 0) {
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_focus));
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn_click));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_788696));
                } else {
                    // Any other combination dims the button. The password field still takes the
                    // focus style as soon as it holds text.
                    if (binding.masterLoginEmailPassword.getText().toString().length() != 0) {
                        binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_focus));
                        binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    }
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }

                // An empty password restores the regular font and dims the button again.
                if (binding.masterLoginEmailPassword.getText().toString().length() == 0) {
                    binding.masterLoginEmailPassword.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
                    binding.masterBtnSignin.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnSignin.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }
        });

        // Builds the policy sentence and makes two phrases in it clickable: the terms title and
        // the policy title. Each phrase is found as a substring of the full sentence.
        String policy = getResources().getString(R.string.master_login_policy);
        String masterTermsTitle = getResources().getString(R.string.master_terms_title);
        SpannableStringBuilder signUpSpan = new SpannableStringBuilder();
        signUpSpan.append(policy);

        int start = 0, end = 0;
        // For each i, indexOf returns the first match at or after i, and each hit overwrites
        // start. The result is the last match whose index is above zero. For example, if "Terms"
        // first appears at index 27, start ends at 27 and end at 32. A match at index 0 never
        // counts, and a title longer than the sentence skips the loop.
        for (int i = 0; i < policy.length(); i++) {
            if (i <= policy.length() - masterTermsTitle.length() && policy.indexOf(masterTermsTitle, i) > 0) {
                start = policy.indexOf(masterTermsTitle, i);
                end = start + masterTermsTitle.length();
            }
        }

        // A start of 0 means nothing was found, or only a match at index 0, so no span is added.
        if (start > 0) {
            signUpSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens the in-app web page screen with the terms title and the terms page
                    // address.
                    ActivityMasterKeyWebPage.Companion.start(getString(R.string.master_terms_title),
                            "https://app.example/terms.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.master_6E6EF0));
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }

        String policyTitle = getResources().getString(R.string.master_policy);
        int startPolicy = 0, endPolicy = 0;
        // The same last-match search as above, run for the policy title. The same rule applies: a
        // match at index 0 is ignored.
        for (int i = 0; i < policy.length(); i++) {
            if (i <= policy.length() - policyTitle.length() && policy.indexOf(policyTitle, i) > 0) {
                startPolicy = policy.indexOf(policyTitle, i);
                endPolicy = startPolicy + policyTitle.length();
            }
        }
        if (startPolicy > 0) {
            signUpSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    ActivityMasterKeyWebPage.Companion.start(getString(R.string.master_policy),
                            "https://app.example/policy.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.master_6E6EF0));
                    ds.setUnderlineText(false);
                }
            }, startPolicy, endPolicy, 0);
        }

        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        binding.masterSignPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the text as SPANNABLE so the spans stay attached and can be clicked.
        binding.masterSignPolicyLink.setText(signUpSpan, TextView.BufferType.SPANNABLE);

    }

    @Override
    protected void setupData() {

        homeViewModel.getEmailLoginData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                // The dialog is closed before the settings are written and before finish, so it
                // does not outlive the activity.
                loadingDialog.dismiss();
                MasterAppUserSettingsKey.INSTANCE.setSignFlowState(false);
                MasterAppUserSettingsKey.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                MasterAppUserSettingsKey.INSTANCE.setVipState(resource.getData().getVipStatus());
                MasterAppUserSettingsKey.INSTANCE.setVipTime(resource.getData().getExpiryTimeMillis());
                MasterAppUserSettingsKey.INSTANCE.setEmail(resource.getData().getEmail());
                MasterAppUserSettingsKey.INSTANCE.setNick(resource.getData().getNickname());

                // The null check comes before the Integer is unboxed, so a missing status does not
                // throw. Only a status of exactly 1 sets the flag.
                if (resource.getData().getVipStatus() != null && resource.getData().getVipStatus() == 1) {
                    MasterAppUserSettingsKey.INSTANCE.setVipshowfaster(true);
                }

                // Reports the success to three analytics helpers. They get the referrer, the
                // outcome and an empty error code.
                ApiReportHelper.get().loginResult(referrer, "success", "");
                AppsflyerHelper.get().reportEmailLoginEvent("success", "");
                FirebaseHelper.get().reportMasterRegisterKeyEvent("success", "", 1);

                // After login, the VPN is disconnected when three checks all pass: it is active,
                // the stored VIP state is not 1, and the server free type is 1.
                if (MastrVPNKeyManager.INSTANCE.isVPNActive() && MasterAppUserSettingsKey.INSTANCE.getVipState() != 1 &&
                        MasterAppUserSettingsKey.INSTANCE.getServerFreeType() == 1) {
                    MastrVPNKeyManager.INSTANCE.disconnect();
                }

                // Sign-in started from the guide page opens the main page first; every other
                // source just finishes.
                if (referrer.equals("guide_page")) {
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                }
                finish();
            } else if (resource.isError()) {
                // Reports the failure code before branching, so every error code is recorded,
                // including the ones that lead to a retry.
                ApiReportHelper.get().loginResult(referrer, "failed", resource.getCode()+"");
                AppsflyerHelper.get().reportEmailLoginEvent("failed", resource.getCode()+"");
                FirebaseHelper.get().reportMasterRegisterKeyEvent("failed", resource.getCode()+"", 1);

                // The loading dialog is left up on this path, because the login is sent again
                // after the token call; a failed token call closes it.
                if (resource.getCode() == 400113 || resource.getCode() == 400114) {
                    // fetch a fresh token; its observer repeats the login
                    homeViewModel.getTokenInfo(MasterAppUserSettingsKey.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));

                } else if (400146 == resource.getCode()) {
                    // Codes 400146 and 700011 get the same treatment: a fixed error toast and red
                    // styling on both fields. The red text lasts until the next keystroke in a
                    // field.
                    loadingDialog.dismiss();
                    ToastUtils.show(R.string.key_email_or_pw_error_tip);
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninEmailHint.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterLoginEmailPassword.setTextColor(getResources().getColor(R.color.master_CC0000));

                } else if (700011 == resource.getCode()) {
                    loadingDialog.dismiss();
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninEmailHint.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterLoginEmailPassword.setTextColor(getResources().getColor(R.color.master_CC0000));
                    ToastUtils.show(R.string.key_email_or_pw_error_tip);
                } else if (700013 == resource.getCode()) {
                    // Code 700013 shows the server's own message instead of a fixed string.
                    loadingDialog.dismiss();
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninEmailHint.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterLoginEmailPassword.setTextColor(getResources().getColor(R.color.master_CC0000));
                    ToastUtils.show(resource.getMessage());
                }else {

                    // Any other code shows a generic retry toast. It also reports the code, the
                    // message and the endpoint path as an API failure.
                    loadingDialog.dismiss();
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninEmailHint.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterLoginEmailPassword.setTextColor(getResources().getColor(R.color.master_CC0000));
                    ToastUtils.show(R.string.key_try_again);
                    ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/QsBC/qtGD", referrer, "sign_page");

                }
            }
        });

        // On success, the new access token is stored first, so the login that follows uses it. The
        // dialog from the first attempt is still showing until that login's result arrives.
        homeViewModel.getGetTokenData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                MasterAppUserSettingsKey.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                signEmail = binding.masterSigninEmailHint.getText().toString();
                signEmailPassword = binding.masterLoginEmailPassword.getText().toString();
                homeViewModel.emailLogin(signEmail, signEmailPassword, MasterAppUserSettingsKey.INSTANCE.getAdid());
            }else if (resource.isError()) {
                // A failed token call ends the retry chain. It closes the dialog and reports the
                // token endpoint's error.
                loadingDialog.dismiss();
                ToastUtils.show(R.string.key_try_again);
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "/api/7Sf/UcBMB", referrer, "sign_page");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_singin_close:
                if (referrer.equals("guide_page")) {
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                }
                finish();
                break;
            case R.id.master_singin_toregister:
                // The register screen gets "guide_page" passed through, or "sign_page" otherwise.
                // This screen finishes so it is not left on the back stack.
                Intent intent = new Intent(this, ActivityMasterKeyRegister.class);
                if (referrer.equals("guide_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "sign_page");
                }
                startActivity(intent);
                finish();
                break;
            case R.id.master_btn_signin:
                signEmail = binding.masterSigninEmailHint.getText().toString();
                signEmailPassword = binding.masterLoginEmailPassword.getText().toString();

                // The checks run in a fixed order: empty email, invalid email, empty password,
                // password under six characters, then no network. The first failure returns before
                // any request is made. For example, "abc12" has five characters and gets the
                // six-character tip.
                if (TextUtils.isEmpty(signEmail)) {
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninErrortip.setText(getResources().getString(R.string.key_email_address_hint));
                    return;
                }
                if (!AppUtils.INSTANCE.checkEmail(signEmail)) {
                    binding.masterSigninEmailHint.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterSigninErrortip.setText(getResources().getString(R.string.key_email_address_hint));
                    return;
                }

                if (TextUtils.isEmpty(signEmailPassword)) {
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterSigninErrortip.setText(getResources().getString(R.string.key_password_hint_tip));
                    return;
                }
                if (signEmailPassword.length() < 6) {
                    binding.masterLoginEmailPassword.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterSigninErrortip.setText(getResources().getString(R.string.master_password_least_six));
                    return;
                }
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this, getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                    return;
                }

                // The request starts before the dialog is shown. This is fine because LiveData
                // delivers the result to the observer on a later main-thread pass, so dismiss
                // cannot run before show.
                homeViewModel.emailLogin(signEmail, signEmailPassword, MasterAppUserSettingsKey.INSTANCE.getAdid());
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the guide-page flow opens the main page and consumes the key. Any other key,
        // or another referrer, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && referrer.equals("guide_page")) {
            startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void buttonPressEffect() {
        // Shrinks the button to 98% on press and restores it on release. Returning false lets the
        // touch continue, so the click still reaches onClick.
        binding.masterBtnSignin.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                binding.masterBtnSignin.setScaleX(0.98f);
                binding.masterBtnSignin.setScaleY(0.98f);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                binding.masterBtnSignin.setScaleX(1.0f);
                binding.masterBtnSignin.setScaleY(1.0f);
            }
            return false;
        });
    }
}
