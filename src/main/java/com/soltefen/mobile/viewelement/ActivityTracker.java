package com.soltefen.mobile.viewelement;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltefen.mobile.capture.EventSource;
import com.soltefen.mobile.device.DeviceInfo;
import com.soltefen.mobile.hooking.ViewRoot;
import com.soltefen.mobile.lifecycle.ServiceBinding;
import com.soltefen.mobile.runtime.FragmentInfo;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.tracking.WindowRoot;
import com.soltefen.mobile.tracking.WindowType;
import com.soltefen.mobile.views.ViewElement;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks what is on screen: the current activity and the one before it, the fragments it shows,
 * the window roots (activity windows, dialogs, popups) stacked on it with the top one last, and
 * whether the app is in the background.
 */
public class ActivityTracker implements ServiceBinding.ActivityLoadedListener, ServiceBinding.ActivityRemovedListener, ConfigListener {

    public static final String SCREEN_DEPTH_KEY = "screenDepth";

    public static ActivityTracker instance;

    public volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public volatile String currentScreenName;
    public volatile String activityStateName;
    public final List<ViewRoot> roots = new CopyOnWriteArrayList<>();
    public final Set<FragmentInfo> fragments = new LinkedHashSet<>();
    public final Set<EventSource> eventSources = new LinkedHashSet<>();
    public final DepthConfig depthConfig = new DepthConfig();
    public int startedActivities = 0;
    public volatile boolean loading = false;
    public ServiceLocator serviceLocator;
    public DeviceInfo deviceInfo;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void setServiceLocator(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
        this.deviceInfo = (DeviceInfo) serviceLocator.getService(28);
    }

    public ServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    /**
     * Every activity with a window is tracked.
     */
    public boolean shouldTrack(Activity activity) {
        return activity != null && activity.getWindow() != null;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    /**
     * The screen name of the activity shown before the current one.
     */
    public String getActivityStateName() {
        return activityStateName;
    }

    public synchronized Collection<EventSource> getEventSources() {
        return new ArrayList<>(eventSources);
    }

    public synchronized Collection<FragmentInfo> getFragments() {
        return new ArrayList<>(fragments);
    }

    public boolean isInBackground() {
        return startedActivities <= 0;
    }

    /**
     * True from an activity's creation until it is resumed.
     */
    public boolean isLoading() {
        return loading;
    }

    public DepthConfig getDepthConfig() {
        return depthConfig;
    }

    // window roots

    public void track(ViewRoot root) {
        if (root == null) {
            return;
        }
        for (ViewRoot existing : roots) {
            if (existing.matches(root)) {
                roots.remove(existing);
            }
        }
        roots.add(root);
    }

    public List<ViewRoot> getRoots() {
        return new ArrayList<>(roots);
    }

    /**
     * Replaces the tracked roots; the deque holds the newest root first.
     */
    public void updateRoots(ArrayDeque<ViewRoot> newRoots) {
        List<ViewRoot> ordered = new ArrayList<>();
        Iterator<ViewRoot> it = newRoots.descendingIterator();
        while (it.hasNext()) {
            ordered.add(it.next());
        }
        roots.clear();
        roots.addAll(ordered);
    }

    public ViewRoot getTopRoot() {
        int size = roots.size();
        return size > 0 ? roots.get(size - 1) : null;
    }

    public void removeTopRoot() {
        int size = roots.size();
        if (size > 0) {
            roots.remove(size - 1);
        }
    }

    /**
     * Removes the roots whose window (or owner) has the given hash.
     */
    public void removeRoot(int windowHash) {
        for (ViewRoot root : roots) {
            if (root instanceof ViewElement) {
                Object owner = ((ViewElement) root).getOwner();
                if ((owner != null && owner.hashCode() == windowHash) || root.hashCode() == windowHash) {
                    roots.remove(root);
                }
            }
        }
    }

    /**
     * The tracked roots that are elements of the current activity's screen (its window and the
     * windows stacked on it), bottom first.
     */
    public Collection<ViewElement> getViewHierarchy() {
        List<ViewElement> elements = new ArrayList<>();
        Activity current = getCurrentActivity();
        for (ViewRoot root : roots) {
            if (root instanceof ViewElement && ((ViewElement) root).isValid()
                    && (current == null || ((ViewElement) root).getActivity() == null || ((ViewElement) root).getActivity() == current)) {
                elements.add((ViewElement) root);
            }
        }
        return elements;
    }

    public String getHierarchyDescription() {
        StringBuilder builder = new StringBuilder();
        for (ViewElement element : getViewHierarchy()) {
            if (builder.length() > 0) {
                builder.append(" > ");
            }
            builder.append(element.getType()).append(':').append(element.getName());
        }
        return builder.toString();
    }

    /**
     * The top element, whose focused view is the one receiving input.
     */
    public ViewElement getScreenState() {
        ViewRoot top = getTopRoot();
        return top instanceof ViewElement ? (ViewElement) top : null;
    }

    public WindowRoot.Type getCurrentType() {
        ViewElement top = getScreenState();
        return top != null ? WindowRoot.Type.valueOf(top.getType().name()) : WindowRoot.Type.Unknown;
    }

    public WindowType.Kind getWindowKind() {
        ViewElement top = getScreenState();
        return top != null ? WindowType.Kind.valueOf(top.getType().name()) : WindowType.Kind.Unknown;
    }

    /**
     * The root view of the current activity's window.
     */
    public View getRootView() {
        Activity activity = getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {
            return activity.getWindow().getDecorView().getRootView();
        }
        ViewRoot top = getTopRoot();
        return top != null ? top.getView() : null;
    }

    // activity lifecycle

    @Override
    public void onCreated(Object source, Activity activity, String name) {
        loading = true;
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentTracker(), true);
        }
    }

    @Override
    public void onStarted(Object source, Activity activity, String name) {
        synchronized (this) {
            startedActivities++;
        }
    }

    @Override
    public synchronized void onResumed(Object source, Activity activity, String name) {
        Activity previous = currentActivity.get();
        if (previous != activity) {
            if (previous != null) {
                activityStateName = currentScreenName;
                eventSources.remove(new EventSource(currentScreenName));
                fragments.clear();
            }
            currentActivity = new WeakReference<>(activity);
        }
        currentScreenName = name;
        eventSources.add(new EventSource(name));
        loading = false;
    }

    @Override
    public void onPaused(Object source, Activity activity, String name) {
    }

    @Override
    public void onStopped(Object source, Activity activity, String name) {
        synchronized (this) {
            startedActivities--;
        }
    }

    @Override
    public synchronized void onDestroyed(Object source, Activity activity, String name) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
        if (activity.getWindow() != null) {
            removeRoot(activity.getWindow().hashCode());
        }
    }

    public synchronized void onFragmentResumed(Fragment fragment) {
        String name = NameNormalizer.normalize((Object) fragment);
        fragments.add(new FragmentInfo(name, System.identityHashCode(fragment)));
        eventSources.add(new EventSource(name));
        if (deviceInfo != null) {
            deviceInfo.setCurrentScreen(name);
        }
    }

    public synchronized void onFragmentPaused(Fragment fragment) {
        String name = NameNormalizer.normalize((Object) fragment);
        fragments.remove(new FragmentInfo(name, System.identityHashCode(fragment)));
        eventSources.remove(new EventSource(name));
    }

    @Override
    public void configure(ConfigNode config) {
        ConfigNode depth = config.getNode(SCREEN_DEPTH_KEY);
        depthConfig.windowDepth = depth.getValue("windowDepth", 0);
        depthConfig.viewDepth = depth.getValue("viewDepth", 0);
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }

    /**
     * How deep views are recorded; 0 means no limit of that kind.
     */
    public static class DepthConfig {
        public volatile int windowDepth;
        public volatile int viewDepth;

        public int getWindowDepth() {
            return windowDepth;
        }

        public int getViewDepth() {
            return viewDepth;
        }
    }

    public class FragmentTracker extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            ActivityTracker.this.onFragmentResumed(f);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            ActivityTracker.this.onFragmentPaused(f);
        }
    }
}
