/*
 * Builds a form from child screens and turns the child marked "TDScreenOptionIsTopCard" into a
 * header that changes as the content scrolls. A layout listener, which removes itself once the top
 * card has a height, builds a header container inside the top card and an overlay in this screen's
 * view. The header container holds a tiled snapshot, a blur view and a floating copy of the
 * consult button, and the listener derives the scroll range of the transition. Each scroll event
 * calls updateHeaderTransition, which picks one of three states from scrollY: before the range,
 * inside it, or past it. The top card's background snapshot lives in activity.cachedBitmap; it is
 * recycled and retaken when the screen resumes or the width changes.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.FormController;
import app.navbar.ScreenEventType;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.StringIds;
import app.support.ViewIds;
import app.ui.ThemeColors;

import api.ActionEvent;
import api.ApiError;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.BlurView;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.LayerlessFrameLayout;
import com.gardafen.members.sdk.views.ScrollListener;
import com.gardafen.members.sdk.views.TiledBitmapView;

import java.util.HashMap;

/**
 * Form screen with a scrolling header where a secondary form screen acts as the scroll header background.
*/

public final class ScrollHeaderScreen extends FormController {
	/**
	 * The child controller whose screen params contain "TDScreenOptionIsTopCard"; if several
	 * match, the last one wins.
	 */
	private FormController topCardScreen;
	private TiledBitmapView headerImage;

	/**
	 * The top card's "requestConsultButton" view; it is hidden once scrollY reaches
	 * transitionStart and floatingButton takes its place.
	 */
	private CtaButtonView consultButton;
	/**
	 * Added to the top card's view and moved down by scrollY on every scroll, so it stays at the
	 * visible top.
	 */
	private LayerlessFrameLayout headerContainer;
	private BlurView blurView;
	private ImageView companionImage;
	/**
	 * Moves between headerContainer inside the range and overlayLayout past transitionEnd.
	 */
	private CtaButtonView floatingButton;
	public FrameLayout overlayLayout;
	private int buttonTextColor;
	private int buttonBgColor;
	/**
	 * The last blur index applied, or 0 when none is applied, so the blur level is set only when
	 * the index changes.
	 */
	private int blurStep;
	private float contentHeight;
	/**
	 * With contentHeight 1000, headerBarHeight 150, dividerHeight 2, a consult button 100 high and
	 * bottom 900: transitionEnd = 848 and transitionStart = 848 - 100 - 100 = 648.
	 */
	private float transitionStart;
	private float transitionEnd;
	
	private void scheduleTitleFocus()
	{
		// The runnable is only stored on activity.pendingRunnable, not run here.
		if(SdkCore.isPushEnabled == false)
		{
			activity.pendingRunnable = new Runnable()
			{
		         @Override
		         public void run()
		         {
	        		 stack.progressTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	    			 // A second focus event is sent when the first one did not give the title
	    			 // focus.
	    			 if(stack.progressTitle.isFocused() == false)
	         		    stack.progressTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		         }
		    };
		}
	}
	
	private void addDivider(FrameLayout container)
	{
		View view = new View(activity);
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						activity.getDimensionPx(DimenRes.dividerHeight));
		view.setLayoutParams(lp);
		view.setBackgroundColor(activity.getResources().getColor(ColorIds.divider));
		
		// The inflated child layout must contain a contentHolder view, or addView fails with a
		// null holder.
		ViewGroup linearLayoutHolder = (ViewGroup)container.findViewById(ViewIds.contentHolder);
		linearLayoutHolder.addView(view);
	}
	
	private void updateHeaderTransition()
	{
		headerContainer.setAlpha(1);
		headerContainer.setVisibility(View.VISIBLE);
		headerContainer.setTranslationX(0);
		headerContainer.setTranslationY(scrollView.getScrollY());
		
		// Until the layout listener has made the floating button, only the header pinning above
		// runs; the header image offset at the end is skipped too.
		if(floatingButton == null)
			return;
		
		// When scrollY equals transitionStart this branch wins, because it is tested first.
		if(scrollView.getScrollY() >= transitionStart && scrollView.getScrollY() <= transitionEnd)
		{
			overlayLayout.setVisibility(View.INVISIBLE);
			
			if(topCardScreen != null && topCardScreen.screenView != null)
				topCardScreen.screenView.setVisibility(View.VISIBLE);
			
			if(floatingButton.getParent() == overlayLayout)
			{
				overlayLayout.removeView(floatingButton);
				headerContainer.addView(floatingButton);
			}
			
			stack.setTitleVisible(false);
			consultButton.setVisibility(View.INVISIBLE);
			floatingButton.setVisibility(View.VISIBLE);
			
			// Goes from 0 at transitionStart to 1 at transitionEnd; with 648 and 848, scrollY 748
			// gives 0.5.
			float scrollPct = (scrollView.getScrollY() - transitionStart)/(transitionEnd - transitionStart);
			
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)floatingButton.getLayoutParams();
			int extraMargin = Math.round(activity.getDimensionPx(DimenRes.buttonScrollOffset)*scrollPct);
			// The minus scrollY cancels the header's translation; with scrollY 748, pct 0.5 and a
			// 40 px offset, the extra is 20, so the margin is -748 + 648 + 100 + 20 = 20.
			lp.topMargin = -scrollView.getScrollY() + (int)transitionStart + consultButton.getHeight() + extraMargin;
			lp.leftMargin = lp.rightMargin = activity.getDimensionPx(DimenRes.buttonSideMargin) - 
					Math.round(activity.getResources().getDimension(DimenRes.buttonSideMargin)*scrollPct);
			floatingButton.setLayoutParams(lp);
			
			// The background fades out across the range; alpha 255 at pct 0.5 gives
			// Math.round(127.5) = 128.
			int alpha = Math.round((1f - scrollPct)*Color.alpha(buttonBgColor));
			int color = Color.argb(alpha, Color.red(buttonBgColor), Color.green(buttonBgColor), Color.blue(buttonBgColor));
			floatingButton.setBackgroundColor(color);
			
			float textOffset = 5*SdkCore.defaultFontScale;
			floatingButton.getLabel().setTranslationY(textOffset*scrollPct);
			floatingButton.getIcon().setTranslationY(textOffset*scrollPct);

			// Label and icon blend from the button's text colour to white as pct goes to 1.
			int btnColor = ThemeColors.blend(buttonTextColor, Color.WHITE, scrollPct);
			floatingButton.getLabel().setTextColor(btnColor);
			floatingButton.getIcon().setColorFilter(btnColor);
			
			// The part of the top card still below the scroll position; when it is less than
			// headerHeight the blur takes over from the plain image.
			int bottomWindowY = topCardScreen.screenView.getHeight() - scrollView.getScrollY();
			if(bottomWindowY < activity.getDimensionPx(DimenRes.headerHeight))
			{
				float blurOffset = bottomWindowY - activity.getDimensionPx(DimenRes.headerHeight);
				// With headerHeight 300, bottomWindowY 240 and font scale 2: offset -60 gives
				// floor(60/2/3) = 10, so blur level 9; the index is clamped to at least 1.
				int blurIndex = (int)Math.floor(-(blurOffset/SdkCore.defaultFontScale)/3);
				if(blurIndex < 1) blurIndex = 1;
				if(blurStep != blurIndex)
				{
					blurStep = blurIndex;
					blurView.setBlurLevel(blurIndex - 1);
					blurView.setVisibility(View.VISIBLE);
					headerImage.setVisibility(View.GONE);
				}
				blurView.setTranslationY(blurOffset);
			}
			else
			{
				// Resetting to 0 makes the blur level apply again the next time this region is
				// entered.
				blurStep = 0;
				blurView.setVisibility(View.INVISIBLE);
				headerImage.setVisibility(View.VISIBLE);
			}
		}
		else if(scrollView.getScrollY() <= transitionStart)
		{
			overlayLayout.setVisibility(View.INVISIBLE);
			
			if(topCardScreen != null && topCardScreen.screenView != null)
				topCardScreen.screenView.setVisibility(View.VISIBLE);
			if(floatingButton.getParent() == overlayLayout)
			{
				overlayLayout.removeView(floatingButton);
				headerContainer.addView(floatingButton);
			}
			
			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)floatingButton.getLayoutParams();
			// Before the range, the floating button lies flat in the header and is hidden while
			// the consult button shows.
			flp.topMargin = 0;
			flp.bottomMargin = 0;
			floatingButton.setLayoutParams(flp);

			stack.showTitle(false);
			consultButton.setVisibility(View.VISIBLE);
			floatingButton.setVisibility(View.INVISIBLE);
			blurStep = 0;
			blurView.setVisibility(View.INVISIBLE);
			headerImage.setVisibility(View.VISIBLE);
		}
		else
		{
			overlayLayout.setVisibility(View.VISIBLE);
			if(topCardScreen != null && topCardScreen.screenView != null)
				topCardScreen.screenView.setVisibility(View.INVISIBLE);

			if(floatingButton.getParent() == headerContainer)
			{
				headerContainer.removeView(floatingButton);
				overlayLayout.addView(floatingButton);
			}

			stack.setTitleVisible(false);
			consultButton.setVisibility(View.INVISIBLE);
			floatingButton.setVisibility(View.VISIBLE);
			
			blurStep = 0;
			// Past the range the button sits in the overlay with full blur and white content at a
			// fixed margin.
			blurView.setBlurLevel(blurView.getMaxBlurLevel());
			blurView.setVisibility(View.VISIBLE);
			headerImage.setVisibility(View.GONE);
			// The same offset, headerBarHeight minus headerHeight, is applied to companionImage,
			// so the two line up.
			blurView.setTranslationY(-activity.getDimensionPx(DimenRes.headerHeight) + activity.getDimensionPx(DimenRes.headerBarHeight));
			floatingButton.setBackgroundColor(Color.TRANSPARENT);

			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)floatingButton.getLayoutParams();
			
			lp.topMargin = Math.round(4*SdkCore.defaultFontScale);
			lp.leftMargin = lp.rightMargin = 0;
			
			floatingButton.setLayoutParams(lp);
			floatingButton.getLabel().setTranslationY(0);
			floatingButton.getIcon().setTranslationY(0);
			floatingButton.getLabel().setTextColor(Color.WHITE);
			floatingButton.getIcon().setColorFilter(Color.WHITE);
		}
		
		headerImage.setScrollOffset(scrollView.getScrollY());
	}

	private void captureBackground()
	{
		// Without a top card or a background image, the cached bitmap is left untouched.
		if(topCardScreen == null || topCardScreen.backgroundImage == null)
			return;

		topCardScreen.backgroundImage.setDrawingCacheEnabled(true);
		topCardScreen.backgroundImage.buildDrawingCache();
		Bitmap bm = topCardScreen.backgroundImage.getDrawingCache();
		
		if(bm != null)
		{
			// The copy is taken before the drawing cache is disabled, because disabling it
			// discards the view's cached bitmap; if bm is null, the cache stays enabled.
			activity.cachedBitmap = bm.copy(bm.getConfig(), false);
			headerImage.setBitmap(activity.cachedBitmap);
			topCardScreen.backgroundImage.setDrawingCacheEnabled(false);
			activity.pendingConsultId = topCardScreen.scrollOffset;
		}
	}
	
	private void resetBackground()
	{
		if(topCardScreen != null)
			topCardScreen.scrollOffset = 0;
		activity.pendingConsultId = -1;
		// The header image lets go of the bitmap before it is recycled, so the header does not
		// draw a recycled bitmap.
		if(activity.cachedBitmap != null)
		{
			if(headerImage != null)
				headerImage.setBitmap(null);
			if(activity.cachedBitmap.isRecycled() == false)
				activity.cachedBitmap.recycle();
		}
		activity.cachedBitmap = null;
		// A fresh snapshot is taken, and the scroll returns to the top so the header state matches
		// scrollY 0.
		captureBackground();
		
		scrollView.scrollTo(0, 0);
	}
	
	@Override
	public void onActivityChanged(ScreenEventType screenEventType, HashMap params)
	{
		super.onActivityChanged(screenEventType, params);
		
		// Set title visibility from the scroll position.
		if(scrollView.getScrollY() <= transitionStart)
			stack.showTitle(false);
		else
			stack.setTitleVisible(false);
		
		if(refreshLayout != null)
		{
			refreshLayout.setRefreshEnabled(true);
			refreshLayout.reset();
			refreshLayout.setOnRefreshListener(this::onRefresh);
		}

		// The title gets focus only when no lock or user session is active, this is the top
		// controller and no transition is running.
		if( activity.isLockActive() == false &&
				SdkCore.isUserSessionActive == false &&
			stack.getTopController() == this &&
			stack.isTransitioning() == false)
		{
 		     stack.progressTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
 			 if(stack.progressTitle.isFocused() == false)
      		    stack.progressTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		} 
	}
		
	public void buildChildScreens()
	{
		// Views and controllers are cleared first, so each call rebuilds every child from
		// screenData.
		screenContainer.removeAllViews();
		
		childControllers.clear();
		for(int i = 0; i < screenData.childScreens.size(); i++)
		{
			Screen screen = screenData.childScreens.get(i);
			
			FrameLayout view = (FrameLayout) activity.getLayoutInflater().inflate(SdkLayoutIds.childScreen, screenContainer, false);
			if(SdkCore.isPushEnabled)
			    view.setContentDescription(activity.getString(StringIds.childScreenDescription));	
			screenContainer.addView(view);

			// Every child except the first gets a divider in its content holder.
			if(i != 0)
				addDivider(view);
			
			FormController controller = activity.viewState.createController(screen.osController);
			childControllers.add(controller);
			
			controller.attach(stack, view);
			// The children share this screen's formValues and requestStore, set after attach but
			// before the child's onScreenAttached runs.
			controller.formValues = formValues;
			controller.requestStore = requestStore;
			controller.onScreenAttached(screen);
			
			view.setBackgroundColor(controller.backgroundColor);
			
			if(controller.screenData.params.contains("TDScreenOptionIsTopCard"))
			{
				topCardScreen = controller;
				// On the first build blurView is usually still null, as the layout listener
				// creates it, so this matters only on a rebuild.
				if(blurView != null && controller.backgroundImage != null)
					blurView.setSource(controller.backgroundImage);
				
				for(FormField fo : topCardScreen.screenData.fields)
				{
					if(fo.name.equals("requestConsultButton"))
					{
						if(fo.view != null)
						{
							if(fo.view instanceof CtaButtonView)
							{
								consultButton = (CtaButtonView)fo.view;
							}
						}
					}
				}
			}
			
			if(i == 0)
			{
				// The first child's top padding is -25 without a title and 90 with one, scaled by
				// font scale; a scale of 2 gives -50 or 180 px.
				int paddingTop = controller.screenData.title.isEmpty() ? -25 : 90;
				controller.screenContainer.setPadding(0, Math.round(paddingTop*SdkCore.defaultFontScale), 0, 
						controller.screenContainer.getPaddingBottom());
			}
		}
	}

	@Override
	public void onScreenAttached(Screen screen)
	{
		super.onScreenAttached(screen);
		
		
		// With no footer fields, the footer and content paddings are zeroed.
		if(screenData.footerFields.size() == 0)
		{
			footerContainer.setPadding(0, 0, 0, 0);
			clearContentPadding();
		}
			
		// The children are built before the listener is registered, so topCardScreen is already
		// set when the listener runs.
		buildChildScreens();
		
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Runs on every layout until the top card has a non-zero height, then removes itself. Each
		// earlier run replaces the previous header and overlay views with fresh ones.
		scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
										int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				// Earlier instances are detached before new ones are made, so repeated runs never
				// stack copies.
				if(headerContainer != null && headerContainer.getParent() != null)
					((ViewGroup)headerContainer.getParent()).removeView(headerContainer);
				if(overlayLayout != null && overlayLayout.getParent() != null)
					((ViewGroup)overlayLayout.getParent()).removeView(overlayLayout);
				headerContainer = new LayerlessFrameLayout(activity);
				headerContainer.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				overlayLayout = new FrameLayout(activity);
				overlayLayout.setVisibility(View.INVISIBLE);
				companionImage = new ImageView(activity);
				companionImage.setScaleType(ImageView.ScaleType.FIT_XY);
				companionImage.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						activity.getResources().getDimensionPixelSize(DimenRes.headerHeight)));
				// Moves the companion image up so that only its bottom headerBarHeight strip lies
				// in the bar; 300 minus 150 shifts it by 150 px.
				int marginDiff = activity.getResources().getDimensionPixelSize(DimenRes.headerHeight) - 
						activity.getResources().getDimensionPixelSize(DimenRes.headerBarHeight);
				companionImage.setTranslationY(-marginDiff);
				overlayLayout.addView(companionImage);
				if(topCardScreen != null && topCardScreen.screenView != null)
					((ViewGroup)topCardScreen.screenView).addView(headerContainer);
				if(screenView != null)
					((ViewGroup)screenView).addView(overlayLayout);
				
				
				headerContainer.removeAllViews();
				headerContainer.setAlpha(0f);
				headerImage = new TiledBitmapView(activity);
				headerContainer.addView(headerImage);
				// Without a top card the listener returns early and stays registered.
				if(topCardScreen == null)
					return;
				
				if(topCardScreen.backgroundImage != null)
				{
					blurView = new BlurView(activity);
					blurView.setSource(topCardScreen.backgroundImage);
					blurView.setCompanionImageView(companionImage);
					headerContainer.addView(blurView);
				}
				
				if(topCardScreen.screenView.getHeight() != 0)
				{
					contentHeight = topCardScreen.screenView.getHeight();
					
					/*
					*  Create a floating copy of the consult button, which will be laid over the base screen button. 
					*  As the content scrolls, the button on the base screen is hidden and this button is animated
					*  from the end of the scrolled header to a floating position below the header.
					*/
					for(FormField fo : topCardScreen.screenData.fields)
					{
						if(fo.name.equals("requestConsultButton"))
						{
							if(fo.view != null)
							{
								if(fo.view instanceof CtaButtonView)
								{
									consultButton = (CtaButtonView)fo.view;
									buttonBgColor = consultButton.getBgColor();
									buttonTextColor = ThemeColors.resolveColor(activity, fo.textColor);
									
									// Built from the same FormField, so it has the consult
									// button's label and icon.
									floatingButton = new CtaButtonView(activity, fo);
									headerContainer.addView(floatingButton);
									FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											consultButton.getHeight());
									lp.leftMargin = lp.rightMargin = activity.getDimensionPx(DimenRes.buttonSideMargin);
									lp.topMargin = 0;
									lp.height = activity.getDimensionPx(DimenRes.floatingButtonHeight);
									floatingButton.setLayoutParams(lp);
									
									if(floatingButton.getLabel() != null)
									{
										RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
												RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);
										rlp.leftMargin = activity.getDimensionPx(DimenRes.buttonLabelMargin);
										rlp.addRule(RelativeLayout.CENTER_VERTICAL);
										floatingButton.getLabel().setLayoutParams(rlp);
									}
									
									floatingButton.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
					
					if(topCardScreen.backgroundImage != null)
						captureBackground();
					else
						headerImage.setBitmap(activity.cachedBitmap);
					
					// The listener removes itself only once the height is known, so the steps
					// above run one last time.
					scrollView.removeOnLayoutChangeListener(this);
				}
				
				// Recomputed on every run; transitionStart keeps its previous value, 0 at first,
				// when there is no consult button.
				transitionEnd = contentHeight - activity.getDimensionPx(DimenRes.headerBarHeight) - activity.getDimensionPx(DimenRes.dividerHeight);
				if(consultButton != null)
					transitionStart = transitionEnd - consultButton.getHeight() - (contentHeight - consultButton.getBottom());
			}
		});
		
		stack.setTitle(screen.title, screen.barColor);
		stack.getProgressBarShade().setVisibility(View.INVISIBLE);
		scrollView.setOnScrollChangeListener(new ScrollListener()
		{
			@Override
			public void onScrolled()
			{
				updateHeaderTransition();
			}
		});
		
 	   activity.setWidthListener((width) -> {
			   // A width change runs the same reset as resuming: the snapshot is recycled, retaken
			   // and the scroll returns to the top.
			   resetOnCallback(width);
		});
	       
		scheduleTitleFocus();
	}
	
	@Override
	public void onRequestFailed(ApiError error)
	{
		// The refresh indicator stops before the base failure handling, as it does on success.
		refreshLayout.setRefreshing(false);
		super.onRequestFailed(error);
	}
	
	@Override
	public void onActionSuccess(ActionEvent actionEvent)
	{
		refreshLayout.setRefreshing(false);
		super.onActionSuccess(actionEvent);
	}
	
	@Override
	public void clearContentPadding()
	{
		// Only the screen container's padding is zeroed.
		screenContainer.setPadding(0, 0, 0, 0);
	}
	
	@Override
	public void onScreenShown()
	{
		super.onScreenShown();	
		scheduleTitleFocus();
	}

	@Override
	public void onScreenResumed()
	{
		super.onScreenResumed();	
		// Resuming retakes the header snapshot and scrolls back to the top.
		resetBackground();
	}
	
	private void resetOnCallback(int width)
	{
		resetBackground();
	}

	@Override
	public void onViewDisappeared()
	{
		// Restores the title that the transition may have hidden.
		stack.setTitleVisible(true);
	}
}
