package wheeldata;

import java.util.Locale;

import com.gardafen.members.sdk.views.timepicker.base.WheelAdapter;

/**
 * The minutes of an hour as two digits: position 0 is "00", position 59 is "59".
 */
public final class MinuteWheelData implements WheelAdapter {
    @Override
    public String getValue(int position) {
        return String.format(Locale.US, "%02d", position);
    }

    @Override
    public int getPosition(String value) {
        try {
            int minute = Integer.parseInt(value);
            return minute >= 0 && minute <= 59 ? minute : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getSize() {
        return 60;
    }
}
