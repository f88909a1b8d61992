/*
 * Runs the single network initialization while holding the client's lock. It sends device, package
 * and emulator details to the init endpoint and applies the returned config. It then records the
 * outcome as the client's InitState, both in memory and in shared preferences, and wakes every
 * thread blocked in checkInit. The emulator probe only checks whether certain files exist on the
 * device.
 */
package com.fm.openinstall.session;

import android.content.Context;
import android.os.Build;

import com.fm.openinstall.InitState;
import com.fm.openinstall.Util;
import com.fm.openinstall.api.ApiClient;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;

import java.io.File;
import java.util.Map;

final class InitTask implements Runnable
{
    private Context context;
    private OpenInstallClient client;

    InitTask(OpenInstallClient client,Context context){
        this.client = client;
        this.context = context;
    }

    /**
     * 按已知文件判断是否为模拟器
     */
    private static boolean isSimulator()
    {
        // Returns true on the first match, in this order: any of the first six marker files, the
        // single marker file, both paired files, or any of the first three fallback files. The
        // last two checks count only while the exclude file is absent. The arrays must hold at
        // least six, two and three entries.
        String[] markerFiles = EmulatorFiles.getMarkerFiles();

        for (int i = 0; i < 6; i++)
        {
            if (new File(markerFiles[i]).exists())
                return true;
        }

        if (new File(EmulatorFiles.getMarkerFile()).exists())
            return true;

        File excludeFile = new File(EmulatorFiles.getExcludeFile());

        String[] pairedFiles = EmulatorFiles.getPairedFiles();

        File first = new File(pairedFiles[0]);

        File second = new File(pairedFiles[1]);

        if (first.exists() && second.exists() && !excludeFile.exists())
            return true;

        String[] fallbackFiles = EmulatorFiles.getFallbackFiles();

        for (int i = 0; i < 3; i++)
        {
            if (new File(fallbackFiles[i]).exists() && !excludeFile.exists())
                return true;
        }

        return false;
    }

    @Override
    public final void run()
    {
        // Holding client.lock for the whole run keeps checkInit callers waiting until the state
        // below is final; checkInit releases the lock inside wait(), which is what lets this task
        // enter.
        synchronized (client.lock)
        {
            Data data;

            if (!ApiClient.isNetworkAvailable(context))
            {
                data = new Data(Code.FAIL, Error.NETWORK_NULL);

                data.setMessage("network unavailable");
            }
            else
            {
                String url = String.format("https://%s/api/v2/android/%s/%s", "openinstall.io", client.appKey, "init");

                if (client.installParams == null)
                {
                    client.installParams = Util.getBaseParams(context);

                    client.installParams.put("pkg",context.getPackageName());

                    client.installParams.put("certFinger",Util.getCertFinger(context));

                    client.installParams.put("version",Build.VERSION.RELEASE);

                    client.installParams.put("versionCode",Util.getVersionCode(context));
                }
                /**
                 * 第一次初始化
                 */
                String installation = client.config == null ? InstallationStore.getInstallation(client.appKey) : client.config.getInstallId();
                /**
                 * installId
                 */
                client.installParams.put("installId",installation);
                /**
                 * 基本信息（设备信息+apk信息）
                 */
                Map infoParams = Util.getDeviceInfo();
                /**
                 * 模拟器标识
                 */
                infoParams.put("simulator",String.valueOf(isSimulator()));

                infoParams.put("apkInfo",Util.getApkInfo(context));
                /**
                 * 发起请求
                 */
                data = ApiClient.post(url,client.installParams,infoParams);
                /**
                 * 配置赋值
                 */
                client.applyConfig(data.getConfigJson());
            }

            // client.config is non-null here: SUCCESS can only come from the request branch, where
            // applyConfig has just created it if needed.
            if (data.getCode() == Code.SUCCESS)
            {
                if (!client.config.isAliveStatsEnabled()){
                    // With alive stats off the monitor is shut down and dropped; otherwise its
                    // heartbeat interval follows the server config.
                    client.releaseMonitor();
                } else {
                    client.monitor.setInterval(client.config.getAliveInterval());
                }
                // This saved string is what InitDataTask later hands to getInstall callers.
                Util.saveString(client.context,"FM_init_data",data.getData());

                client.state = InitState.SUCCESS;
            }
            else if (data.getCode() == Code.ERROR){

                // The message is stored so that checkInit can build its error text from it,
                // including after a restart.
                Util.saveString(context,"FM_init_msg",data.getMessage());

                client.state = InitState.ERROR;

                new StringBuilder("init  ...  error  //////////// ").append(data.getMessage());
            }
            else if (data.getCode() == Code.FAIL){

                Util.saveString(context,"FM_init_msg",data.getMessage());

                client.state = InitState.FAIL;

                new StringBuilder("init  ...  failed ///////// ").append(data.getMessage());
            }

            // Persisting the state lets a later init skip the network request when this run ended
            // in a state other than NONE or FAIL.
            context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putInt("FM_init_state",client.state.getValue()).apply();

            // Wakes the checkInit threads that loop while the state is DOING.
            client.lock.notifyAll();

            new StringBuilder("init  ...  end ///////////  ").append(client.state.getDescription());
        }
    }
}
