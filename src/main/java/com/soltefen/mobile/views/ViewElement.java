package com.soltefen.mobile.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.clickmap.ScreenshotRenderer.CanvasDrawer;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.hooking.ViewRoot;
import com.soltefen.mobile.support.ResultCallback;
import com.soltefen.mobile.viewelement.ViewElementTypes.ViewElementType;

/**
 * A window root (activity window, dialog, popup, Flutter or Compose host) that the SDK tracks and
 * draws into snapshots.
 */
public interface ViewElement extends ViewRoot {

    ViewElementType getType();

    void draw(CanvasDrawer drawer, InteractionEvent interaction);

    void drawWithCallback(CanvasDrawer drawer, InteractionEvent interaction, ResultCallback<Void> callback);

    boolean isSameElement(ViewElement other);

    String getName();

    @Override
    Activity getActivity();

    boolean isValid();

    boolean hasView();

    boolean isFloating();

    @Override
    View getRootView();

    boolean isFlutter();

    View getFocusedView();

    Object getOwner();

    Rect getBounds();

    boolean isVisible();

    @Override
    default boolean matches(ViewRoot other) {
        return other instanceof ViewElement && (equals(other) || isSameElement((ViewElement) other));
    }

    @Override
    default View getView() {
        return getRootView();
    }
}
