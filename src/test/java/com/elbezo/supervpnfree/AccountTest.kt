/*
 * Drives the app's email account screens end to end under Robolectric through Host, against the
 * stub server on loopback. It covers sign-in from the guide and from the account drawer,
 * registration, sign-out, field validation, server error codes, expired-token renewal, and the
 * terms, policy and navigation web pages. Tests start through mainPage or Host.launch, act with
 * click, type, span-tap and fill helpers, then assert on the top activity, view texts, toasts and
 * the values held in MasterAppUserSettingsKey. send waits out the loading dialog, so assertions
 * made after it see the server's answer.
 */
package com.elbezo.supervpnfree

import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.nethttputil.MasterResource
import com.elbezo.keyvpnbase.nethttputil.net.MasterNetKeyManager
import com.elbezo.keyvpnbase.repository.MasterRequrstPeachesRepository
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyRegister
import com.elbezo.supervpnfree.ui.ActivityMasterKeySignIn
import com.elbezo.supervpnfree.ui.ActivityMasterKeyWebPage
import com.elbezo.supervpnfree.ui.WebViewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** Email sign-in, registration, sign-out from the account drawer, and the web pages. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        /**
         * Seven characters: enough to pass the checks that reject the five-character "12345".
         */
        const val PW = "secret1"
    }

    /**
     * Points the app at the shared server, sets firstLaunch before launching, then gives the app
     * two seconds of its time to settle before the test acts.
     */
    private fun mainPage(): Host {
        val host = Host().useBackend(server)
        MasterAppUserSettingsKey.firstLaunch = true
        host.launch()
        host.step("wait:2")
        return host
    }

    /** An email account on the stub server, made through the app's own API client. */
    private fun account(host: Host, email: String) {
        // Registers through the repository singleton rather than the UI, with the app's current
        // adid. The one-second wait lets the request's answer arrive before the test goes on.
        MasterRequrstPeachesRepository.instant.emailWe007Register(email, PW, MasterAppUserSettingsKey.adid)
        host.step("wait:1")
    }

    /** Clicks [id] and waits while the loading dialog is up, i.e. until the server has answered. */
    private fun send(host: Host, id: String) {
        host.step("click:$id")
        // Waits in one-second steps while a dialog is showing, for at most ten steps. A dialog
        // that never closes therefore stops waiting after ten seconds, and the following assertion
        // fails instead of hanging.
        repeat(10) { if (host.dialog() != null) host.step("wait:1") }
    }

    /**
     * The failure message is the screen's visible texts, so a wrong screen shows what was actually
     * up. Only the classes' simple names are compared.
     */
    private fun on(host: Host, screen: Class<*>) = assertEquals(host.texts().toString(), screen.simpleName, host.top.javaClass.simpleName)

    private fun text(host: Host, id: String) = (host.find(id) as TextView).text.toString()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Taps the link [title] inside the text of [id], as a finger on that word does. */
    private fun link(host: Host, id: String, title: String) {
        val view = host.find(id) as TextView
        val spans = view.text as Spanned
        // Picks the ClickableSpan whose covered text equals title and calls its onClick directly.
        // first throws if no span matches.
        spans.getSpans(0, spans.length, ClickableSpan::class.java)
            .first { spans.substring(spans.getSpanStart(it), spans.getSpanEnd(it)) == title }.onClick(view)
        host.step("wait:1")
    }

    /**
     * Sets each field directly, with no settle between fields. The app only runs forward on the
     * following step.
     */
    private fun fill(host: Host, vararg fields: Pair<String, String>) = fields.forEach { (id, value) -> (host.find(id) as EditText).setText(value) }

    /**
     * Clearing the active network info makes the app see no connection. Nothing in this class
     * turns it back on.
     */
    private fun offline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun signInFromTheGuideStoresTheAccountAndOpensTheMainPage() {
        val host = Host().useBackend(server).launch()
        host.step("wait:1")
        // Holds the guest token so the test can check that sign-in replaces it.
        val guest = MasterAppUserSettingsKey.accessToken
        account(host, "guide@example.com")
        host.step("click:guide_sign_in")
        on(host, ActivityMasterKeySignIn::class.java)
        // The clear icon follows the email field; the eye shows and hides the password.
        host.step("type:master_signin_email_hint=guide@example.com")
        // The clear icon is visible while the email field has text, and goes INVISIBLE (not GONE)
        // once the field is emptied.
        assertEquals(View.VISIBLE, host.find("hawa_login_email_clear").visibility)
        host.step("click:hawa_login_email_clear")
        assertEquals("", text(host, "master_signin_email_hint"))
        assertEquals(View.INVISIBLE, host.find("hawa_login_email_clear").visibility)
        host.step("type:master_signin_email_hint=guide@example.com")
        host.step("type:master_login_email_password=$PW")
        val pwd = host.find("master_login_email_password") as EditText
        // The password starts masked; checking img_pwd removes the masking.
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)
        (host.find("img_pwd") as CheckBox).isChecked = true
        assertFalse(pwd.transformationMethod is PasswordTransformationMethod)
        // With both fields filled, the sign-in button text takes the sign_btn_color_788696 colour.
        assertEquals(host.app.getColor(R.color.sign_btn_color_788696), (host.find("master_btn_signin") as TextView).currentTextColor)
        send(host, "master_btn_signin")
        on(host, ActivityMasterKeyMainPage::class.java)
        assertEquals("guide@example.com", MasterAppUserSettingsKey.email)
        // A freshly registered email account has vipState 0.
        assertEquals(0, MasterAppUserSettingsKey.vipState)
        assertNotEquals(guest, MasterAppUserSettingsKey.accessToken)
    }

    @Test
    fun registerFromTheAccountDrawerReturnsToTheMainPageSignedIn() {
        val host = mainPage()
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        // Register and sign-in link to each other, each closing itself.
        host.step("click:master_register_tologin")
        on(host, ActivityMasterKeySignIn::class.java)
        host.step("click:master_singin_toregister")
        on(host, ActivityMasterKeyRegister::class.java)
        fill(host, "master_register_email_input" to "new@example.com", "master_register_pwdone_input" to PW, "master_register_pwdtwo_input" to PW)
        send(host, "master_btn_register")
        on(host, ActivityMasterKeyMainPage::class.java)
        assertEquals("new@example.com", MasterAppUserSettingsKey.email)
        // After registration the drawer shows the email and hides the sign-in entry.
        assertEquals("new@example.com", text(host, "tv_sign_email"))
        assertEquals(View.GONE, host.find("tv_sign_in").visibility)
    }

    /** Connecting brings up a tun interface (run as root). */
    @Test
    fun signOutFromTheAccountDrawerClearsTheAccountAndDisconnects() {
        val host = mainPage()
        host.step("click:link_btn_blackspot")
        // link_btn_blackspot connects. The loop below closes master_flow_close screens until the
        // main page is back on top.
        host.step("wait:5")
        while (host.top !is ActivityMasterKeyMainPage) host.step("click:master_flow_close")
        assertTrue(MastrVPNKeyManager.isVPNActive())
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        fill(host, "master_register_email_input" to "out@example.com", "master_register_pwdone_input" to PW, "master_register_pwdtwo_input" to PW)
        send(host, "master_btn_register")
        val signedIn = MasterAppUserSettingsKey.accessToken
        host.step("click:iv_logo")
        host.step("click:tv_sign_out")
        // A non-VIP user signing out is first shown the key_no_vipuser_logout_tip text, then
        // confirms with wevpn_btn_logout.
        assertTrue(host.texts().contains(string(R.string.key_no_vipuser_logout_tip)))
        host.step("click:wevpn_btn_logout")
        host.step("wait:2")
        // Signing out empties the email, swaps the token and stops the VPN. The drawer then shows
        // sign-in again and hides sign-out.
        assertEquals("", MasterAppUserSettingsKey.email)
        assertNotEquals(signedIn, MasterAppUserSettingsKey.accessToken)
        assertFalse(MastrVPNKeyManager.isVPNActive())
        assertEquals(View.VISIBLE, host.find("tv_sign_in").visibility)
        assertEquals(View.GONE, host.find("tv_sign_out").visibility)
    }

    @Test
    fun termsAndPolicyLinksOpenTheirPagesOverTheCurrentScreen() {
        val host = mainPage()
        // A page that loaded stays when one of its images fails.
        ActivityMasterKeyWebPage.start("Help", server.baseUrl() + "/site/movies")
        host.step("wait:1")
        val loaded = host.find("web_view") as WebView
        // The failure is for an image (mainFrame false), so the web view stays visible and no
        // try-again view appears.
        shadowOf(loaded).webViewClient.onReceivedError(loaded, pageRequest(server.baseUrl() + "/site/logo.png", false), null)
        assertEquals(View.VISIBLE, loaded.visibility)
        assertEquals(View.GONE, host.find("include_try_again").visibility)
        host.step("click:master_webview_back")
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        link(host, "master_register_policy_link", string(R.string.master_terms_title))
        on(host, ActivityMasterKeyWebPage::class.java)
        assertEquals(string(R.string.master_terms_title), text(host, "master_webview_title"))
        val page = host.find("web_view") as WebView
        assertEquals("https://app-legal.example/terms.html", shadowOf(page).lastLoadedUrl)
        // A failed load swaps in the try-again view.
        shadowOf(page).webViewClient.onReceivedError(page, null, null)
        assertEquals(View.VISIBLE, host.find("include_try_again").visibility)
        host.step("click:master_webview_back")
        on(host, ActivityMasterKeyRegister::class.java)
        host.step("click:master_register_tologin")
        // The network goes off before the policy link is tapped. The page then shows
        // include_nowork, hides the web view and loads no URL at all.
        offline()
        link(host, "master_sign_policy_link", string(R.string.master_policy))
        assertEquals(string(R.string.master_policy), text(host, "master_webview_title"))
        assertEquals(View.VISIBLE, host.find("include_nowork").visibility)
        assertEquals(View.GONE, host.find("web_view").visibility)
        assertNull(shadowOf(host.find("web_view") as WebView).lastLoadedUrl)
        host.step("click:master_webview_back")
        on(host, ActivityMasterKeySignIn::class.java)
    }

    @Test
    fun navigationSiteWebViewShowsItsTitleRefreshesAndReportsItsTime() {
        val host = mainPage()
        val url = server.baseUrl() + "/site/movies"
        // Started as the navigation drawer starts it for a site whose node is connected.
        host.top.startActivity(Intent(host.app, WebViewActivity::class.java)
            .putExtra("weburl", url).putExtra("webtitle", "Movies").putExtra("webid", "1"))
        host.step("wait:1")
        assertEquals("Movies", text(host, "web_view_title"))
        val web = host.find("webView") as WebView
        // The page (the stub server's) loaded: the script loop runs.
        host.step("wait:1")
        // Once Host reports the loopback page finished, the activity's last load is a javascript:
        // URL rather than the page.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:"))
        host.find("web_view_refresh").performClick()
        // Refresh reloads the original URL and starts an animation on the refresh button.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(host.find("web_view_refresh").animation != null)
        host.step("wait:5")
        host.step("click:web_view_back")
        on(host, ActivityMasterKeyMainPage::class.java)
        // Reads the newest logged event with action dur_nav_site; its op_status holds JSON with
        // the page id and the time spent in seconds.
        val report = JSONObject(MasterAppUserSettingsKey.getDataList().last { it.action == "dur_nav_site" }.op_status!!)
        assertEquals("1", report.getString("id"))
        // The waits give 1 + 1 + 5 = 7 seconds of app time before the back click, which itself
        // settles 1 more second. 7..8 covers a report taken at the click or after it.
        assertTrue(report.toString(), report.getLong("dur") in 7..8)
    }

    @Test
    fun sendsNothingUntilEachFieldPassesInOrder() {
        val host = mainPage()
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        val email = R.string.key_email_address_hint
        val short = R.string.master_password_least_six
        for ((row, tip) in listOf(
            listOf("", PW, PW) to email, listOf("user.example.com", PW, PW) to email,
            listOf("a@example.com", "", PW) to R.string.key_password_hint_tip, listOf("a@example.com", "12345", PW) to short,
            listOf("a@example.com", PW, "") to R.string.master_confirm_password_empty, listOf("a@example.com", PW, "12345") to short,
            listOf("a@example.com", PW, "secret2") to R.string.master_two_password_different)) {
            fill(host, "master_register_email_input" to row[0], "master_register_pwdone_input" to row[1], "master_register_pwdtwo_input" to row[2])
            send(host, "master_btn_register")
            // row.toString() names the failing row in the assertion message.
            assertEquals(row.toString(), string(tip), text(host, "tv_master_register_errortip"))
        }
        host.step("click:master_register_tologin")
        for ((row, tip) in listOf(listOf("", PW) to email, listOf("user.example.com", PW) to email,
                listOf("a@example.com", "") to R.string.key_password_hint_tip, listOf("a@example.com", "12345") to short)) {
            fill(host, "master_signin_email_hint" to row[0], "master_login_email_password" to row[1])
            send(host, "master_btn_signin")
            assertEquals(row.toString(), string(tip), text(host, "master_signin_errortip"))
        }
        // Valid fields while offline: the app shows the no-network toast, sends nothing, opens no
        // loading dialog and stays on sign-in.
        fill(host, "master_signin_email_hint" to "a@example.com", "master_login_email_password" to PW)
        offline()
        send(host, "master_btn_signin")
        assertEquals(string(R.string.key_no_network_tip), toast())
        on(host, ActivityMasterKeySignIn::class.java)
        assertNull(host.dialog())
    }

    @Test
    fun signInErrorsShowTheirTextsAndAnExpiredTokenIsRenewed() {
        val host = mainPage()
        account(host, "known@example.com")
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        host.step("click:master_register_tologin")
        val tip = string(R.string.key_email_or_pw_error_tip)
        // ViewModelProviders.of on the sign-in activity returns the same model the screen
        // observes. Setting emailLoginData therefore drives the screen's error handling directly.
        val model = ViewModelProviders.of(host.top as FragmentActivity).get(HomePeachesViewModel::class.java)
        for ((row, text) in listOf(listOf("nobody@example.com", PW) to tip, listOf("known@example.com", "wrong1") to tip)) {
            fill(host, "master_signin_email_hint" to row[0], "master_login_email_password" to row[1])
            send(host, "master_btn_signin")
            assertEquals("$row ${model.emailLoginData.value}", text, toast())
            // Both a wrong account and a wrong password give the same tip, and the email text
            // turns the master_CC0000 colour.
            assertEquals(host.app.getColor(R.color.master_CC0000), (host.find("master_signin_email_hint") as TextView).currentTextColor)
        }
        // Codes the stub server never sends, handed to the screen as its request would.
        for ((code, text) in listOf(700013 to "server says no", 500000 to string(R.string.key_try_again))) {
            // Code 700013 shows the server's own message as the toast; code 500000 shows the
            // generic try-again text instead.
            model.emailLoginData.value = MasterResource.error(null, code, "server says no")
            assertEquals(text, toast())
        }
        // Once the stored token is expired on the server, sign-in still reaches the main page, so
        // the app renews the token and the login goes through.
        server.backend().expireToken(MasterAppUserSettingsKey.accessToken)
        fill(host, "master_signin_email_hint" to "known@example.com", "master_login_email_password" to PW)
        send(host, "master_btn_signin")
        on(host, ActivityMasterKeyMainPage::class.java)
        assertEquals("known@example.com", MasterAppUserSettingsKey.email)
    }

    @Test
    fun registerRefusesAUsedEmailAndRenewsAnExpiredToken() {
        val host = mainPage()
        account(host, "used@example.com")
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        fill(host, "master_register_email_input" to "used@example.com", "master_register_pwdone_input" to PW, "master_register_pwdtwo_input" to PW)
        send(host, "master_btn_register")
        // An email that is already registered gets the key_register_email_exists_user toast, and
        // the register screen stays open.
        assertEquals(string(R.string.key_register_email_exists_user), toast())
        on(host, ActivityMasterKeyRegister::class.java)
        // Registration after the token expires also succeeds, through the same renewal.
        server.backend().expireToken(MasterAppUserSettingsKey.accessToken)
        fill(host, "master_register_email_input" to "fresh@example.com", "master_register_pwdone_input" to PW, "master_register_pwdtwo_input" to PW)
        send(host, "master_btn_register")
        on(host, ActivityMasterKeyMainPage::class.java)
        assertEquals("fresh@example.com", MasterAppUserSettingsKey.email)
    }

    @Test
    fun aFailedTokenRenewalClosesTheLoadingDialog() {
        val host = mainPage()
        account(host, "known@example.com")
        // The guest login finds no network; every other call reaches the server.
        MasterNetKeyManager.getInstance().addInterceptor { chain ->
            if (chain.request().url.encodedPath.endsWith("oauth-login")) throw IOException("no network")
            chain.proceed(chain.request())
        }
        host.step("click:iv_logo")
        host.step("click:tv_sign_in")
        val expired = MasterAppUserSettingsKey.accessToken
        server.backend().expireToken(expired)
        fill(host, "master_register_email_input" to "fresh@example.com", "master_register_pwdone_input" to PW, "master_register_pwdtwo_input" to PW)
        send(host, "master_btn_register")
        // When renewal fails, the register screen stays, its loading dialog is closed and the
        // try-again toast shows.
        on(host, ActivityMasterKeyRegister::class.java)
        assertNull(host.dialog())
        assertEquals(string(R.string.key_try_again), toast())
        // The app's 400113 answer drops the stored token; a sign-in with it held gets the same.
        MasterAppUserSettingsKey.accessToken = expired
        host.step("click:master_register_tologin")
        fill(host, "master_signin_email_hint" to "known@example.com", "master_login_email_password" to PW)
        // Resetting the toast record makes sure the next assertion checks a toast from this
        // sign-in, not the one left by the register attempt.
        ShadowToast.reset()
        send(host, "master_btn_signin")
        on(host, ActivityMasterKeySignIn::class.java)
        assertNull(host.dialog())
        assertEquals(string(R.string.key_try_again), toast())
    }
}
