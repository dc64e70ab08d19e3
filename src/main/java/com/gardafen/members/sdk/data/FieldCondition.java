/*
 * Holds a conditional rule made of a field name, a type, a value and an insertAfter position,
 * together with the form fields it carries, and can copy itself onto another screen.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import com.activeandroid.annotation.Column;

public final class FieldCondition extends Model {

  @Column(name = "screen")
  public Screen screen;

  @Column(name = "fieldName")
  public String fieldName;

  @Column(name = "type")
  public String type;

  @Column(name = "value")
  public String value;

  @Column(name = "insertAfter")
  public String insertAfter;

  public List<FormField> fields = new ArrayList();

  /**
   * Copies the scalar settings, then deep-copies every field with the new screen and the new
   * condition as owner; the screen reference is assigned last.
   */
  public FieldCondition deepCopy(Screen screen) {
    FieldCondition fieldCondition = new FieldCondition();
    fieldCondition.fieldName = this.fieldName;
    fieldCondition.type = this.type;
    fieldCondition.value = this.value;
    fieldCondition.insertAfter = this.insertAfter;
    for (FormField formField : this.fields)
      fieldCondition.fields.add(formField.deepCopy(fieldCondition.fields, screen, null, null, fieldCondition));
    fieldCondition.screen = screen;
    return fieldCondition;
  }

  /**
   * Reads stored FormField rows whose conditional column refers to this condition.
   */
  public List<FormField> dbFields() {
    return getMany(FormField.class, "conditional");
  }

}
