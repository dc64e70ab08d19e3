/*
 * Builds a three-wheel 12-hour time picker (hour, minute, AM/PM) as a form field row, bounded by
 * optional minimum and maximum times read from the field's "time_picker" attribute. The
 * constructor parses that attribute, adds the wheels, derives per-half hour index bounds, then
 * picks the starting value and narrows the ranges. Each wheel reports changes back through
 * onValueChange. An hour change re-derives the minute range, and an AM/PM change first swaps in
 * that half's hour bounds. The four hour-bound fields and the wheels' own min and max indices are
 * shared state that several methods narrow and widen in turn, and getFieldValue copies the wheel
 * values into selectedTime to return its UTC format.
 */
package app.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.forms.FieldRenderer;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.timepicker.base.ValueChangeListener;
import com.gardafen.members.sdk.views.timepicker.base.WheelPicker;

import wheeldata.DayTimeWheelData;
import wheeldata.HourWheelData;
import wheeldata.MinuteWheelData;

import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import display.DensityUtils;

import org.json.JSONObject;

import kotlin.reflect.KClass;

import timepicker.TimePickerData;
import timepicker.TimePickerFormat;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Acts as its own ValueChangeListener, so all three wheels route their changes into onValueChange,
 * and as a FieldRow, so the form can read the value back.
 */
public final class TimePickerView extends LinearLayout implements ValueChangeListener, FieldRow {
  public static final Factory FACTORY = new Factory(null);
  public static final int VISIBLE_COUNT = 8;
  private final FormField field;
  /**
   * Rows shown per wheel; onDraw also uses it to place the selection band around the middle row.
   */
  private final int wheelItemCount;
  private final Paint dividerPaint;
  private final HourWheelData hourWheelData;
  private final MinuteWheelData minuteWheelData;
  private final DayTimeWheelData dayTimeWheelData;
  private final int textSize;
  private final WheelPicker hourPicker;
  private final WheelPicker minutePicker;
  private final WheelPicker dayTimePicker;
  /**
   * Null when the attribute is missing or is not a JSONObject; then every bound below is null and
   * every flag is false.
   */
  private final TimePickerData timeValue;
  private final TimePickerFormat minTime;
  private final TimePickerFormat maxTime;
  private final TimePickerFormat initialValue;
  private final TimePickerFormat selectedTime;
  private final boolean hasMinTime;
  private final boolean hasMaxTime;
  private final boolean sameDayTime;
  /**
   * Hour-wheel index bounds for the AM and PM halves, applied whenever that half is selected.
   * Index 0 holds hour "1", and the defaults 0..11 allow all twelve hours.
   */
  private int amMinIndex;
  private int amMaxIndex;
  private int pmMinIndex;
  private int pmMaxIndex;

  public TimePickerView(Context context, FormField field) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(field, "field");
    this.field = field;
    this.wheelItemCount = 9;
    this.dividerPaint = new Paint(-16777216);
    this.hourWheelData = new HourWheelData();
    this.minuteWheelData = new MinuteWheelData();
    this.dayTimeWheelData = new DayTimeWheelData();
    this.textSize = 20;
    // Only a JSONObject attribute is parsed; any other value leaves parsedValue null.
    final Object timePickerValue = SdkHelpers.getAttribute(field, "time_picker");
    Object parsedValue;
    if (timePickerValue instanceof JSONObject) {
      final JSONObject timePickerJson = (JSONObject) timePickerValue;
      // Look up the registered deserializer for JSONObject and run the value through it when present
      final JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
      Object lookupResult;
      try {
        final JsonDeserializer2 registered =
          (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
        // A missing registry entry is thrown here only so the catch below turns it into a logged
        // failure, not a crash.
        if (registered == null) {
          String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
          KClass targetClass = Reflection.getOrCreateKotlinClass(JSONObject.class);
          String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
          String message = "No [" + deserializerName + "] found for class " + targetClass
            + ". It should be added manually to " + registryName + ".jsonDeserializableMap";
          throw new IllegalStateException(message);
        }
        lookupResult = registered;
      } catch (Throwable e) {
        lookupResult = ResultKt.createFailure(e);
      }
      final Throwable lookupError = (lookupResult instanceof Result.Failure ? ((Result.Failure) lookupResult).exception : null);
      if (lookupError != null) {
        SdkLogger.logError(registry, lookupError.getMessage());
      }
      // A failed lookup leaves no deserializer, and a deserializer that returns null falls back to
      // the raw JSON object.
      final JsonDeserializer2 deserializer = (JsonDeserializer2) ((lookupResult instanceof Result.Failure) ? null : lookupResult);
      parsedValue = deserializer != null ? deserializer.fromJsonOrNull(timePickerJson) : null;
      if (parsedValue == null) {
        parsedValue = timePickerJson;
      }
    } else {
      parsedValue = null;
    }
    final JSONObject timePickerObj = (JSONObject) parsedValue;
    this.timeValue = timePickerObj != null ? TimePickerData.Factory.fromJson(timePickerObj) : null;
    this.maxTime = timeValue != null ? timeValue.getMaxTime() : null;
    this.minTime = timeValue != null ? timeValue.getMinTime() : null;
    this.initialValue = timeValue != null ? timeValue.getInitialValue() : null;
    this.selectedTime = TimePickerFormat.Companion.getDefaultValue();
    this.hasMinTime = timeValue != null && timeValue.isThereMinTime();
    this.hasMaxTime = timeValue != null && timeValue.isThereMaxTime();
    this.sameDayTime = timeValue != null && timeValue.isSameDayTime();
    // Full-range defaults; the min indices start at 0 by field default, so with no bounds the hour
    // wheel spans 0..11.
    this.amMaxIndex = 11;
    this.pmMaxIndex = 11;

    // Registers this view on the field so the form can reach it through the field.
    this.field.view = this;

    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

    hourPicker = new WheelPicker(context, hourWheelData, null, 0, 12, null);
    minutePicker = new WheelPicker(context, minuteWheelData, null, 0, 12, null);
    dayTimePicker = new WheelPicker(context, dayTimeWheelData, null, 0, 12, null);

    // Wheels must be set up before the ranges are set, because setupPicker resets each wheel's min
    // and max, which would undo the AM/PM locks that initRangesFromTimes applies.
    addPickers();
    initRangesFromTimes();
    setPickersToInitialValue(initialValue);
    // Runs after the starting value is chosen, because the hour bounds depend on which half the
    // AM/PM wheel now shows.
    refreshRanges();
    // ViewGroups skip onDraw by default, and without this the divider lines would never be drawn.
    setWillNotDraw(false);
  }

  @Override
  public void setFieldValue(Object value) {
  }

  // Limits the minute range when the selected hour matches the minimum or maximum time.
  private void adjustMinutesForHour(final String hour) {
    if (minTime != null && Intrinsics.areEqual(dayTimePicker.getCurrentValue(), minTime.getDayTime().name())) {
      if (Integer.parseInt(hour) == Integer.parseInt(minTime.getHours()) &&
        minutePicker.getMinIndex() != Integer.parseInt(minTime.getMinutes())) {
        setMinuteRange(Integer.parseInt(minTime.getMinutes()), 59);
      } else {
        setMinuteRange(0, 59);
      }
    }

    if (maxTime != null && Intrinsics.areEqual(dayTimePicker.getCurrentValue(), maxTime.getDayTime().name())) {
      if (Integer.parseInt(hour) == Integer.parseInt(maxTime.getHours()) &&
        minutePicker.getMaxIndex() != Integer.parseInt(maxTime.getMinutes())) {
        setMinuteRange(0, Integer.parseInt(maxTime.getMinutes()));
      } else if (!Intrinsics.areEqual(hour, minTime != null ? minTime.getHours() : null)){
        setMinuteRange(0, 59);
      }
    }

    // Re-derives the range from the wheels' current values, since the checks above read the new
    // hour passed in and may leave a stale range.
    clampMinuteRange();
  }

  // This method ensures that the minute range is correctly clamped based on the min and max times.
  private void clampMinuteRange() {
    // The min match wins over the max match. When neither matches and the minute range is already
    // narrowed, it reopens to 0..59 and the selected minute is put back.
    String selectedHour = hourPicker.getCurrentValue();
    String selectedDayTime = dayTimePicker.getCurrentValue();

    if (Intrinsics.areEqual(selectedHour, minTime != null ? minTime.getHours() : null) && Intrinsics.areEqual(selectedDayTime, minTime.getDayTime().name())) {
      setMinuteRange(Integer.parseInt(minTime.getMinutes()), 59);
    } else if (Intrinsics.areEqual(selectedHour, maxTime != null ? maxTime.getHours() : null) && Intrinsics.areEqual(selectedDayTime, maxTime.getDayTime().name())) {
      setMinuteRange(0, Integer.parseInt(maxTime.getMinutes()));
    } else if (minutePicker.getMinIndex() != 0 || minutePicker.getMaxIndex() != 59) {
      String currentMinuteValue = minutePicker.getCurrentValue();
      setMinuteRange(0, 59);
      minutePicker.setValue(currentMinuteValue);
    }
  }

  // Refresh the hour and minute ranges based on the current daytime value.
  private void refreshRanges() {
    String dayTime = dayTimePicker.getCurrentValue();

    // Any AM/PM text other than "AM" or "PM" leaves the hour range as it is.
    if (Intrinsics.areEqual(dayTime, "AM")) {
      setHourRange(amMinIndex, amMaxIndex);
    } else if (Intrinsics.areEqual(dayTime, "PM")){
      setHourRange(pmMinIndex, pmMaxIndex);
    }

    updateWrapping(hourPicker);
    hourPicker.refresh();
    setPickersToInitialValue(initialValue);
    clampMinuteRange();
  }

  // Initialize the hour ranges and the daytime limits based on the minimum and maximum times.
  private void initRangesFromTimes() {
    if (hasMinTime && hasMaxTime) {
      // Both bounds fall in one half: that half spans min hour to max hour, and the AM/PM wheel is
      // held on it.
      if (sameDayTime) {
        switch (minTime.getDayTime()) {
          case AM:
            amMinIndex = minTime.getHourIndex();
            amMaxIndex = maxTime.getHourIndex();

            dayTimePicker.setMaxIndex(0);
            break;
          case PM:
            pmMinIndex = minTime.getHourIndex();
            pmMaxIndex = maxTime.getHourIndex();

            dayTimePicker.setMinIndex(1);
            break;
        }
      } else {
        // The bounds span both halves: the starting half begins at the min hour and the other half
        // ends at the max hour.
        if (minTime.getDayTime() == TimePickerFormat.DayTime.AM) {
          amMinIndex = minTime.getHourIndex();
          amMaxIndex = 10;
          pmMinIndex = -1;
          pmMaxIndex = maxTime.getHourIndex();
        } else {
          pmMinIndex = minTime.getHourIndex();
          pmMaxIndex = 10;
          amMinIndex = -1;
          amMaxIndex = maxTime.getHourIndex();
        }
      }
    } else if (hasMaxTime) {
      switch (maxTime.getDayTime()) {
        case AM:
          amMinIndex = 0;
          amMaxIndex = maxTime.getHourIndex();

          dayTimePicker.setMaxIndex(0);
          break;
        case PM:
          pmMinIndex = 0;
          pmMaxIndex = maxTime.getHourIndex();

          dayTimePicker.setMinIndex(0);
          break;
      }
    } else {
      // Only a minimum (or no bounds): the min's half starts at its hour, and nothing else is set
      // when minTime is null.
      TimePickerFormat.DayTime dayTime = minTime != null ? minTime.getDayTime() : null;

      if (dayTime == TimePickerFormat.DayTime.AM) {
        amMinIndex = minTime.getHourIndex();
        amMaxIndex = 10;

        dayTimePicker.setMinIndex(0);
      } else if (dayTime == TimePickerFormat.DayTime.PM) {
        pmMinIndex = minTime.getHourIndex();
        pmMaxIndex = 10;

        dayTimePicker.setMinIndex(1);
      }
    }
  }

  // Adds the pickers to the main layout
  private void addPickers() {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    int screenHeight = displayMetrics.heightPixels;

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
      (LinearLayout.LayoutParams.WRAP_CONTENT, (screenHeight / 3));

    layoutParams.setMarginEnd((int) (DensityUtils.toPixels(25F) /
      Resources.getSystem().getDisplayMetrics().density));

    // The hour and minute wheels wrap around, while the two-entry AM/PM wheel does not.
    setupPicker(hourPicker, layoutParams, wheelItemCount, 0, 11, textSize, true);
    setupPicker(minutePicker, layoutParams, wheelItemCount, 0, 59, textSize, true);
    setupPicker(dayTimePicker, layoutParams, wheelItemCount, 0, 1, textSize, false);
  }

  // Handles the change in daytime by updating the hour range accordingly.
  private void onDayTimeChanged(final String value) {
    if (Intrinsics.areEqual(value, "AM")) {
      setHourRange(amMinIndex, amMaxIndex);
    } else if (Intrinsics.areEqual(value, "PM")){
      setHourRange(pmMinIndex, pmMaxIndex);
    }

    updateWrapping(hourPicker);
    syncHourPicker();

    adjustMinutesForHour(hourPicker.getCurrentValue());
  }

  // Updates the selected time with the current values from the pickers.
  private void updateSelectedTime() {
    selectedTime.setCurrentTimeValues(
      hourPicker.getCurrentValue(), minutePicker.getCurrentValue(), dayTimePicker.getCurrentValue()
    );
  }

  // Sets the range for the hour picker
  private void setHourRange(final int min, final int max) {
    hourPicker.setMinIndex(min);
    hourPicker.setMaxIndex(max);

    // Read before refresh, which may move the selection once the new bounds apply.
    String previousValue = ((Integer.parseInt(
      hourPicker.getCurrentValue()) - 1) >= min && (Integer.parseInt(hourPicker.getCurrentValue()) - 1) <= max) ?
        hourPicker.getCurrentValue() : null;

    hourPicker.refresh();

    if (previousValue != null) {
      hourPicker.setValue(previousValue);
    }
  }

  // Sets the range for the minute picker
  private void setMinuteRange(final int min, final int max) {
    minutePicker.setMinIndex(min);
    minutePicker.setMaxIndex(max);

    // Minute values equal their indices. With the range 30..59, the value "30" (index 30) is
    // kept and "10" is dropped.
    String previousValue = ((Integer.parseInt(
      minutePicker.getCurrentValue())) >= min && (Integer.parseInt(minutePicker.getCurrentValue())) <= max) ?
        minutePicker.getCurrentValue() : null;

    // A span of 3 or less, such as 30..33, turns wrapping off for the minute wheel.
    updateWrapping(minutePicker);
    minutePicker.refresh();

    if (previousValue != null) {
      minutePicker.setValue(previousValue);
    }
  }

  // Synchronizes the hour picker with the selected time.
  private void syncHourPicker() {
    if (hourPicker.getMaxIndex() - hourPicker.getMinIndex() <= 3) {
      updateSelectedTime();
      switch (selectedTime.getHourIndex()) {
        case 9:
        case 10:
        case 11:
          int value = selectedTime.getHourIndex() - 2;
          hourPicker.setValue(String.valueOf(value));
          break;
        default:
          hourPicker.setValue(selectedTime.getHours());
          break;
      }
    }

    // Any hour other than the lowest allowed one reopens the minute range to 0..59.
    if ((Integer.parseInt(hourPicker.getCurrentValue()) -1) != hourPicker.getMinIndex()) {
      setMinuteRange(0, 59);
    }
  }

  // Sets up a picker with the given parameters.
  private void setupPicker(WheelPicker picker, LinearLayout.LayoutParams params, int itemCount,
                           int minIndex, int maxIndex, int textSize, boolean wrapWheel) {
    picker.setLayoutParams(params);
    picker.setWheelItemCount(itemCount);
    picker.setMinIndex(minIndex);
    picker.setMaxIndex(maxIndex);
    picker.setTextSize(textSize);
    picker.setWrapSelectorWheel(wrapWheel);
    picker.refresh();
    picker.setOnValueChangedListener(this);
    addView(picker);
  }

  // Updates the wrapping of the picker based on its range
  private void updateWrapping(final WheelPicker picker) {
    if ((picker.getMaxIndex() - picker.getMinIndex()) <= 3) {
      if (picker.isWrapSelectorWheel()) {
        picker.setWrapSelectorWheel(false);
      }
    } else {
      if (!picker.isWrapSelectorWheel()) {
        picker.setWrapSelectorWheel(true);
      }
    }
  }

  // Sets the pickers to their initial values based on the provided initial value or the minimum time.
  private void setPickersToInitialValue(TimePickerFormat initialValue) {
    if (initialValue != null) {
      setPickersToSelectedValue(initialValue);
    } else if (hasMinTime) {
      setPickersToSelectedValue(minTime);
    } else {
      setPickersToSelectedValue(TimePickerFormat.Companion.getDefaultValue());
    }
  }

  // Sets the pickers to specific values based on the provided TimePickerFormat.
  private void setPickersToSelectedValue(TimePickerFormat timePickerFormat) {
    hourPicker.setValue(timePickerFormat.getHours());
    minutePicker.setValue(timePickerFormat.getMinutes());
    dayTimePicker.setValue(timePickerFormat.getDayTime().name());

    // Compares only the hour text, so a matching hour in either half narrows the minutes to start
    // at the min minute.
    if (Intrinsics.areEqual(hourPicker.getCurrentValue(), minTime != null ? minTime.getHours() : null)) {
      setMinuteRange((Integer.parseInt(minTime.getMinutes())), 59);
    }
  }

  @Override
  public void onValueChange(WheelPicker picker, String oldVal, String newVal) {
    Intrinsics.checkNotNullParameter(picker, "picker");
    Intrinsics.checkNotNullParameter(oldVal, "oldVal");
    Intrinsics.checkNotNullParameter(newVal, "newVal");
    if (Intrinsics.areEqual(picker, hourPicker)) {
      adjustMinutesForHour(newVal);
    } else if (!Intrinsics.areEqual(picker, minutePicker) && Intrinsics.areEqual(picker, dayTimePicker)) {
      onDayTimeChanged(newVal);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    dividerPaint.setStrokeWidth(1.0f);

    // Split the visible region in half
    int middle = wheelItemCount / 2;

    // Draw above the middle
    if (canvas != null) {
      canvas.drawLine(0.0f,
        (float) (hourPicker.getItemHeight() * middle) - 5,
        (float) this.getWidth(),
        (float) (hourPicker.getItemHeight() * middle) - 5,
        dividerPaint);
    }

    // Draw below the middle
    if (canvas != null) {
      canvas.drawLine(0.0f,
        (float) (hourPicker.getItemHeight() * (middle + 1)),
        (float) this.getWidth(),
        (float) (hourPicker.getItemHeight() * (middle + 1)),
        dividerPaint);
    }
  }

  @Override
  public void update() {
  }

  @Override
  public void show() {
  }

  @Override
  public int getBottomMargin() {
    return 0;
  }

  @Override
  public FormField getField() {
    return this.field;
  }

  @Override
  public String getFieldValue() {
    updateSelectedTime();
    return selectedTime.getUTCFormat();
  }

  public static final class Factory {
    private Factory() {
    }

    /**
     * Builds the view for the field and inserts it into root at insertIndex through the shared
     * field helper, returning the helper's result. Field margins are applied only when root is a
     * ConstraintLayout.
     */
    public final boolean create(ActivityBase context, ViewGroup root, FormField field, int insertIndex) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(root, "root");
      Intrinsics.checkNotNullParameter(field, "field");
      final TimePickerView view = new TimePickerView(context, field);
      FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
      boolean result = helper.addFieldView(context, root, insertIndex, view, field);
      if (root instanceof ConstraintLayout) {
        helper.applyFieldMargins(context, field);
      }
      return result;
    }

    public /* synthetic */ Factory(final DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
