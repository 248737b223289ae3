/*
 * Fetches a fresh WireGuard config and runs checks around it. loadRefreshConfig builds a JSON
 * request from a per-install id kept under the app files directory, the package name, the version
 * code and a shifted timestamp. It encrypts the request with Secret, posts it to port 10808 of the
 * given host and decrypts the reply. getDisallowApps supplies a fixed package list, and
 * testConnection times an HTTPS probe. No fields hold state; the id file is the only thing shared
 * across calls.
 */
package com.wireguard.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.android.support.network.SystemHttp;
import com.elbezo.keyvpnbase.utils.Secret;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class LoadConfig {


    private static final String TAG = "LoadConfig";

    /**
     * Returns {firstInstallTime, versionCode}. On any failure, such as a package lookup error,
     * both values are 0. It uses the long version code on API 28 and up and the int field below
     * that.
     */
    private static long[] getInstallTimeAndVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long installTime = packageInfo.firstInstallTime;
            long versionCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }

            return new long[]{installTime, versionCode};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new long[]{0, 0};
    }

    /**
     * Returns epoch millis shifted by 8 hours minus the local zone and DST offsets, plus 48 hours.
     * Example: at UTC+2 without DST the add is -(2h - 8h) = +6h, so the result is now plus 54
     * hours; at UTC+8 it is now plus 48 hours.
     */
    private static long getUTCTime() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset - (60 * 60 * 1000 * 8)));
        long time = cal.getTimeInMillis();
        time += 60 * 60 * 1000 * 48;
        return time;
    }


    /**
     * Returns the decrypted config text, or null when the post returns null or any step throws, so
     * callers must handle null.
     */
    public static String loadRefreshConfig(Context context, String ip) {
        try {
            Log.d(TAG, "从" + ip + "获取新wireguard配置");

            long utcTime = getUTCTime();
            String url = String.format("http://%s:10808/config", ip);

            long[] info = getInstallTimeAndVersionCode(context);

            JSONObject json = new JSONObject();
            json.put("uid", getUID(context));
            json.put("pn", context.getPackageName());
            json.put("it", 0);
            json.put("vc", info[1]);
            json.put("rt", utcTime);

            String enc = SystemHttp.INSTANCE.postJson(url, null, Secret.encrypt(json.toString()));

            if (enc != null) {
                Log.d(TAG, "从" + ip + "获取新wireguard配置成功");
                return Secret.decrypt(enc);
            } else Log.e(TAG, "从" + ip + "获取新wireguard配置失败");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first line of files/.android as the id. If the file is missing, it is created and
     * filled with a random UUID without dashes, which is 32 hex characters. Returns "" when the
     * files dir is null or createNewFile returns false or throws. An existing but empty file
     * yields null, since readLine returns null at end of stream.
     */
    private static String getUID(Context context) {

        String uid = "";
        File dir = context.getFilesDir();
        if (dir != null) {
            File file = new File(dir, ".android");
            if (file.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    uid = br.readLine();
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (file.createNewFile()) {
                        uid = UUID.randomUUID().toString().replace("-", "");

                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(uid.getBytes());
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uid;
    }

    /**
     * Builds a new HashSet on each call from a fixed comma-separated list of package names, so
     * callers can modify the result without affecting later calls.
     */
    public static Set<String> getDisallowApps(Context context) {
        String disallowAppsStr = "com.utorrent.client,hu.tagsoft.ttorrent.lite,com.fgrouptech.kickasstorrents,megabyte.dm,com.vuze.torrent.downloader,dwleee.torrentsearch,com.oidapps.bittorrent,com.delphicoder.flud,com.indris.yifytorrents,com.AndroidA.DroiDownloader,com.bittorrent.client,com.utorrent.client.pro,com.mobilityflow.torrent,com.bittorrent.client.pro,megabyte.tdm,com.teeonsoft.ztorrent,com.delphicoder.flud.paid,com.paolod.torrentsearch2,com.utorrent.web,com.akingi.torrent,com.vuze.android.remote,com.frostwire.android,com.gabordemko.torrnado,com.mobilityflow.tvp,org.transdroid.lite,bitking.torrent.downloader,com.DroiDownloader,tv.bitx.media,com.nebula.swift,com.brute.torrentolite,com.mobilityflow.torrent.prof,hu.bute.daai.amorg.drtorrent,com.epic.app.iTorrent,com.xunlei.downloadprovider";
        String[] arr = disallowAppsStr.split(",");
        return new HashSet<>(Arrays.asList(arr));
    }


    /**
     * Requests /generate_204 over HTTPS with 3 s connect and read limits, redirects off and
     * caching off. Returns the elapsed milliseconds only for a 204 or an empty 200; any other
     * status, a timeout or an exception gives -1.
     */
    public static long testConnection() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https", "www.google.com", "/generate_204");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Connection", "close");
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();

            // Timing starts after connect(), so connection setup is excluded and only the wait for
            // the status line is counted.
            long time = SystemClock.elapsedRealtime();
            int responseCode = conn.getResponseCode();
            time = SystemClock.elapsedRealtime() - time;

            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || (responseCode == HttpURLConnection.HTTP_OK && conn.getContentLength() == 0)) {
                Log.d("ESA", "timeout -> " + time + "ms");
                return time;
            }

            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including both early returns.
            if (conn != null)
                conn.disconnect();
        }

        return -1;
    }
}
