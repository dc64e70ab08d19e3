/*
 * Static helpers walk a FormField and the fields nested in its layouts' container fields, find the
 * first field that matches a predicate, and answer questions from a field's params list, data
 * object and links. The tree walks share one recursion shape: visit the field, then each non-null
 * layout's container fields in order, so results come out parent first and depth first. Every
 * params check treats a null params list as not having the option.
 */
package app.ui;

import android.view.View;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FieldHelpersKt {

   /**
    * Any one of these names in params makes hasMessagingOption true; order does not matter because
    * only the intersection is tested.
    */
   private static final String[] messagingOptions = {
      "TDFieldOptionMessagingAutoResponse",
      "TDFieldOptionMessagingActionList",
      "TDFieldOptionMessagingSystem"
   };

   /**
    * Stores value under key in the action's data object, creating that object the first time. Does
    * nothing when the field has no action.
    */
   public static final void putActionData(FormField formField, String key, Object value) throws JSONException {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      Action action = formField.action;
      if (action == null) {
         return;
      }
      // An action with no data gets a fresh object; an existing object is updated in place, and
      // key replaces any earlier value under it.
      JSONObject data = action.data;
      if (data == null) {
         data = new JSONObject();
      }
      data.put(key, value);
      // Needed for a newly created object; for an existing one this stores the same reference
      // again.
      action.data = data;
   }

   /**
    * Flattens each element with collectFields and joins the results in list order; an empty list
    * gives an empty result.
    */
   public static final List collectFieldsFromList(List list) {
      Intrinsics.checkNotNullParameter(list, "<this>");
      List fields = new ArrayList();
      for (FormField formField : (Iterable<FormField>) list) {
         CollectionsKt.addAll(fields, collectFields(formField));
      }
      return fields;
   }

   /**
    * Returns the field and then its descendants in pre-order: for A with one layout holding B and
    * C, where B holds D, the result is A, B, D, C. Null layout lists and null container lists are
    * skipped.
    */
   public static final List<FormField> collectFields(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      List fields = new ArrayList();
      fields.add(formField);
      List<FieldLayout> fieldLayouts = formField.fieldLayouts;
      if (fieldLayouts != null) {
         for (FieldLayout fieldLayout : fieldLayouts) {
            List<FormField> containerFields = fieldLayout.containerFields;
            if (containerFields != null) {
               Intrinsics.checkNotNullExpressionValue(containerFields, "containerFields");
               for (FormField field : containerFields) {
                  Intrinsics.checkNotNullExpressionValue(field, "field");
                  fields.addAll((Collection) collectFields(field));
               }
            }
         }
      }
      return fields;
   }

   /**
    * Same walk as collectFields but yields views, leaving out fields whose view is null, so the
    * result can be shorter than the field list and is empty when no field has a view.
    */
   public static final List collectViews(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      List views = new ArrayList();
      View view = formField.view;
      if (view != null) {
         views.add(view);
      }
      List<FieldLayout> fieldLayouts = formField.fieldLayouts;
      if (fieldLayouts != null) {
         for (FieldLayout fieldLayout : fieldLayouts) {
            List<FormField> containerFields = fieldLayout.containerFields;
            if (containerFields != null) {
               Intrinsics.checkNotNullExpressionValue(containerFields, "containerFields");
               for (FormField field : containerFields) {
                  Intrinsics.checkNotNullExpressionValue(field, "field");
                  views.addAll((Collection) collectViews(field));
               }
            }
         }
      }
      return views;
   }

   public static final boolean hasAsyncValidation(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      ArrayList<String> params = formField.params;
      return params != null && params.contains("TDFieldOptionAsyncValidation");
   }

   /**
    * Unlike the other checks, this one accepts a null field and returns false for it.
    */
   public static final boolean hasParam(FormField formField, String param) {
      Intrinsics.checkNotNullParameter(param, "param");
      if (formField != null) {
         ArrayList<String> params = formField.params;
         if (params != null && params.contains(param)) {
            return true;
         }
      }
      return false;
   }

   // Unless topLevelOnly is set, the search also descends into the container fields of each layout.
   public static final FormField findField(Collection collection, boolean topLevelOnly, Function1 predicate) {
      FieldLayout fieldLayout;
      List<FormField> containerFields;
      Intrinsics.checkNotNullParameter(collection, "<this>");
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      Iterator it = collection.iterator();
      while (it.hasNext()) {
         FormField field = (FormField) it.next();
         // The field is tested before its nested fields, so a matching parent wins over a matching
         // child.
         if (((Boolean) predicate.invoke(field)).booleanValue()) {
            return field;
         }
         if (!topLevelOnly) {
            List<FieldLayout> fieldLayouts = field.fieldLayouts;
            if (fieldLayouts != null) {
               Iterator layoutIterator = fieldLayouts.iterator();
               while (layoutIterator.hasNext()) {
                  fieldLayout = (FieldLayout) layoutIterator.next();
                  // A null layout, or one without container fields, gives null and the loop moves
                  // on; the first non-null nested result returns at once.
                  FormField findField = (fieldLayout == null || (containerFields = fieldLayout.containerFields) == null) ? null : findField((Collection) containerFields, topLevelOnly, predicate);
                  if (findField != null) {
                     return findField;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Deep-copies the field, passing deepCopy the field's own fields, screen, footer, hidden fields
    * and conditional as arguments.
    */
   public static final FormField copyField(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      FormField deepCopy = formField.deepCopy(formField.fields, formField.screen, formField.screenFooter, formField.screenHiddenFields, formField.conditional);
      Intrinsics.checkNotNullExpressionValue(deepCopy, "deepCopy(fields, screen,\u2026iddenFields, conditional)");
      return deepCopy;
   }

   /**
    * A label that is null, empty or only whitespace, such as "  ", falls back to the title, which
    * may itself be null.
    */
   public static final String getAccessibilityLabelOrTitle(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      String label = formField.accessibilityLabel;
      return !(label == null || StringsKt.isBlank(label)) ? formField.accessibilityLabel : formField.title;
   }

   /**
    * Day first only when params holds the international option; otherwise 03/04 is read as March
    * 4, and with the option as 3 April.
    */
   public static final String getDateFormat(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      ArrayList<String> params = formField.params;
      return (params == null || !params.contains("TDFieldOptionInternationalFormat")) ? "MM/dd/yyyy" : "dd/MM/yyyy";
   }

   /**
    * Returns the "field_data" entry only when it is a JSONObject; any other value type gives null.
    */
   public static final JSONObject getFieldData(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      Object fieldData = formField.data.get("field_data");
      return fieldData instanceof JSONObject ? (JSONObject) fieldData : null;
   }

   /**
    * Yields null unless the stored value is an Integer, so a length stored as a Long or a String
    * counts as absent.
    */
   public static final Integer getMaxLength(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      Object fieldData = SdkHelpers.getFieldData(formField, "max_length");
      return fieldData instanceof Integer ? (Integer) fieldData : null;
   }

   /**
    * Same Integer-only rule as getMaxLength, for the "min_length" entry.
    */
   public static final Integer getMinLength(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      Object fieldData = SdkHelpers.getFieldData(formField, "min_length");
      return fieldData instanceof Integer ? (Integer) fieldData : null;
   }

   public static final Integer getNumberOfLines(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      JSONObject fieldData = getFieldData(formField);
      if (fieldData == null) {
         return null;
      }
      // optInt gives 0 for a missing or non-numeric value; together with the check below, 0 and
      // negative counts both become null, while 3 comes back as 3.
      Integer valueOf = Integer.valueOf(fieldData.optInt("fieldOptionNumberOfLines"));
      if (valueOf.intValue() <= 0) {
         return null;
      }
      return valueOf;
   }

   public static final boolean hasHeading(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      ArrayList<String> params = formField.params;
      return params != null && params.contains("TDFieldOptionHeading");
   }

   public static final boolean hasBoldLink(FormField formField) {
      Collection collection;
      Intrinsics.checkNotNullParameter(formField, "<this>");
      if (formField.title != null && (collection = (Collection) formField.links) != null) {
         Iterator it = collection.iterator();
         while (it.hasNext()) {
            FieldLink fieldLink = (FieldLink) it.next();
            Intrinsics.checkNotNullExpressionValue(fieldLink, "it");
            if (!Intrinsics.areEqual(fieldLink.url, "http://bold") && titleContainsLinkText(formField, fieldLink)) {
               return true;
            }
         }
      }
      return false;
   }

   public static final boolean hasMessagingOption(FormField formField) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      // Turns params into a set and intersects it with messagingOptions; any shared name makes the
      // result true.
      return formField.params != null && !ArraysKt.intersect(messagingOptions, CollectionsKt.toSet(formField.params)).isEmpty();
   }

   /**
    * Case-sensitive substring test of the link text within the title. A null link, null link text
    * or null title gives false, and empty link text matches any non-null title.
    */
   public static final boolean titleContainsLinkText(FormField formField, FieldLink fieldLink) {
      Intrinsics.checkNotNullParameter(formField, "<this>");
      if (fieldLink == null) {
         return false;
      }
      String linkText = fieldLink.string;
      if (linkText == null) {
         return false;
      }
      String title = formField.title;
      Boolean bool = null;
      if (title != null) {
         Intrinsics.checkNotNullExpressionValue(title, "title");
         bool = StringsKt.contains(title, linkText, false);
      }
      return Intrinsics.areEqual(bool, Boolean.TRUE);
   }
}
