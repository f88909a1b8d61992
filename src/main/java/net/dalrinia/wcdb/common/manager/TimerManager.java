/*
 * Keeps a repeating five-minute wake-up alive using one-shot exact alarms. start registers the
 * inner receiver for the timer action and for connectivity changes, builds the broadcast
 * PendingIntent and arms the first alarm. Each time that alarm fires, the receiver arms the next
 * one through schedule, so the chain lasts until stop cancels the pending alarm and unregisters
 * the receiver. hasStarted is the only guard stop checks, and setIsStart changes it without
 * touching the alarm or the receiver.
 */
package net.dalrinia.wcdb.common.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.socks.library.KLog;

import net.dalrinia.wcdb.common.utils.DateTranslatorUtil;

public class TimerManager {

	private static final String TAG = TimerManager.class.getSimpleName();
	private volatile boolean hasStarted = false;
	private Context mContext;
	/**
	 * 1000 * 60 * 5 is 300,000 ms between alarms.
	 */
	public static final long TIME = 1000 * 60 * 5;// 每5分钟
	private PendingIntent pendingIntent;
	private BroadcastReceiver timerAlarmReceiver;
	private String timerAction = "com.weicai.timer.update";
	private static TimerManager instance = null;

	private TimerManager(Context context) {
		this.mContext = context;
		timerAlarmReceiver = new TimerAlarmReceiver();
	}

	/** 单例设计模式，全局唯一的对象 **/
	public static TimerManager getInstance(Context context) {
		if (instance == null) {
			synchronized (TimerManager.class) {
				if (instance == null) {
					instance = new TimerManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 开启定时器
	 */
	public void start() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(timerAction);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(timerAlarmReceiver, intentFilter);
		Intent i = new Intent(timerAction);
		// Must exist before schedule runs, since schedule hands this PendingIntent to
		// AlarmManager; FLAG_UPDATE_CURRENT reuses a matching earlier intent instead of creating a
		// second one.
		pendingIntent = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		schedule(TIME);
		// 标志已开启
		hasStarted = true;
	}

	/**
	 * 关闭定时器
	 */
	public void stop() {
		if (hasStarted) {
			if (pendingIntent != null) {
				AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
			}
			// 标志关闭
			hasStarted = false;
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; catching it lets stop finish after the flag is already cleared.
			try {
				mContext.unregisterReceiver(timerAlarmReceiver);
			} catch (IllegalArgumentException e) {
				KLog.d("-------IllegalArgumentException---------" + e.getMessage());
			}
		}
	}

	/**
	 * 定时器
	 *
	 * @param delayInMilliseconds
	 */
	private void schedule(long delayInMilliseconds) {
		long nextAlarmInMilliseconds = System.currentTimeMillis() + delayInMilliseconds;
		KLog.d("timer schedule next alarm at ==" + DateTranslatorUtil.longToString(nextAlarmInMilliseconds));
		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// From KitKat, plain set may be batched and delayed, so setExact is used. From
		// Marshmallow, setExactAndAllowWhileIdle also lets the alarm fire while the device dozes.
		// Each call replaces any earlier alarm for the same PendingIntent.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Log.d(TAG, "timer alarm schedule using setExactAndAllowWhileIdle, next: " + delayInMilliseconds);
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Log.d(TAG, "timer schedule using setExact, delay: " + delayInMilliseconds);
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent);
		}
	}

	public boolean isHasStarted() {
		return hasStarted;
	}

	public void setIsStart(boolean hasStarted) {
		this.hasStarted = hasStarted;
	}

	/** 广播监听闹钟 **/
	class TimerAlarmReceiver extends BroadcastReceiver {

		private PowerManager.WakeLock wakelock;

		@SuppressLint("Wakelock")
		@Override
		public void onReceive(Context context, Intent intent) {

			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the next alarm is armed; it is
			// released before onReceive returns.
			wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
			wakelock.acquire();
			if (intent.getAction().equals(timerAction)) {// 开启定时器
				KLog.d("intent.timerAction---==" + intent.getAction());
				TimerManager.this.schedule(TIME);
			} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				KLog.d("intent.CONNECTIVITY_ACTION---==" + intent.getAction());
			}
			if (wakelock.isHeld()) {
				wakelock.release();
			}
		}

	}

}
