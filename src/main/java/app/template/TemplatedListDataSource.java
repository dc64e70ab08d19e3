package app.template;

import java.util.List;

import ji.p_2;

import ki.Intrinsics;

import org.json.JSONObject;

import qi.f_2;

import ui.Logger2;

import vellelia.TemplatedList;

import yh.s_2;

public final class TemplatedListDataSource implements TemplatedDataSource {
   private final TemplatedList templatedList;
   private final String dataKey;
   private final String fieldKey;
   private final p_2 converter;
   private final List items;

   public TemplatedListDataSource(TemplatedList templatedList, String dataKey, String fieldKey, p_2 converter) {
      Intrinsics.checkNotNullParameter(templatedList, "templatedList");
      Intrinsics.checkNotNullParameter(dataKey, "dataKey");
      Intrinsics.checkNotNullParameter(fieldKey, "fieldKey");
      this.templatedList = templatedList;
      this.dataKey = dataKey;
      this.fieldKey = fieldKey;
      this.converter = converter;
      // Missing keys are only logged, so construction never fails on them.
      if (!templatedList.getData().containsKey(dataKey)) {
         Logger2.logError(this, "Data set with key=[" + dataKey + "] is missing. Available keys=[" + templatedList.getData().keySet() + "]");
      }

      if (!templatedList.getFields().containsKey(fieldKey)) {
         Logger2.logError(this, "Templated field with key=[" + fieldKey + "] is missing. Available keys=[" + templatedList.getFields().keySet() + "]");
      }

      // An absent data key yields null here, replaced below by the list from s_2.i(), so getItems
      // never returns null.
      List<JSONObject> items = (List)templatedList.getData().get(dataKey);
      if (items == null) {
         items = s_2.i();
      }

      this.items = items;
   }

   @Override
   public List getItems() {
      return this.items;
   }

   @Override
   public List getFilteredItems(f_2 templateQuery) {
      // Filtering reads the templated list again on each call instead of using the cached items.
      return TemplateFieldsKt.getTemplatedFields(this.templatedList, this.dataKey, this.fieldKey, templateQuery, this.converter);
   }
}
