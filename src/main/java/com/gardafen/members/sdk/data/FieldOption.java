/*
 * Persisted choice belonging to a FormField, with a name, text, value, description, score,
 * selected state, accessibility label and an optional action; its string columns default to "".
 * links holds its links in memory, while dbLinks loads the stored FieldLink rows whose fieldOption
 * column points at this option. view is a plain member with no column.
 */
package com.gardafen.members.sdk.data;

import android.view.View;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class FieldOption extends Model {

    @Column ( name = "name" )
    public String name = "";

    @Column ( name = "selected" )
    public boolean selected;

    @Column ( name = "text" )
    public String text = "";

    @Column ( name = "value" )
    public String value = "";

    @Column ( name = "description" )
    public String description = "";

    @Column ( name = "score" )
    public int score;

    @Column ( name = "action" )
    public Action action;

    @Column ( name = "field" )
    public FormField field;

    @Column ( name = "accessibilityLabel" )
    public String accessibilityLabel = "";

    public View view;

    public List<FieldLink> links = new ArrayList<> ();

    public List<FieldLink> dbLinks() {
        return getMany ( FieldLink.class, "fieldOption" );
    }

    /**
     * Builds an unsaved copy owned by the given field. field must be non-null whenever action is
     * non-null, because field.screen is read to copy the action. Each link is copied with a null
     * field and the new option as its owner. view is the same reference as the original's, not a
     * new view.
     */
    public FieldOption deepCopy(FormField field) {
        FieldOption option = new FieldOption();

        option.name = name;
        option.selected = selected;
        option.text = text;
        option.value = value;
        option.description = description;
        option.score = score;
        option.accessibilityLabel = accessibilityLabel;
        // The copied action is bound to the new field and to that field's screen.
        option.action = action == null ? null : action.deepCopy ( field.screen, field );

        for (FieldLink link : links) {
            option.links.add(link.deepCopy(null, option));
        }

        option.field = field;
        option.view = view;

        return option;
    }

    @Override
    public String toString() {
        return "{" + "name='" + name + '\'' + ", selected=" + selected + ", text='" + text + '\'' + ", value='" + value + '\'' + ", description='" + description + '\'' + ", score=" + score + "', accessibilityLabel=" + accessibilityLabel + "', action=" + action + '}';
    }

}
