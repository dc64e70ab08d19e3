package com.soltefen.mobile.clickmap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.view2.ViewUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds selector-style paths such as "content[0]>Button[3]" from a stack of PathStep entries, one
 * step per node. The stack head is always the most recently pushed node.
 */
public abstract class PathBuilder<Node> {

    public static final String EMPTY= "";
    public static final String OPEN_BRACKET = "[";
    public static final String CLOSE_BRACKET = "]";
    public static final String SEPARATOR = ">";
    public static final char   SEPARATOR_CHAR = '>';
    public static final char   OPEN_BRACKET_CHAR = '[';

    /**  break points for counting digits: {@see digitCount()}*/
    public static final int[] DIGIT_LIMITS = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE };

    public final ArrayDeque<PathStep> stack = new ArrayDeque<>();
    public final StringBuilder path = new StringBuilder(4000);
    public final boolean managePaths;
    public final boolean insertFromChild;
    public final boolean optimizeByAnchors;

    /**
     * Minimum number of anchors in a path and the anchors in order of priority.
     */
    public int minAnchorsInPath = 1;
    public List<String> anchorPriority = Arrays.asList(PathStep.ID,PathStep.HINT,PathStep.CONTENT_DESCRIPTION, PathStep.CLASS_NAME);

    /**
     * Collection of Anchors Priorities and minAnchors that can be defined. by default its 1.
     *
     * @param managePaths       if true, will track paths as the stack is modified.
     * @param insertFromChild   if false, will insert views into the stack by the order of insertion.
     * @param optimizeByAnchors optimize by enabling anchors
     */
    public PathBuilder(boolean managePaths, boolean insertFromChild, boolean optimizeByAnchors, AnchorConfig config) {
        // Managed paths are appended in push order and trimmed from the end in pop, so they only
        // work when parents are pushed before children.
        if (managePaths && !insertFromChild) {
            throw new IllegalArgumentException("Paths management is not supported if insertion is done from child view");
        }
        if(config!=null){
           minAnchorsInPath = config.getMinAnchors();
           anchorPriority = config.getAnchorsPriority();
        }
        // The anchor rules are checked after the config is applied, so a bad config fails here
        // rather than later.
        if(optimizeByAnchors &&  minAnchorsInPath < 1){
            throw new IllegalArgumentException("minimum Anchors In Path must be >= 1");
        }
        if(optimizeByAnchors && CollectionUtils.isEmpty(anchorPriority)){
            throw new IllegalArgumentException("anchor priority list must contain at least 1 anchor");
        }
        // toPathString drops steps when optimizing, and that cannot match the incremental string
        // kept by push2 and pop.
        if(optimizeByAnchors && managePaths){
            throw new IllegalArgumentException("optimize By Anchors available only when not managing path while insertion");
        }

        this.managePaths = managePaths;
        this.insertFromChild = insertFromChild;
        this.optimizeByAnchors = optimizeByAnchors;
    }

    /**
     * breaks value into 10 buckets, and compares with the bounds. <br/>
     * if value = 9 -> count = 1 <br/>
     * if value = 10 -> count = 2 <br/>
     * ... <br/>
     * if value = 999999 -> count = 6 <br/>
     * if value = 9999999 -> count = 7 <br/>
     * etc' <br/>
     *
     * @param value value to be counted.
     * @return the number of digits in value.
     */
    public static int digitCount(int value) {
        // Any value of 9 or less, including zero and negatives, stops at the first limit and gives
        // 1. For example, 10 exceeds 9 but not 99, so it gives 2.
        int index = 0;
        int upperLimit = 0;
        do {
            upperLimit = DIGIT_LIMITS[index];
            ++index;
        } while (value > upperLimit);
        return index;
    }

    /**
     * Creates a PathBuilder which does not manage paths, builds them from parent to child
     * and uses the provided anchors config.
     *
     * @param <NODE> the type of node to manage.
     * @param anchorConfig the anchors to be used
     * @return a new PathBuilder using the provided config.
     */
    public static <NODE> PathBuilder<NODE> createWithConfig(AnchorConfig anchorConfig) {
        return (PathBuilder<NODE>) new ViewPathBuilder(false, false, true, anchorConfig);
    }

    /**
     * Creates a PathBuilder which does not manage paths, builds them from child to parent
     * and uses the provided anchors config.
     *
     * @param <NODE> the type of node to manage.
     * @param anchorConfig the anchors to be used
     * @return a new PathBuilder using the provided config.
     */
    public static <NODE> PathBuilder<NODE> createFromChildWithConfig(AnchorConfig anchorConfig) {
        return (PathBuilder<NODE>) new ViewPathBuilder(false, true, true, anchorConfig);
    }

    /**
     * Creates a PathBuilder which does not manage paths, although supports optimization by anchors
     * (the paths are managed only when optimizeByAnchors is off).<br/>
     * This builder builds paths from parent to child.
     * it is possible to Pop nodes into the path One by One because its the same order of input flow.
     *
     * @param <NODE> the type of node to manage.
     * @return a new PathBuilder for creating paths when Pop'ing nodes one by one.
     */
    @Exposed
    public static <NODE> PathBuilder<NODE> createPlain() {
        return (PathBuilder<NODE>) new ViewPathBuilder(false, false, true, null);
    }

    /**
     * creates a PathBuilder which does not manage paths, but manages stack from child to parent. <br/>
     * paths are managed only when optimizeByAnchors is off
     * it is possible to Pop nodes into the path one by one.
     *
     * @param <NODE> the type of node to manage.
     * @return a new PathBuilder for creating paths from child to parent when Pop'ing nodes one by one.
     */
    @Exposed
    public static <NODE> PathBuilder<NODE> createFromChild() {
        return (PathBuilder<NODE>) new ViewPathBuilder(false, true, true, null);
    }

    /**
     * checking if there is enough achors for optimizing close.
     * @return true - if the steps, except the skipped one, hold at least the minimum number of anchors
     */
    public final boolean hasEnoughAnchors() {
        // With an empty stack or no optimization, no step is ever dropped from the path.
        if(optimizeByAnchors && !stack.isEmpty()){
            Iterator<PathStep> it;
            // The order is chosen so the first step visited is the one toPathString appends last,
            // the leaf.
            if(insertFromChild){
                it = stack.iterator();
            }else{
                it = stack.descendingIterator();
            }
            // counting anchor steps
            int count  = 0;
            // lets skip last
            it.next();
            while(it.hasNext()) {
                PathStep step = it.next();
                // Every step whose anchor is not a class name counts, whatever its position.
                if(!PathStep.CLASS_NAME.equalsIgnoreCase(step.getAttribute())){
                  ++count;
                }
            }
            return count >= minAnchorsInPath;
        }
      return false;
    }


    public final boolean endsWithSeparator() {
        return path.length() > 0 && SEPARATOR_CHAR == path.charAt(path.length() - 1);
    }

    /**
     * Pops a node from the Stack and removes the associated value from {@link #path}.
     *
     * computes the last substring added to the path and removes it: <br/>
     * 1) the name of the node (value1) <br/>
     * 2) 'length of (1)' <br/>
     * 3) the siblingIndex of (1) <br/>
     * 4) 'length of (3)' <br/>
     * <p>
     * the following characters are computed for a complete substring removal. <br/>
     * 5) '[' <br/>
     * 6) ']' <br/>
     * 7) '>' if needed. <br/>
     *
     * @return {@code PathStep}<br/>
     * the last value from top of the stack, or null.
     */
    public PathStep pop() {
        // Popping an empty stack returns null and leaves the path unchanged.
        if (!stack.isEmpty()) {
            PathStep ps = stack.pop();
            if (managePaths) {
                String value = ps.getValue();
                int siblingIndex = ps.getIndex();
                // Only the length is recomputed, so the value and index must be the ones push2
                // appended. For "Button" at index 3: 6+1=7, 7+1+1=9, plus 1 for a trailing '>'
                // gives 10, which is "Button[3]>".
                int length = value.length() + 1;                               // (length - 1) + 1         (1) + (2)
                length = length + digitCount(siblingIndex) + 1;                // (length - 1) + (1) + 1   (3) + (4) + (5) + (6)
                length = endsWithSeparator() ? length + 1 : length;            // (length - 1) + (1)       (7)  (conditionally)
                path.setLength(path.length() - length);
            }
            return ps;
        } else {
            // stack retuned empty
            return (PathStep) null;
        }
    }

    /**
     * Creates a new PathStep from a view.
     * @param view view which is represented by the PathStep
     * @return a new PathStep
     */
    public final PathStep push(Node view) {
        String anchorValue = null;
        String attribute = null;
        // The first attribute in priority order with a non-empty value wins. If none has one, the
        // step keeps the last attribute tried and its value, which may be null.
        Iterator<String> _iterator = anchorPriority.iterator();
        while(_iterator.hasNext()){
            attribute = _iterator.next();
            anchorValue = valueFor(attribute , view);
            if(!TextUtils.isEmpty(anchorValue)){
                break;
            }
        }

        return new PathStep(anchorValue, attribute, index(view), isDisplayed(view));
    }


    /**
     * build uri path link to the structure represented
     * @return the path string
     */
    public String toPathString() {
        // Without managed paths the string is rebuilt from the stack on every call, and any
        // previous contents are discarded.
        if (!managePaths || path.length() <= 0) {
            // if not managing paths, or the path is empty
            boolean hasEnoughAnchors = hasEnoughAnchors();
            path.setLength(0);
            Iterator<PathStep> _iterator  ;
            if(insertFromChild){
                // The steps are walked from root to leaf in either insertion mode.
                _iterator = stack.descendingIterator();
            }else{
                _iterator = stack.iterator();
            }

            while (_iterator.hasNext()) {
                PathStep pathStep  = _iterator.next();
                // With enough anchors, a class-name step outside a scrollable container is left
                // out entirely. The last step is never left out.
                if(optimizeByAnchors && hasEnoughAnchors && _iterator.hasNext() && PathStep.CLASS_NAME.equalsIgnoreCase(pathStep.getAttribute()) && !pathStep.isDisplayed()){
                    continue;
                }
                // add anchor value  as is and them index if needed.
                path.append(pathStep.getValue());
                // With enough anchors, a non-class-name step outside a scrollable container is
                // written without its "[index]".
                if(!optimizeByAnchors || !hasEnoughAnchors || PathStep.CLASS_NAME.equalsIgnoreCase(pathStep.getAttribute()) || pathStep.isDisplayed()){
                     path.append(OPEN_BRACKET).append(pathStep.getIndex()).append(CLOSE_BRACKET);
                }
                if (_iterator.hasNext()) {
                    path.append(SEPARATOR);
                }
            }
        } else {
            // managePaths is true and path is not empty
            if (endsWithSeparator()) {
                // A managed path always ends with '>' after push2. The separator is cut here so
                // the stored buffer keeps it for the next push.
                path.setLength(path.length() - 1);
            }
        }
        return path.toString();
    }

    /**
     * Normalizes the UriPath to handle container views index
     *
     * @param uriPath the current path
     * @return the path without modified container view index
     * */
    public static String normalize(String uriPath){
        // Each run of '$' characters, up to and including the '[' run that follows it, is replaced
        // by a single '['.
        return uriPath.replaceAll("\\$+.*?.\\[+", OPEN_BRACKET);
    }

    /**
     * this method considers null string as empty.
     *
     * @param value the string to inspect
     * @return empty string if null, otherwise the string.
     */
    public static String nullToEmpty(String value) {
        return null == value ? EMPTY : value;
    }

    /**
     * Pushes a step created from the view onto the stack and, when managing paths,
     * appends it to {@link #path}.
     *
     * @param view the view being pushed to the stack.
     */
    public void push2(Node view) {
        PathStep ps = push(view);
        stack.push(ps);
        if (managePaths) {
            // The check avoids a doubled separator, since push2 already leaves a trailing '>'.
            if (path.length() > 0 && !endsWithSeparator()) {
                path.append(SEPARATOR);
            }
            path.append(ps.getValue()).append(OPEN_BRACKET).append(ps.getIndex()).append(CLOSE_BRACKET).append(SEPARATOR);
        }
    }

    /**
     * Clears the stack and the string.
     */
    public void reset() {
        path.setLength(0);
        stack.clear();
    }


    public abstract boolean isDisplayed(Node view);

    public abstract int    index(Node view);

    public final String valueFor(String attributeName, Node view) {
        if(TextUtils.isEmpty(attributeName) || view == null){
            return null;
        }
        // The names are lower-cased so config entries like "ID" still match the lower-case
        // constants.
        switch (attributeName.toLowerCase()){
            case PathStep.ID : return id(view);
            case PathStep.HINT : return hint(view);
            case PathStep.CLASS_NAME : return className(view);
            case PathStep.CONTENT_DESCRIPTION : return contentDescription(view);
        }
        return null;
    }

    public abstract String id(Node view);
    public abstract String hint(Node view);
    public abstract String className(Node view);
    public abstract String contentDescription(Node view);

    public static class MapPathBuilder extends  PathBuilder<Map<String, Object>>{
        public MapPathBuilder(boolean managePaths, boolean insertFromChild, boolean optimizeByAnchors, AnchorConfig anchorConfig) {
            super(managePaths, insertFromChild, optimizeByAnchors, anchorConfig);
        }
        @Override
        public boolean isDisplayed(Map<String, Object> node) {
            // Map nodes are never in a scrollable container and always have index 0.
            return false;
        }

        @Override
        public int index(Map<String, Object> node) {
            return 0;
        }

        @Override
        public String id(Map<String, Object> node) {
            return (String) node.get(PathStep.ID);
        }

        @Override
        public String hint(Map<String, Object> node) {
            return null;
        }

        @Override
        public String className(Map<String, Object> node) {
            // The class name is read from the "a" key of the map.
            return (String) node.get("a");
        }

        @Override
        public String contentDescription(Map<String, Object> node) {
            return null;
        }
    }

    public static class ViewPathBuilder extends  PathBuilder<View>{
        public ViewPathBuilder(boolean managePaths, boolean insertFromChild, boolean optimizeByAnchors, AnchorConfig config) {
            super(managePaths, insertFromChild, optimizeByAnchors, config);
        }

        @Override
        public boolean isDisplayed(View view) {
            // "Displayed" here means the view's direct parent is a scrollable container.
            return ViewUtils.isScrollableContainer(view.getParent());
        }

        @Override
        public int index(View view) {
            return ViewUtils.getSiblingIndex(view, view.getParent());
        }

        @Override
        public String id(View view) {
            return ViewUtils.getResourceEntryName(view);
        }

        @Override
        public String hint(View view) {
            if (view instanceof TextView) {
                CharSequence textHint = ((TextView) view).getHint();
                return TextUtils.isEmpty(textHint) ? null : textHint.toString();
            }
            return null;
        }

        @Override
        public String className(View view) {
            return view.getClass().getSimpleName();
        }

        @Override
        public String contentDescription(View view) {
            CharSequence contentDescription = view.getContentDescription();
            return TextUtils.isEmpty(contentDescription) ? null : contentDescription.toString();
        }
    }
}
