/*
 * Fetches remote configuration and saves the first entry of its domain_list JSON array as the
 * domain name in MasterAppUserSettingsKey. The config instance and its settings are created once
 * and kept in static fields. Each call applies local defaults from an XML resource and a one-hour
 * minimum fetch interval, then fetches and activates the values. The result arrives later on a
 * listener tied to the given Activity.
 */
package com.elbezo.supervpnfree.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.supervpnfree.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 从Firebase远程配置获取域名
 */
public class FirebaseUtils {

    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseRemoteConfigSettings configSettings;

    public static void getFirebaseDomain(Activity context) {
        if (mFirebaseRemoteConfig == null)
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (configSettings == null) {
            // 3600 seconds is one hour; a fetch within that interval of the last successful one is
            // answered from the cached values rather than the server.
            configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
        }

        // Defaults let getString return the bundled value for domain_list when nothing has been
        // fetched yet.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defautls);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            MasterKeyLogUtils.e("Fetch success>>>" + mFirebaseRemoteConfig.getString("domain_list"));

                            try {
                                JSONArray jsonArray = new JSONArray(mFirebaseRemoteConfig.getString("domain_list"));
                                // An empty array leaves the saved domain unchanged. In a longer
                                // array only element 0 is used, converted to text by the
                                // concatenation.
                                if (jsonArray.length() != 0) {
                                    MasterAppUserSettingsKey.INSTANCE.setDomainname("" + jsonArray.get(0));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On a failed fetch only the exception is logged; the stored domain is
                            // not touched.
                            MasterKeyLogUtils.e("Fetch failed>>>" + task.getException());
                        }
                    }
                });
    }

}
