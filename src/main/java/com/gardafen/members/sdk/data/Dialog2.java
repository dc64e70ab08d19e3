/*
 * Describes a dialog shown over a screen: its name, duration, transition, enter and exit
 * animations, shade colour, layout, form fields and JSON data. ActiveAndroid persists the @Column
 * fields, while fields, data and padding are plain members that sit beside the column-backed
 * dbPadding and dbData. The stored field rows are read back through dbFields. deepCopy rebuilds
 * the dialog for another screen and points each copied field and the copied layout at the new
 * dialog. mapFieldTitle renames a field found by name.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.gardafen.members.sdk.views.Padding;

import app.forms.EnterTransition;
import app.forms.ExitTransition;
import app.forms.TransitionStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.activeandroid.annotation.Column;
import app.ui.FieldHelpersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Dialog2 extends Model {
  public static final int $stable = 8;
  
  @Column(name = "layout")
  private ViewLayout layout;
  
  @Column(name = "screen")
  private Screen screen;
  
  @Column(name = "duration")
  private long duration = 200L;
  
  @Column(name = "name")
  private String name = "";
  
  @Column(name = "shade_color")
  private String shadeColor;
  
  /**
   * These defaults give a dialog with no transition style that slides in from the bottom and out
   * to the bottom.
   */
  @Column(name = "transition")
  private TransitionStyle transition = TransitionStyle.NONE;
  
  @Column(name = "enter_animation")
  private EnterTransition enterAnimation = EnterTransition.SLIDE_FROM_BOTTOM;
  
  @Column(name = "exit_animation")
  private ExitTransition exitAnimation = ExitTransition.SLIDE_TO_BOTTOM;
  
  /**
   * In-memory list, not a column: dbFields reads the stored rows, and deepCopy and mapFieldTitle
   * work only on this list.
   */
  private List<FormField> fields = new ArrayList<FormField>();
  
  private JSONObject data;
  
  private Padding padding;
  
  @Column(name = "padding")
  private String dbPadding;
  
  /**
   * Starts as an empty array, not null, which matches setDbData rejecting null.
   */
  @Column(name = "data")
  private byte[] dbData = new byte[0];
  
  /**
   * Builds a new Dialog2 bound to the given screen. The JSON data is cloned by serialising and
   * reparsing it, and if reparsing throws, the copy's data stays null without any error. Scalar
   * settings are copied by value, padding is shared as the same object, and dbPadding and dbData
   * keep their defaults.
   */
  public final Dialog2 deepCopy(Screen screen) {
    Dialog2 dialog2 = new Dialog2();
    if (this.data != null) {
      try {
        dialog2.data = new JSONObject(this.data.toString());
      } catch (JSONException e) {}
    } 
    dialog2.name = this.name;
    dialog2.transition = this.transition;
    dialog2.enterAnimation = this.enterAnimation;
    dialog2.exitAnimation = this.exitAnimation;
    dialog2.shadeColor = this.shadeColor;
    dialog2.duration = this.duration;
    dialog2.screen = screen;
    dialog2.padding = this.padding;
    // Each field is copied with the new dialog's list passed in, then given a back-reference to
    // the copy before it is appended, so no copied field points at the source dialog.
    for (FormField field : this.fields) {
      FormField formField = field.deepCopy(dialog2.fields, null, null, null, null);
      formField.dialog = dialog2;
      List<FormField> list = dialog2.fields;
      Intrinsics.checkNotNullExpressionValue(formField, "it");
      list.add(formField);
    } 
    // The layout is copied only when present and gets the new dialog as its owner; a null layout
    // stays null.
    if (this.layout != null) {
      ViewLayout viewLayout = this.layout;
      dialog2.layout = viewLayout.deepCopy(null, dialog2);
    } 
    return dialog2;
  }
  
  /**
   * Asks ActiveAndroid for FormField rows whose dialog column refers to this dialog. Unlike
   * getFields, it reads stored rows, not the in-memory list.
   */
  public final List<FormField> dbFields() {
    List<FormField> list = getMany(FormField.class, "dialog");
    Intrinsics.checkNotNullExpressionValue(list, "getMany(Field::class.java, \"dialog\")");
    return list;
  }
  
  public final JSONObject getData() {
    return this.data;
  }
  
  public final byte[] getDbData() {
    return this.dbData;
  }
  
  public final String getDbPadding() {
    return this.dbPadding;
  }
  
  public final long getDuration() {
    return this.duration;
  }
  
  public final EnterTransition getEnterAnimation() {
    return this.enterAnimation;
  }
  
  public final ExitTransition getExitAnimation() {
    return this.exitAnimation;
  }
  
  public final List<FormField> getFields() {
    return this.fields;
  }
  
  public final ViewLayout getLayout() {
    return this.layout;
  }
  
  public final String getName() {
    return this.name;
  }
  
  public final Padding getPadding() {
    return this.padding;
  }
  
  public final Screen getScreen() {
    return this.screen;
  }
  
  public final String getShadeColor() {
    return this.shadeColor;
  }
  
  public final TransitionStyle getTransition() {
    return this.transition;
  }
  
  /**
   * Sets the title of the field whose name equals fieldName by searching the in-memory list with
   * findField. When no field matches, nothing changes.
   */
  public final void mapFieldTitle(String fieldName, String fieldTitle) {
    Intrinsics.checkNotNullParameter(fieldName, "fieldName");
    Intrinsics.checkNotNullParameter(fieldTitle, "fieldTitle");
    FormField field = FieldHelpersKt.findField((Collection) this.fields, false, new Function1<FormField, Boolean>() {
          @Override
          public Boolean invoke(FormField it) {
            return Boolean.valueOf(Intrinsics.areEqual(it.name, fieldName));
          }
        });

    if (field != null)
      field.title = fieldTitle; 
  }
  
  public final void setData(JSONObject data) {
    this.data = data;
  }
  
  public final void setDbData(byte[] dbData) {
    Intrinsics.checkNotNullParameter(dbData, "<set-?>");
    this.dbData = dbData;
  }
  
  public final void setDbPadding(String dbPadding) {
    this.dbPadding = dbPadding;
  }
  
  public final void setDuration(long duration) {
    this.duration = duration;
  }
  
  public final void setEnterAnimation(EnterTransition enterAnimation) {
    Intrinsics.checkNotNullParameter(enterAnimation, "<set-?>");
    this.enterAnimation = enterAnimation;
  }
  
  public final void setExitAnimation(ExitTransition exitAnimation) {
    Intrinsics.checkNotNullParameter(exitAnimation, "<set-?>");
    this.exitAnimation = exitAnimation;
  }
  
  public final void setFields(List<FormField> fields) {
    Intrinsics.checkNotNullParameter(fields, "<set-?>");
    this.fields = fields;
  }
  
  public final void setLayout(ViewLayout layout) {
    this.layout = layout;
  }
  
  public final void setName(String name) {
    Intrinsics.checkNotNullParameter(name, "<set-?>");
    this.name = name;
  }
  
  public final void setPadding(Padding padding) {
    this.padding = padding;
  }
  
  public final void setScreen(Screen screen) {
    this.screen = screen;
  }
  
  public final void setShadeColor(String shadeColor) {
    this.shadeColor = shadeColor;
  }
  
  public final void setTransition(TransitionStyle transition) {
    Intrinsics.checkNotNullParameter(transition, "<set-?>");
    this.transition = transition;
  }
}
