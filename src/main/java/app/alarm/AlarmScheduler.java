/*
 * Schedules and cancels exact wake-up alarms for a work item named by a string id, with each alarm
 * keyed by an integer system id stored in the work database. setAlarm looks up the stored record
 * for the id. If a record exists, it cancels any pending alarm under that system id and re-arms
 * it. Otherwise it draws a fresh id from a database-backed sequence, stores the pairing and then
 * arms the alarm. cancelAlarm rebuilds the same service intent and acts only when a matching
 * PendingIntent already exists.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import logging.LogUtils;

import storage.SystemIdRecord;
import storage.SystemIdRecordDao;

import utils.SequentialIdGenerator;

import workmanager.WorkRuntime;

public final class AlarmScheduler {
    public static final String TAG = LogUtils.makeTag("Alarms");

    /**
     * alarmAtUtcTime is a wall-clock time in milliseconds, as RTC_WAKEUP expects; reusing a stored
     * system id keeps the rebuilt PendingIntent matching the one set before.
     */
    public static void setAlarm(
            Context context,
            WorkRuntime scheduler,
            String workSpecId,
            long alarmAtUtcTime) {
        WorkDatabase workDatabase = scheduler.workDatabase;
        SystemIdRecordDao workSpecDao = (SystemIdRecordDao) workDatabase.k();
        SystemIdRecord systemIdInfo =
                workSpecDao.find(workSpecId);
        if (systemIdInfo != null) {
            // Clears any alarm already registered under this request code and intent before the
            // new trigger time is set.
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            int alarmId = systemIdInfo.systemId;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // FLAG_UPDATE_CURRENT makes getService reuse a matching PendingIntent instead of
            // creating another; FLAG_IMMUTABLE stops the receiver from altering the intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            Intent intent = androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    alarmId,
                    intent,
                    flags
            );
            // getSystemService can return null; in that case no alarm is set.
            if (alarmManager != null)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmAtUtcTime, pendingIntent);
        } else {
            SequentialIdGenerator idGenerator = new SequentialIdGenerator(workDatabase);
            int nextAlarmManagerId;
            // The class-level lock keeps concurrent setAlarm calls from allocating ids at the same
            // time.
            synchronized (SequentialIdGenerator.class) {
                nextAlarmManagerId = idGenerator.nextId("next_alarm_manager_id");
            }
            // The record is stored before arming, so a later setAlarm or cancelAlarm for this work
            // id finds the same system id.
            workSpecDao.insert(
                    new SystemIdRecord(workSpecId, nextAlarmManagerId));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            Intent intent = androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    nextAlarmManagerId,
                    intent,
                    flags
            );
            if (alarmManager != null)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmAtUtcTime, pendingIntent);
        }
    }

    public static void cancelAlarm(
            Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so
        // nothing is cancelled or logged if no alarm was ever set.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId);
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId, intent, flags);
        if (pendingIntent != null && alarmManager != null) {
            LogUtils logger = LogUtils.get();
            String format = "Cancelling existing alarm with (workSpecId, systemId) (" + workSpecId + ", " + alarmId + ")";
            String tag = TAG;
            logger.log(tag, format, new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }
}
