package wheeldata;

import com.gardafen.members.sdk.views.timepicker.base.WheelAdapter;

/**
 * The hours of a 12-hour clock: position 0 is "1", position 11 is "12".
 */
public final class HourWheelData implements WheelAdapter {
    @Override
    public String getValue(int position) {
        return String.valueOf(position + 1);
    }

    @Override
    public int getPosition(String value) {
        try {
            int hour = Integer.parseInt(value);
            return hour >= 1 && hour <= 12 ? hour - 1 : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getSize() {
        return 12;
    }
}
