/*
 * Reports an app-alive heartbeat on a pool thread. It first waits for initialization through
 * checkInit. Then, only if the alive-stats switch in the client's config is on and the network is
 * up, it posts the caller's JSON body with the shared install parameters and merges any config the
 * server returns back into the client. Every outcome, including an init error, a disabled switch
 * or no network, ends as one Data posted through the client's handler to AliveStatsNotifier.
 */
package com.fm.openinstall.session;

import android.os.Build;

import com.fm.openinstall.Util;
import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;

final class AliveStatsTask implements Runnable
{
    final ResultCallback callback;

    private OpenInstallClient client;
    private String params;

    AliveStatsTask(OpenInstallClient client , String s, ResultCallback cb)
    {
        this.client = client;
        params = s;
        callback = cb;
    }

    @Override
    public final void run()
    {
        // A null result means initialization succeeded, so client.config is set and can be read
        // below.
        Data data = client.checkInit();

        if (data == null)
        {
            if (client.config.isAliveStatsEnabled()){

                if (!ApiClient.isNetworkAvailable(client.context))
                {
                    data = new Data(Code.FAIL, Error.NETWORK_NULL);

                    data.setMessage("network unavailable");
                }
                else
                {
                    String url = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", client.appKey, "stats/alive");

                    // The install parameter map lives on the client and is shared by every task;
                    // it is filled once on first use, and afterwards only installId is rewritten
                    // per request.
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

                    // postBody sends params as the raw request body instead of a map of extra
                    // fields, unlike the register and wakeup tasks.
                    data = ApiClient.postBody(url,client.installParams,params);

                    client.applyConfig(data.getConfigJson());
                }

            } else {

                // With the switch off no request is sent and the result is Code.ERROR with
                // STATS_DISABLE.
                data = new Data(Code.ERROR,Error.STATS_DISABLE);

                data.setMessage("AliveStatsEnabled is disable");
            }
        }
        // The result is delivered on the handler's thread, the thread that first created the
        // client, not on this pool thread.
        client.handler.post(new AliveStatsNotifier(this,data));
    }
}
