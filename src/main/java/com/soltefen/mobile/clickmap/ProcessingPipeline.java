/*
 * Builds handler chains for event processing and holds their heads as a HandlerChain. Each factory
 * links processors with ChainBuilder, whose append sets the current tail's next link. The
 * factories then pass the heads to the constructor, which stores its first four arguments as the
 * first, main, second and last chains in that order. Some objects, such as a SessionCaptureHandler
 * and the AtomicBoolean flag, are created once per factory call and shared by several chains, so
 * any state they keep is shared across them.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.ReplaySettings;
import com.soltefen.mobile.w.PixelStoragePolicy;
import com.soltefen.mobile.events.ReportManager;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.capture.ContentRecorder;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.session.SessionCapture;
import com.soltefen.mobile.snapshot.SnapshotHelper;
import com.soltefen.mobile.view.TreeTraversalFactory;
import com.soltefen.mobile.view.tags.CustomViewTagger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessingPipeline implements HandlerChain {

    public final ChainedEventHandler mainChain;
    public final ChainedEventHandler firstChain;
    public final ChainedEventHandler secondChain;
    public final ChainedEventHandler lastChain;

    public static HandlerChain createBasePipeline(ServiceLocator serviceLocator) {
        // Shared by both AnalyticsTracker instances created below, so both see the same flag
        // object.
        AtomicBoolean appBarOpened = new AtomicBoolean(false);
        SessionCapture sessionCapture = new SessionCapture();
        SessionCaptureHandler sessionCaptureHandler = new SessionCaptureHandler(serviceLocator, sessionCapture.getCaptureState());

        // Base main chain: filter, custom events, session capture, extra data; in the object
        // returned below this chain becomes lastChain.
        ChainBuilder mainChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))
                .append(new CustomEventHandler())
                .append(sessionCaptureHandler)
                .append(new ExtraDataProcessor(serviceLocator));

        // Create the reporting for Crash event
        sessionCaptureHandler = new SessionCaptureHandler(serviceLocator, sessionCapture.getCaptureState());
        // The handler variable was just replaced, so the base main chain keeps the first
        // SessionCaptureHandler while the crash, first and last chains all share the second one;
        // both wrap the same capture state from sessionCapture.
        ChainBuilder secondChainBuilder = new ChainBuilder(new CrashProcessor(serviceLocator))
                .append(sessionCaptureHandler);

        ChainBuilder firstChainBuilder = new ChainBuilder(new AnalyticsTracker(appBarOpened))
                .append(sessionCaptureHandler);

        ChainBuilder lastChainBuilder = new ChainBuilder(new AnalyticsTracker(appBarOpened))
                .append(sessionCaptureHandler);

        // Argument order sets the roles: firstChain gets the first analytics chain, mainChain a
        // lone SimpleHandler, secondChain the crash chain, and lastChain the chain built by
        // mainChainBuilder.
        return new ProcessingPipeline(firstChainBuilder.getHead(),
                new SimpleHandler(),
                secondChainBuilder.getHead(),
                mainChainBuilder.getHead(),
                lastChainBuilder.getHead());
    }
    /**
     * Services are fetched from the locator by numeric id and cast, so a wrong registration throws
     * ClassCastException here. Every chain starts with an EventFilterProcessor, and the one
     * sessionCaptureHandler, followed by a fresh ExtraDataProcessor, is appended to every chain.
     */
    public static HandlerChain createPipeline(ServiceLocator serviceLocator,
                                       PixelStoragePolicy pixelPolicy,
                                       ScreenshotRenderer screenshotRenderer,
                                       ContentRecorder contentRecorder,
                                       boolean enableMultiWindowSupport,
                                       boolean isComposeSupported) {


        MaskingPolicy maskingPolicy = (MaskingPolicy) serviceLocator.getService(7);

        ReplaySettings replaySettings = (ReplaySettings) serviceLocator.getService(21);
        
        // The masking scanner pairs a depth-first view traversal with the masking policy and is
        // handed to the SnapshotProcessor.
        MaskingScanner maskingScanner = new MaskingScanner(TreeTraversalFactory.getViewInstance().createDepthFirst(),maskingPolicy);
        
        SessionCapture sessionCapture = new SessionCapture();
        ActivityTracker activityTracker = (ActivityTracker) serviceLocator.getService(2);
        CustomViewTagger customViewTagger = (CustomViewTagger) serviceLocator.getService(16);
        ReportManager reportMgr = (ReportManager) serviceLocator.getService(19);

        SessionCaptureHandler sessionCaptureHandler = new SessionCaptureHandler(serviceLocator, sessionCapture.getCaptureState());

        AtomicBoolean appBarOpened = new AtomicBoolean(false);

        // Handlers run head to tail in append order: filtering first, then touch and struggle
        // handling, image, click-map and snapshot steps, and reporting, session capture and extra
        // data last.
        ChainBuilder mainChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))

            .append(new TouchEventHandler(replaySettings, TreeTraversalFactory.getViewInstance().createReverse(), customViewTagger, maskingPolicy, isComposeSupported))

            .append(new StruggleEventProcessor(serviceLocator))
            .append(new TouchProcessor(serviceLocator))
            .append(new ImageLoader(serviceLocator,
                                          TreeTraversalFactory.getViewInstance().createAncestor(),
                                          TreeTraversalFactory.getViewInstance().createDepthFirst(),
                                          enableMultiWindowSupport))
            .append(new ClickMapFeature(serviceLocator, TreeTraversalFactory.getViewInstance().createDepthFirst()))
        
        // Create the screenshot feature handler
        .append(new SnapshotProcessor(screenshotRenderer,
                                      pixelPolicy,
                                      serviceLocator, maskingScanner,
                                      new SnapshotHelper()))
        .append(new com.soltefen.mobile.clickmap.EditTextAdapter(serviceLocator, activityTracker))
        .append(new ContentCaptureProcessor(TreeTraversalFactory.getViewInstance().createDepthFirst(), serviceLocator,contentRecorder))
        .append(new AnalyticsTracker(appBarOpened))
        .append(new ThirdPartyProcessor())

       .append(new ExecProcessor())
            
        // Create the reporting handler
        .append(new ReportingProcessor(reportMgr))
        .append(sessionCaptureHandler)
        .append(new ExtraDataProcessor(serviceLocator));

        // UI-event chain: a shorter path with filtering, touch handling, view information and
        // ViewEventProcessor before the shared session capture.
        ChainBuilder secondChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))
                // Create the touch event processor handler
                .append(new TouchEventHandler(replaySettings,
                                              TreeTraversalFactory.getViewInstance().createReverse(),
                                              customViewTagger, maskingPolicy, isComposeSupported))
                
                // Create the view information processor handler
                .append(new ImageLoader(serviceLocator,
                                              TreeTraversalFactory.getViewInstance().createAncestor(),
                                              TreeTraversalFactory.getViewInstance().createDepthFirst(),
                                              enableMultiWindowSupport))

                // Add event processor for UI events
                .append(new ViewEventProcessor())
                          
                .append(sessionCaptureHandler)
                .append(new ExtraDataProcessor(serviceLocator));

        // Create the reporting for Crash event
        ChainBuilder thirdChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))
                .append(new CrashProcessor(serviceLocator))
                .append(new ReportingProcessor(reportMgr))
                .append(sessionCaptureHandler)
                .append(new ExtraDataProcessor(serviceLocator));

        // Create the reporting for Custom event
        ChainBuilder fourthChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))
                .append(new CustomEventHandler())
                .append(sessionCaptureHandler)
                .append(new ExtraDataProcessor(serviceLocator));


        ChainBuilder fifthChainBuilder = new ChainBuilder(new EventFilterProcessor(serviceLocator))
                .append(sessionCaptureHandler)
                .append(new ExtraDataProcessor(serviceLocator));

        // Through the constructor's order, getFirstChain returns the touch/snapshot chain,
        // getMainChain the UI-event chain, getSecondChain the crash chain and getLastChain the
        // custom-event chain.
        return new ProcessingPipeline(mainChainBuilder.getHead(),
                                      secondChainBuilder.getHead(),
                                      thirdChainBuilder.getHead(),
                                      fourthChainBuilder.getHead(),
                                      fifthChainBuilder.getHead());
    }

    public ProcessingPipeline(ChainedEventHandler firstChain,
                               ChainedEventHandler mainChain,
                               ChainedEventHandler secondChain,
                               ChainedEventHandler lastChain,
                               ChainedEventHandler handler2) {
        this.firstChain = firstChain;
        this.mainChain = mainChain;
        this.secondChain = secondChain;
        this.lastChain = lastChain;
    }

    @Override
    public ChainedEventHandler getMainChain() {
        return mainChain;
    }

    @Override
    public ChainedEventHandler getLastChain() {
        return lastChain;
    }

    @Override
    public ChainedEventHandler getSecondChain() {
        return secondChain;
    }

    @Override
    public ChainedEventHandler getFirstChain() {
        return firstChain;
    }

    /**
     * Fluent builder for a singly linked chain: head stays fixed while tail moves to each appended
     * handler.
     */
    public static class ChainBuilder {
        public ChainedEventHandler head;
        public ChainedEventHandler tail;

        public ChainedEventHandler getHead() {
            return head;
        }

        /**
         * The head must be an EventProcessor because enableDebug is called on it; a null processor
         * fails there.
         */
        public ChainBuilder(EventProcessor eventProcessor) {
            reset(eventProcessor);
            eventProcessor.enableDebug();
        }

        /**
         * Makes one handler both head and tail, so the builder no longer refers to any chain built
         * before.
         */
        public final void reset(ChainedEventHandler handler) {
            head = handler;
            tail = handler;
        }

        /**
         * head is null only after reset(null); then the handler starts a new chain. Otherwise it
         * is linked after tail and becomes the new tail.
         */
        public ChainBuilder append(ChainedEventHandler handler) {
            if (head == null) {
                reset(handler);
            } else {
                tail.setNext(handler);
                tail = handler;
            }
            return this;
        }
    }
}
