package app.template;

import com.gardafen.members.sdk.data.FormField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.TemplatedFields;

import static org.junit.Assert.assertEquals;

/** A templated row built from a data item, as the pharmacy map builds its selected row. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFieldsKtTest {

    @Test
    public void aRuleNamingTheRootFieldFillsItFromTheDataItem() throws Exception {
        TemplatedFields list = new TemplatedFields(new JSONObject("{"
                + "\"data\": {\"default\": [{\"StoreName\": \"Corner Drugs\"}]},"
                + "\"fields\": {\"map\": {\"type\": \"formTextLabel\", \"name\": \"pharmacy_name\", \"text\": \"\"}},"
                + "\"mappings\": [{\"data_key\": \"default\", \"field_key\": \"map\", \"rules\": ["
                + "{\"template_field_name\": \"pharmacy_name\", \"data_item_key\": \"StoreName\", \"field_property_key\": \"text\"}]}]}"));
        FormField row = TemplateFieldsKt.getTemplatedField(list, 0, "map", "default", null);
        assertEquals("Corner Drugs", row.text);
        assertEquals("pharmacy_name_0", row.name);
    }
}
