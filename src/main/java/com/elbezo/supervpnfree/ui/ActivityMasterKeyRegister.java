/*
 * Runs an email sign-up screen with three inputs (email, password, confirmation), a policy line
 * with two tappable spans, and a register button that validates input before asking the view model
 * to register. Text watchers on each input restyle the fields and the register button as the user
 * types. Results arrive through two LiveData streams observed in setupData. A registration result
 * either stores the returned account data and closes the screen, or marks the fields as failed;
 * for two error codes it first requests a fresh token, whose result repeats registration with the
 * email and password saved at click time. The referrer extra decides whether closing, going back
 * or succeeding opens the main page first, and setupView must run before setupData because only
 * setupView creates the view model both use.
 */
package com.elbezo.supervpnfree.ui;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.appsflyer.AppsFlyerLib;
import com.elbezo.keyvpnbase.MastrVPNKeyManager;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog;
import com.elbezo.keyvpnbase.utils.AppUtils;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyRegisterBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.keyvpnbase.utils.NetUtils;

/**
 * Implements View.OnClickListener so one onClick handles the to-login, close and register buttons,
 * told apart by view id.
 */
public class ActivityMasterKeyRegister extends BaseActivity<ActivityMasterkeyRegisterBinding> implements View.OnClickListener {

    /**
     * Assigned only at the end of setupView and dereferenced in setupData and onClick, so both
     * depend on setupView having run.
     */
    private HomePeachesViewModel homeViewModel;
    /**
     * Starts as an empty string so every equals("guide_page") check is safe without a null test;
     * setupView replaces it only when the launching intent carries a "referrer" extra. It is also
     * passed to the report helper on each result.
     */
    private String referrer = "";
    /**
     * Created once in setupView, shown in onClick after the register request, and dismissed by the
     * observers on success, on failure, or when the token retry fails.
     */
    private MasterLoadingRequestDialog loadingDialog;
    /**
     * Trimmed values captured in onClick just before the first register call. The token observer
     * reuses them for the repeat call, so they must hold the submitted input until that result
     * arrives.
     */
    private String userEmail;
    private String userPassword;

    @Override
    protected void onResume() {
        // On each resume, both password fields are masked again and both eye toggles are
        // unchecked, so a password left in plain view is hidden when the screen comes back.
        super.onResume();
        binding.masterRegisterPwdoneInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.masterRegisterPwdtwoInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.masterRegisterPweye.setChecked(false);
        binding.masterRegisterPweyeTwo.setChecked(false);
    }

    @Override
    protected void setupView(@Nullable Bundle bundle) {
        // Reads the extra twice; a missing extra keeps the empty default.
        referrer = getIntent().getStringExtra("referrer") != null ? getIntent().getStringExtra("referrer") : referrer;
        binding.masterRegisterTologin.setOnClickListener(this);
        binding.masterRegisterClose.setOnClickListener(this);
        binding.masterBtnRegister.setOnClickListener(this);
        // The dialog lives for the whole activity and is reused across repeated register attempts.
        loadingDialog = new MasterLoadingRequestDialog(this);
        // Attaches a touch listener to the register button that scales it while pressed. Clicks
        // still reach onClick.
        buttonPressEffect();
        binding.masterRegisterEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the email clears the error tip left by a failed validation in
                // onClick.
                binding.tvMasterRegisterErrortip.setText("");
                // In beforeTextChanged the field still holds the old text, so this branch runs
                // when typing into an empty field. It hides the clear icon and greys the button
                // until afterTextChanged decides again.
                if (binding.masterRegisterEmailInput.getText().toString().length() == 0) {
                    binding.masterRegisterEmailClear.setVisibility(View.INVISIBLE);
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restores white bold text on every change, which also undoes the red text colour
                // set after a failed register response.
                binding.masterRegisterEmailInput.setTextColor(getResources().getColor(R.color.key_color_ffffff));
                binding.masterRegisterEmailInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon on every change; the empty check at the end of this method
                // hides it again when the field was cleared.
                binding.masterRegisterEmailClear.setVisibility(View.VISIBLE);

                // A non-empty email that fails checkEmail keeps the email field highlighted and
                // forces the greyed button look, whatever the password fields hold.
                if (binding.masterRegisterEmailInput.getText().toString().length() != 0 && !AppUtils.INSTANCE.checkEmail(binding.masterRegisterEmailInput.getText().toString())) {
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et_focus));
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                } else {
                    // Reached both for a valid email and for empty text. In the empty case, the
                    // button may be set active just below, but the final empty check turns it grey
                    // again.
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et_focus));
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));

                    if (binding.masterRegisterPwdoneInput.getText().toString().length() != 0&&binding.masterRegisterPwdtwoInput.getText().toString().length()!=0) {
                        binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn_click));
                        binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_788696));
                    }
                }

                // Clearing the email falls back to the regular font, hides the clear icon and
                // greys the button. This runs last so it overrides the branch above.
                if (binding.masterRegisterEmailInput.getText().toString().length() == 0) {
                    binding.masterRegisterEmailClear.setVisibility(View.INVISIBLE);
                    binding.masterRegisterEmailInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DINPro-Regular.otf"));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }
        });

        // The first password watcher drives the same button look, from this field's point of view.
        binding.masterRegisterPwdoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reset to white bold text as for the email, clearing red error colouring on
                // the next keystroke.
                binding.masterRegisterPwdoneInput.setTextColor(getResources().getColor(R.color.key_color_ffffff));
                binding.masterRegisterPwdoneInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns active only when all four conditions hold: non-empty email,
                // valid email format, and text in both password fields. This field then gets the
                // focused password background.
                if (binding.masterRegisterEmailInput.getText().toString().length() != 0 && AppUtils.INSTANCE.checkEmail(binding.masterRegisterEmailInput.getText().toString()) && binding.masterRegisterPwdoneInput.getText().toString().length() != 0 && binding.masterRegisterPwdtwoInput.getText().toString().length() != 0) {
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_focus));
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn_click));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_788696));
                } else {
                    // Otherwise the field is still highlighted while it has text, but the button
                    // is always greyed in this branch. Example: valid email, password "abc", empty
                    // confirmation gives a highlighted field and a grey button.
                    if (binding.masterRegisterPwdoneInput.getText().toString().length() != 0) {
                        binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_focus));
                        binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                        binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    }
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));

                }

                // An empty password restores the regular font and greys the button, whatever
                // happened above.
                if (binding.masterRegisterPwdoneInput.getText().toString().length() == 0) {
                    binding.masterRegisterPwdoneInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DINPro-Regular.otf"));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }
        });

        // Mirrors the first password watcher for the confirmation field, using the
        // confirm-specific backgrounds.
        binding.masterRegisterPwdtwoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.masterRegisterPwdtwoInput.setTextColor(getResources().getColor(R.color.key_color_ffffff));
                binding.masterRegisterPwdtwoInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DIN-Bold.otf"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same four-part condition as the first password watcher. Both watchers test both
                // fields, so either field can switch the button to active once the other is
                // already filled.
                if (binding.masterRegisterEmailInput.getText().toString().length() != 0 && AppUtils.INSTANCE.checkEmail(binding.masterRegisterEmailInput.getText().toString()) && binding.masterRegisterPwdoneInput.getText().toString().length() != 0 && binding.masterRegisterPwdtwoInput.getText().toString().length() != 0) {
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_focus));
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn_click));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_788696));
                } else {
                    // Keeps the confirmation field highlighted while it has text, even though the
                    // button stays grey.
                    if (binding.masterRegisterPwdtwoInput.getText().toString().length() != 0) {
                        binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_focus));
                        binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                        binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_et));
                    }
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));

                }

                // Clearing the confirmation restores the regular font and greys the button last,
                // overriding the branches above.
                if (binding.masterRegisterPwdtwoInput.getText().toString().length() == 0) {
                    binding.masterRegisterPwdtwoInput.setTypeface(Typeface.createFromAsset(ActivityMasterKeyRegister.this.getAssets(), "DINPro-Regular.otf"));
                    binding.masterBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_sign_in_btn));
                    binding.masterBtnRegister.setTextColor(getResources().getColor(R.color.sign_btn_color_80788696));
                }
            }
        });

        // Setting empty text fires the email watcher, which then hides this clear icon and greys
        // the button.
        binding.masterRegisterEmailClear.setOnClickListener(v -> {
            binding.masterRegisterEmailInput.setText("");
        });
        // Checked shows the first password in plain text; unchecked masks it again.
        binding.masterRegisterPweye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.masterRegisterPwdoneInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.masterRegisterPwdoneInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation switch, so
                // typing continues after the last character.
                binding.masterRegisterPwdoneInput.setSelection(binding.masterRegisterPwdoneInput.getText().toString().length());
            }
        });
        // Same show/hide toggle for the confirmation field, including moving the cursor to the
        // end.
        binding.masterRegisterPweyeTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.masterRegisterPwdtwoInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.masterRegisterPwdtwoInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                binding.masterRegisterPwdtwoInput.setSelection(binding.masterRegisterPwdtwoInput.getText().toString().length());
            }
        });

        // The full policy sentence comes from one string, and the terms title and policy name are
        // separate strings searched for inside it. The link spans only appear if those exact
        // substrings occur in the sentence.
        String policy_txt = getResources().getString(R.string.master_login_policy);
        String please_read = getResources().getString(R.string.master_terms_title);
        int please_read_start = 0;
        int please_read_end = 0;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(policy_txt);
        // locate the terms title inside the policy text so it can be made clickable
        for (int i = 0; i < policy_txt.length(); i++) {
            // i only goes up to length minus title length, and each hit overwrites the start, so
            // the loop ends with the last match found after index 0. Example: length 40, a 5-char
            // title at 10 and 30, i runs 0..35; i up to 10 finds 10, i 11..30 finds 30, i above 30
            // finds nothing, so start stays 30 and end becomes 35.
            if (i <= policy_txt.length() - please_read.length()) {
                if (policy_txt.indexOf(please_read, i) > 0) {
                    please_read_start = policy_txt.indexOf(please_read, i);
                    please_read_end = please_read_start + please_read.length();
                }
            }
        }
        // A start of 0 means no usable match, so the text is shown without the terms link. A title
        // that sits only at index 0 is treated the same way.
        if (please_read_start > 0) {
            spannableStringBuilder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the in-app web page screen with the terms title as its heading.
                    ActivityMasterKeyWebPage.Companion.start(getString(R.string.master_terms_title), "https://app-legal.example/terms.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the base link drawing but replaces its colour with the accent colour
                    // and removes the underline.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.master_6E6EF0));
                    ds.setUnderlineText(false);
                }
            }, please_read_start, please_read_end, 0);
        }

        // Same last-match search for the policy name within the same sentence. Both spans are set
        // on one builder, so the sentence can carry two independent links.
        String policy = getResources().getString(R.string.master_policy);
        int policy_start = 0;
        int policy_end = 0;
        for (int i = 0; i < policy_txt.length(); i++) {
            if (i <= policy_txt.length() - policy.length()) {
                if (policy_txt.indexOf(policy, i) > 0) {
                    policy_start = policy_txt.indexOf(policy, i);
                    policy_end = policy_start + policy.length();
                }
            }
        }
        // As with the terms link, the policy span is added only for a match starting after index
        // 0.
        if (policy_start > 0) {
            spannableStringBuilder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    ActivityMasterKeyWebPage.Companion.start(getString(R.string.master_policy), "https://app-legal.example/policy.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.master_6E6EF0));
                    ds.setUnderlineText(false);
                }
            }, policy_start, policy_end, 0);
        }
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        binding.masterRegisterPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Set as SPANNABLE so the spans added above stay attached to the displayed text.
        binding.masterRegisterPolicyLink.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        // The view model is scoped to this activity, so both observers in setupData and the calls
        // in onClick share one instance.
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
    }

    @SuppressLint({"ObsoleteSdkInt", "UseCompatLoadingForDrawables"})
    @Override
    protected void setupData() {

        // Observed with this activity as lifecycle owner, so results stop being delivered once the
        // screen is destroyed.
        homeViewModel.getEmailRegisterData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                // Success closes the loading dialog, then copies the account fields from the
                // response into the settings store before any check below reads them.
                loadingDialog.dismiss();
                MasterAppUserSettingsKey.INSTANCE.setSignFlowState(false);
                MasterAppUserSettingsKey.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                MasterAppUserSettingsKey.INSTANCE.setVipState(resource.getData().getVipStatus());
                MasterAppUserSettingsKey.INSTANCE.setVipTime(resource.getData().getExpiryTimeMillis());
                MasterAppUserSettingsKey.INSTANCE.setEmail(resource.getData().getEmail());
                MasterAppUserSettingsKey.INSTANCE.setNick(resource.getData().getNickname());
                // The null test comes first because the comparison with 1 unboxes the status; only
                // a status of exactly 1 sets the vipshowfaster flag.
                if (resource.getData().getVipStatus() != null && resource.getData().getVipStatus() == 1) {
                    MasterAppUserSettingsKey.INSTANCE.setVipshowfaster(true);
                }
                // Reads the VIP state just stored. An active connection is dropped when that state
                // is not 1 and the stored server free type is 1.
                if (MastrVPNKeyManager.INSTANCE.isVPNActive() && MasterAppUserSettingsKey.INSTANCE.getVipState() != 1 && MasterAppUserSettingsKey.INSTANCE.getServerFreeType() == 1) {
                    MastrVPNKeyManager.INSTANCE.disconnect();
                }
                // Success is reported to three reporters with empty error details; the register
                // result also carries the referrer.
                FirebaseHelper.get().reportMasterRegisterKeyEvent("success", "", 0);
                ApiReportHelper.get().registerResult(referrer, "success", "");
                AppsflyerHelper.get().reportEmailRegisterEvent("success", "");
                // A guide_page referrer opens the main page before finishing. Otherwise finishing
                // simply returns to the previous screen.
                if (referrer.equals("guide_page")) {
                    Intent intent = new Intent(getApplication(), ActivityMasterKeyMainPage.class);
                    startActivity(intent);
                }
                finish();
            } else if (resource.isError()) {
                // Every failure is reported to all three reporters before the code-specific
                // handling, including the codes that lead to a retry.
                FirebaseHelper.get().reportMasterRegisterKeyEvent("failed", resource.getMessage(), 0);
                ApiReportHelper.get().registerResult(referrer, "failed", resource.getCode() + "");
                AppsflyerHelper.get().reportEmailRegisterEvent("failed", resource.getCode() + "");

                // For these two codes the loading dialog stays open; a fresh token is requested
                // and the token observer below repeats the registration with the stored email and
                // password, or closes the dialog when the token call fails.
                if (resource.getCode() == 400113 || resource.getCode() == 400114) {
                    // Requests a new token with the stored ad id and the attribution library's
                    // device id. The answer is handled by the getGetTokenData observer registered
                    // below.
                    homeViewModel.getTokenInfo(MasterAppUserSettingsKey.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));
                } else if (resource.getCode() == 700012) {
                    // This code gets its own message string instead of the generic try-again text,
                    // and all three fields turn red. The red text stays until the next edit, when
                    // each watcher's onTextChanged resets it to white.
                    loadingDialog.dismiss();
                    Toast.makeText(getApplication(), getString(R.string.key_register_email_exists_user), Toast.LENGTH_LONG).show();
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterRegisterPwdtwoInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterRegisterPwdoneInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterRegisterEmailInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                } else {
                    // Any other code shows the generic try-again toast, marks all fields red, and
                    // sends an API error report formatted as "code>>message".
                    loadingDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.key_try_again), Toast.LENGTH_LONG).show();
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.masterRegisterPwdtwoInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterRegisterPwdoneInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                    binding.masterRegisterEmailInput.setTextColor(getResources().getColor(R.color.master_CC0000));
                    ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/ChW/gFqf", referrer, "register_page");
                }
            }
        });

        // Second half of the token retry: emailRegister is called again only when the token call
        // succeeded with data. On error the loading dialog closes with a try-again toast.
        homeViewModel.getGetTokenData().observe(this, resource -> {
            // The data null check stops a successful but empty token response from triggering a
            // retry; that case also skips the error branch, so the dialog stays open.
            if (resource.isSuccessful() && resource.getData() != null) {
                MasterAppUserSettingsKey.INSTANCE.setAccessToken(resource.getData().getAccessToken());
                // The new token is written to settings before emailRegister is repeated with the
                // values saved in onClick. A failed repeat runs the register observer's error path
                // again.
                homeViewModel.emailRegister(userEmail, userPassword, MasterAppUserSettingsKey.INSTANCE.getAdid());
            } else if (resource.isError()) {
                loadingDialog.dismiss();
                Toast.makeText(getApplication(), getResources().getString(R.string.key_try_again), Toast.LENGTH_LONG).show();
                // Reports the token failure with the same "code>>message" format used for register
                // errors.
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/7Sf/UcBMB", referrer, "register_page");
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; ids other than the three handled ones do nothing.
        switch (view.getId()) {
            case R.id.master_register_tologin:
                Intent intent = new Intent(this, ActivityMasterKeySignIn.class);
                // A guide_page referrer is passed on unchanged. Any other value is replaced with
                // "register_page" so the sign-in screen gets this screen as its referrer.
                if (referrer.equals("guide_page")) {
                    intent.putExtra("referrer", referrer);
                } else {
                    intent.putExtra("referrer", "register_page");
                }
                startActivity(intent);
                finish();
                break;
            case R.id.master_register_close:
                // Closing follows the same rule as back and success: from the guide page, the main
                // page opens before this screen finishes.
                if (referrer.equals("guide_page")) {
                    Intent mainPageIntent = new Intent(getApplication(), ActivityMasterKeyMainPage.class);
                    startActivity(mainPageIntent);
                }
                finish();
                break;
            case R.id.master_btn_register:

                // Both passwords are trimmed, so " abc123 " and "abc123" count as equal and the
                // trimmed form is what gets sent and reused for the retry.
                userEmail = binding.masterRegisterEmailInput.getText().toString().trim();
                userPassword = binding.masterRegisterPwdoneInput.getText().toString().trim();
                String userPasswordTwo = binding.masterRegisterPwdtwoInput.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure. Each failure marks
                // the offending field, sets the error tip and returns without a request: empty
                // email, email format, empty password, short password, empty confirmation, short
                // confirmation, mismatch, and finally network.
                if (TextUtils.isEmpty(userEmail)) {
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.key_email_address_hint));
                    return;
                }
                if (!AppUtils.INSTANCE.checkEmail(userEmail)) {
                    binding.masterRegisterEmailInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.key_email_address_hint));
                    return;
                }
                if (TextUtils.isEmpty(userPassword)) {
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.key_password_hint_tip));
                    return;
                }
                // Length is measured after trimming. Example: " abc12 " becomes "abc12", 5
                // characters, which fails, and both password fields are marked because the
                // confirmation must also reach 6.
                if (userPassword.length() < 6) {
                    binding.masterRegisterPwdoneInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_err));
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.master_password_least_six));
                    return;
                }
                if (TextUtils.isEmpty(userPasswordTwo)) {
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.master_confirm_password_empty));
                    return;
                }
                if (userPasswordTwo.length() < 6) {
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.master_password_least_six));
                    return;
                }
                // Compared only after both passwords have passed the length checks. A mismatch
                // marks only the confirmation field.
                if (!userPassword.equals(userPasswordTwo)) {
                    binding.masterRegisterPwdtwoInput.setBackground(getResources().getDrawable(R.drawable.ic_bg_sign_in_pw_confirm_et_err));
                    binding.tvMasterRegisterErrortip.setText(getResources().getString(R.string.master_two_password_different));
                    return;
                }
                // The network check comes last and shows a toast instead of the inline tip; the
                // fields keep their current look.
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    Toast.makeText(this, getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show();
                    return;
                }
                // The request is started before the dialog is shown; its result arrives later
                // through the register observer, which dismisses the dialog.
                homeViewModel.emailRegister(userEmail, userPassword, MasterAppUserSettingsKey.INSTANCE.getAdid());
                loadingDialog.show(getResources().getString(R.string.master_key_loading));

                break;
        }
    }

    private void buttonPressEffect() {
        // Shrinks the button slightly on press and restores it on release. Other actions leave the
        // scale as it is.
        binding.masterBtnRegister.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.masterBtnRegister.setScaleX(0.98f);
                binding.masterBtnRegister.setScaleY(0.98f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                binding.masterBtnRegister.setScaleX(1.0f);
                binding.masterBtnRegister.setScaleY(1.0f);
            }
            // Returning false leaves the event unconsumed, so the normal click still reaches
            // onClick.
            return false;
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From the guide page, Back opens the main page and finishes, and the event is consumed.
        // Every other key, and Back from any other referrer, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (referrer.equals("guide_page")) {
                Intent intent = new Intent(this, ActivityMasterKeyMainPage.class);
                startActivity(intent);
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_register;
    }

}
