/*
 * Stores one layout of a screen: an id, a minimum width and a list of sections. deepCopy builds a
 * new unsaved layout with copied sections that point at it, and dbSections loads the stored
 * sections by their screenLayout column.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.util.ArrayList;
import java.util.List;

public final class ScreenLayout extends Model
{

    @Column(name = "screen") public Screen screen;

    @Column(name = "layout_id") public String layoutId;
    public List<ScreenLayoutSection> sections = new ArrayList<>();

    @Column(name = "min_width") public int minWidth;



    public ScreenLayout()
    {
        super();
    }



    public ScreenLayout deepCopy(Screen screen)
    {
        ScreenLayout newLayout = new ScreenLayout();

        newLayout.layoutId = layoutId;
        newLayout.minWidth = minWidth;

        for (ScreenLayoutSection secion : sections)
        {
            secion = secion.deepCopy(newLayout);
            newLayout.sections.add(secion);
        }

        // The owner comes from the argument, so Screen.deepCopy can attach the layout to the new
        // screen.
        newLayout.screen = screen;

        return newLayout;
    }


    public List<ScreenLayoutSection> dbSections()
    {
        return getMany(ScreenLayoutSection.class, "screenLayout");
    }

}
