/*
 * Turns the JSON screen definitions bundled under the "Screens" asset folder into Screen objects
 * and hands them to session storage. loadScreens lists the asset paths, and parseScreens decides
 * which of them to parse. Outside SDK mode, a screen already stored for the same version code is
 * skipped unless a boolean resource forces a reload. Each chosen file goes through parseScreen,
 * which calls down into the field, option, link, rule, action, conditional, dialog, layout and
 * child-screen parsers. Each parsed object is linked back to its owner as it is built. A file that
 * throws while being read or parsed is logged and left out of the result.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import screen.navconfig.NavBarConfigParser;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.FieldCondition;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Rule;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.ScreenLayout;
import com.gardafen.members.sdk.data.ScreenLayoutSection;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.Padding;
import app.support.BoolResources;
import app.forms.DecorationStyle;
import app.forms.EffraFont;
import app.forms.EnterTransition;
import app.forms.ExitTransition;
import app.forms.HorizontalAlignment;
import app.forms.HorizontalDirection;
import app.forms.LayoutSize;
import app.forms.TransitionStyle;
import app.forms.VerticalAlignment;
import app.forms.VerticalPlacement;
import app.forms.ViewAlignment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it acts as a namespace and is never
 * instantiated.
 */
public abstract class ScreenLoader {

  /**
   * Collects the asset path of each .json file under "Screens", including subfolders. An
   * IOException ends the walk and keeps the paths gathered so far, so the result may be empty.
   */
  private static String[] listScreenAssets(Context context) {
    ArrayList<String> assets = new ArrayList<String>();
      try {
          collectJsonAssets(context, "Screens", assets);
      } catch (IOException ignored) {
      }

    // The array order follows the AssetManager listing order, which sets the order in which
    // screens are parsed.
    return assets.toArray(new String[0]);
  }

  /**
   * Synchronized on the class, so two loads cannot interleave their database transaction and
   * storage clearing. The current version code is passed so that stored screens can be matched
   * against this build.
   */
  public static synchronized void loadScreens(Context context){
    List<Screen> screens = parseScreens(listScreenAssets(context), context, SdkHelpers.getVersionCode(context));
    SdkCore.SessionStorage.saveScreens(screens);
  }

  /**
   * Takes asset paths relative to the asset root, such as "Screens/x.json", and returns only the
   * screens that parsed. It does not save them; loadScreens does that.
   */
  public static List<Screen> parseScreens(String[] scrBaseArray, Context context, int versionCode){
    List<Screen> resultScreens = new ArrayList<>();
    List<String> listScreens = new ArrayList<>();

    // Outside SDK mode, each path is filtered against the database. In SDK mode, every path is
    // parsed with no lookup.
    if (!SdkHelpers.isSdkMode()) {
      // The existence queries run inside one ActiveAndroid transaction. endTransaction in the
      // finally block closes it even when a query throws; without setTransactionSuccessful it
      // rolls back.
      ActiveAndroid.beginTransaction();
      try {
        for (String path : scrBaseArray) {
          // Example: "Screens/onboarding/welcome.json" becomes "Screens/onboarding/welcome", and
          // the text after the last slash gives "welcome". With no slash, lastIndexOf returns -1
          // and the substring starts at 0. replace removes every ".json" occurrence, not only the
          // suffix.
          String trimmedPath = path.replace(".json", "");
          int start = trimmedPath.lastIndexOf("/");
          String screenName = trimmedPath.substring(start + 1, trimmedPath.length());
          boolean shouldLoad = true;
          // A screen is skipped only when a row with the same name and appVersion exists and the
          // reloadScreens resource is false. A new version code, or the flag set to true, makes it
          // load again.
          if (new Select().from(Screen.class).where("name = ? AND appVersion = ?", screenName, versionCode).exists()
                  && !context.getResources().getBoolean(BoolResources.reloadScreens)) {
            shouldLoad = false;
          }

          SdkLogger.logDebug(ScreenLoader.class, "loadScreensFromAssets, screenName: " + screenName + " shouldLoad: " + shouldLoad);

          if (shouldLoad) {
            listScreens.add(path);

            // When a screen needs loading and the app reports itself initialized, the tracking
            // helper's stored screens are cleared and the init status is set to false. That status
            // is what gates this clear on later paths in the loop.
            AppPreferences pref = AppPreferences.Companion.getInstance();
            if (pref.isAppInitialized()) {
              SdkCore.trackingHelper.clearStoredScreens();
              pref.setAppInitStatus( false);
            }
          }
        }
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    } else {
      listScreens.addAll(Arrays.asList(scrBaseArray));
    }

    // Stored screens are cleared when the database was upgraded from a version older than 4
    int upgradedFrom = com.activeandroid.DatabaseHelper.upgradedFrom;
    // A value of -1 is excluded from this check. For example, an upgrade from database version 3
    // clears the stored screens, while an upgrade from 4 does not.
    if (upgradedFrom != -1 && upgradedFrom < 4) {
      SdkCore.SessionStorage.clearStoredScreens();
    }

    // Each file is read and parsed separately with no parent screen. Any exception, whether IO,
    // malformed JSON or a runtime error in a sub-parser, is logged and leaves screen null, so one
    // bad file does not stop the rest.
    for (String path : listScreens){
      Screen screen = null;
      try {
        screen = parseScreen(new JSONObject(SdkHelpers.readAssetText(context, path)),null, versionCode);
      } catch (Exception e) {
        String message = e.getMessage();
        SdkLogger.logError(ScreenLoader.class, "exception: " + message);
      }
      if (screen != null){
        resultScreens.add(screen);
      }
    }

    return resultScreens;
  }

  /**
   * Returns null for a null object, so a missing "action" key leaves the owner's action null.
   * Missing string keys come back as "" from optString. The pre- and post-navigation strings are
   * pipe-separated and are appended to the action's existing lists. Callers pass a field, a screen
   * or neither as the owner.
   */
  private static Action parseActionWith( JSONObject actionJson, FormField formField,Screen screen) {
    if (actionJson == null){
      return null;
    }
    Action action = new Action();
    action.type = actionJson.optString( "type");
    action.value = actionJson.optString( "value");
    action.needsValidation = actionJson.optBoolean( "needsValidation", false);
    action.field = formField;
    action.data = actionJson.optJSONObject( "data");
    action.method = actionJson.optString( "method");
    action.screen = screen;
    action.trackingKey = actionJson.optString( "trackingKey");
    String preNav = actionJson.optString( "preNavigation");
    splitParams(preNav, action.preNavigation);
    String postNav = actionJson.optString( "postNavigation");
    splitParams(postNav, action.postNavigation);
    return action;
  }

  /**
   * Each object entry becomes a FieldCondition attached to the screen, and non-object entries are
   * skipped. Its "fields" are parsed as non-footer fields of the screen that also carry this
   * condition. The conditional is added to the screen only after its fields are built.
   */
  private static void parseConditionals(Screen screen, JSONArray conditionalsArr) {
    if (conditionalsArr == null || conditionalsArr.length() == 0) {
      return;
    }
    for (int i = 0; i < conditionalsArr.length(); i++){
      JSONObject conditionJson = conditionalsArr.optJSONObject(i);
      if (conditionJson == null){
        continue;
      }
      FieldCondition conditional = new FieldCondition();
      conditional.screen = screen;
      conditional.fieldName = conditionJson.optString("fieldName");
      conditional.type = conditionJson.optString("type");
      conditional.value = conditionJson.optString("value");
      conditional.insertAfter = conditionJson.optString("insertAfter");

      JSONArray fieldArr = conditionJson.optJSONArray("fields");
      parseFields(conditional.fields, fieldArr, false, screen, conditional);
      screen.conditionals.add(conditional);
    }
  }

  /**
   * Builds a Dialog2 and appends it to the screen's dialogs. Transition or animation names unknown
   * to fromStringOrNull yield null, which leaves the dialog's own default in place. An empty
   * shadeColor is likewise skipped.
   */
  private static void parseDialog(
    JSONObject dialogJson,
    Screen screen
  ) {
    Dialog2 d = new Dialog2();
    d.setScreen(screen);
    d.setName(dialogJson.optString("name"));

    String transitionStr = dialogJson.optString("transition");
    TransitionStyle transition =
      TransitionStyle.Companion.fromStringOrNull(transitionStr);

    if (transition != null) {
      d.setTransition(transition);
    }

    String enterAnimationStr =
      dialogJson.optString("enterAnimation");
    EnterTransition enterAnimation =
      EnterTransition.Companion.fromStringOrNull(enterAnimationStr);

    if (enterAnimation != null) {
      d.setEnterAnimation(enterAnimation);
    }

    String exitAnimationStr =
      dialogJson.optString("exitAnimation");
    ExitTransition exitAnimation =
      ExitTransition.Companion.fromStringOrNull(exitAnimationStr);

    if (exitAnimation != null) {
      d.setExitAnimation(exitAnimation);
    }

    String shadeColor = dialogJson.optString("shadeColor");
    if (!TextUtils.isEmpty(shadeColor)) {
      d.setShadeColor(shadeColor);
    }

    String padding = dialogJson.optString("padding");
    // The raw padding string is stored first; a Padding object is built from it only when it is
    // non-empty.
    d.setDbPadding(padding);

    String dbPadding = d.getDbPadding();
    if (dbPadding != null && !dbPadding.isEmpty()) {
      d.setPadding(new Padding(dbPadding));
    }

    // optInt gives 0 when "duration" is missing.
    d.setDuration(dialogJson.optInt("duration"));
    d.setData(dialogJson.optJSONObject("data"));

    JSONArray fieldArr = dialogJson.optJSONArray("fields");
    // Dialog fields are parsed with no screen or condition owner. The loop below then points each
    // field back at this dialog.
    parseFields(d.getFields(), fieldArr, false, null, null);

    for (FormField field : d.getFields()) {
      field.dialog = d;
    }

    JSONObject layoutJson = dialogJson.optJSONObject("layout");
    // parseLayout sets the dialog's layout itself, so its return value is not needed here. A null
    // layoutJson leaves the dialog's layout untouched.
    parseLayout(layoutJson, null, d);

    screen.dialogs.add(d);
  }

  /**
   * fieldList is the list the new field will be appended to; it is stored as field.fields, so
   * every field in one list shares the same list object. The footer flag decides whether the
   * screen is linked through screenFooter or through screen.
   */
  public static FormField parseField(JSONObject fieldJson, List<FormField> fieldList, boolean footer, Screen screen, FieldCondition fieldCondition) {
    FormField field = new FormField();

    field.conditional = fieldCondition;

    if (footer) {
      field.screenFooter = screen;
    } else {
      field.screen = screen;
    }

    field.fields = fieldList;
    field.name = fieldJson.optString( "name");
    field.type = fieldJson.optString( "type");

    JSONObject osController = fieldJson.optJSONObject( "osController");
    // Only the "iOS" key of osController is read. When the object is absent, osController keeps
    // its default value.
    if (osController != null) {
      field.osController = osController.optString( "iOS");
    }

    field.requestKey = fieldJson.optString( "requestKey");

    field.title = fieldJson.optString( "title");

    field.color = fieldJson.optString( "color");
    field.textColor = fieldJson.optString( "textColor");
    field.image = fieldJson.optString( "image");

    JSONObject actionObj = fieldJson.optJSONObject( "action");
    // A field's action is owned by the field and has no screen link.
    field.action = parseActionWith( actionObj, field, null);

    field.text = fieldJson.optString( "text");

    // An "accessibility" key whose value is not an object is skipped.
    JSONObject accessibility = fieldJson.optJSONObject( "accessibility");
    if (accessibility != null) {
      field.accessibilityLabel = accessibility.optString( "label");
      field.accessibilityHint = accessibility.optString( "hint");
    }

    String params = fieldJson.optString( "params");
    splitParams(params, field.params);

    String padding = fieldJson.optString( "padding");
    field.dbPadding = padding;
    // optString never returns null, so a missing "padding" key gives "" and no Padding object is
    // created.
    if ((field.dbPadding ).isEmpty() == false) {
      field.padding = new Padding(field.dbPadding);
    }

    field.placeholder = fieldJson.optString( "placeholder");

    JSONArray linksArr = fieldJson.optJSONArray( "links");
    if (linksArr != null) {
      // The links array is turned into a list of objects. Each resulting FieldLink belongs to this
      // field and has no option.
      List<JSONObject> list = app.format.JsonUtils.toJsonObjectList(linksArr);
      List<FieldLink> parseLinks = parseLinks(list, null, field);
      field.links.addAll(parseLinks);
    }

    JSONArray optionsArr = fieldJson.optJSONArray( "options");
    parseOptions(field, optionsArr);

    JSONArray rulesArr = fieldJson.optJSONArray( "rules");
    parseRules(field, rulesArr);

    // opt returns any JSON type, whether object, array, string or number. It is kept under
    // "field_data" exactly as parsed.
    Object data = fieldJson.opt( "data");
    if (data != null) {
      field.data.put("field_data", data);
    }

    // Each object in "fieldLayouts" becomes a FieldLayout appended to field.fieldLayouts. Entries
    // that are not objects are ignored.
    JSONArray fieldLayoutArray = fieldJson.optJSONArray( "fieldLayouts");
    if (fieldLayoutArray != null) {
      for (int i = 0; i < fieldLayoutArray.length(); ++i) {
        JSONObject fieldLayoutJson = fieldLayoutArray.optJSONObject(i);
        if (fieldLayoutJson != null) {
          parseFieldLayout(fieldLayoutJson, field);
        }
      }
    }

    JSONObject layoutJson = fieldJson.optJSONObject( "layout");
    // The layout is parsed last. parseLayout assigns field.layout itself, so the returned value is
    // dropped here.
    parseLayout(layoutJson, field, null);

    return field;
  }

  /**
   * optInt gives a minWidth of 0 when "min-width" is missing. Container fields are parsed with no
   * screen or condition owner and then linked back to this layout before it joins the field.
   */
  public static void parseFieldLayout(JSONObject fieldLayoutJson, FormField field) {
    FieldLayout fieldLayout = new FieldLayout();
    fieldLayout.field = field;
    fieldLayout.layoutId = fieldLayoutJson.optString("layout-id");
    fieldLayout.minWidth = fieldLayoutJson.optInt("min-width");

    JSONArray layoutFields = fieldLayoutJson.optJSONArray("containerFields");
    parseFields(fieldLayout.containerFields, layoutFields, false, null, null);

    for (FormField formField : fieldLayout.containerFields) {
      formField.fieldLayout = fieldLayout;
    }

    field.fieldLayouts.add(fieldLayout);
  }

  /**
   * Appends the parsed fields to resultList in JSON order and skips entries that are not objects.
   * A null or empty array leaves the list unchanged. Each field receives resultList as its sibling
   * list.
   */
  public static void parseFields( List<FormField> resultList, JSONArray fieldArr, boolean footer, Screen screen, FieldCondition fieldCondition) {
    if (fieldArr == null || fieldArr.length() == 0) {
      return;
    }
    for (int i = 0; i < fieldArr.length(); i++){
      JSONObject fieldJson = fieldArr.optJSONObject(i);
      if (fieldJson == null){
        continue;
      }

      FormField field = parseField(fieldJson, resultList, footer, screen, fieldCondition);
      resultList.add(field);
    }
  }

  /**
   * Returns null and links nothing when layoutJson is null. Otherwise it links the new layout in
   * both directions, to the field and to the dialog, whichever is non-null.
   */
  public static ViewLayout parseLayout(JSONObject layoutJson, FormField field, Dialog2 dialog) {
    if (layoutJson == null){
      return null;
    }

    ViewLayout layout = new ViewLayout();
    if (field != null) {
      field.layout = layout;
    }

    if (dialog != null) {
      dialog.setLayout(layout);
    }

    layout.field = field;
    layout.dialog = dialog;
    layout.font = EffraFont.fromFontFileName(layoutJson.optString( "font"));
    layout.textAlign = ViewAlignment.fromValue(layoutJson.optString( "text-align"));

    // optDouble returns NaN for a missing key. The NaN guard leaves the layout's default in place;
    // for example, "font-size": 14 gives 14.0f, and no key leaves fontSize unchanged. The same
    // pattern repeats for the other numeric keys below.
    double mFontSize = layoutJson.optDouble( "font-size");
    if (Double.isNaN(mFontSize) == false) {
      layout.fontSize = ((float) mFontSize);
    }

    double mFontSizeMax = layoutJson.optDouble( "font-size-max");
    if (Double.isNaN(mFontSizeMax) == false) {
      layout.fontSizeMax = ((float) mFontSizeMax);
    }

    layout.backgroundStyle = DecorationStyle.fromValue(layoutJson.optString( "background-style"));

    double mCornerRadius = layoutJson.optDouble( "corner-radius");
    if (Double.isNaN(mCornerRadius) == false) {
      layout.cornerRadius = ((float) mCornerRadius);
    }

    double borderThickness = layoutJson.optDouble( "border-thickness");
    if (Double.isNaN(borderThickness) == false) {
      layout.borderThickness = ((float) borderThickness);
    }

    String borderColor = layoutJson.optString( "border-color");
    if (borderColor.isEmpty() == false) {
      // The border colour is resolved against the app context at parse time, not when the view is
      // drawn.
      layout.borderColor = ThemeColors.resolveColor(SdkCore.appContext, borderColor);
    }

    layout.alignXParent = HorizontalAlignment.fromValue(layoutJson.optString( "align-x-parent"));
    layout.alignYParent = VerticalAlignment.fromValue(layoutJson.optString( "align-y-parent"));

    String anchorXTo = layoutJson.optString( "anchor-x-to");
    // Empty anchor strings become null, so an absent anchor reads as null rather than "". The same
    // holds for every anchor key below.
    layout.anchorXTo = (anchorXTo.isEmpty() ? null : anchorXTo);

    layout.anchorXAlign = HorizontalDirection.fromValue(layoutJson.optString( "anchor-x-align"));

    String anchorYTo = layoutJson.optString( "anchor-y-to");
    layout.anchorYTo = (anchorYTo.isEmpty() ? null : anchorYTo);

    layout.anchorYAlign = VerticalPlacement.fromValue(layoutJson.optString( "anchor-y-align"));

    String anchorLeftToLeft = layoutJson.optString( "anchor-left-to-left");
    layout.anchorLeftToLeft = (anchorLeftToLeft.isEmpty() ? null : anchorLeftToLeft);

    String anchorLeftToRight = layoutJson.optString( "anchor-left-to-right");
    layout.anchorLeftToRight = (anchorLeftToRight.isEmpty() ? null : anchorLeftToRight);

    String anchorRightToRight = layoutJson.optString( "anchor-right-to-right");
    layout.anchorRightToRight = (anchorRightToRight.isEmpty() ? null : anchorRightToRight);

    String anchorRightToLeft = layoutJson.optString( "anchor-right-to-left");
    layout.anchorRightToLeft = (anchorRightToLeft.isEmpty() ? null : anchorRightToLeft);

    String anchorTopToTop = layoutJson.optString( "anchor-top-to-top");
    layout.anchorTopToTop = (anchorTopToTop.isEmpty() ? null : anchorTopToTop);

    String anchorTopToBottom = layoutJson.optString( "anchor-top-to-bottom");
    layout.anchorTopToBottom = (anchorTopToBottom.isEmpty() ? null : anchorTopToBottom);

    String anchorBottomToBottom = layoutJson.optString( "anchor-bottom-to-bottom");
    layout.anchorBottomToBottom = (anchorBottomToBottom.isEmpty() ? null : anchorBottomToBottom);

    String anchorBottomToTop = layoutJson.optString( "anchor-bottom-to-top");
    layout.anchorBottomToTop = (anchorBottomToTop.isEmpty() ? null : anchorBottomToTop);

    // A layout is visible unless "visible" is explicitly false.
    layout.visible = layoutJson.optBoolean( "visible", true);
    layout.width = LayoutSize.parse(layoutJson.optString( "width"));
    layout.height = LayoutSize.parse(layoutJson.optString( "height"));

    double mAspectRatio = layoutJson.optDouble("aspect-ratio");
    if (Double.isNaN(mAspectRatio) == false) {
      layout.aspectRatio = ((float) mAspectRatio);
    }

    String backgroundColor = layoutJson.optString( "background-color");
    layout.backgroundColor = (backgroundColor.isEmpty() ? null : backgroundColor);

    JSONArray belowMultipleArr = layoutJson.optJSONArray( "below-multiple");
    // When the list conversion throws, the error is logged and belowMultiple keeps its previous
    // value.
    if (belowMultipleArr != null) {
      try {
        layout.belowMultiple = JsonUtils.toList(belowMultipleArr);
      } catch (RuntimeException e) {
        String message = e.getMessage();
        SdkLogger.logError(ScreenLoader.class, "error: " + message);
      }
    }

    // inner-padding takes precedence over image-padding
    String innerPaddingStr = "";
    // The choice uses has(), not the value. So "inner-padding": "" still wins over
    // "image-padding", and in that case no inner padding is set.
    if (layoutJson.has("inner-padding")) {
      innerPaddingStr = layoutJson.optString( "inner-padding");
    } else if (layoutJson.has("image-padding")) {
      innerPaddingStr = layoutJson.optString( "image-padding");
    }
    if ((innerPaddingStr.isEmpty()) == false) {
      layout.innerPadding = new Padding(innerPaddingStr);
    }

    String wireframe = layoutJson.optString( "wireframe");
    // An empty wireframe string is stored as null.
    layout.wireframe = (wireframe.isEmpty() ? null : wireframe);

    double letterSpacing = layoutJson.optDouble( "letter-spacing");
    if (Double.isNaN(letterSpacing) == false) {
      layout.letterSpacing = ((float) letterSpacing);
    }

    double lineHeight = layoutJson.optDouble( "line-height");
    if (Double.isNaN(lineHeight) == false) {
      layout.lineHeight = ((float) lineHeight);
    }

    double elevationSupport = layoutJson.optDouble( "elevation");
    if (Double.isNaN(elevationSupport) == false) {
      layout.elevation = ((float) elevationSupport);
    }

    return layout;
  }

  /**
   * Returns null for a null list. Callers here pass a non-null list from toJsonObjectList. Null
   * entries are skipped. Each link is owned by either an option or a field, and the caller passes
   * null for the other.
   */
  public static List<FieldLink> parseLinks(List<JSONObject> linksArr,FieldOption option, FormField field) {


    if (linksArr == null) {
      return null;
    }
    List<FieldLink> result = new ArrayList<>();
    for (JSONObject linkJson : linksArr) {
      if (linkJson == null){
        continue;
      }
      FieldLink link = new FieldLink();
      link.fieldOption = option;
      link.field = field;
      link.range = linkJson.optString( "range");
      link.string = linkJson.optString( "string");
      link.url = linkJson.optString( "url");
      link.linkColor = linkJson.optString( "link_color");
      result.add(link);
    }

    return result;
  }

  /**
   * Items may be plain strings, which set only the option text, or objects with full detail. An
   * item of any other type is still added, with only its field link set. An exception on one item
   * skips that item and moves on to the next.
   */
  public static void parseOptions(FormField formField, JSONArray optionsArr) {
    if (optionsArr == null){
      return;
    }

    for (int i =0; i< optionsArr.length(); i++){
      try {
        Object optionItemObj = optionsArr.get(i);
        if (optionItemObj == null) {
          continue;
        }

        FieldOption option = new FieldOption();
        option.field = formField;

        if (optionItemObj instanceof String){
          option.text = (String) optionItemObj;
        } else if (optionItemObj instanceof JSONObject){
          JSONObject optionJson = (JSONObject) optionItemObj;

          option.text = optionJson.optString( "text");
          option.value = optionJson.optString( "value");
          option.description = optionJson.optString( "description");
          option.name = optionJson.optString( "name");
          // optBoolean and optInt give false and 0 when "selected" or "score" is missing.
          option.selected = optionJson.optBoolean( "selected", false);
          option.score = optionJson.optInt( "score");

          JSONObject accessibility = optionJson.optJSONObject("accessibility");
          if (accessibility != null) {
            option.accessibilityLabel = accessibility.optString( "label");
          }

          JSONObject optionAction = optionJson.optJSONObject( "action");
          option.action = parseActionWith( optionAction, formField, null);

          JSONArray optionLinksArr = optionJson.optJSONArray( "links");
          if (optionLinksArr != null) {
            List<JSONObject> list = app.format.JsonUtils.toJsonObjectList(optionLinksArr);
            // Option links belong to the option and carry no field reference.
            List<FieldLink> parseLinks = parseLinks(list, option, null);
            option.links.addAll(parseLinks);
          }
        }

        formField.options.add(option);
      } catch (Exception ignored){
      }
    }
  }

  /**
   * Appends pipe-separated values to resultList without clearing it. For example, "a|b|c" adds a,
   * b and c, and "a||b" adds a, "" and b. String.split drops trailing empty parts, so "a|b|" adds
   * only a and b. An empty string adds nothing.
   */
  private static void splitParams(String params, ArrayList<String> resultList) {
    if (params.isEmpty()){
      return;
    }
    resultList.addAll(Arrays.asList(params.split("\\|")));
  }

  /**
   * Each object entry becomes a Rule appended to the field. Entries that are not objects are
   * skipped. A missing "questions" array gives an empty question list.
   */
  private static void parseRules(FormField field, JSONArray rulesArr) {
    if (rulesArr == null) {
      return;
    }

    int len = rulesArr.length();
    for (int i = 0; i < len; i++) {
      JSONObject ruleJson = rulesArr.optJSONObject(i);
      if (ruleJson != null) {
        List<String> questions = new ArrayList<>();
        JSONArray questionsArr = ruleJson.optJSONArray("questions");
        if (questionsArr != null) {
          int qnLength = questionsArr.length();
            for (int j = 0; j < qnLength; j++) {
              try {
                // toString turns every question into text; for example, 3 becomes "3". An entry
                // that fails to read is logged and skipped, and the rest are still read.
                questions.add(questionsArr.get(j).toString());
              } catch (JSONException ex) {
                String message = ex.getMessage();
                SdkLogger.logError(ScreenLoader.class, "parseRules, questions parsing error: " + message);
              }
            }
        }

        // optInt gives a score of 0 when "score" is missing. Missing type and comparator become
        // "".
        Rule rule = new Rule(
                ruleJson.optString("type"),
                ruleJson.optInt("score"),
                ruleJson.optString("comparator"),
                questions,
                field);
        field.rules.add(rule);
      }
    }
  }

  /**
   * Builds one screen and recurses into childScreens, passing the screen as their parent and the
   * same versionCode. hashCode is computed from the screen's whole JSON, nested children included.
   * timestamp records the parse time.
   */
  public static Screen parseScreen(JSONObject screenObject, Screen parent, int versionCode) {
    Screen screen = new Screen();
    screen.parentScreen = parent;
    screen.name = screenObject.optString("name");
    screen.appVersion = versionCode;
    screen.hashCode = SdkHelpers.hashJson(screenObject);
    screen.timestamp = System.currentTimeMillis();
    screen.identifier = screenObject.optString("identifier");

    // With no "identifier", the name is used as the identifier.
    if (screen.identifier.isEmpty()){
      screen.identifier = screen.name;
    }

    screen.saveScreen = screenObject.optBoolean("saveScreen");
    screen.title = screenObject.optString("title");

    JSONObject osController = screenObject.optJSONObject("osController");
    if (osController != null) {
      // "BaseViewController" is used both when osController is absent and when it lacks an "iOS"
      // key.
      screen.osController = osController.optString("iOS", "BaseViewController");
    } else {
      screen.osController = "BaseViewController";
    }

    screen.progress = screenObject.optInt("progress", 0);

    Object dataObject =  screenObject.opt("data");
    if(dataObject!=null) {
      screen.data.put("screen_data", dataObject);
    }

    // Both a missing key and an explicit "" give "white".
    screen.backgroundColor = screenObject.optString("backgroundColor", "white");
    if (screen.backgroundColor.isEmpty()) {
      screen.backgroundColor = "white";
    }

    String params = screenObject.optString("params");
    splitParams(params, screen.params);
    screen.backgroundImage = screenObject.optString("backgroundImage");
    screen.barColor = screenObject.optString("barColor");

    JSONArray fieldArr = screenObject.optJSONArray("fields");
    // Body fields and footer fields go into separate lists. The footer flag makes footer fields
    // link through screenFooter instead of screen.
    parseFields(screen.fields, fieldArr, false, screen, null);

    JSONArray footerFieldArr = screenObject.optJSONArray("footerFields");
    parseFields(screen.footerFields, footerFieldArr, true, screen, null);

    JSONObject actionObj = screenObject.optJSONObject("action");
    // The screen-level action is owned by the screen and has no field.
    screen.action = parseActionWith(actionObj,null, screen);

    JSONArray conditionalsArr = screenObject.optJSONArray("conditionals");
    parseConditionals(screen, conditionalsArr);

    JSONObject hiddenObj = screenObject.optJSONObject("hiddenFields");
    if (hiddenObj != null){
      try {
        // Hidden field values are stored as their string form, so numbers and booleans become text.
        Iterator<String> keys = hiddenObj.keys();
        while (keys.hasNext()) {
          // Each key becomes a FormField holding only a name, its text and a link to the screen.
          // An exception stops the remaining keys, but fields already added stay.
          String key = keys.next();
          FormField hiddenField = new FormField();
          hiddenField.name = key;
          Object hiddenObj1 = hiddenObj.get(key);
          Object hiddenValue = JsonUtils.unwrapJson(hiddenObj1);
          hiddenField.text = hiddenValue == null ? null : hiddenValue.toString();
          hiddenField.screenHiddenFields = screen;
          screen.hiddenFields.add(hiddenField);
        }
      }catch (Exception ignored){
      }
    }

    JSONArray childScreenArr = screenObject.optJSONArray("childScreens");
    if (childScreenArr != null){
      for (int i = 0; i < childScreenArr.length(); i++){
        JSONObject childScreenJson = childScreenArr.optJSONObject(i);
        // Entries that are not objects are skipped. Each child is parsed with this screen as its
        // parent.
        if (childScreenJson == null){
          continue;
        }
        Screen childScreen = parseScreen(childScreenJson, screen, versionCode);
        screen.childScreens.add(childScreen);
      }
    }

    JSONArray dialogArr = screenObject.optJSONArray("dialogs");
    if (dialogArr != null) {
      for (int i = 0; i < dialogArr.length(); i++) {
        JSONObject dialogJson = dialogArr.optJSONObject(i);
        if (dialogJson != null) {
          // Each dialog object is appended to screen.dialogs by parseDialog itself.
          parseDialog(dialogJson, screen);
        }
      }
    }

    JSONArray screenLayouts = screenObject.optJSONArray("screenLayouts");
    if (screenLayouts != null) {
      for (int i = 0; i < screenLayouts.length(); ++i) {
        JSONObject screenLayout = screenLayouts.optJSONObject(i);
        if (screenLayout != null) {
          parseScreenLayout(screenLayout, screen);
        }
      }
    }

    // The navConfig object is null when the key is absent or is not an object. It is applied after
    // everything else has been parsed.
    NavBarConfigParser.applyScreenConfig(screen.navConfig, screenObject.optJSONObject("navConfig"), screen);

    return screen;
  }

  private static void parseScreenLayout(
    JSONObject screenLayoutJson, Screen screen
  ) {
    ScreenLayout screenLayout = new ScreenLayout();
    screenLayout.screen = screen;
    screenLayout.layoutId = screenLayoutJson.optString("layout-id");
    // optInt gives a minWidth of 0 when "min-width" is missing. Each section object is parsed in
    // order and attached to this layout.
    screenLayout.minWidth = screenLayoutJson.optInt("min-width");

    JSONArray sections = screenLayoutJson.optJSONArray("sections");
    if (sections != null) {
      for (int i = 0; i < sections.length(); ++i) {
        JSONObject section = sections.optJSONObject(i);
        if (section != null) {
          parseSection(section, screenLayout);
        }
      }
    }

    screen.screenLayouts.add(screenLayout);
  }

  private static void parseSection(
    JSONObject sectionJson, ScreenLayout screenLayout
  ) {
    ScreenLayoutSection section = new ScreenLayoutSection();
    section.screenLayout = screenLayout;
    section.name = sectionJson.optString("name");

    JSONArray fieldNames = sectionJson.optJSONArray("fields");
    if (fieldNames != null) {
      try {
        // If the list conversion throws, the exception is swallowed and the section keeps its
        // default fields.
        section.fields = JsonUtils.toList(fieldNames);
      } catch (RuntimeException e) {}
    }

    screenLayout.sections.add(section);
  }

    /**
     * Appends "directory/child" for each .json entry. Any entry without that suffix is listed
     * again as a folder; a plain file lists no children, so it adds nothing. For example,
     * "Screens/a/b.json" is found through the nested folder "Screens/a".
     */
    private static void collectJsonAssets(Context context, String directory, ArrayList<String> result) throws IOException {
      AssetManager am = context.getAssets();
      String[] children = am.list(directory);

      for (int i = 0; i < children.length; i++) {
        String childName = children[i];

        if (childName.endsWith(".json")) {
            result.add(directory + "/" + childName);
        } else {
            collectJsonAssets(context, directory + "/" + childName, result);
        }
    }
  }

  // Parses an action that belongs to no field or screen
  public static Action parseAction(JSONObject actionJson) {
    // Returns null for a null object. Otherwise it returns an action whose field and screen are
    // both null.
    return ScreenLoader.parseActionWith(actionJson, null, null);
  }
}
