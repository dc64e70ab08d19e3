package wheeldata;

import com.gardafen.members.sdk.views.timepicker.base.WheelAdapter;

/**
 * The halves of the day: position 0 is "AM", position 1 is "PM".
 */
public final class DayTimeWheelData implements WheelAdapter {
    private static final String[] VALUES = {"AM", "PM"};

    @Override
    public String getValue(int position) {
        return VALUES[position];
    }

    @Override
    public int getPosition(String value) {
        return "AM".equals(value) ? 0 : "PM".equals(value) ? 1 : -1;
    }

    @Override
    public int getSize() {
        return VALUES.length;
    }
}
