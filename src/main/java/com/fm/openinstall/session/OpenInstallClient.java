/*
 * Process-wide client that owns the initialization state and runs every public request on a
 * three-thread pool. init records the app key and context, starts a lifecycle or interval monitor,
 * and then either launches InitTask or restores the saved config. Each request task then calls
 * checkInit, which blocks on lock until initialization leaves DOING and returns null on success or
 * an error Data otherwise. Tasks share appKey, context, config, installParams and the monitor, and
 * they send their results back through handler.
 */
package com.fm.openinstall.session;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fm.openinstall.InitState;
import com.fm.openinstall.Util;
import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Config;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.monitor.LifecycleMonitor;
import com.fm.openinstall.monitor.Monitor;
import com.fm.openinstall.monitor.IntervalMonitor;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public final class OpenInstallClient
{
    private final static class Holder
    {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialization makes that thread-safe.
         */
        final static OpenInstallClient INSTANCE = new OpenInstallClient();
    }

    private OpenInstallClient()
    {
        // The handler binds to the looper of whichever thread first calls getInstance. Preparing a
        // looper when there is none avoids Handler's exception on such a thread, but that looper
        // only delivers messages if the thread later loops.
        if (Looper.myLooper() == null)
        {
            Looper.prepare();
        }
        handler = new Handler();
    }

    public static OpenInstallClient getInstance()
    {
        return Holder.INSTANCE;
    }

    String appKey;
    Map installParams;

    Context context;

    Config config = null;

    /**
     * Declared volatile so that writes by InitTask and init are seen by other threads, including
     * the checks in init that run outside lock.
     */
    volatile InitState state = InitState.NONE;

    Handler handler;

    /**
     * One fixed pool of three threads, shared by InitTask and every request task.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * @desc 初始化未完成时线程锁对象
     */
    final Object lock = new Object();

    Monitor monitor;

    /**
     * Merges server config into config field by field, so a key missing from the JSON keeps its
     * earlier value. config is created even when json is empty, so callers can read it afterwards.
     * A new install ID is also written to InstallationStore, and the merged config is saved under
     * FM_config_data whenever any field changed. Invalid JSON is ignored.
     */
    void applyConfig(String json){
        if (config == null)

            config = new Config();

        if (!TextUtils.isEmpty(json))
        {
            try
            {
                Config cf = Config.fromJson(json);

                boolean store = false;

                if (cf.getWakeupStatsEnabled() != null){
                    config.setWakeupStatsEnabled(cf.getWakeupStatsEnabled());
                    store = true;
                }

                if (cf.getAliveStatsEnabled() != null){
                    config.setAliveStatsEnabled(cf.getAliveStatsEnabled());
                    store = true;
                }

                if (cf.getRegisterStatsEnabled() != null){
                    config.setRegisterStatsEnabled(cf.getRegisterStatsEnabled());
                    store = true;
                }

                // A new interval is pushed at once to a running monitor.
                if (cf.getAliveInterval() != null){
                    config.setAliveInterval(cf.getAliveInterval());
                    if (monitor != null){
                        monitor.setInterval(cf.getAliveInterval());
                    }
                    store = true;
                }
                /**
                 * installation
                 */
                if (!TextUtils.isEmpty(cf.getInstallId())){
                    config.setInstallId(cf.getInstallId());
                    InstallationStore.saveInstallation(appKey,cf.getInstallId());
                    store = true;
                }
                /**
                 * 存储config配置
                 */
                if (store)
                    Util.saveString(context,"FM_config_data",config.toJson());

                // Recreates the install ID file if it is missing, using the ID now held in config.
                if (config != null && !TextUtils.isEmpty(config.getInstallId())){
                    InstallationStore.checkInstallation(appKey,config.getInstallId());
                }
            }
            catch (JSONException e)
            {

            }
        }
    }

    /**
     * Runs at the start of every request task. Example: with state FAIL, init is restarted, sets
     * DOING and submits InitTask, and this thread waits on lock. It returns null if InitTask
     * stores SUCCESS, or a Data carrying the saved message if it stores ERROR or FAIL.
     */
    final Data checkInit(){
        synchronized (lock)
        {
            if (state == InitState.NONE || state == InitState.FAIL){

                new StringBuilder("checkInit  ...  ").append(state.getDescription());

                // Looper.prepare throws if the thread already has a looper, hence the check.
                if (Looper.myLooper() == null){
                    Looper.prepare();
                }

                init(appKey, context);
            }else if (state == InitState.SUCCESS){
                // After a successful init, the install ID file is checked again before every
                // request and recreated if it is missing.
                InstallationStore.checkInstallation(appKey,config.getInstallId());
            }

            // A loop rather than a single wait guards against spurious wakeups; an interrupt is
            // swallowed and the wait resumes.
            while (state == InitState.DOING)
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {

                }
            }

            Data data = null;

            if (state == InitState.ERROR)
            {
                String error = Util.getString(context,"FM_init_msg");

                data = new Data(Code.ERROR, Error.INIT_ERROR);

                data.setMessage("初始化时错误："+error);
            }
            else if (state == InitState.FAIL)
            {
                String error = Util.getString(context,"FM_init_msg");

                data = new Data(Code.FAIL,Error.INIT_FAIL);

                data.setMessage("初始化时失败："+error);
            }

            return data;
        }
    }

    /**
     * init synchronizes on this object, not on lock, so checkInit can call it while holding lock.
     */
    public final synchronized void init(String appKey, Context context)
    {
        if (appKey == null || context == null)
        {
            throw new IllegalArgumentException("appKey和context不能为空");
        }

        this.appKey = appKey;

        this.context = context;
        /**
         * 启动监听
         */
        if (monitor == null){
            // Activity lifecycle callbacks exist from API 14; older versions use IntervalMonitor.
            if (Build.VERSION.SDK_INT >= 14){
                monitor = new LifecycleMonitor(context);
            }else {
                monitor = new IntervalMonitor(context);
            }
            monitor.start();
        }

        // When nothing is in memory, the state persisted by InitTask decides. NONE or FAIL starts
        // a new InitTask. Any other state restores the saved config without a network call and
        // marks the client SUCCESS, unless a run is already DOING.
        InitState local = state;

        if (local == InitState.NONE)

            local = InitState.fromValue(context.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getInt("FM_init_state", InitState.NONE.getValue()));

        new StringBuilder("init  ...  ").append(state.getDescription());

        if (local == InitState.NONE || local == InitState.FAIL){

            // DOING is set before the task is submitted, so checkInit callers block until the task
            // has finished.
            state = InitState.DOING;

            new StringBuilder("init  ...  ").append(state.getDescription());

            executor.execute(new InitTask(this,context));

        } else if (state != InitState.DOING) {
            /**
             * 获取保存的数据
             */
            String json = Util.getString(this.context, "FM_config_data");

            applyConfig(json);
            /**
             * 释放监控
             */
            if (!config.isAliveStatsEnabled())

                releaseMonitor();

            else
                /**
                 * 指定心跳时间
                 */
                monitor.setInterval(config.getAliveInterval());

            state = InitState.SUCCESS;
        }
    }

    /**
     * Each public request method only queues a task; its result arrives later through that task's
     * notifier on handler's thread.
     */
    public final void getInstall(ResultCallback h){

        executor.execute(new InitDataTask(this,h));
    }

    public final void decodeWakeup(Uri uri, ResultCallback h){

        executor.execute(new WakeupDecodeTask(this,uri,h));
    }

    public final void registerStats(ResultCallback h){

        executor.execute(new RegisterStatsTask(this,h));
    }

    public final void reportAlive(String json, ResultCallback h){

        executor.execute(new AliveStatsTask(this,json,h));
    }

    public final void reportWakeupStats(String url, ResultCallback h){

        executor.execute(new WakeupStatsTask(this,url,h));
    }

    /**
     * A second call does nothing, since the field is null after the first.
     */
    void releaseMonitor(){
        if (monitor != null){
            monitor.shutdown();
            monitor = null;
        }
    }
}
