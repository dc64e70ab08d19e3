package pagination;

import android.view.View;
import android.view.ViewGroup;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.UnreadMessageView;
import com.gardafen.members.sdk.views.chat.ChatMessageHost;
import com.gardafen.members.sdk.views.chat.ChatTextLabelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.FormController;
import app.ui.SdkHelpers;

/**
 * The markers between the messages of a chat: a date label ("dateDelimiter") above the first
 * message of each day, and the unread marker above the first unread message.
 */
public final class ChatLayoutHelper {

    public static final String DATE_DELIMITER_TYPE = "dateDelimiter";

    private ChatLayoutHelper() {
    }

    /**
     * Puts a date label before the first message of each day among the screen's fields (the
     * server sends the messages only, each with its "bubbleTimestamp").
     */
    public static void addChatMessageFieldTypes(Screen screen) {
        if (screen == null) {
            return;
        }
        List<FormField> result = new ArrayList<>();
        String lastDay = null;
        for (FormField field : screen.fields) {
            if (DATE_DELIMITER_TYPE.equals(field.type)) {
                continue;
            }
            Object timestamp = SdkHelpers.getFieldData(field, "bubbleTimestamp");
            if (timestamp instanceof String && ((String) timestamp).length() >= 10) {
                String day = ((String) timestamp).substring(0, 10);
                if (!day.equals(lastDay)) {
                    result.add(createDateDelimiter(day));
                    lastDay = day;
                }
            }
            result.add(field);
        }
        screen.fields.clear();
        screen.fields.addAll(result);
    }

    private static FormField createDateDelimiter(String day) {
        FormField field = new FormField();
        field.type = DATE_DELIMITER_TYPE;
        field.name = DATE_DELIMITER_TYPE + "_" + day;
        String title = day;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            if (date != null) {
                title = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(date);
            }
        } catch (ParseException ignored) {
            // the day stays as the server wrote it
        }
        field.title = title;
        field.text = title;
        return field;
    }

    /**
     * A marker shows only while a message follows it before the next marker; of two date labels
     * with the same text only the first shows.
     */
    public static void updateMarkersState(FormController host, ViewGroup container) {
        if (host == null || container == null) {
            return;
        }
        List<CharSequence> shownDays = new ArrayList<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            boolean dateLabel = child instanceof ChatTextLabelView;
            if (!dateLabel && !(child instanceof UnreadMessageView)) {
                continue;
            }
            boolean messageFollows = false;
            for (int j = i + 1; j < count; j++) {
                View next = container.getChildAt(j);
                if (next instanceof ChatMessageHost) {
                    messageFollows = true;
                    break;
                }
                if (next instanceof ChatTextLabelView || (!dateLabel && next instanceof UnreadMessageView)) {
                    break;
                }
            }
            boolean show = messageFollows;
            if (dateLabel && show) {
                CharSequence text = ((ChatTextLabelView) child).getText();
                show = !shownDays.contains(text.toString());
                shownDays.add(text.toString());
            }
            child.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
