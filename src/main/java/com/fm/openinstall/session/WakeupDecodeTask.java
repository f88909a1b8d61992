/*
 * Turns a wakeup link into data for the caller, choosing a path by the first path segment of the
 * URI. "c" carries the data inside the link and is decoded locally; "h" sends the whole link to
 * the server for decoding; anything else is rejected. It runs after checkInit succeeds and
 * delivers one Data per run to DecodeWakeupNotifier on the client's handler thread. A server
 * decode also applies any config that comes back.
 */
package com.fm.openinstall.session;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.fm.openinstall.Util;
import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WakeupDecodeTask implements Runnable
{
    final ResultCallback callback;
    private Uri uri;
    private OpenInstallClient client;

    WakeupDecodeTask(OpenInstallClient client , Uri u, ResultCallback h)
    {
        this.client = client;
        uri = u;
        callback = h;
    }

    @Override
    public final void run()
    {
        Data data = client.checkInit();

        if (data == null)
        {
            // Path segments leave out the scheme, host and query. Example: a path /c/abc gives [c,
            // abc], and /h/x gives [h, x]; an empty path gives an empty list and the
            // invalid-parameter result.
            List<String> v = uri.getPathSegments();

            if (v == null || v.size() <= 0)
            {
                data = new Data(Code.FAIL, Error.INVALID_INTENT);

                data.setMessage("The wakeup parameter is invalid");
            }
            else
            {
                // The match ignores case, so C and H are accepted too.
                if (v.get(0).equalsIgnoreCase("c"))
                {
                    if (v.size() > 1)
                    {
                        // Flag 8 is Base64.URL_SAFE, so '-' and '_' stand for '+' and '/'.
                        // Malformed input is reported as an invalid wakeup parameter.
                        try
                        {
                            byte[] bytes = Base64.decode(v.get(1), 8);

                            // The decoded bytes are read as UTF-8 and returned unparsed as the
                            // data.
                            String awc = new String(bytes, Charset.forName("UTF-8"));

                            data = new Data(Code.SUCCESS, 1);

                            data.setData(awc);
                        }
                        catch (IllegalArgumentException e)
                        {
                            data = new Data(Code.FAIL, Error.INVALID_INTENT);

                            data.setMessage("The wakeup parameter is invalid");
                        }
                    }
                    else
                    {
                        // A bare c segment still counts as a success, with empty data.
                        data = new Data(Code.SUCCESS, 1);

                        data.setData("");
                    }
                }
                else if (v.get(0).equalsIgnoreCase("h"))
                {
                    // Only the h branch needs the network; the c branch works offline.
                    if (!ApiClient.isNetworkAvailable(client.context))
                    {
                        data = new Data(Code.FAIL, Error.NETWORK_NULL);

                        data.setMessage("network unavailable");
                    }
                    else
                    {
                        // The server receives the full link, host and query included, under
                        // wakeupUrl.
                        Map param = new HashMap();

                        param.put("wakeupUrl",uri.toString());

                        String url = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", client.appKey, "decode-wakeup-url");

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

                        // The shared install parameters go with every decode request, with
                        // installId rewritten just above.
                        data = ApiClient.post(url,client.installParams,param);

                        client.applyConfig(data.getConfigJson());
                    }
                }
                /**
                 * 无法识别
                 */
                else
                {
                    data = new Data(Code.FAIL, Error.INVALID_INTENT);

                    data.setMessage("The wakeup parameter is invalid");
                }
            }
        }

        client.handler.post(new DecodeWakeupNotifier(this,data));
    }
}
