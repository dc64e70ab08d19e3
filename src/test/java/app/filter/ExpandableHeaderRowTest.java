package app.filter;

import android.content.Context;
import android.widget.LinearLayout;

import app.screens.ListScreen;

import com.gardafen.members.sdk.AppCallbacks;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;

import messageinbox.ExpandableHeaderData;
import messageinbox.TableRowData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

/**
 * An expandable section of a list screen builds a row for each of its rows that the screen can show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableHeaderRowTest {

    private Context appContext;
    private AppCallbacks appCallbacks;

    /** The SDK as its start leaves it: the application and its strings. */
    @Before
    public void setUp() {
        appContext = SdkCore.appContext;
        appCallbacks = SdkCore.appCallbacks;
        SdkCore.appContext = RuntimeEnvironment.getApplication();
        SdkCore.appCallbacks = new SdkBase();
    }

    @After
    public void tearDown() {
        SdkCore.appContext = appContext;
        SdkCore.appCallbacks = appCallbacks;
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
