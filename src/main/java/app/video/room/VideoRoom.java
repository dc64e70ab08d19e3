/*
 * Runs one video call view. It connects a session from a config, publishes the camera through a
 * preview renderer, and stacks the video of each received stream in a vertical container under a
 * layer of round control buttons. Builder.build fills the fields, then sets up the views,
 * connects, watches layout and keeps the screen on. After that, control moves by callbacks: the
 * session connecting starts publishing, and the runnable handed to the renderer starts the white
 * fade-in and the button entry animation. All buttons share one list whose order fixes their arc
 * slots and accessibility order. endSession or resetOnError tears the view down and schedules the
 * logger's release.
 */
package app.video.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;

import com.opentok.android.BaseVideoCapturer;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.format.DimensionUtils;
import app.video.VideoConfig;

import color.ColorUtils;

import resources.StringResource;

import tracing.ClickTracer;

import ui.accessibility.AnnouncementButtonAccessibility;
import ui.accessibility.TitledButtonAccessibility;
import ui.accessibility.WrappingAccessibilityDelegate;

import common.ResourceHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances exist only through Builder, because the constructor is private. Most fields stay null
 * until build, the session's connect callback or fadeOutPreview fills them.
 */
public final class VideoRoom {
  /**
   * Shared by every instance. startPublisher hands this array reference to each new renderer, so
   * setStaticOffsets only reaches renderers created after the call.
   */
  private static float[] staticOffsets = new float[] { 0.0f, 0.0f };
  private Context context;
  private VideoConfig config;
  private Session session;
  private Publisher publisher;
  /**
   * Bound to the thread that ran build. It runs the camera-switch reset and the delayed logger
   * release.
   */
  private Handler handler;
  /**
   * Created in startPublisher. Its expanded flag tells every button tap handler whether to act.
   */
  private PreviewRenderer renderer;
  private CollapsibleHost hangupButton;
  /**
   * True from an accepted switch tap until one second after cycleCamera returns on its worker
   * thread. Further switch taps are dropped meanwhile.
   */
  private boolean switchingCamera;
  private CollapsibleHost switchButton;
  private CollapsibleHost muteButton;
  private CollapsibleHost uploadButton;
  private CollapsibleHost helpButton;
  private FrameLayout rootLayout;
  private FrameLayout controlsLayer;
  private ViewGroup overlayView;
  /**
   * onStartCallback and onFadedCallback bracket the white fade in fadeOutPreview. onErrorCallback
   * is the last step of resetOnError.
   */
  private Runnable onErrorCallback;
  private Runnable onStartCallback;
  private Runnable onFadedCallback;
  private StringResource strings;
  /**
   * Subscribers in arrival order, kept in step with subscriberStreams: onStreamReceived adds to
   * both and onStreamDropped removes from both.
   */
  private ArrayList subscribers = new ArrayList();
  /**
   * Maps each received Stream to its Subscriber so onStreamDropped can find the view to remove. A
   * dropped stream with no entry only reaches the logger and tracker.
   */
  private HashMap subscriberStreams = new HashMap();
  /**
   * Display density, read in setupControls and again on every positionButtons call. The dp fields
   * below are multiplied by it to get pixels.
   */
  private float density;
  /**
   * Preview radius in dp, and below it the extra spacing the collapse animation adds. With density
   * 2 they give 240 and 30 pixels.
   */
  private float previewSize = 120.0f;
  private float previewMargin = 15.0f;
  /**
   * Order decides each button's slot on the arc and the accessibility traversal chain.
   * setupControls inserts hangup at index 0 and switch at index 1 even if help or upload were
   * appended earlier. Mute, help and upload go to the end.
   */
  private ArrayList controlButtons = new ArrayList();
  private Logger logger;
  /**
   * Holds the audio flag last sent to the publisher. The mute tap flips it only after the
   * publisher has been told.
   */
  private boolean publishAudio = true;
  private int tintColor;
  private StatsTracker statsReporter;
  private StreamTracker uiNotifier;
  /**
   * Set by any accepted tap on a control or the preview, and by revealControls and endSession. It
   * is read through hasUserInteracted.
   */
  private boolean userInteracted;
  /**
   * Last root size seen by the layout listener, so the preview is only repositioned when the size
   * really changes. Both values start at 0.
   */
  private int rootWidth;
  private int rootHeight;
  /**
   * Acts as the switch for event logging and stats: every logging and stats path checks it.
   * scheduleRelease sets it to null five seconds after teardown.
   */
  private VideoLogger eventListener;
  private LinearLayout videoContainer;
  /**
   * Called after a hangup tap passes its checks. When it is null the tap is only logged.
   */
  private View.OnClickListener hangupListener;

  /**
   * Publisher callbacks. An error tears the whole room down before it is logged, because
   * resetOnError runs first.
   */
  private PublisherKit.PublisherListener publisherListener = new PublisherKit.PublisherListener(){

    public void onError(PublisherKit publisher2, OpentokError opentokError) {
      VideoRoom.this.resetOnError();
      VideoRoom.this.logger.log(Logger.LogLevel2.ERR, "Publisher error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
      if (VideoRoom.this.eventListener != null) {
        VideoRoom.this.eventListener.logPublisherError();
      }
    }

    public void onStreamCreated(PublisherKit publisher2, Stream stream) {
      VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Publisher streamCreated");
      if (VideoRoom.this.eventListener != null) {
        VideoRoom.this.eventListener.logPublisherStreamCreated();
        // Stats are only wired while the event logger is alive. The listeners below are attached
        // to the publisher field and recheck eventListener on each delivery, since scheduleRelease
        // may clear it later in the call.
        VideoRoom.this.statsReporter.addPublisher(publisher2);
        VideoRoom.this.publisher.setAudioStatsListener(new PublisherKit.AudioStatsListener(){

          @Override
          public void onAudioStats(PublisherKit publisher, PublisherKit.PublisherAudioStats[] stats) {
            if (VideoRoom.this.eventListener != null) {
              VideoRoom.this.statsReporter.onPublisherAudioStats(publisher, stats);
            }
          }
        });
        VideoRoom.this.publisher.setVideoStatsListener(new PublisherKit.VideoStatsListener(){

          @Override
          public void onVideoStats(PublisherKit publisher, PublisherKit.PublisherVideoStats[] stats) {
            if (VideoRoom.this.eventListener != null) {
              VideoRoom.this.statsReporter.onPublisherVideoStats(publisher, stats);
            }
          }
        });
      }
    }

    public void onStreamDestroyed(PublisherKit publisher2, Stream stream) {
      VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Publisher streamDestroyed");
      if (VideoRoom.this.eventListener != null) {
        VideoRoom.this.eventListener.logPublisherStreamDestroyed();
      }
    }
  };

  /**
   * Marks the renderer expanded, then runs a 300 ms animation from 0 to 1 that pushes the buttons
   * outward along the arc while fading and shrinking them to nothing. While the renderer is
   * expanded, every button's tap handler returns at once. Hardware layers are switched on for the
   * animation.
   */
  private void showControls() {
    if (this.renderer != null) {
      this.renderer.setExpanded(true);
    }
    // Radius, margin and arc start are computed for the preview's current place, just as
    // updatePreviewPosition does. At value 0 the first frame therefore matches the rest layout the
    // buttons already have.
    float size = this.previewSize * this.density;
    float margin = this.previewMargin * this.density;
    float buttonSize = this.getButtonSize();
    float startingDegrees = this.computeButtonAngle();
    float degreeOffset = this.computeArcOffset(startingDegrees, buttonSize);
    ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
    anim.setDuration(300L);
    anim.setInterpolator(new AccelerateInterpolator(1.5f));
    this.setButtonsLayerType(2);
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator anim2) {
        float val = ((Float)anim2.getAnimatedValue()).floatValue();
        VideoRoom.this.applyAnimationFrame(val, size, margin, buttonSize, degreeOffset);
      }
    });
  }

  private void setButtonsAlpha(float alpha) {
    for (int i = 0; i < this.controlButtons.size(); ++i) {
      ((CollapsibleHost)this.controlButtons.get(i)).setAlpha(alpha);
    }
  }

  /**
   * Chains the button at index n between its neighbours for screen readers: it is traversed after
   * the previous button and before the next one. The first button gets no after-link and the last
   * gets no before-link. The neighbours are looked up in controlButtons when the node info is
   * built.
   */
  private ResourceHolder setButtonAccessibility(int n, View view, AccessibilityNodeInfoCompat info) {
    if (n > 0) {
      info.setTraversalAfter((View)this.controlButtons.get(n - 1));
    }
    if (n < this.controlButtons.size() - 1) {
      info.setTraversalBefore((View)this.controlButtons.get(n + 1));
    }
    return ResourceHolder.UNIT;
  }

  /**
   * Subscriber stats are forwarded only while the event logger exists, so they stop once
   * scheduleRelease has run.
   */
  private void onSubscriberVideoStats(SubscriberKit subscriberKit, SubscriberKit.SubscriberVideoStats subscriberVideoStats) {
    if (this.eventListener != null) {
      this.statsReporter.onSubscriberVideoStats(subscriberKit, subscriberVideoStats);
    }
  }

  private void onSubscriberAudioStats(SubscriberKit subscriberKit, SubscriberKit.SubscriberAudioStats subscriberAudioStats) {
    if (this.eventListener != null) {
      this.statsReporter.onSubscriberAudioStats(subscriberKit, subscriberAudioStats);
    }
  }

  /**
   * One frame of the collapse. At val 0 the buttons sit at radius size, spaced buttonSize degrees
   * apart, fully opaque and full scale. At val 1 the radius has grown by margin, the arc start has
   * swung back 95 degrees, the spacing is 11 degrees wider, and alpha and scale are 0. Example:
   * with size 240, margin 30 and val 0.5, the radius is 255, the start moves 47.5 degrees, and
   * alpha and scale are both 0.5.
   */
  private void applyAnimationFrame(float val, float size, float margin, float buttonSize, float degreeOffset) {
    this.positionButtons(size + margin * val, degreeOffset - 95.0f * val, buttonSize + 11.0f * val);
    float alpha = 1.0f - val;
    this.setButtonsAlpha(alpha);
    this.setButtonsScale(alpha);
  }

  /**
   * Layer type 2 is View.LAYER_TYPE_HARDWARE and is used during the animations. Type 0 is
   * LAYER_TYPE_NONE, which the end listeners in setupControls and hideControls restore.
   */
  private void setButtonsLayerType(int layerType) {
    for (int i = 0; i < this.controlButtons.size(); ++i) {
      ((CollapsibleHost)this.controlButtons.get(i)).setLayerType(layerType, null);
    }
  }

  /**
   * It is called with the root's width and height, so the preview's top-left is set one render
   * size in from the bottom-right corner, which puts the preview in that corner. Example: a 1080
   * by 1920 root and a 240 render size give translations 840 and 1680. When the renderer is not
   * expanded, the buttons go back onto their rest arc around the new spot.
   */
  private void updatePreviewPosition(int left, int top) {
    if (this.publisher != null && this.renderer != null && this.publisher.getView() != null) {
      View view = this.publisher.getView();
      view.setTranslationX(left - this.renderer.getRenderSize());
      view.setTranslationY(top - this.renderer.getRenderSize());
      this.updateContainerOrientation();
      if (!this.renderer.isExpanded()) {
        float size = this.previewSize * this.density;
        float targetSize = this.getButtonSize();
        float angle = this.computeButtonAngle();
        float degreeOffset = this.computeArcOffset(angle, targetSize);
        this.positionButtons(size, degreeOffset, targetSize);
      }
    }
  }

  /**
   * Only acts once the container has been measured. Orientation 1 is LinearLayout.VERTICAL, so
   * subscriber views stack from top to bottom.
   */
  private void updateContainerOrientation() {
    int width = this.videoContainer.getWidth();
    int height = this.videoContainer.getHeight();
    if (width != 0 && height != 0) {
      int n = 1;
      this.videoContainer.setOrientation(n);
    }
  }

  /**
   * Subscriber views live inside the FrameLayout wrappers made in onVideoDataReceived. The whole
   * wrapper that holds the view is removed, and its name label goes with it. Direct children that
   * are not ViewGroups are skipped.
   */
  private void removeSubscriberView(View view) {
    for (int i = 0; i < this.videoContainer.getChildCount(); ++i) {
      View layout = this.videoContainer.getChildAt(i);
      if (!(layout instanceof ViewGroup)) continue;
      ViewGroup group = (ViewGroup)layout;
      ViewGroup container = group;
      for (int j = 0; j < container.getChildCount(); ++j) {
        if (container.getChildAt(j) != view) continue;
        this.videoContainer.removeView(container);
      }
    }
  }

  /**
   * Runs onStartCallback first, then fades the root background from transparent to opaque white
   * over 950 ms and runs onFadedCallback when the fade ends. setupControls is called right after,
   * so the buttons' own 950 ms entry animation plays alongside the fade.
   */
  private void fadeOutPreview() {
    if (this.onStartCallback != null) {
      this.onStartCallback.run();
    }
    ValueAnimator anim = ValueAnimator.ofInt(0, 255);
    anim.setDuration(950L);
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueAnimator animation = valueAnimator;
        int value = (Integer)animation.getAnimatedValue();
        int newColor = Color.argb(value, 255, 255, 255);
        VideoRoom.this.rootLayout.setBackgroundColor(newColor);
      }
    });
    anim.addListener(new AnimatorListenerAdapter(){

      @Override
      public void onAnimationEnd(Animator animation) {
        if (VideoRoom.this.onFadedCallback != null) {
          VideoRoom.this.onFadedCallback.run();
        }
      }
    });
    this.setupControls();
  }

  private void setButtonsScale(float scale) {
    for (int i = 0; i < this.controlButtons.size(); ++i) {
      ((CollapsibleHost)this.controlButtons.get(i)).setScaleX(scale);
      ((CollapsibleHost)this.controlButtons.get(i)).setScaleY(scale);
    }
  }

  private void setKeepScreenOn(boolean keepScreenOn) {
    if (!(this.context instanceof Activity)) {
      return;
    }
    Window window = ((Activity)this.context).getWindow();
    if (keepScreenOn) {
      // The keep-screen-on window flag is set when the room is built and
      // cleared on error or when the session ends. It is skipped when the context is not an
      // Activity.
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  /**
   * Restyles the mute button to match publishAudio. While audio is sent, it shows the mute icon
   * tinted with tintColor on a clear background. When muted, it shows the muted icon in white on a
   * tintColor fill, with a pressed color derived from that tint. The spoken title changes with it.
   */
  private void updateMuteButton() {
    TitledButtonAccessibility accessibility = WrappingAccessibilityDelegate.getButtonAccessibility(this.muteButton);
    if (this.publishAudio) {
      this.muteButton.icon.setImageResource(Drawables.ICON_MUTE);
      this.muteButton.setIconTint(this.tintColor);
      this.muteButton.setButtonColor(Color.TRANSPARENT);
      this.muteButton.setPressedColor(-3355444);
      if (accessibility != null) {
        accessibility.setTitle("Mute button.");
      }
    } else {
      this.muteButton.icon.setImageResource(Drawables.ICON_MUTED);
      this.muteButton.setIconTint(Color.WHITE);
      this.muteButton.setButtonColor(this.tintColor);
      this.muteButton.setPressedColor(ColorUtils.pressedColor(this.tintColor));
      if (accessibility != null) {
        accessibility.setTitle("Mute button, audio is muted.");
      }
    }
  }

  /**
   * Builds the session from the config's API key and session ID, installs all the listeners, and
   * calls connect with the token last, so every listener is in place before connection events
   * start. Publishing waits for onConnected.
   */
  private void connectSession() {
    String apiKey = this.config.getApiKey();
    String sessionId = this.config.getSessionId();
    this.session = new Session.Builder(this.context, apiKey, sessionId).build();
    this.session.setSessionListener(new Session.SessionListener(){

      public void onConnected(Session session) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session connected, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionConnected();
        }
        VideoRoom.this.startPublisher();
      }

      // Logs the final stats and drops the session reference. After that, onPause, onResume and
      // the session checks in endSession do nothing.
      public void onDisconnected(Session session) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session disconnected, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionDisconnected();
          VideoRoom.this.eventListener.logStats(VideoRoom.this.statsReporter);
        }
        VideoRoom.this.session = null;
      }

      public void onError(Session session, OpentokError opentokError) {
        VideoRoom.this.logger.log(Logger.LogLevel2.ERR, "Session error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionError();
        }
        VideoRoom.this.resetOnError();
      }

      // The logger and the stream tracker are notified before the lookup, so they also hear about
      // drops of streams that never got a subscriber. A known stream loses its list and map
      // entries and its view wrapper.
      public void onStreamDropped(Session session, Stream stream) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session streamDropped, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionStreamDestroyed();
          VideoRoom.this.statsReporter.removeStream(stream.getStreamId());
        }
        if (VideoRoom.this.uiNotifier != null) {
          VideoRoom.this.uiNotifier.onStreamRemoved();
        }
        Subscriber subscriber = (Subscriber)VideoRoom.this.subscriberStreams.get(stream);
        if (subscriber == null) {
          return;
        }
        VideoRoom.this.subscribers.remove(subscriber);
        VideoRoom.this.subscriberStreams.remove(stream);
        VideoRoom.this.removeSubscriberView(subscriber.getView());
        VideoRoom.this.updateContainerOrientation();
      }

      // The subscriber is subscribed at once inside createSubscriber, but its view only joins the
      // container when video data arrives.
      public void onStreamReceived(Session session, Stream stream) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session streamReceived, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionStreamCreated();
        }
        Subscriber subscriber = VideoRoom.this.createSubscriber(stream);
        VideoRoom.this.subscribers.add(subscriber);
        VideoRoom.this.subscriberStreams.put(stream, subscriber);
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.statsReporter.addSubscriber(subscriber);
        }
        if (VideoRoom.this.uiNotifier != null) {
          VideoRoom.this.uiNotifier.onStreamAdded();
        }
      }
    });
    this.session.setReconnectionListener(new Session.ReconnectionListener(){

      public void onReconnected(Session session) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onReconnected, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionReconnected();
        }
      }

      public void onReconnecting(Session session) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onReconnecting, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSessionReconnecting();
        }
      }
    });
    this.session.setArchiveListener(new Session.ArchiveListener(){

      public void onArchiveStarted(Session session, String archiveId, String archiveName) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onArchiveStarted, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logArchiveStarted();
        }
      }

      public void onArchiveStopped(Session session, String archiveId) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onArchiveStopped, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logArchiveStopped();
        }
      }
    });
    this.session.setConnectionListener(new Session.ConnectionListener(){

      public void onConnectionCreated(Session session, Connection connection) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onConnectionCreated, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logConnectionCreated();
        }
      }

      public void onConnectionDestroyed(Session session, Connection connection) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Session onConnectionDestroyed, session_id: " + session.getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logConnectionDestroyed();
        }
      }
    });
    this.session.connect(this.config.getToken());
  }

  /**
   * Adds the full-size video container first and the controls layer second, so the buttons and the
   * preview draw above subscriber video. The root click listener here only opens and closes a
   * trace, and observeLayoutChanges removes it during build.
   */
  private void setupContainer() {
    this.rootLayout.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        // endClick runs on every exit path, including a throw, so each beginClick is closed. The
        // same pattern wraps every click handler in this class.
        ClickTracer.beginClick(view);
        try {
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.videoContainer = new LinearLayout(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.videoContainer.setLayoutParams(params);
    this.rootLayout.addView(this.videoContainer);
    this.controlsLayer = new FrameLayout(this.context);
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.controlsLayer.setLayoutParams(params2);
    this.rootLayout.addView(this.controlsLayer);
  }

  /**
   * Creates the buttons at alpha 0 and plays a 950 ms entry animation. The radius shrinks from
   * five times the preview radius to the rest radius, the arc turns 135 degrees into place, and
   * alpha rises with the animated fraction. The arc start is fixed at 315 degrees, the angle
   * computeButtonAngle gives for a preview in the bottom-right corner.
   */
  private void setupControls() {
    VideoRoom videoRoom = this;
    this.hangupButton = new CollapsibleHost(this.context, Drawables.ICON_HANGUP);
    TitledButtonAccessibility.createWithTitle(this.hangupButton, this.strings, "Hang up button.", () -> videoRoom.isHangupAccessible());
    this.hangupButton.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        ClickTracer.beginClick(view);
        try {
          // Taps are ignored while the renderer is expanded, which is when the buttons are faded
          // out.
          if (VideoRoom.this.renderer.isExpanded()) {
            ClickTracer.endClick();
            return;
          }
          VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "VideoRoomManager: hangup button tapped");
          VideoRoom.this.userInteracted = true;
          if (VideoRoom.this.hangupListener != null) {
            VideoRoom.this.hangupListener.onClick(view);
          }
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.controlsLayer.addView(this.hangupButton);
    this.controlButtons.add(0, this.hangupButton);
    this.hangupButton.setAlpha(0.0f);
    // The switch button only exists on devices that report more than one camera, so switchButton
    // can stay null. onCameraChanged checks for that.
    if (Camera.getNumberOfCameras() > 1) {
      this.switchButton = new CollapsibleHost(this.context, Drawables.ICON_SWITCH_CAMERA);
      TitledButtonAccessibility.createWithTitleAndDescription(this.switchButton, this.strings, "Switch camera button.", "Front camera displayed.", () -> videoRoom.isSwitchAccessible());
      this.switchButton.setIconTint(this.tintColor);
      this.switchButton.setOnClickListener(new View.OnClickListener(){

        public void onClick(View view) {
          ClickTracer.beginClick(view);
          try {
            if (VideoRoom.this.renderer.isExpanded()) {
              ClickTracer.endClick();
              return;
            }
            if (VideoRoom.this.switchingCamera) {
              ClickTracer.endClick();
              return;
            }
            VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "VideoRoomManager: switch button tapped");
            VideoRoom.this.userInteracted = true;
            VideoRoom.this.animateSwitchIcon(VideoRoom.this.switchButton);
            // cycleCamera runs on a new thread off the UI thread. The flag is cleared through
            // handler one second after cycleCamera returns, which spaces out repeated switches.
            // With no publisher or capturer yet, the icon still spins but nothing switches.
            if (VideoRoom.this.publisher != null && VideoRoom.this.publisher.getCapturer() != null) {
              VideoRoom.this.switchingCamera = true;
              new Thread(new Runnable(){

                @Override
                public void run() {
                  VideoRoom.this.publisher.cycleCamera();
                  VideoRoom.this.handler.postDelayed(this::clearSwitching, 1000L);
                }

                private void clearSwitching() {
                  VideoRoom.this.switchingCamera = false;
                }
              }).start();
            }
            ClickTracer.endClick();
          }
          catch (Throwable throwable) {
            ClickTracer.endClick();
            throw throwable;
          }
        }
      });
      this.controlsLayer.addView(this.switchButton);
      this.controlButtons.add(1, this.switchButton);
      this.switchButton.setAlpha(0.0f);
    }
    // Mute is appended, so it follows hangup, switch and any help or upload button added earlier.
    this.muteButton = new CollapsibleHost(this.context, this.publishAudio ? Drawables.ICON_MUTE : Drawables.ICON_MUTED);
    this.controlButtons.add(this.muteButton);
    TitledButtonAccessibility.createWithTitle(this.muteButton, this.strings, "Mute button.", () -> videoRoom.isMuteAccessible());
    // Traversal delegates go only on the buttons in the list at this moment. updateMuteButton
    // comes after, once the mute button's accessibility title object exists.
    this.installButtonDelegates();
    this.updateMuteButton();
    this.muteButton.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        ClickTracer.beginClick(view);
        try {
          if (VideoRoom.this.renderer.isExpanded()) {
            ClickTracer.endClick();
            return;
          }
          VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "VideoRoomManager: mute button tapped");
          VideoRoom.this.userInteracted = true;
          // With no publisher yet, the tap changes nothing except userInteracted. Otherwise the
          // publisher gets the new value before the flag flips, and then the icon follows the
          // flag.
          if (VideoRoom.this.publisher != null) {
            VideoRoom.this.publisher.setPublishAudio(!VideoRoom.this.publishAudio);
            VideoRoom.this.publishAudio = !VideoRoom.this.publishAudio;
            VideoRoom.this.updateMuteButton();
          }
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.controlsLayer.addView(this.muteButton);
    this.muteButton.setAlpha(0.0f);
    this.setButtonsLayerType(2);
    // Density is first read here. getButtonSize is taken after all built-in buttons are in the
    // list, since the spacing depends on the count.
    this.density = this.context.getResources().getDisplayMetrics().density;
    float size = this.previewSize * this.density;
    float targetSize = this.getButtonSize();
    // Example with three buttons: the spacing is 38 and the arc start is 315 - 38 = 277 degrees.
    // The first frame adds 135, so the buttons start at 412 and swing back to 277.
    float degreeOffset = this.computeArcOffset(315.0f, targetSize);
    float startSize = size * 5.0f;
    float endSize = size;
    ValueAnimator anim = ValueAnimator.ofFloat(startSize, endSize);
    anim.setInterpolator(new DecelerateInterpolator(1.1f));
    anim.setDuration(950L);
    this.setButtonsLayerType(2);
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animVal = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        float offsetDiff = 1.0f - valueAnimator.getAnimatedFraction();
        VideoRoom.this.positionButtons(animVal, degreeOffset + 135.0f * offsetDiff, targetSize);
        VideoRoom.this.setButtonsAlpha(valueAnimator.getAnimatedFraction());
      }
    });
    anim.addListener(new AnimatorListenerAdapter(){

      @Override
      public void onAnimationEnd(Animator animation) {
        VideoRoom.this.setButtonsLayerType(0);
      }
    });
  }

  /**
   * Runs from onConnected. The renderer gets a runnable that calls fadeOutPreview, and the
   * publisher renders through that renderer and captures with CameraVideoCapturer. The preview
   * view goes into the controls layer above subscriber video, and publishing starts only after all
   * listeners are set.
   */
  private void startPublisher() {
    Runnable r = new Runnable(){

      @Override
      public void run() {
        VideoRoom.this.fadeOutPreview();
      }
    };
    this.renderer = new PreviewRenderer(this.context, r, this.logger);
    Publisher.Builder builder = new Publisher.Builder(this.context).renderer(this.renderer);
    builder.capturer(new CameraVideoCapturer(this.context));
    this.publisher = builder.build();
    this.publisher.setPublisherListener(this.publisherListener);
    this.publisher.setPublishAudio(this.publishAudio);
    this.publisher.setCameraListener(new Publisher.CameraListener(){

      // Camera id 1 gets the front description and any other id gets the back one, matching the
      // text set when the switch button was made.
      public void onCameraChanged(Publisher publisher, int newCameraId) {
        if (VideoRoom.this.switchButton == null) {
          return;
        }
        if (newCameraId == 1) {
          TitledButtonAccessibility accessibility = WrappingAccessibilityDelegate.getButtonAccessibility(VideoRoom.this.switchButton);
          accessibility.setDescription("Front camera displayed.");
        } else {
          TitledButtonAccessibility accessibility = WrappingAccessibilityDelegate.getButtonAccessibility(VideoRoom.this.switchButton);
          accessibility.setDescription("Back camera displayed.");
        }
      }

      public void onCameraError(Publisher publisher, OpentokError opentokError) {
      }
    });
    this.renderer.staticOffsets = VideoRoom.staticOffsets;
    // A touch on the preview counts as interaction and, when the renderer is not expanded, runs
    // showControls.
    this.renderer.onTouchCallback = new Runnable(){

      @Override
      public void run() {
        VideoRoom.this.userInteracted = true;
        if (!VideoRoom.this.renderer.isExpanded()) {
          VideoRoom.this.showControls();
        }
      }
    };
    View publisherView = this.publisher.getView();
    VideoRoom videoRoom = this;
    AnnouncementButtonAccessibility.create(publisherView, this.strings, "Video preview, what the provider sees. Double tap to reveal controls.", () -> videoRoom.isPreviewAccessible());
    // A click toggles the state: when the renderer is expanded it runs hideControls, otherwise
    // showControls.
    publisherView.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        ClickTracer.beginClick(view);
        try {
          VideoRoom.this.userInteracted = true;
          if (VideoRoom.this.renderer.isExpanded()) {
            VideoRoom.this.hideControls();
          } else {
            VideoRoom.this.showControls();
          }
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.controlsLayer.addView(publisherView);
    this.session.publish(this.publisher);
  }

  /**
   * Removes the tracing click listener and repositions the preview whenever the root's size
   * differs from the cached one. The first layout with a nonzero size always triggers, because the
   * cache starts at 0 by 0.
   */
  private void observeLayoutChanges() {
    this.rootLayout.setOnClickListener(null);
    this.rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

      @Override
      public void onLayoutChange(View view, int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        if (VideoRoom.this.rootLayout.getWidth() != VideoRoom.this.rootWidth || VideoRoom.this.rootLayout.getHeight() != VideoRoom.this.rootHeight) {
          VideoRoom.this.rootWidth = VideoRoom.this.rootLayout.getWidth();
          VideoRoom.this.rootHeight = VideoRoom.this.rootLayout.getHeight();
          VideoRoom.this.updatePreviewPosition(VideoRoom.this.rootWidth, VideoRoom.this.rootHeight);
        }
      }
    });
  }

  /**
   * The reverse of showControls. It clears the expanded flag so taps work again, animates from 1
   * to 0 over 300 ms on a decelerating curve to bring the buttons back to full size and opacity,
   * and then drops the hardware layers. When TalkBack is on, the hangup button gets focus at the
   * end.
   */
  private void hideControls() {
    this.renderer.setExpanded(false);
    float size = this.previewSize * this.density;
    float margin = this.previewMargin * this.density;
    float buttonSize = this.getButtonSize();
    float startingDegrees = this.computeButtonAngle();
    float degreeOffset = this.computeArcOffset(startingDegrees, buttonSize);
    ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f);
    anim.setDuration(300L);
    anim.setInterpolator(new DecelerateInterpolator(1.5f));
    this.setButtonsLayerType(2);
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator anim2) {
        float val = ((Float)anim2.getAnimatedValue()).floatValue();
        VideoRoom.this.applyAnimationFrame(val, size, margin, buttonSize, degreeOffset);
      }
    });
    anim.addListener(new AnimatorListenerAdapter(){

      @Override
      public void onAnimationEnd(Animator animation) {
        VideoRoom.this.setButtonsLayerType(0);
        if (VerticalAnchorAlign.isTalkBackOn(VideoRoom.this.context) && VideoRoom.this.hangupButton != null) {
          VideoRoom.this.hangupButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
      }
    });
  }

  /**
   * Spins only the icon inside the host, from 0 to -180 degrees in 250 ms at a steady rate. Each
   * tap starts a new animation whose first frame sets the rotation back to 0.
   */
  private void animateSwitchIcon(CollapsibleHost hostView) {
    ValueAnimator anim = ValueAnimator.ofFloat(0.0f, -180.0f);
    anim.setDuration(250L);
    anim.setInterpolator(new LinearInterpolator());
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueAnimator anim2 = valueAnimator;
        float val = ((Float)anim2.getAnimatedValue()).floatValue();
        hostView.icon.setRotation(val);
      }
    });
  }

  /**
   * Subscribes to the stream at once and sets its listeners. Each onVideoDataReceived call builds
   * a wrapper with zero height and weight 1, so in the vertical container every wrapper gets an
   * equal share of the height; two streams get half each.
   */
  private Subscriber createSubscriber(Stream stream) {
    Subscriber subscriber = new Subscriber.Builder(this.context, stream).build();
    subscriber.setVideoListener(new SubscriberKit.VideoListener(){

      public void onVideoDataReceived(SubscriberKit subscriber2) {
        subscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        FrameLayout layout = new FrameLayout(VideoRoom.this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        layout.setLayoutParams(params);
        layout.addView(subscriber.getView());
        try {
          // The connection's data is parsed as JSON. A missing or empty userName adds no label,
          // and a parse failure is logged while the video still joins the container.
          JSONObject data = new JSONObject(stream.getConnection().getData());
          String username = data.optString("userName");
          if (!TextUtils.isEmpty(username)) {
            TextView label = new TextView(VideoRoom.this.context, null);
            label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label.setText(username);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(ContextCompat.getColor(VideoRoom.this.context, ColorIds.USERNAME_BACKGROUND));
            int paddingX = DimensionUtils.getDimensionPixelSize(VideoRoom.this.context, DimenRes.PADDING_HORIZONTAL);
            int paddingY = DimensionUtils.getDimensionPixelSize(VideoRoom.this.context, DimenRes.PADDING_VERTICAL);
            label.setPadding(paddingX, paddingY, paddingX, paddingY);
            layout.addView(label);
          }
        }
        catch (JSONException e) {
          VideoRoom.this.logger.log(Logger.LogLevel2.ERR, "onVideoDataReceived, error: " + e.getMessage());
        }
        VideoRoom.this.videoContainer.addView(layout);
        VideoRoom.this.updateContainerOrientation();
      }

      public void onVideoDisableWarning(SubscriberKit subscriber) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber onVideoDisableWarning, session_id: " + subscriber.getSession().getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberVideoDisableWarning();
        }
      }

      public void onVideoDisableWarningLifted(SubscriberKit subscriber) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber onVideoDisableWarningLifted, session_id: " + subscriber.getSession().getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberVideoWarningLifted();
        }
      }

      public void onVideoDisabled(SubscriberKit subscriber, String reason) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber onVideoDisabled, session_id: " + subscriber.getSession().getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberVideoDisabled();
        }
      }

      public void onVideoEnabled(SubscriberKit subscriber, String reason) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber onVideoEnabled, session_id: " + subscriber.getSession().getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberVideoEnabled();
        }
      }
    });
    this.session.subscribe(subscriber);
    subscriber.setSubscriberListener(new SubscriberKit.SubscriberListener(){

      public void onConnected(SubscriberKit subscriber) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber connected");
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberConnected();
        }
      }

      public void onDisconnected(SubscriberKit subscriber) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber disconnected");
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberDisconnected();
        }
      }

      public void onError(SubscriberKit subscriber, OpentokError opentokError) {
        // A subscriber error tears down the whole room, the same as a publisher or session error.
        VideoRoom.this.resetOnError();
        VideoRoom.this.logger.log(Logger.LogLevel2.ERR, "Subscriber error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberError();
        }
      }
    });
    subscriber.setStreamListener(new SubscriberKit.StreamListener(){

      public void onReconnected(SubscriberKit subscriber2) {
        VideoRoom.this.logger.log(Logger.LogLevel2.INFO, "Subscriber Stream onReconnected, session_id: " + subscriber2.getSession().getSessionId());
        if (VideoRoom.this.eventListener != null) {
          VideoRoom.this.eventListener.logSubscriberReconnected();
        }
      }

      public void onDisconnected(SubscriberKit subscriber) {
      }
    });
    // Stats go through methods that check eventListener, so they stop once the logger is released.
    subscriber.setVideoStatsListener((kit, videoStats) -> this.onSubscriberVideoStats(kit, videoStats));
    subscriber.setAudioStatsListener((kit, audioStats) -> this.onSubscriberAudioStats(kit, audioStats));
    return subscriber;
  }

  // Links each control button to its neighbours for accessibility traversal order.
  private void installButtonDelegates() {
    // Each delegate wraps whatever delegate the button already had and captures the button's
    // current index. setButtonAccessibility uses that index to find the neighbours.
    for (int i = 0; i < this.controlButtons.size(); ++i) {
      int index = i;
      CollapsibleHost button = (CollapsibleHost)this.controlButtons.get(i);
      ViewCompat.setAccessibilityDelegate(button, new WrappingAccessibilityDelegate(ViewCompat.getAccessibilityDelegate(button), null,
          (view, info) -> this.setButtonAccessibility(index, (View)view, (AccessibilityNodeInfoCompat)info)));
    }
  }

  // Picks the direction of the button arc from where the preview sits inside the root layout.
  private float computeButtonAngle() {
    // Padding is 5 dp, and x and y give the preview's center. Near the bottom edge the arc bends
    // toward the middle of the screen, to 315 on the right half or 45 on the left. Near the top
    // edge it uses 225 or 135. Anywhere else it points sideways, 270 on the right half and 90 on
    // the left.
    float degreeOffset;
    float padding = 5.0f * this.density;
    float size = this.renderer.getRenderSize();
    float offset = size / 2.0f;
    float x = this.publisher.getView().getTranslationX() + offset;
    float y = this.publisher.getView().getTranslationY() + offset;
    if (y > (float)this.rootLayout.getHeight() - offset - padding) {
      degreeOffset = x > (float)this.rootLayout.getWidth() / 2.0f ? 315.0f : 45.0f;
    } else if (y < offset + padding) {
      degreeOffset = x > (float)this.rootLayout.getWidth() / 2.0f ? 225.0f : 135.0f;
    } else if (x > (float)this.rootLayout.getWidth() / 2.0f) {
      degreeOffset = 270.0f;
      // Close to a corner but outside the edge bands, the sideways angle is bent by half the
      // overlap in dp. Example: density 2, render size 240 and center y 140 give an overlap of 100
      // px, which is 50 dp, so 270 becomes 245.
      if (y < size) {
        degreeOffset -= (size - y) / this.density / 2.0f;
      } else if (y > (float)this.rootLayout.getHeight() - size) {
        degreeOffset += (y - ((float)this.rootLayout.getHeight() - size)) / this.density / 2.0f;
      }
    } else {
      degreeOffset = 90.0f;
      if (y < size) {
        degreeOffset += (size - y) / this.density / 2.0f;
      } else if (y > (float)this.rootLayout.getHeight() - size) {
        degreeOffset -= (y - ((float)this.rootLayout.getHeight() - size)) / this.density / 2.0f;
      }
    }
    return degreeOffset;
  }

  /**
   * Every is...Accessible supplier below returns this, so each accessibility helper follows the
   * current TalkBack state.
   */
  private static boolean isAccessibilityEnabled(Context context) {
    return VerticalAnchorAlign.isTalkBackOn(context);
  }

  private Boolean isHelpAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private Boolean isHangupAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private Boolean isSwitchAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private Boolean isMuteAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private Boolean isPreviewAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private Boolean isUploadAccessible() {
    return VideoRoom.isAccessibilityEnabled(this.context);
  }

  private VideoRoom() {
  }

  public static void setStaticOffsets(float[] offsets) {
    staticOffsets = offsets;
  }

  /**
   * userInteracted is set even when the method returns early. Once the publisher and renderer
   * exist, it runs showControls, which expands the renderer and animates the buttons out.
   */
  public void revealControls() {
    this.userInteracted = true;
    if (this.renderer == null || this.publisher == null) {
      return;
    }
    this.showControls();
  }

  /**
   * Forwarded only while a session exists. After disconnect or teardown it does nothing.
   */
  public void onPause() {
    if (this.session != null) {
      this.session.onPause();
    }
  }

  public void onResume() {
    if (this.session != null) {
      this.session.onResume();
    }
  }

  /**
   * Applies the same importance value to the renderer's view and to every button in the list at
   * the time. The renderer must exist, because it is dereferenced directly.
   */
  public void setAccessibilityImportance(int n) {
    View view = this.renderer.getView();
    if (view != null) {
      view.setImportantForAccessibility(n);
    }
    for (CollapsibleHost host : (ArrayList<CollapsibleHost>)this.controlButtons) {
      host.setImportantForAccessibility(n);
    }
  }

  /**
   * Creates the help button once; later calls are ignored, even with a different listener. The
   * button is appended at alpha 0 and stays hidden until an animation walks controlButtons. From
   * then on its presence changes the arc spacing.
   */
  public void setHelpListener(View.OnClickListener listener) {
    if (this.helpButton != null) {
      return;
    }
    VideoRoom videoRoom = this;
    this.helpButton = new CollapsibleHost(this.context, Drawables.ICON_HELP);
    TitledButtonAccessibility.createWithTitle(this.helpButton, this.strings, "Help button.", () -> videoRoom.isHelpAccessible());
    this.helpButton.setIconTint(this.tintColor);
    this.helpButton.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        ClickTracer.beginClick(view);
        try {
          if (VideoRoom.this.renderer.isExpanded()) {
            ClickTracer.endClick();
            return;
          }
          VideoRoom.this.userInteracted = true;
          if (listener != null) {
            listener.onClick(VideoRoom.this.helpButton);
          }
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.controlsLayer.addView(this.helpButton);
    this.controlButtons.add(this.helpButton);
    this.helpButton.setAlpha(0.0f);
  }

  /**
   * Does nothing until the publisher exists, so a value set earlier is not kept.
   */
  public void setVideoPublishing(boolean b) {
    if (this.publisher != null) {
      this.publisher.setPublishVideo(b);
    }
  }

  /**
   * The publisher is dereferenced directly, so this only works between startPublisher and the
   * teardown in endSession.
   */
  public int getPublisherViewId() {
    return this.publisher.getView().getId();
  }

  public void setHangupListener(View.OnClickListener listener) {
    this.hangupListener = listener;
  }

  /**
   * The same once-only rule as setHelpListener applies: a second call is ignored.
   */
  public void setUploadListener(View.OnClickListener listener) {
    if (this.uploadButton != null) {
      return;
    }
    VideoRoom videoRoom = this;
    this.uploadButton = new CollapsibleHost(this.context, Drawables.ICON_UPLOAD);
    TitledButtonAccessibility.createWithTitle(this.uploadButton, this.strings, "Upload image button.", () -> videoRoom.isUploadAccessible());
    this.uploadButton.setIconTint(this.tintColor);
    this.uploadButton.setOnClickListener(new View.OnClickListener(){

      public void onClick(View view) {
        ClickTracer.beginClick(view);
        try {
          if (VideoRoom.this.renderer.isExpanded()) {
            ClickTracer.endClick();
            return;
          }
          VideoRoom.this.userInteracted = true;
          if (listener != null) {
            listener.onClick(VideoRoom.this.uploadButton);
          }
          ClickTracer.endClick();
        }
        catch (Throwable throwable) {
          ClickTracer.endClick();
          throw throwable;
        }
      }
    });
    this.controlsLayer.addView(this.uploadButton);
    this.controlButtons.add(this.uploadButton);
    this.uploadButton.setAlpha(0.0f);
  }

  /**
   * Inserted at index 0, so it draws beneath the video container and the controls layer.
   * endSession fades it out together with the background.
   */
  public void setOverlayView(ViewGroup container) {
    this.overlayView = container;
    this.rootLayout.addView(container, 0);
  }

  /**
   * Returns what the stream tracker reports as active, or false when there is no tracker.
   */
  public boolean isConfigured() {
    if (this.uiNotifier != null) {
      return this.uiNotifier.isActive();
    }
    return false;
  }

  /**
   * The screen may sleep again, the logger release is scheduled, all views are removed and the
   * root stops taking clicks, and only then does onErrorCallback run. onErrorCallback must be set
   * in the builder, since it runs without a null check. The session and publisher fields are left
   * as they are.
   */
  public void resetOnError() {
    this.setKeepScreenOn(false);
    this.scheduleRelease();
    this.rootLayout.removeAllViews();
    this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
    this.rootLayout.setClickable(false);
    this.onErrorCallback.run();
  }

  /**
   * Returns false before the renderer exists.
   */
  public boolean isExpanded() {
    return this.renderer != null && this.renderer.isExpanded();
  }

  public boolean hasUserInteracted() {
    return this.userInteracted;
  }

  /**
   * With neither session nor publisher the callback runs at once. Otherwise the subscribers are
   * unsubscribed and the renderer is released. The white background then fades out over 400ms,
   * while the overlay reaches alpha 0 at one third of that time, about 133ms. Teardown happens
   * when the fade ends.
   */
  public void endSession(Runnable runnable) {
    Iterator itr;
    Subscriber subscriber;
    if (this.session == null && this.publisher == null) {
      if (runnable != null) {
        runnable.run();
      }
      return;
    }
    this.setKeepScreenOn(false);
    // Runs showControls so the buttons animate out while the screen fades.
    if (this.renderer != null && !this.renderer.isExpanded()) {
      this.showControls();
    }
    this.userInteracted = true;
    // Each subscriber that has a view loses its wrapper and, while a session exists, is
    // unsubscribed.
    if (this.subscribers.size() > 0) {
      itr = this.subscribers.iterator();
      while (itr.hasNext()) {
        subscriber = (Subscriber)itr.next();
        if (subscriber == null || subscriber.getView() == null) continue;
        this.removeSubscriberView(subscriber.getView());
        if (this.session != null) {
          this.session.unsubscribe(subscriber);
        }
      }
    }
    if (this.renderer != null) {
      this.renderer.release();
    }
    ValueAnimator anim = ValueAnimator.ofInt(255, 0);
    anim.setDuration(400L);
    anim.start();
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueAnimator animation = valueAnimator;
        int value = (Integer)animation.getAnimatedValue();
        int newColor = Color.argb(value, 255, 255, 255);
        VideoRoom.this.rootLayout.setBackgroundColor(newColor);
        // Example: at fraction 0.1 the overlay alpha is 0.7, and the clamp keeps it at 0 from one
        // third onward.
        float alpha = 1.0f - animation.getAnimatedFraction() * 3.0f;
        if (alpha < 0.0f) {
          alpha = 0.0f;
        }
        if (VideoRoom.this.overlayView != null) {
          VideoRoom.this.overlayView.setAlpha(alpha);
        }
      }
    });
    anim.addListener(new AnimatorListenerAdapter(){

      @Override
      public void onAnimationEnd(Animator animation) {
        // Views are cleared and listeners are detached from the publisher and the session before
        // unpublish and disconnect. Both fields become null afterwards, which makes a second
        // endSession call run its callback at once.
        if (VideoRoom.this.publisher != null) {
          VideoRoom.this.rootLayout.removeAllViews();
          VideoRoom.this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
          VideoRoom.this.rootLayout.setClickable(false);
          BaseVideoCapturer capturer = VideoRoom.this.publisher.getCapturer();
          if (capturer != null) {
            capturer.onStop();
          }
          VideoRoom.this.publisher.setPublisherListener(null);
          VideoRoom.this.publisher.setAudioLevelListener(null);
          VideoRoom.this.publisher.setCameraListener(null);
          VideoRoom.this.publisher.setAudioStatsListener(null);
          VideoRoom.this.publisher.setVideoStatsListener(null);
        }
        if (VideoRoom.this.session != null) {
          VideoRoom.this.session.setSessionListener(null);
          VideoRoom.this.session.setReconnectionListener(null);
          VideoRoom.this.session.setArchiveListener(null);
          VideoRoom.this.session.setConnectionListener(null);
          VideoRoom.this.session.unpublish(VideoRoom.this.publisher);
          VideoRoom.this.session.disconnect();
        }
        VideoRoom.this.publisher = null;
        VideoRoom.this.session = null;
        VideoRoom.this.scheduleRelease();
        if (runnable != null) {
          runnable.run();
        }
      }
    });
  }

  /**
   * After 5 seconds, the logger thread quits once its queued logs are delivered and eventListener
   * is set to null. Every eventListener-guarded path, including stats reporting, then does nothing.
   */
  private void scheduleRelease() {
    this.handler.postDelayed(new Runnable(){

      @Override
      public void run() {
        // The null check makes a second scheduled release harmless, as when both resetOnError and
        // endSession schedule one.
        if (VideoRoom.this.eventListener == null) {
          return;
        }
        VideoRoom.this.eventListener.quitSafely();
        VideoRoom.this.eventListener = null;
      }
    }, 5000L);
  }

  /**
   * Gives the degrees between neighbouring buttons: 38 for up to four buttons and 34 from five on,
   * so a fuller arc stays tighter.
   */
  private float getButtonSize() {
    return (float)this.controlButtons.size() < 5.0f ? 38.0f : 34.0f;
  }

  /**
   * Returns the angle of the first button, chosen so the arc is centred on startingDegrees.
   * Example: a start of 90 with four buttons spaced 38 gives 90 - 57 = 33, so the buttons sit at
   * 33, 71, 109 and 147.
   */
  private float computeArcOffset(float startingDegrees, float targetSize) {
    return startingDegrees - targetSize * (float)(this.controlButtons.size() - 1) / 2.0f;
  }

  // Lays the control buttons out on an arc around the center of the preview.
  private void positionButtons(float compactedArc, float degreeOffset, float targetSize) {
    // Skipped without effect before the publisher and renderer exist.
    if (this.publisher == null || this.renderer == null) {
      return;
    }
    // Centre of the preview in root coordinates: its translation plus half the render size.
    float centerX = this.publisher.getView().getTranslationX() + this.renderer.getRenderSize() / 2.0f;
    float centerY = this.publisher.getView().getTranslationY() + this.renderer.getRenderSize() / 2.0f;
    this.density = this.context.getResources().getDisplayMetrics().density;
    float buttonSize = CollapsibleHost.getDefaultSize(this.context);
    for (int i = 0; i < this.controlButtons.size(); ++i) {
      // The 90-degree base turns an offset of 0 into straight up. cos 90 is 0 and sin 90 is 1, and
      // y is subtracted, so the button sits compactedArc pixels above the centre. An offset of 90
      // gives 180 and puts the button that far to the right.
      float degrees = 90.0f + degreeOffset;
      // The factor is pi over 180, which converts degrees to radians.
      double radians = degrees * 0.017453292f;
      float x = compactedArc * (float)Math.cos(radians);
      float y = compactedArc * (float)Math.sin(radians);
      CollapsibleHost button = (CollapsibleHost)this.controlButtons.get(i);
      button.setTranslationX(centerX - buttonSize / 2.0f - x);
      button.setTranslationY(centerY - buttonSize / 2.0f - y);
      // bringToFront keeps each button above the preview view, which shares the controls layer.
      button.bringToFront();
      // Each following button is placed targetSize degrees further round.
      degreeOffset += targetSize;
    }
  }

  /**
   * Collects settings, then builds and connects a room. The context, container and config are
   * needed: build reads the config's options and connect details and adds views to the container.
   */
  public static class Builder {
    private Context context;
    private FrameLayout container;
    private int tintColor;
    private StringResource strings;
    private Runnable errorCallback;
    private Logger logger;
    private long delay;
    private VideoLogger.Callback listener;
    private VideoConfig config;
    private Runnable endCallback;
    private Runnable closeCallback;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setConfig(VideoConfig config) {
      this.config = config;
      return this;
    }

    public Builder setContainer(FrameLayout container) {
      this.container = container;
      return this;
    }

    public Builder setTintColor(int tintColor) {
      this.tintColor = tintColor;
      return this;
    }

    public Builder setStrings(StringResource strings) {
      this.strings = strings;
      return this;
    }

    /**
     * Passed only to the StatsTracker constructor.
     */
    public Builder setDelay(long delay) {
      this.delay = delay;
      return this;
    }

    public Builder setErrorCallback(Runnable callback) {
      this.errorCallback = callback;
      return this;
    }

    public Builder setLogger(Logger logger) {
      this.logger = logger;
      return this;
    }

    /**
     * The first runnable runs when fadeOutPreview starts, and the second when its white fade ends.
     */
    public Builder setCompletionCallbacks(Runnable expandHandler, Runnable collapseHandler) {
      this.endCallback = expandHandler;
      this.closeCallback = collapseHandler;
      return this;
    }

    public Builder setListener(VideoLogger.Callback listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Fields are copied first, because setupContainer, connectSession and the later calls read
     * them. new Handler() binds to the calling thread's Looper, so build must run on a thread that
     * has one; the delayed posts for the switch reset and the logger release run there.
     */
    public VideoRoom build() {
      VideoRoom room = new VideoRoom();
      room.context = this.context;
      room.rootLayout = this.container;
      room.config = this.config;
      room.tintColor = this.tintColor;
      room.logger = this.logger;
      room.strings = this.strings;
      room.onErrorCallback = this.errorCallback;
      room.onStartCallback = this.endCallback;
      room.onFadedCallback = this.closeCallback;
      room.handler = new Handler();
      // The event logger gets the config's options and the host callback. scheduleRelease later
      // quits it and drops the reference.
      room.eventListener = new VideoLogger(this.config.getOptions(), this.listener);
      room.statsReporter = new StatsTracker(this.delay);
      room.uiNotifier = new StreamTracker(this.logger);
      room.setupContainer();
      room.connectSession();
      room.observeLayoutChanges();
      room.setKeepScreenOn(true);
      return room;
    }
  }

}
