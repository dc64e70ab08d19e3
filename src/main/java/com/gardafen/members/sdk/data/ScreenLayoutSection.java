/*
 * Stores a named section of a screen layout, with its field names and its owning layout. deepCopy
 * makes a new section for the given layout but shares the same fields list, so changing that list
 * affects both.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.util.List;

public final class ScreenLayoutSection extends Model
{

    @Column(name = "name") public String name;

    @Column(name = "fields") public String dbFields;
    public List<String> fields;

    @Column(name = "screenLayout") public ScreenLayout screenLayout;


    public ScreenLayoutSection()
    {
        super();
    }



    public ScreenLayoutSection deepCopy(ScreenLayout screenLayout)
    {
        ScreenLayoutSection newSection = new ScreenLayoutSection();

        newSection.name = name;

        newSection.fields = fields;

        newSection.screenLayout = screenLayout;


        return newSection;
    }



}
