/*
 * Returns the install data cached by a successful init. After checkInit confirms initialization,
 * it reads the string InitTask saved under FM_init_data and wraps it as a SUCCESS Data. It then
 * reapplies any config embedded in that string and posts the result to InstallNotifier.
 */
package com.fm.openinstall.session;

import com.fm.openinstall.Util;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;

final class InitDataTask implements Runnable
{
    final ResultCallback callback;
    private OpenInstallClient client;

    InitDataTask(OpenInstallClient client , ResultCallback h)
    {
        this.client = client;
        callback = h;
    }

    @Override
    public final void run()
    {
        Data data = client.checkInit();

        if (data == null)
        {
            String d = Util.getString(client.context,"FM_init_data");

            data = new Data(Code.SUCCESS,0);

            data.setData(d);

            client.applyConfig(data.getConfigJson());
        }
        client.handler.post(new InstallNotifier(this,data));
    }
}
