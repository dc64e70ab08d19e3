/*
 * Supplies list items as form fields, with title, label and item type.
 */
package app.screens;

import java.util.List;

public interface ListDataSource {
    void setItems(List<com.gardafen.members.sdk.data.FormField> data);
    String getTitle();
    String getLabel();
    String getItemType();
}
