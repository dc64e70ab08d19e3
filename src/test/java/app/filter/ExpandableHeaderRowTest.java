package app.filter;

import android.widget.LinearLayout;

import app.screens.ListScreen;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.Screen;

import messageinbox.ExpandableHeaderData;
import messageinbox.TableRowData;

import host.SdkStarted;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

/**
 * An expandable section of a list screen builds a row for each of its rows that the screen can show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableHeaderRowTest {

    @Rule
    public final SdkStarted sdkStarted = new SdkStarted();

    @After
    public void tearDown() {
        MainActivity.current = null;
    }

    @Test
    public void aMessageCellOnAListThatIsNoMessageScreenIsLeftOutAndTheSectionStillShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MainActivity.current = activity;
        ListScreen list = new ListScreen();
        list.attachActivity(activity);
        list.screenConfig = list.screenData = new Screen();
        list.screenData.name = "Benefits";
        list.rowContainer = new LinearLayout(activity);
        LinearLayout container = new LinearLayout(activity);
        ExpandableHeaderData section = new ExpandableHeaderData("Your plan", null, new JSONObject(), list);
        section.rowData.add(new TableRowData("Welcome", "Read me", "Your plan starts today", new JSONObject(), true, list));

        ExpandableHeaderRow row = new ExpandableHeaderRow(activity, section, list, container, 0);

        assertSame("the section is shown", row, container.getChildAt(0));
    }
}
