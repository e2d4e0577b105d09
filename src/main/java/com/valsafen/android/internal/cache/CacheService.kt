/*
 * Runs caching tasks from a service. startCaching sends a task id in an intent. onStartCommand
 * looks the task up in the companion's map, which addTask fills. On a task's first start it
 * assigns two notification ids and ties progress and state events to the notifications. It then
 * goes foreground and starts the task. When no task is loading any more, the service leaves the
 * foreground, leaving the last notification shown, and stops itself.
 */
package com.valsafen.android.internal.cache

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Foreground (data sync) service that runs the caching tasks, with a status and a progress
 * notification for each task.
 */
class CacheService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing or unknown task id starts nothing and stops the service if no task is loading.
        val task = intent?.getStringExtra(EXTRA_TASK_ID)?.let { tasks[it] } ?: return stopIfIdle()
        // Ids and listeners are set only on a task's first start, so starting it again adds no
        // duplicate listeners.
        if (!task.notificationIdsInitialized()) {
            // Takes two consecutive ids from the shared counter: 7001 and 7002 for the first task,
            // 7003 and 7004 for the next.
            task.initializeNotificationIds(nextNotificationId.getAndIncrement(), nextNotificationId.getAndIncrement())
            val listener = EventListener<CachingTaskEvent<*>> { notify(task) }
            task.addEventListener(CachingTaskEventTypes.PROGRESS, listener)
            task.addEventListener(CachingTaskEventTypes.STATE_CHANGE, listener)
        }
        val notification = progressNotification(task)
        // From Android Q the foreground service type is passed, here data sync; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(task.progressNotificationId!!, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(task.progressNotificationId!!, notification)
        }
        task.startInternal()
        // Not sticky: after the system kills the service, it is not recreated just to receive a
        // null intent.
        return START_NOT_STICKY
    }

    private fun notify(task: CachingTaskImpl) {
        val manager = NotificationManagerCompat.from(this)
        // While loading, the progress notification is updated in place under the same id.
        if (task.status == CachingTaskStatus.LOADING) {
            manager.notify(task.progressNotificationId!!, progressNotification(task))
            return
        }
        // Any other status replaces the ongoing progress notification with a status notification
        // showing the lower-cased status name, then checks whether the service can stop.
        manager.cancel(task.progressNotificationId!!)
        manager.notify(task.statusNotificationId!!, builder().setContentText(task.status.name.lowercase()).build())
        stopIfIdle()
    }

    private fun progressNotification(task: CachingTaskImpl) =
        builder().setOngoing(true).setProgress(100, (task.percentageCached * 100).toInt(), task.bytes <= 0).build()

    private fun builder(): NotificationCompat.Builder {
        // Runs before every notification so the channel exists; creating it again with the same id
        // reuses the existing channel.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW).setName(TITLE).build())
        return NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(TITLE)
    }

    private fun stopIfIdle(): Int {
        // Checks every registered task, not just the one that changed; an empty map counts as
        // idle.
        if (tasks.values.none { it.status == CachingTaskStatus.LOADING }) {
            // DETACH keeps the last notification visible after the service leaves the foreground.
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        }
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "valsafen_caching"
        private const val TITLE = "Caching"
        private const val EXTRA_TASK_ID = "taskId"
        /**
         * Lives in the companion, so ids stay unique across service instances within the process.
         */
        private val nextNotificationId = AtomicInteger(7001)
        /**
         * onStartCommand finds tasks only in this map, so a task must be added before startCaching
         * is called with its id.
         */
        private val tasks = ConcurrentHashMap<String, CachingTaskImpl>()

        /** Makes a task reachable by id; a removed task leaves. */
        internal fun addTask(task: CachingTaskImpl) {
            // A task with an id already present replaces the earlier one.
            tasks[task.id] = task
            task.setOnRemoveListener(object : CachingTaskImpl.RemoveTaskListener {
                override fun onRemoveTask(task: CachingTaskImpl) {
                    tasks.remove(task.id)
                }
            })
        }

        fun startCaching(context: Context, taskId: String) {
            ContextCompat.startForegroundService(context, Intent(context, CacheService::class.java).putExtra(EXTRA_TASK_ID, taskId))
        }

        fun pauseCaching(context: Context, taskId: String) {
            // Pauses the task directly without going through the service; an unknown id is
            // ignored.
            tasks[taskId]?.pauseInternal()
        }
    }
}
