/*
 * Reports a wakeup statistic for a caller-supplied URL. After checkInit succeeds, and only when
 * the wakeup-stats switch in config is on and the network is available, it posts that URL
 * alongside the shared install parameters and applies any config that comes back. Each outcome,
 * including an init error, a disabled switch or no network, becomes one Data delivered to
 * WakeupStatsNotifier on the client's handler thread.
 */
package com.fm.openinstall.session;

import android.os.Build;

import com.fm.openinstall.Util;
import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;

import java.util.HashMap;
import java.util.Map;

final class WakeupStatsTask implements Runnable
{
    final ResultCallback callback;
    /**
     * The link being reported, sent unchanged as the url field of the request.
     */
    private String url;
    private OpenInstallClient client;

    WakeupStatsTask(OpenInstallClient client , String url, ResultCallback h)
    {
        this.client = client;
        this.url = url;
        callback = h;
    }

    @Override
    public final void run()
    {
        Data data = client.checkInit();

        if (data == null)
        {
            // client.config can be read here because a null checkInit result means init succeeded
            // and applyConfig created it.
            if (client.config.isWakeupStatsEnabled()){

                if (!ApiClient.isNetworkAvailable(client.context))
                {
                    data = new Data(Code.FAIL, Error.NETWORK_NULL);

                    data.setMessage("network unavailable");
                }
                else
                {
                    Map param = new HashMap();

                    param.put("url",url);

                    // Named u so it does not shadow the url field that holds the reported link.
                    String u = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", client.appKey, "stats/wakeup");

                    // The map is built once by whichever task needs it first and reused
                    // afterwards; only installId is rewritten on each request.
                    if (client.installParams == null)
                    {
                        client.installParams = Util.getBaseParams(client.context);

                        client.installParams.put("pkg",client.context.getPackageName());

                        client.installParams.put("certFinger",Util.getCertFinger(client.context));

                        client.installParams.put("version",Build.VERSION.RELEASE);

                        client.installParams.put("versionCode",Util.getVersionCode(client.context));
                    }
                    /**
                     * 第一次初始化
                     */
                    String installation = client.config == null ? InstallationStore.getInstallation(client.appKey) : client.config.getInstallId();
                    /**
                     * installId
                     */
                    client.installParams.put("installId",installation);

                    data = ApiClient.post(u,client.installParams,param);

                    client.applyConfig(data.getConfigJson());
                }

            } else {

                // With the switch off no request is sent and the result is Code.ERROR with
                // STATS_DISABLE.
                data = new Data(Code.ERROR,Error.STATS_DISABLE);

                data.setMessage("WakeupStatsEnabled is disable");
            }
        }
        // Posting to the handler runs the notifier on the client's creating thread, not on this
        // pool thread.
        client.handler.post(new WakeupStatsNotifier(this,data));
    }
}
