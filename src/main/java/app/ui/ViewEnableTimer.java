/*
 * Changes a view at a moment taken from a JSON config. It can enable the view, recolor it, or
 * both, chosen by "trigger_type". The constructor does all the work: it parses the trigger,
 * resolves the color for color triggers, and finds the seconds until "enable_timestamp". For a
 * future time it disables the view when the trigger enables it, then schedules a one-shot Timer.
 * The timer's task posts the change through the Handler, so the view is only touched on the
 * Handler's thread. A missing or unreadable timestamp leaves the view untouched.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import com.gardafen.members.sdk.views.CtaButtonView;

/**
 * Used to enable a view or change the background color after a delay. The information is pulled
 * from a provided config JSON object.
 */
public class ViewEnableTimer {

    /**
     * Tied to the looper of the thread that builds this object, so it must be built on a thread
     * with a looper, normally the main thread.
     */
    private Handler handler = new Handler();

    private View view;
    /**
     * Stays ENABLE when "trigger_type" is missing or empty.
     */
    private TriggerType trigger = TriggerType.ENABLE;
    /**
     * Set only for COLOR and ENABLE_WITH_COLOR. For ENABLE it is never applied.
     */
    private int color;

    public ViewEnableTimer(View view, JSONObject fieldView) {
        this.view = view;
        String triggerType = fieldView.optString("trigger_type");
        if (!triggerType.isEmpty()) {
            parseTriggerType(triggerType);
        }
        if (trigger == TriggerType.COLOR || trigger == TriggerType.ENABLE_WITH_COLOR) {
            color = ThemeColors.resolveColor(view.getContext(), fieldView.optString("color"));
        }
        Integer secondsDiff = parseEnableTimestamp(fieldView);
        if (secondsDiff == null) {
            return;
        }
        SdkLogger.logInfo(this, "secondsDiff: " + secondsDiff);
        // A future time disables the view, when the trigger enables it, until the timer fires. A
        // time that has already passed only applies the color, for triggers that carry one.
        if (secondsDiff > 0) {
            if (trigger == TriggerType.ENABLE || trigger == TriggerType.ENABLE_WITH_COLOR) {
                // disable it for now
                view.setEnabled(false);
            }
            scheduleEnable(secondsDiff);
        } else if (trigger != TriggerType.ENABLE) {
            applyColor();
        }
    }

    @Nullable
    private Integer parseEnableTimestamp(JSONObject fieldView) {
        // The timestamp must be date, 'T', time to the second, then a zone offset such as +0000. A
        // missing key gives "", so parsing throws and null is returned. The result is positive
        // when the target is later: a target 90 seconds ahead gives 90.
        String enableTimestamp = fieldView.optString("enable_timestamp");
        DateTime currentTime = new DateTime(System.currentTimeMillis());

        Integer secondsDiff = null;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            DateTime targetTime = formatter.parseDateTime(enableTimestamp);
            secondsDiff = Seconds.secondsBetween(currentTime, targetTime).getSeconds();
        } catch (Exception e) {
            SdkLogger.logError(this, "error parsing input values: " + e.getMessage());
        }
        return secondsDiff;
    }


    /**
     * CtaButtonView gets its own background setter, and any other view gets a plain background
     * color.
     */
    private void applyColor() {
        if (view instanceof CtaButtonView) {
            ((CtaButtonView) view).setBgColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }


    /**
     * Creates a new Timer for each call. The task cancels its timer after posting, so the timer's
     * thread ends once it has fired. The delay is computed in long, so 90 seconds gives 90000 ms
     * without int overflow.
     */
    private void scheduleEnable(int secondsDiff) {
        SdkLogger.logInfo(this, "setting enable timer for " + secondsDiff + " seconds");
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (trigger == TriggerType.ENABLE) {
                        view.setEnabled(true);
                    } else if (trigger == TriggerType.COLOR) {
                        applyColor();
                    } else if (trigger == TriggerType.ENABLE_WITH_COLOR) {
                        view.setEnabled(true);
                        applyColor();
                    }
                });
                timer.cancel();
            }
        };
        timer.schedule(timerTask, secondsDiff * 1000L);
    }

    /**
     * Any string other than the two color names, including an unknown one, falls back to ENABLE.
     */
    private void parseTriggerType(String triggerType) {
        if (triggerType.equals("enable_with_color_change")) {
            trigger = TriggerType.ENABLE_WITH_COLOR;
        } else if (triggerType.equals("color_change")) {
            trigger = TriggerType.COLOR;
        } else {
            trigger = TriggerType.ENABLE;
        }
    }


    enum TriggerType {
        COLOR, ENABLE, ENABLE_WITH_COLOR
    }
}
