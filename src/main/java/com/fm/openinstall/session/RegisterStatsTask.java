/*
 * Reports a registration event. After checkInit succeeds, and only when the register-stats switch
 * in config is on and the network is available, it posts the shared install parameters with no
 * extra fields and applies any config that comes back. Each outcome, including an init error, a
 * disabled switch or no network, becomes one Data delivered to RegisterStatsNotifier on the
 * client's handler thread.
 */
package com.fm.openinstall.session;

import android.os.Build;

import com.fm.openinstall.Util;
import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;

final class RegisterStatsTask implements Runnable
{
    final ResultCallback callback;
    private OpenInstallClient client;

    RegisterStatsTask(OpenInstallClient client , ResultCallback h)
    {
        this.client = client;
        callback = h;
    }

    @Override
    public final void run()
    {
        // A null result means init succeeded, so client.config is set and can be read below.
        Data data = client.checkInit();

        if (data == null)
        {
            if (client.config.isRegisterStatsEnabled()){

                if (!ApiClient.isNetworkAvailable(client.context))
                {
                    data = new Data(Code.FAIL, Error.NETWORK_NULL);

                    data.setMessage("network unavailable");
                }
                else
                {
                    String url = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", client.appKey, "stats/register");

                    // The shared parameter map is built by whichever task needs it first and
                    // reused afterwards.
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

                    // Passing null sends only the shared install parameters.
                    data = ApiClient.post(url,client.installParams,null);

                    client.applyConfig(data.getConfigJson());
                }

            } else {

                // With the switch off no request is sent and the result is Code.ERROR with
                // STATS_DISABLE.
                data = new Data(Code.ERROR,Error.STATS_DISABLE);

                data.setMessage("RegisterStatsEnabled is disable");
            }
        }
        client.handler.post(new RegisterStatsNotifier(this,data));
    }
}
