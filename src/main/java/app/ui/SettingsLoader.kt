package app.ui

import android.content.Context
import api.ActionEvent
import task.state.DownloadResult
import app.download.DownloadTask
import app.settings.SettingsTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

/**
 * Convenience class that will help to download sdk settings, asynchronously.
 */
class SettingsLoader(private val context: Context) {

	/**
	 * This is the interface for BackgroundTask events.
	 */
	interface BackgroundTaskListener {

		/**
		 * This method will be triggered when the BackgroundTask has finished running.
		 *
		 * @param event <ActionEvent>
		 */
		fun onBackgroundTaskFinished(event: ActionEvent)
	}

	/**
	 * This is the interface for SettingsTask events.
	 */
	interface SettingsTaskListener {

		/**
		 * This method will be triggered when the SettingsTask has finished running.
		 *
		 * @param jsonObject <JSONObject>
		 */
		fun onSettingsReceived(jsonObject: JSONObject?)
	}

	/**
	 * Represents the Settings status.
	 */
	enum class Status {
		NOT_READY,
		IN_PROGRESS,
		READY,
		NO_CONNECTION,
		ERROR
	}

	/**
	 * This is the interface for handling status change events.
	 */
	interface StatusListener {

		/**
		 * This method will be triggered when the status of the Settings is changed.
		 *
		 * @param status @SettingsLoader.Status
		 */
		fun onStatusChanged(status: Status)
	}

	private var status: Status = Status.NOT_READY
	private var statusListener: StatusListener? = null

	companion object {
		@JvmField
		var initialized: Boolean = false
	}

	/**
	 * Downloads settings of the SDK asynchronously with BackgroundTask & SettingsTask.
	 *
	 * @param backgroundTaskListener listener passed on to the settings task for background task events
	 * @param settingsTaskListener listener passed on to the settings task for received settings
	 */
	fun load(backgroundTaskListener: BackgroundTaskListener, settingsTaskListener: SettingsTaskListener) {
		// With no network, the status becomes NO_CONNECTION and no task is created or run.
		if (!SdkHelpers.isNetworkConnected(context)) {
			updateStatus(Status.NO_CONNECTION)
			return
		}

		updateStatus(Status.IN_PROGRESS)

		val settingsTask = SettingsTask(context, backgroundTaskListener, settingsTaskListener).apply {
			setDownloadListener(object : DownloadTask.DownloadListener {
				override fun onResult(result: DownloadResult) {
					when (result) {
						DownloadResult.SUCCESS -> {
							updateStatus(Status.READY)
						}
						// Both failure and cancellation are reported as ERROR; other results leave
						// the status as IN_PROGRESS.
						DownloadResult.FAILED, DownloadResult.CANCELLED -> {
							updateStatus(Status.ERROR)
						}
						else -> Unit
					}
				}
			})
		}

		// The task runs in GlobalScope, so it is not tied to any lifecycle and keeps running after
		// the caller is gone.
		GlobalScope.launch {
			val startTime = System.currentTimeMillis()
			settingsTask.execute()
			val totalTime =
				(System.currentTimeMillis() - startTime).milliseconds.toDouble(DurationUnit.SECONDS)
			SdkLogger.logInfo(this, "All background download operations took $totalTime" + "s")
		}
	}

	/**
	 * The listener is called on whichever thread reports the result, which may be the coroutine's
	 * background thread.
	 */
	fun updateStatus(status: Status) {
		this.status = status
		statusListener?.onStatusChanged(status)
	}

	/**
	 *Sets the SettingsLoader.StatusListener to the SettingsLoader.
	 *
	 * @param settingsLoaderStatusListener SettingsLoader.StatusListener
	 */
	fun setStatusListener(settingsLoaderStatusListener: StatusListener?) {
		// Passing null removes the listener, after which status changes are stored without
		// notifying anyone.
		statusListener = settingsLoaderStatusListener
	}
}
