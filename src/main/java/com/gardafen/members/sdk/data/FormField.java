/*
 * Persisted description of one form element: its text, colours, image, type, request key, action
 * and accessibility strings. It also holds references to the screen, footer screen or hidden-field
 * screen that contains it, and to a condition, a layout, a field layout and a dialog. Links,
 * options, rules and field layouts are kept in in-memory lists, and the matching db methods load
 * the stored rows whose "field" column points at this field. deepCopy builds a separate tree by
 * copying those children and binding each copy to the new field.
 */
package com.gardafen.members.sdk.data;

import android.view.View;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.gardafen.members.sdk.views.Padding;
import com.gardafen.members.sdk.views.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FormField extends Model {

    @Column ( name = "color" )
    public String color = "";

    @Column ( name = "image" )
    public String image = "";

    @Column ( name = "name" )
    public String name = "";

    @Column ( name = "osController" )
    public String osController = "";

    /**
     * Not a column; only the dbPadding string beside it is stored.
     */
    public Padding padding = new Padding();

    @Column ( name = "padding" )
    public String dbPadding = "";

    /**
     * Not a column; the stored form is the dbParams string, and this class does not convert
     * between the two.
     */
    public ArrayList<String> params = new ArrayList<String> ();

    @Column ( name = "params" )
    public String dbParams = "";

    @Column ( name = "placeholder" )
    public String placeholder = "";

    @Column ( name = "text" )
    public String text = "";

    @Column ( name = "textColor" )
    public String textColor = "";

    @Column ( name = "requestKey" )
    public String requestKey = "";

    @Column ( name = "title" )
    public String title = "";

    @Column ( name = "type" )
    public String type = "";

    @Column ( name = "action" )
    public Action action;

    @Column ( name = "accessibilityLabel" )
    public String accessibilityLabel;

    @Column ( name = "accessibilityHint" )
    public String accessibilityHint;

    @Column ( name = "data" )
    public byte[] dbData;

    @Column ( name = "screen" )
    public Screen screen;

    @Column ( name = "screenFooter" )
    public Screen screenFooter;

    @Column ( name = "screenHiddenFields" )
    public Screen screenHiddenFields;

    @Column ( name = "conditional" )
    public FieldCondition conditional;

    @Column ( name = "layout" )
    public ViewLayout layout;

    @Column ( name = "fieldLayout" )
    public FieldLayout fieldLayout;

    @Column ( name = "dialog" )
    public Dialog2 dialog;

    public boolean addedToRoot;

    /**
     * Not a column. deepCopy puts the entries into a new map, but the value objects themselves are
     * shared.
     */
    public HashMap<String, Object> data = new HashMap<> ();
    public int topMargin;
    public View view;
    /**
     * The list of sibling fields this field was placed in, set by deepCopy from its first
     * argument.
     */
    public List<FormField> fields;
    public ViewBinder clickActionListener;

    public static final String FIELD_DATA_KEY = "field_data";

    public List<FieldLink> links = new ArrayList<> ();
    public List<FieldOption> options = new ArrayList<> ();
    public List<Rule> rules = new ArrayList<> ();
    public List<FieldLayout> fieldLayouts = new ArrayList<> ();

    @Override
    public String toString() {
        return "Field{" + "color='" + color + '\'' + ", image='" + image + '\'' + ", name='" + name + '\'' + ", params=" + params + ", placeholder='" + placeholder + '\'' + ", text='" + text + '\'' + ", textColor='" + textColor + '\'' + ", title='" + title + '\'' + ", type='" + type + '\'' + ", action=" + action + ", data=" + data + '}';
    }

    /**
     * Linear scan that returns the first field with an equal name. A null name returns null
     * without scanning, and no match also returns null. Each element must have a non-null name
     * because equals is called on it.
     */
    public static FormField getFieldByName ( List<FormField> fields, String name ) {
        if ( name == null ) return null;

        for ( FormField field: fields ) {
            if ( field.name.equals ( name ) ) {
                return field;
            }
        }

        return null;
    }

    /**
     * ActiveAndroid query for the links stored with this field as owner. It is separate from the
     * in-memory links list, and neither one fills the other here.
     */
    public List<FieldLink> dblinks() {
        return getMany ( FieldLink.class, "field" );
    }

    public List<FieldOption> dbOptions() {
        return getMany ( FieldOption.class, "field" );
    }

    public List<Rule> dbRules() {
        return getMany ( Rule.class, "field" );
    }

    public List<FieldLayout> dbFieldLayouts() {
        return getMany ( FieldLayout.class, "field" );
    }

    /**
     * The arguments set the copy's context: its sibling list, owning screen, footer screen,
     * hidden-field screen and condition. The screen argument is used both for result.screen and
     * for copying the action. dialog, dbData and fieldLayout are left unset on the copy, and
     * FieldLayout.deepCopy sets fieldLayout itself after this returns. Children are copied before
     * the action, and each child copy points at result.
     */
    public FormField deepCopy ( List < FormField > fields, Screen screen, Screen footer, Screen hiddenFields, FieldCondition condition ) {
        FormField result = new FormField ();

        result.color = color;
        result.image = image;
        result.name = name;
        result.osController = osController;
        // The Padding object is shared, so changing it through the copy also changes the original.
        // params gets a new list holding the same strings.
        result.padding = padding;
        result.params = new ArrayList < String > ( params );
        result.placeholder = placeholder;
        result.text = text;
        result.textColor = textColor;
        result.title = title;
        result.type = type;
        result.requestKey = requestKey;
        result.screen = screen;

        for ( FieldLink fieldLink: links ) {
            result.links.add ( fieldLink.deepCopy ( result, null ) );
        }

        for ( FieldOption option: options ) {
            result.options.add ( option.deepCopy ( result ) );
        }

        for (Rule rule: rules) {
            result.rules.add ( rule.deepCopy ( result ) );
        }

        for (FieldLayout layout: fieldLayouts) {
            result.fieldLayouts.add ( layout.deepCopy ( result ) );
        }

        // Uses the screen argument, not this field's own screen, so a copy made with a null screen
        // has its action bound to null.
        result.action = action == null ? null : action.deepCopy ( screen, result );

        result.screenFooter = footer;
        result.screenHiddenFields = hiddenFields;

        result.conditional = condition;
        result.accessibilityLabel = accessibilityLabel;
        result.accessibilityHint = accessibilityHint;

        result.addedToRoot = addedToRoot;

        // view, fields and clickActionListener are shared references. A copy keeps the original's
        // view and listener until they are replaced.
        result.view = view;

        result.fields = fields;
        result.clickActionListener = clickActionListener;
        result.topMargin = topMargin;
        // The layout copy is bound to the new field with no dialog.
        result.layout = layout == null ? null : layout.deepCopy ( result, null );

        //
        // This is a shallow copy.
        //
        result.data = new HashMap < String, Object > ( data );

        return result;
    }

    /**
     * True only when the field was given a footer screen, for example by deepCopy's footer
     * argument.
     */
    public boolean isFooter() {
        return screenFooter != null;
    }

    public void setOnActionListener ( ViewBinder listener ) {
        clickActionListener = listener;
    }
}
