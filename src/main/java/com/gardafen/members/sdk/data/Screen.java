/*
 * Finds a screen through SdkCore.dataManager and hands it to a FormController, which the
 * activity's viewState creates from the screen's osController string. loadScreenByIdentifier also
 * applies optional request parameters, an action event and screen data, and reports the visit to
 * ScreenListeners. loadScreenByName only attaches the screen. deepCopy rebuilds the tree of
 * fields, conditions, dialogs, child screens and layouts, pointing each copied child at the new
 * screen. The db* methods read those same children back from the database through ActiveAndroid's
 * getMany.
 */
package com.gardafen.members.sdk.data;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.FormController;
import app.ui.ScreenListeners;
import app.ui.JsonUtils;
import app.ui.SdkLogger;

import api.RequestParams;
import api.ActionEvent;

/**
 * ActiveAndroid model for one screen definition. Columns marked with @Column are stored, while the
 * plain list and map fields are held in memory only and have to be filled from their db* accessors
 * or by deepCopy.
 */
public final class Screen extends Model
{

    /**
     * Key in the data map for the screen's JSONObject of screen parameters; loadScreenByIdentifier
     * reads and writes it.
     */
    public static final String SCREEN_DATA_KEY = "screen_data";


    @Column(name = "name") public String name;

    @Column(name = "identifier") public String identifier;

    /**
     * Link to the owning screen. dbChildScreens queries this same column to find a screen's
     * children, and deepCopy sets it to the parent passed in.
     */
    @Column(name = "parentScreen")
    public Screen parentScreen;

    @Column(name = "osController") public String osController;

    @Column(name = "saveScreen") public boolean saveScreen;

    @Column(name = "progress") public int progress;

    @Column(name = "title") public String title = "";

    @Column(name = "backgroundImage") public String backgroundImage = "";

    @Column(name = "backgroundColor") public String backgroundColor = "";

    @Column(name = "barColor") public String barColor;

    /**
     * deepCopy does not carry this column over; it copies only the in-memory data map.
     */
    @Column(name = "data") public byte[] dbData;

    /**
     * deepCopy copies the map but not its values, so a JSONObject under SCREEN_DATA_KEY is shared
     * by a screen and its copy.
     */
    public HashMap<String, Object> data = new HashMap<>();

    /**
     * Null by default; deepCopy copies it as-is, alongside the navConfig object.
     */
    @Column(name = "navConfig")
    @Nullable public String dbNavConfig = null;



    @Column(name = "action")
    public Action action;
    public List<FormField> fields = new ArrayList<>();
    public List<FormField> footerFields  = new ArrayList<>();
    public List<FormField> hiddenFields  = new ArrayList<>();
    public List<FieldCondition> conditionals  = new ArrayList<>();
    public List<Dialog2> dialogs  = new ArrayList<>();
    public List<ScreenLayout> screenLayouts  = new ArrayList<>();

    /**
     * deepCopy copies this list into a new ArrayList but does not set dbParams, so a copy's
     * dbParams stays at its empty default.
     */
    public ArrayList<String> params = new ArrayList<>();

    @Column(name = "params") public String dbParams = "";
    public List<Screen> childScreens = new ArrayList<>();

    /**
     * Starts as an empty NavConfig. deepCopy gives the copy this same instance, so editing the
     * copy's nav bars also changes the source screen's.
     */
    public NavConfig navConfig = new NavConfig();



    /**
     * deepCopy copies these three values unchanged; no other code in this class reads them.
     */
    @Column(name = "hashCode") public int hashCode;
    @Column(name = "appVersion") public int appVersion;
    @Column(name = "timestamp") public long timestamp;



    /**
     * deepCopy does not touch these untyped references, so a copy starts with both null.
     */
    public Object delegate;

    public Object modalDelegate;


    /**
     * Option names kept as string constants; no code in this class reads them.
     */
    public static final String TDScreenOptionIncludeAppEntryParams = "TDScreenOptionIncludeAppEntryParams";
    public static final String TDScreenOptionKinsaAvailability = "TDScreenOptionKinsaAvailability";
    public static final String TDScreenOptionRequestReview = "TDScreenOptionRequestReview";
    public static final String TDScreenOptionTrackAction = "TDScreenOptionTrackAction";
    public static final String TDScreenOptionShowDefaultDialog = "TDScreenOptionShowDefaultDialog";
    public static final String TDScreenOptionClearSavedFieldValues = "TDScreenOptionClearSavedFieldValues";
    public static final String TDScreenOptionDeprioritizeFieldValues = "TDScreenOptionDeprioritizeFieldValues";
    public static final String TDScreenOptionSaveFieldValues = "TDScreenOptionSaveFieldValues";
    public static final String TDScreenOptionSuppressPhotoOptions = "TDScreenOptionSuppressPhotoOptions";
    public static final String TDScreenOptionShowFilePicker = "TDScreenOptionShowFilePicker";
    public static final String TDScreenOptionHasSensitiveData = "TDScreenOptionHasSensitiveData";
    public static final String TDScreenOptionDismissDialogOnTransition = "TDScreenOptionDismissDialogOnTransition";
    public static final String TDScreenOptionDontSendParams = "TDScreenOptionDontSendParams";
    public static final String TDScreenOptionHideNavBarContent = "TDScreenOptionHideNavBarContent";
    public static final String TDScreenOptionHideProgressBar = "TDScreenOptionHideProgressBar";
    public static final String TDScreenOptionDisableBackGesture = "TDScreenOptionDisableBackGesture";
    public static final String TDScreenOptionWhiteFooter = "TDScreenOptionWhiteFooter";
    public static final String TDScreenOptionDispatchAnalyticsData = "TDScreenOptionDispatchAnalyticsData";
    public static final String TDScreenOptionStartNewFlow = "TDScreenOptionStartNewFlow";
    public static final String TDScreenOptionFAB = "TDScreenOptionFAB";
    public static final String TDScreenOptionNoBar = "TDScreenOptionNoBar";
    public static final String TDScreenOptionNoMasking = "TDScreenOptionNoMasking";
    public static final String TDScreenOptionActionDismiss = "TDScreenOptionActionDismiss";
    public static final String TDScreenOptionPullToRefresh = "TDScreenOptionPullToRefresh";
    public static final String TDScreenOptionAutoRefresh = "TDScreenOptionAutoRefresh";
    public static final String TDScreenOptionWaitForRefresh = "TDScreenOptionWaitForRefresh";
    public static final String TDScreenOptionRefreshScrollToTop = "TDScreenOptionRefreshScrollToTop";
    public static final String TDScreenOptionDropFromBackstack = "TDScreenOptionDropFromBackstack";
    public static final String TDScreenOptionForceModalScreen = "TDScreenOptionForceModalScreen";
    public static final String TDScreenOptionIsAppEntry = "TDScreenOptionIsAppEntry";
    public static final String TDScreenOptionIgnoreScreenLayout = "TDScreenOptionIgnoreScreenLayout";
    public static final String TDScreenOptionHideTitle = "TDScreenOptionHideTitle";
    public static final String TDScreenOptionNavBarLogo = "TDScreenOptionNavBarLogo";
    public static final String TDScreenOptionNavBarType2 = "TDScreenOptionNavBarType2";
    public static final String TDScreenOptionIsCard = "TDScreenOptionIsCard";
    public static final String TDScreenOptionMonitorChanges = "TDScreenOptionMonitorChanges";
    public static final String TDScreenOptionConfirmUnsavedChanges = "TDScreenOptionConfirmUnsavedChanges";
    public static final String TDScreenOptionIsHome = "TDScreenOptionIsHome";
    public static final String TDScreenOptionNavBarOverlay = "TDScreenOptionNavBarOverlay";
    public static final String TDScreenOptionNavBarDivider = "TDScreenOptionNavBarDivider";



    public Screen()
    {
        super();
    }

    public static FormController loadScreenByIdentifier(ActivityBase act, String identifier, @Nullable RequestParams reqParams, @Nullable ActionEvent actionEvent, @Nullable JSONObject screenParams)
    {
        // Returns null when the data manager has no screen with this identifier, before any
        // controller is created, so callers must check the result.
        Screen scr = SdkCore.dataManager.getScreenByIdentifier(identifier);
        if (scr == null)
        {
            return null;
        }

        // The controller type is chosen by the screen's osController string.
        FormController ctrl = act.viewState.createController(scr.osController);

        // A non-null argument replaces the controller's value, and a null one leaves whatever
        // createController set.
        if (reqParams != null)
        {
            ctrl.requestParams = reqParams;
        }
        if (actionEvent != null)
        {
            ctrl.actionEvent = actionEvent;
        }


        if (screenParams != null)
        {
            // If the screen already has an entry, the parameters go to JsonUtils.copyJson with it,
            // but only if that entry is a JSONObject; for any other type the parameters are not
            // stored. Without an entry, the caller's JSONObject itself is stored, not a copy.
            if (scr.data.containsKey(SCREEN_DATA_KEY))
            {
                Object screenData = scr.data.get(SCREEN_DATA_KEY);
                if (screenData instanceof JSONObject)
                {
                    JsonUtils.copyJson(screenParams, (JSONObject)screenData);
                }
            }
            else
            {
                scr.data.put(SCREEN_DATA_KEY, screenParams);
            }

            // Extra request parameters passed along with the screen data
            if (screenParams.has("url_request_data"))
            {
                // The raw value is logged through String.valueOf, but only a nested JSONObject is
                // turned into a map, because optJSONObject yields null for any other type.
                String urlRequestData = String.valueOf(screenParams.opt("url_request_data"));
                SdkLogger.logInfo(Screen.class, " loadScreenByIdentifier, url_request_data: " + urlRequestData);
                try
                {
                    HashMap<String, Object> requestData = JsonUtils.toMap(screenParams.optJSONObject("url_request_data"));

                    // Adds the entries to the controller's request parameters, overwriting keys
                    // with the same name. Any exception here is logged, and the screen still
                    // loads.
                    ctrl.requestParams.parameters.putAll(requestData);
                }
                catch (Exception ex)
                {
                    SdkLogger.logError(Screen.class, " loadScreenByIdentifier, error processing url_request_data: " + ex.getMessage());
                }
            }
        }

        // The visit is reported before the screen is attached to the controller, and only on this
        // path; loadScreenByName does not report it.
        ScreenListeners.onScreenVisited(scr);
        ctrl.screen = scr;

        return ctrl;
    }

    public static FormController loadScreenByName(ActivityBase act, String name)
    {
        // Returns null when no screen has this name. Unlike loadScreenByIdentifier, this path sets
        // no request parameters, action event or screen data.
        Screen scr = SdkCore.dataManager.getScreenByName(name);
        if (scr == null)
        {
            return null;
        }

        FormController ctrl = act.viewState.createController(scr.osController);
        ctrl.screen = scr;

        return ctrl;
    }




    public Screen deepCopy(Screen parentScreen)
    {
        // The copy is a new, unsaved model, so it has no database id until it is saved.
        Screen newScreen = new Screen();
        newScreen.backgroundColor = backgroundColor;
        newScreen.backgroundImage = backgroundImage;
        newScreen.barColor = barColor;
        newScreen.data = new HashMap<>(data);
        newScreen.identifier = identifier;
        newScreen.name = name;
        newScreen.osController = osController;
        newScreen.progress = progress;
        newScreen.saveScreen = saveScreen;
        newScreen.title = title;

        // The action is copied with the new screen as its owner; a null action stays null.
        newScreen.action = action != null ? action.deepCopy(newScreen, null) : null;



        for(FormField item : fields)
        {
            // Each of the three field lists passes the new screen in a different argument position
            // of FormField.deepCopy: second for body fields, third for footer fields and fourth
            // for hidden fields. Each call also gets the list the copy is added to.
            item = item.deepCopy(newScreen.fields, newScreen, null, null, null);
            newScreen.fields.add(item);
        }

        for(FormField item : footerFields)
        {
            item = item.deepCopy(newScreen.footerFields, null, newScreen, null, null);
            newScreen.footerFields.add(item);
        }

        for(FormField item : hiddenFields)
        {
            item = item.deepCopy(newScreen.hiddenFields, null, null, newScreen, null);
            newScreen.hiddenFields.add(item);
        }

        for(FieldCondition item : conditionals)
        {
            item = item.deepCopy(newScreen);
            newScreen.conditionals.add(item);
        }

        for(Dialog2 item : dialogs)
        {
            item = item.deepCopy(newScreen);
            newScreen.dialogs.add(item);
        }

        newScreen.params = new ArrayList<>(params);

        for(Screen scr : childScreens)
        {
            // Child screens are copied recursively with the new screen as their parent, so the
            // whole subtree is duplicated.
            scr = scr.deepCopy(newScreen);
            newScreen.childScreens.add(scr);
        }

        for(ScreenLayout scr : screenLayouts)
        {
            scr = scr.deepCopy(newScreen);
            newScreen.screenLayouts.add(scr);
        }

        // The parent comes from the argument, not from this screen, so a copy can be given null or
        // a different parent.
        newScreen.parentScreen = parentScreen;

        newScreen.hashCode = hashCode;
        newScreen.appVersion = appVersion;
        newScreen.timestamp = timestamp;

        newScreen.navConfig = navConfig;
        newScreen.dbNavConfig = dbNavConfig;


        return newScreen;
    }

    public FormField fieldForFieldName(String name)
    {
        // Returns the first body field with this name. footerFields is searched only when no body
        // field matches, hiddenFields is never searched, and the result is null when nothing
        // matches.
        FormField fld = null;
        for (FormField f : fields)
        {
            if (f.name.equals(name))
            {
                fld = f;
                break;
            }
        }

        if (fld == null)
        {
            for (FormField f : footerFields)
            {
                if (f.name.equals(name))
                {
                    fld = f;
                    break;
                }
            }
        }

        return fld;
    }

    public List<FormField> dbFields()
    {
        // Returns a fresh list of the FormField rows whose screen column points at this model; the
        // footer and hidden accessors query the screenFooter and screenHiddenFields columns
        // instead.
        return getMany(FormField.class, "screen");
    }

    public List<FormField> dbFooterFields()
    {
        return getMany(FormField.class, "screenFooter");
    }

    public List<FormField> dbHiddenFields()
    {
        return getMany(FormField.class, "screenHiddenFields");
    }

    public List<FieldCondition> dbConditionals()
    {
        return getMany(FieldCondition.class, "screen");
    }

    public List<Dialog2> dbDialogs()
    {
        return getMany(Dialog2.class, "screen");
    }

    public List<ScreenLayout> dbScreenLayouts()
    {
        return getMany(ScreenLayout.class, "screen");
    }

    public List<Screen> dbChildScreens()
    {
        // Finds other Screen rows whose parentScreen column points at this one, the same column
        // deepCopy sets on its copies.
        return getMany(Screen.class, "parentScreen");
    }

    @Override
    public String toString() {
        // Prints only the name, controller, title, action, body fields and footer fields; each
        // list is printed through its own toString.
        return "Screen{" +
                "name='" + name + '\'' +
                ", osController='" + osController + '\'' +
                ", title='" + title + '\'' +
                ", action=" + action +
                ", fields=" + fields +
                ", footerFields=" + footerFields +
                '}';
    }
}
