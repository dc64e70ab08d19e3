/*
 * Shows a form field as an inline video row, playing the field's first option through ExoPlayer
 * and sizing the player to the video's aspect ratio. Settings read from the field data at
 * construction set the size, volume, autoplay, looping, controls and start position. The player is
 * built in init, released on detach after its position is saved into playStart, and rebuilt on
 * re-attach so playback resumes from that position. Both size changes of the row and video-size
 * reports from the player feed updateLayoutParams and alignHorizontally. getFieldValue reports the
 * playback position in seconds.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.net.Uri
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import app.forms.FieldRenderer
import app.ui.FieldRow
import app.ui.SdkLogger
import app.ui.SdkHelpers
import app.ui.ThemeColors
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.gardafen.members.sdk.data.FormField
import java.util.HashMap
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class VideoPlayerView(context: Context, private val field: FormField) : FrameLayout(context),
    FieldRow {
  /**
   * With the default of 0, the video plays muted unless "audioVolume" is configured.
   */
  private var audioVolume = 0f
  private var showControls = false
  private var showControlsTimeout = 0f
  /**
   * Start position in seconds. The detach handler rewrites it, so a rebuilt player resumes from
   * where the old one stopped.
   */
  private var playStart = 0f
  private var autoPlay = true
  private var autoReplay = true
  private val playerView: PlayerView
  private lateinit var player: SimpleExoPlayer
  override fun setFieldValue(value: Any?) { // ignore
  }

  override fun show() { // ignore
  }

  override fun update() { // ignore
  }

  override fun getField(): FormField {
    return field
  }

  /**
   * Converts the position from milliseconds to seconds, for example 2500 ms gives 2.5.
   */
  override fun getFieldValue(): Any {
    val pos = player.currentPosition / 1000.0f
    val data: MutableMap<Any, Any> = HashMap()
    data["position"] = pos
    return data
  }

  /**
   * -1 means no configured width, so the measured view width is used.
   */
  private var configWidth = -1

  override fun getBottomMargin(): Int {
    return 0
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A row taken off the window released its player; attached again (a carousel page coming
    // back, the form re-ordering its rows) it gets a new one, from where the old one stopped.
    if (playerView.player == null) setUpPlayer()
    FieldRenderer.helper.applyFieldMargins(context, field)
  }

  /**
   * The position has to be read before release. Clearing playerView.player is the signal
   * onAttachedToWindow uses to build a new player.
   */
  override fun onDetachedFromWindow() {
    playStart = player.currentPosition / 1000.0f
    playerView.player = null
    player.release()
    super.onDetachedFromWindow()
  }

  /**
   * Once the row is measured, width becomes non-zero, and baseWidth and fitsWidth can produce real
   * sizes.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    updateLayoutParams()
    alignHorizontally()
  }

  /**
   * -2 is the WRAP_CONTENT value and means no configured height. A video size of -1 means the
   * player has not reported one yet.
   */
  private var configHeight = -2
  private var videoWidth = -1
  private var videoHeight = -1
  /**
   * Runs only when the video is no wider than the row. For example, with a row width of 1080 and a
   * video width of 720, the left margin is 0 for Left, 360 for Right, and 180 when centered.
   */
  private fun alignHorizontally() {
    if (!fitsWidth()) return

    val layoutParams = playerView.layoutParams as ViewGroup.MarginLayoutParams
    if (field.params.contains("TDFieldOptionLeft")) {
      layoutParams.leftMargin = 0
    } else if (field.params.contains("TDFieldOptionRight")) {
      layoutParams.leftMargin = width - computeWidth()
    } else {
      layoutParams.leftMargin = ((width - computeWidth()) / 2.0f).roundToInt()
    }
  }

  /**
   * The width is left unchanged when the video would not fit. Posting the assignment defers the
   * resulting layout request until after the current layout pass, since onSizeChanged runs during
   * layout.
   */
  private fun updateLayoutParams() {
    val layoutParams = playerView.layoutParams
    layoutParams.height = computeHeight()
    if (fitsWidth()) {
      layoutParams.width = computeWidth()
    }
    post { playerView.layoutParams = layoutParams }
  }

  /**
   * For example, with a base width of 1080 and a 1920x1080 video, the aspect ratio is about 1.778,
   * giving a height of 608. A configured 200 dp at a density of 2.625 gives 525.
   */
  private fun computeHeight(): Int {
    return if (configHeight == -2) { // default: height depends on video size
      if (videoWidth == -1 || videoHeight == -1) -2
      else {
        val videoAspect = videoWidth.toFloat() / videoHeight
        (baseWidth() / videoAspect).roundToInt()
      }
    } else { // explicitly configured height in dp
      (configHeight * density).roundToInt()
    }
  }

  /**
   * readFieldConfig must run before setUpPlayer, which applies its values. playerView must be
   * added before updateLayoutParams, because addView is what gives it layout params.
   */
  init {
    field.view = this
    readFieldConfig()
    if (field.color.isNotEmpty()) {
      setBackgroundColor(ThemeColors.resolveColor(context, field.color))
    }
    playerView = PlayerView(context)
    addView(playerView)
    updateLayoutParams()
    setUpPlayer()
  }

  /**
   * Each call builds a new player. The video listener stores the reported size and re-lays out the
   * row. playStart is converted from seconds to milliseconds for seekTo, for example 2.5 becomes
   * 2500.
   */
  private fun setUpPlayer() {
    player = SimpleExoPlayer.Builder(context).build()
    player.setVideoTextureView(TextureView(context))
    player.setVolume(audioVolume)
    player.addVideoListener(
      object : VideoListener {
        override fun onVideoSizeChanged(
          width: Int,
          height: Int,
          unappliedRotationDegrees: Int,
          pixelWidthHeightRatio: Float,
        ) {
          super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
          videoWidth = width
          videoHeight = height
          updateLayoutParams()
          alignHorizontally()
        }
      }
    )
    playerView.player = player
    loadMedia()
    player.playWhenReady = autoPlay
    player.seekTo((playStart * 1000).roundToLong())
    player.repeatMode = if (autoReplay) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    playerView.useController = showControls
    if (showControls) playerView.controllerShowTimeoutMs = (showControlsTimeout * 1000).roundToInt()
  }

  /**
   * Width and height are strings holding dp values. A parse result of -1 is treated as unset.
   * Values of any other type are ignored, and the defaults stay in place.
   */
  private fun readFieldConfig() {
    val data = field.data
    SdkLogger.logInfo(this, "field config: $data")

    // set width / height
    val config1 = SdkHelpers.getFieldData(field, "width")
    if (config1 is String) {
      val width = SdkHelpers.parseIntOrDefault(config1)
      if (width != -1) configWidth = width
    }
    val config2 = SdkHelpers.getFieldData(field, "height")
    if (config2 is String) {
      val height = SdkHelpers.parseIntOrDefault(config2)
      if (height != -1) configHeight = height
    }

    // override other init defaults
    val config3 = SdkHelpers.getFieldData(field, "audioVolume")
    if (config3 is Number) audioVolume = config3.toFloat()
    val config4 = SdkHelpers.getFieldData(field, "autoPlay")
    if (config4 is Boolean) autoPlay = config4
    val config5 = SdkHelpers.getFieldData(field, "autoReplay")
    if (config5 is Boolean) autoReplay = config5
    val config6 = SdkHelpers.getFieldData(field, "showControls")
    if (config6 is Boolean) showControls = config6
    val config7 = SdkHelpers.getFieldData(field, "showControlsTimeout")
    if (config7 is Number) showControlsTimeout = config7.toFloat()
    val config8 = SdkHelpers.getFieldData(field, "playStart")
    if (config8 is Number) playStart = config8.toFloat()
  }

  /**
   * Returns false before the row is measured (width 0) or when there is no base width.
   */
  private fun fitsWidth(): Boolean {
    return (computeWidth() != -1 && width != 0 && computeWidth() <= width)
  }

  /**
   * For example, with a base width of 1080 and a configured height of 300 dp at density 2 (600
   * px), the view ratio is 1.8 against a video ratio of about 1.778. The view is wider than the
   * video, so the width becomes round(600 × 1.778) = 1067.
   */
  private fun computeWidth(): Int {
    val w = baseWidth()
    if (videoWidth == -1 || videoHeight == -1) return w

    val viewRatio = w.toFloat() / computeHeight()
    val videoRatio = videoWidth.toFloat() / videoHeight
    return if (viewRatio <= videoRatio) w
    else (computeHeight() * videoRatio).roundToInt() // view wider than video
  }

  /**
   * Returns -1 when there is neither a configured width nor a measured width.
   */
  private fun baseWidth(): Int {
    return if (configWidth == -1) if (width == 0) -1 else width
    else (configWidth * density).roundToInt()
  }

  /**
   * The URI is the first option's value. Any exception, including a field with no options, is only
   * logged, and the player stays unprepared.
   */
  private fun loadMedia() {
    try {
      val videoFile = field.options[0].value
      val videoUri = Uri.parse(videoFile)
      val dataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "gardafen"))
      val mediaSource: ProgressiveMediaSource =
        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)
      player.prepare(mediaSource)
    } catch (ex: Exception) {
      SdkLogger.logError(this, "No video data for VideoPlayer")
    }
  }

  private val density: Float
    private get() = context.resources.displayMetrics.density

  companion object {
    private var TAG: String = "videoPlayer"
    /**
     * Always returns true after adding the row under the given view id and applying the field's
     * margins.
     */
    fun attach(
      context: Context,
      rootView: ViewGroup,
      field: FormField,
      viewId: Int,
    ): Boolean {
      val player = VideoPlayerView(context, field)
      val helper = FieldRenderer.helper
      helper.addViewWithId(player, rootView, viewId)
      helper.applyFieldMargins(context, field)
      return true
    }

    val viewTag: String
      get() = TAG
  }
}
