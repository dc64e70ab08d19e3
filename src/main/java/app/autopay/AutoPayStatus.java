package app.autopay;

import java.util.Calendar;

/**
 * Alert state of the current bill: 1 past due, 2 a previous unpaid balance is included, 3 none.
 */
public class AutoPayStatus {

    private static final AutoPayStatus INSTANCE = new AutoPayStatus();

    public static AutoPayStatus getInstance() {
        return INSTANCE;
    }

    public byte getStatus() {
        String previousBalance = AutoPayHelper.getPreviousBalance();
        if (previousBalance == null || Double.parseDouble(previousBalance) <= 0) {
            return 3;
        }
        Calendar dueDate = AutoPayHelper.getCutOffDate();
        if (dueDate != null && Calendar.getInstance().after(dueDate)) {
            return 1;
        }
        return 2;
    }
}
