/*
 * Adapts a TemplatedList into a TemplatedDataSource by selecting one data set and one templated
 * field by key. The constructor checks both keys against the list's maps. When either key is
 * absent it logs the available keys instead of throwing. It captures the unfiltered data set once.
 * Each filtered query is delegated to getTemplatedFields with the stored keys and converter.
 */
package app.template;

import java.util.List;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.ranges.IntRange;

import app.ui.SdkLogger;

import vellelia.TemplatedList;

import kotlin.collections.CollectionsKt;

public final class TemplatedListDataSource implements TemplatedDataSource {
   private final TemplatedList templatedList;
   private final String dataKey;
   private final String fieldKey;
   private final Function4 converter;
   private final List items;

   /**
    * Unlike the other three parameters, converter is not null-checked; it is passed unchanged to
    * getTemplatedFields.
    */
   public TemplatedListDataSource(TemplatedList templatedList, String dataKey, String fieldKey, Function4 converter) {
      Intrinsics.checkNotNullParameter(templatedList, "templatedList");
      Intrinsics.checkNotNullParameter(dataKey, "dataKey");
      Intrinsics.checkNotNullParameter(fieldKey, "fieldKey");
      this.templatedList = templatedList;
      this.dataKey = dataKey;
      this.fieldKey = fieldKey;
      this.converter = converter;
      if (!templatedList.getData().containsKey(dataKey)) {
         SdkLogger.logError(this, "Data set with key=[" + dataKey + "] is missing. Available keys=[" + templatedList.getData().keySet() + "]");
      }

      if (!templatedList.getFields().containsKey(fieldKey)) {
         SdkLogger.logError(this, "Templated field with key=[" + fieldKey + "] is missing. Available keys=[" + templatedList.getFields().keySet() + "]");
      }

      // An absent data key yields null here, replaced below by the list from CollectionsKt.emptyList(), so getItems
      // never returns null.
      List<JSONObject> items = (List)templatedList.getData().get(dataKey);
      if (items == null) {
         items = CollectionsKt.emptyList();
      }

      this.items = items;
   }

   @Override
   public List getItems() {
      return this.items;
   }

   @Override
   public List getFilteredItems(IntRange templateQuery) {
      // Nothing is cached here, so each call recomputes from the list. getItems, by contrast,
      // returns the list captured at construction.
      return TemplateFieldsKt.getTemplatedFields(this.templatedList, this.dataKey, this.fieldKey, templateQuery, this.converter);
   }
}
