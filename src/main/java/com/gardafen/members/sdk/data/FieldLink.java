/*
 * Persisted text link with a range, a string, a url and a colour. It belongs either to a FormField
 * or to a FieldOption through one of its two reference columns.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;

public final class FieldLink extends Model {

    @Column ( name = "range" )
    public String range;

    @Column ( name = "string" )
    public String string;

    @Column ( name = "url" )
    public String url;

    @Column ( name = "link_color" )
    public String linkColor;

    @Column ( name = "field" )
    public FormField field;

    @Column ( name = "fieldOption" )
    public FieldOption fieldOption;

    /**
     * Copies the four values and takes both owners from the arguments, giving a fresh, unsaved
     * model. FieldOption.deepCopy passes a null field with the new option, and FormField.deepCopy
     * passes the new field with a null option, so each copy ends with exactly one owner set.
     */
    public FieldLink deepCopy (FormField field, FieldOption fieldOption) {
        FieldLink link = new FieldLink();

        link.range = range;
        link.string = string;
        link.url = url;
        link.linkColor = linkColor;
        link.field = field;
        link.fieldOption = fieldOption;

        return link;
    }

    @Override
    public String toString() {
        return "Link{" + "range='" + range + '\'' + ", string='" + string + '\'' + ", url='" + url + '\'' + ", link_color='" + linkColor + '\'' + '}';
    }

}
