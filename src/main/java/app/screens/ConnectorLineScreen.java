/*
 * Draws a vertical connector line on the form container, running between the vertical centres of
 * the first and last BulletRowView children. findTileViews records those two views and
 * onScreenLoad prepares the paint and turns on drawing for the container. attachDrawCallback and
 * onTransitionProgress each put a lambda into fieldContainer.drawable and invalidate the container
 * so it redraws: attachDrawCallback draws the line fully opaque, and onTransitionProgress fades it
 * in near the end of a transition. One Paint and one Rect are reused on every draw.
 */
package app.screens;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.base.FormController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.BulletRowView;

import app.navbar.ScreenEventType;
import app.support.DimenRes;

import java.util.HashMap;

/**
 * Implementation of ConnectorLine screen.
 */
public final class ConnectorLineScreen extends FormController {

  /**
   * Shared by every draw: colour, style and width are set in onScreenLoad, and drawConnector
   * rewrites the alpha before each line.
   */
  private Paint paint = new Paint();

  /**
   * Once set, firstTileView keeps the first BulletRowView found, while lastTileView is overwritten
   * by each later match, so it ends on the last one.
   */
  private View firstTileView = null;
  private View lastTileView = null;

  /**
   * Scratch rectangle, overwritten first by the container's bounds and then by each tile's bounds.
   */
  private Rect bounds = new Rect();

  /**
   * The x position is half the dot size plus the offset, so a 12px dot with an 8px offset gives a
   * line at x = 14. Each end is a tile's centre minus the container's on-screen top. If a tile was
   * never found, its end stays at 0.
   */
  private void drawConnector(Canvas canvas, float alpha) {
    float circleRadius = activity.getResources().getDimensionPixelSize(DimenRes.connectorDotSize) / 2.0f;
    float leftEdge = circleRadius + activity.getResources().getDimensionPixelSize(DimenRes.connectorOffset);

    // Maps alpha from the range 0..1 to 0..255, so 0.5 becomes 128.
    paint.setAlpha(Math.round(alpha * 255));

    // The container's top is copied out before bounds is reused for the tile rectangles.
    container.getGlobalVisibleRect(bounds);
    float top = bounds.top;
    float startY = 0, endY = 0;
    if (firstTileView != null) {
      firstTileView.getGlobalVisibleRect(bounds);
      startY = bounds.centerY() - top;
    }
    if (lastTileView != null) {
      lastTileView.getGlobalVisibleRect(bounds);
      endY = bounds.centerY() - top;
    }
    // Global rectangles give on-screen positions, so the current scroll offset is added to both
    // ends to place them in the scrolled content's coordinates.
    if (scrollView != null) {
      startY += scrollView.getScrollY();
      endY += scrollView.getScrollY();
    }
    canvas.drawLine(leftEdge, startY, leftEdge, endY, paint);
  }

  private void drawWithProgress(float progress, Canvas canvas) {
    drawConnector(canvas, progress);
  }

  private void drawFull(Canvas canvas) {
    drawConnector(canvas, 1.0f);
  }

  @Override
  public void attachDrawCallback(ScreenEventType eventType, HashMap params) {
    fieldContainer.drawable = (_canvas) -> {
      ConnectorLineScreen.this.drawFull(_canvas);
    };
    container.invalidate();
  }

  @Override
  public void onTransitionProgress(float progress) {
    // Alpha stays 0 until progress passes 0.8 and then rises linearly, reaching 1 at progress 1.0.
    // For example, progress 0.9 gives (0.9 - 0.8) * 5 = 0.5.
    float alpha = progress > 0.8 ? (progress - 0.8f) * 5 : 0;
    fieldContainer.drawable = (_canvas) -> {
      ConnectorLineScreen.this.drawWithProgress(alpha, _canvas);
    };
    container.invalidate();
  }

  @Override
  public void findTileViews() {
    for (int i = 0; i < container.getChildCount(); i++) {
      View view = container.getChildAt(i);
      if (view instanceof BulletRowView) {
        if (firstTileView == null) {
          firstTileView = view;
        }
        lastTileView = view;
      }
    }
  }

  @Override
  public void onScreenLoad(Screen screen) {
    super.onScreenLoad(screen);
    // A ViewGroup skips its own drawing unless willNotDraw is cleared, so without this call the
    // connector would never be drawn.
    container.setWillNotDraw(false);
    // This colour value has a zero alpha byte, but drawConnector sets the alpha explicitly on
    // every draw.
    paint.setColor(0xAFBBC7);
    paint.setStyle(Paint.Style.STROKE);
    // Scales the stroke to 2.5 density-independent pixels, for example 7.5px on a density-3
    // screen.
    paint.setStrokeWidth(activity.getResources().getDisplayMetrics().density * 2.5f);
    paint.setAntiAlias(true);
  }
}
