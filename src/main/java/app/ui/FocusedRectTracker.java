/*
 * Reports the on-screen bounds of a WebView page's focused element by a round trip through
 * JavaScript. The constructor enables JavaScript and registers a bridge object. getFocusedRect
 * holds a shared lock, injects a script that reads the active element's bounding rect and passes
 * it to that bridge, and then waits on a condition. The bridge method, run from the WebView's
 * JavaScript bridge thread, takes the same lock, stores the scaled bounds in one shared Rect and
 * signals the waiter.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import static app.logging.LoggerProvider.Logger;

/**
 * Provides the currently focused rect of a WebView.
 */
public final class FocusedRectTracker
{

  private final WebView webView;
  private final ReentrantLock lock;
  private final Condition condition;
  private final FocusJsInterface jsInterface;

  private static final class FocusJsInterface
  {

    private final ReentrantLock lock;
    private final Condition condition;
    /**
     * One Rect is reused for every reply and handed out directly by getFocusedRect, so every
     * caller holds the same object, which later replies overwrite.
     */
    private final Rect rect = new Rect();
    private final float density;

    public FocusJsInterface(
        final ReentrantLock lock,
        final Condition condition,
        final float density
    )
    {
      this.lock = lock;
      this.condition = condition;
      this.density = density;
    }

    @JavascriptInterface
    public void updateFocusedRect(String left, String top, String right, String bottom)
    {
      this.lock.lock();
      try
      {
        // Page coordinates are scaled by display density; for example left "10.5" at density 2.0
        // becomes 21, and the int cast truncates toward zero.
        rect.set(
            (int) (Float.parseFloat(left) * density),
            (int) (Float.parseFloat(top) * density),
            (int) (Float.parseFloat(right) * density),
            (int) (Float.parseFloat(bottom) * density)
        );
      }
      catch (NumberFormatException e)
      {
        Logger.logError(
            this,
            "The received bounds of the focused rect can't be parsed. " + e.getMessage()
        );
        // Unparseable bounds leave an empty rect but still signal below, so the waiter does not
        // sit out its full timeout.
        rect.setEmpty();
      }
      this.condition.signalAll();
      this.lock.unlock();
    }

    public Rect getRect() { return rect; }
  }

  /**
   * Initializes a new instance of the FocusedRectTracker.
   * @param webView The WebView to query.
   */
  public FocusedRectTracker(final WebView webView)
  {
    this.webView = webView;
    lock = new ReentrantLock();
    condition = this.lock.newCondition();
    final float density = Resources.getSystem().getDisplayMetrics().density;
    jsInterface = new FocusJsInterface(lock, condition, density);
    this.webView.getSettings().setJavaScriptEnabled(true);
    // The bridge name comes from the class's simple name, which must stay "FocusJsInterface"
    // because the injected script calls it by that name.
    this.webView.addJavascriptInterface(jsInterface, FocusJsInterface.class.getSimpleName());
  }

  /**
   * Retrieves the currently focused rect of the WebView.
   * @return Currently focused rect.
   */
  public Rect getFocusedRect()
  {
    lock.lock();
    try
    {
      this.webView.loadUrl(
          "javascript:(function() {" +
            "   let active = window.document.activeElement;" +
            "   let rect = active.getBoundingClientRect();" +
            "   FocusJsInterface.updateFocusedRect(rect.left, rect.top, rect.right, rect.bottom);" +
          "})()"
      );
      // await releases the lock so the bridge method can take it; if no reply comes within one
      // second, the method returns whatever the rect already held, possibly empty.
      condition.await(1, TimeUnit.SECONDS);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      Logger.logError(
          this,
          "Getting the focused rect from a web page was interrupted. " + e.getMessage()
      );
    }
    finally
    {
      lock.unlock();
    }
    return jsInterface.getRect();
  }
}
