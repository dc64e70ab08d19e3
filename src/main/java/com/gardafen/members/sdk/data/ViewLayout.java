/*
 * Persisted styling and placement for one field or dialog: font, text alignment, background and
 * border, alignment within the parent, anchors, size, padding, spacing and elevation. Every value
 * except visible uses a boxed, enum or String type, so null can stand for a value that was not
 * given. Inner padding, width, height and the below-multiple list each have a string column beside
 * an in-memory typed member, and nothing in this class converts between them. deepCopy makes an
 * unsaved copy bound to a new owner.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.gardafen.members.sdk.views.Padding;

import app.forms.DecorationStyle;
import app.forms.EffraFont;
import app.forms.HorizontalAlignment;
import app.forms.HorizontalDirection;
import app.forms.LayoutSize;
import app.forms.VerticalAlignment;
import app.forms.VerticalPlacement;
import app.forms.ViewAlignment;

import java.util.List;

public final class ViewLayout extends Model {

    @Column ( name = "font" )
    public EffraFont font;

    /**
     * Float rather than float, so an unset size stays null instead of becoming 0.
     */
    @Column ( name = "font_size" )
    public Float fontSize;

    @Column ( name = "font_size_max" )
    public Float fontSizeMax;

    @Column ( name = "text_align" )
    public ViewAlignment textAlign;

    @Column ( name = "background_color" )
    public String backgroundColor;

    @Column ( name = "background_style" )
    public DecorationStyle backgroundStyle;

    @Column ( name = "corner_radius" )
    public Float cornerRadius;

    @Column ( name = "border_thickness" )
    public Float borderThickness;

    /**
     * Stored as an Integer, unlike backgroundColor, which is a String.
     */
    @Column ( name = "border_color" )
    public Integer borderColor;

    @Column ( name = "align_x_parent" )
    public HorizontalAlignment alignXParent;

    @Column ( name = "align_y_parent" )
    public VerticalAlignment alignYParent;

    /**
     * The anchorXTo string is paired with the anchorXAlign direction below it; the Y pair works
     * the same way.
     */
    @Column ( name = "anchor_x_to" )
    public String anchorXTo;

    @Column ( name = "anchor_x_align" )
    public HorizontalDirection anchorXAlign;

    @Column ( name = "anchor_y_to" )
    public String anchorYTo;

    @Column ( name = "anchor_y_align" )
    public VerticalPlacement anchorYAlign;

    /**
     * This begins eight edge anchors named by which edge of this view meets which edge of the
     * target. Each one is a string that stays null when unset.
     */
    @Column ( name="anchor_left_to_left" )
    public String anchorLeftToLeft;

    @Column ( name="anchor_left_to_right" )
    public String anchorLeftToRight;

    @Column ( name="anchor_right_to_right" )
    public String anchorRightToRight;

    @Column ( name = "anchor_right_to_left" )
    public String anchorRightToLeft;

    @Column ( name = "anchor_top_to_top" )
    public String anchorTopToTop;

    @Column ( name = "anchor_top_to_bottom" )
    public String anchorTopToBottom;

    @Column ( name = "anchor_bottom_to_bottom" )
    public String anchorBottomToBottom;

    @Column ( name = "anchor_bottom_to_top" )
    public String anchorBottomToTop;

    @Column ( name = "elevation" )
    public Float elevation;

    @Column ( name = "inner_padding" )
    public String dbInnerPadding;

    /**
     * Not a column; only dbInnerPadding is stored, so this stays null on a loaded row unless
     * something assigns it.
     */
    public Padding innerPadding;

    @Column ( name = "width" )
    public String dbWidth;

    public LayoutSize width;

    @Column ( name = "height" )
    public String dbHeight;

    public LayoutSize height;

    @Column ( name = "aspect_ratio" )
    public Float aspectRatio;

    @Column ( name = "below_multiple" )
    public String dbBelowMultiple;

    public List<String> belowMultiple;

    /**
     * Defaults to true, so a layout that never sets it stays visible.
     */
    @Column ( name = "visible" )
    public boolean visible = true;

    @Column ( name = "wireframe" )
    public String wireframe;

    @Column ( name = "line_height" )
    public Float lineHeight;

    @Column ( name = "letter_spacing" )
    public Float letterSpacing;

    /**
     * Owner references. deepCopy replaces both with its arguments, and FormField.deepCopy passes
     * the new field with a null dialog.
     */
    @Column ( name = "field" )
    public FormField field;

    @Column ( name = "dialog" )
    public Dialog2 dialog;

    /**
     * Copies the typed and in-memory members but none of the db string columns, so the copy's
     * dbInnerPadding, dbWidth, dbHeight and dbBelowMultiple are null. Object members such as
     * innerPadding, width and height are shared references, not new objects.
     */
    public ViewLayout deepCopy ( final FormField field, final Dialog2 dialog ) {
        ViewLayout layout = new ViewLayout();

        layout.font = font;
        layout.fontSize = fontSize;
        layout.fontSizeMax = fontSizeMax;
        layout.textAlign = textAlign;

        layout.backgroundColor = backgroundColor;
        layout.backgroundStyle = backgroundStyle;
        layout.cornerRadius = cornerRadius;
        layout.borderThickness = borderThickness;
        layout.borderColor = borderColor;

        layout.alignXParent = alignXParent;
        layout.alignYParent = alignYParent;

        layout.anchorXTo = anchorXTo;
        layout.anchorXAlign = anchorXAlign;

        layout.anchorYTo = anchorYTo;
        layout.anchorYAlign = anchorYAlign;

        layout.anchorLeftToLeft = anchorLeftToLeft;
        layout.anchorLeftToRight = anchorLeftToRight;

        layout.anchorRightToRight = anchorRightToRight;
        layout.anchorRightToLeft = anchorRightToLeft;

        layout.anchorTopToTop = anchorTopToTop;
        layout.anchorTopToBottom = anchorTopToBottom;

        layout.anchorBottomToBottom = anchorBottomToBottom;
        layout.anchorBottomToTop = anchorBottomToTop;

        layout.innerPadding = innerPadding;
        layout.visible = visible;

        layout.width = width;
        layout.height = height;

        layout.aspectRatio = aspectRatio;

        // The same list object as the original's, so adding to one list changes both layouts.
        layout.belowMultiple = belowMultiple;

        layout.wireframe = wireframe;

        layout.letterSpacing = letterSpacing;
        layout.lineHeight = lineHeight;

        layout.elevation = elevation;

        layout.field = field;
        layout.dialog = dialog;

        return layout;
    }

}
