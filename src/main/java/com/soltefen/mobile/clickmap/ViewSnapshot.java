package com.soltefen.mobile.clickmap;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.events.TextEntry;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.Internal;
import com.soltefen.mobile.text.MessageBuilder;
import com.soltefen.mobile.view2.ViewUtils;

/**
 * Labels the snapshot of the interesting view by the bounds and text.
 */
public class ViewSnapshot {

	/**
	 * @param bounds - view bounds rect.
	 */
	public ViewSnapshot(Rect bounds) {
		this(bounds, null, VisibilityFlags.builder().build(), null);
	}
	
	/**
	 * @param bounds - view bounds rect.
	 * @param text - view formatted text.
	 */
	@Exposed
	public ViewSnapshot(Rect bounds, String text) {
		this(bounds, text, VisibilityFlags.builder().build(), null);
	}

	public static ViewSnapshot from(View view, VisibilityFlags flags,boolean useScreenBounds,boolean boundsAfterScroll) {
		String text = ViewUtils.getTextOf(view);
		Rect bounds = useScreenBounds ? ViewUtils.getScreenBounds(view) :ViewUtils.getScreenBounds(view,boundsAfterScroll);
		// shouldEncrypt only passes for TextView, so the cast is always valid. The masked entry is
		// null otherwise.
		TextEntry masked = shouldEncrypt(flags, view) ? TextEntry.from((TextView) view, text, bounds).withGroup(flags.getGroup()) : null;
		return new ViewSnapshot(bounds, text, flags, masked);
	}


	/**
	 * @param bounds - view bounds rect.
	 * @param text - view formatted text.
	 * @param flags - visibility flags of the view.
	 * @param maskedText - masked text entry, or null.
	 */
	@Exposed
	public ViewSnapshot(Rect bounds, String text, VisibilityFlags flags, TextEntry maskedText) {
		this.bounds = bounds;
		this.text = text;
		this.flags = flags;
		this.maskedText = maskedText;
	}

	@Internal
	public static boolean shouldEncrypt(VisibilityFlags flags, View view) {
		// The text check keeps empty fields from producing a masked entry.
		return flags != null
				&& flags.shouldEncrypt()
				&& view instanceof TextView
				&& ViewUtils.isDisplayed(view)
				&& !TextUtils.isEmpty(ViewUtils.getTextOf(view)); // make sure the current view actually has text.
	}

	public Rect getBounds() {
		return bounds;
	}
	
	public String getText() {
		return text;
	}

	public TextEntry getMaskedText() {
		return maskedText;
	}

	public VisibilityFlags getFlags() {
		return flags;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ViewSnapshot)) {
			return false;
		}
		ViewSnapshot other = (ViewSnapshot) obj;
		// Equality uses only bounds and text. Flags and masked text are ignored, and bounds must
		// be non-null.
		return bounds.equals(other.bounds) && TextUtils.equals(text, other.text);
	}

	@Override
	public int hashCode() {
		// The hash uses the same two fields as equals, so equal snapshots always hash alike.
		return MessageBuilder.create("").append(bounds).append(text).toString().hashCode(); 
	}

    // attributes
	public final Rect bounds;
	public final String text;
	public final VisibilityFlags flags;
	public final TextEntry maskedText;
}
