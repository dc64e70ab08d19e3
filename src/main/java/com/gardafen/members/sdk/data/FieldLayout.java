/*
 * Persisted layout group for a FormField, holding a layout id, a minimum width and the child
 * fields placed in it. containerFields is an in-memory list with no column. dbContainerFields
 * loads the stored FormField rows whose fieldLayout column points at this row.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class FieldLayout extends Model {

    @Column ( name = "layout_id" )
    public String layoutId;

    @Column ( name = "field" )
    public FormField field;

    @Column ( name = "min_width" )
    public int minWidth;

    public List<FormField> containerFields = new ArrayList<>();

    public List<FormField> dbContainerFields() {
        return getMany ( FormField.class, "fieldLayout" );
    }

    /**
     * Copies the id and width, then deep-copies each child with the new list as its sibling list
     * and nulls for screen, footer, hidden-field screen and condition, pointing each copy back at
     * the new layout. The owner is the field passed in, not this layout's field.
     */
    public FieldLayout deepCopy ( final FormField field ) {
        FieldLayout result = new FieldLayout();

        result.layoutId = layoutId;
        result.minWidth = minWidth;

        for ( FormField child: containerFields ) {
            FormField copy = child.deepCopy ( result.containerFields, null, null, null, null );
            copy.fieldLayout = result;
            result.containerFields.add ( copy );
        }

        result.field = field;
        return result;
    }

}
