package com.soltefen.mobile.view;

import android.view.View;
import android.view.ViewGroup;

import com.soltefen.mobile.clickmap.AnchorConfig;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.List;
import java.util.Map;

/**
 * Describes traversing elements down a property based tree.
 */

public interface TreeTraversal<Node> {

    /**
     * Contract the traversals use to walk a tree of any node type: how to reach children, whether
     * identifiers and bounds are tracked, and what to do at each node.
     */
    interface TreeAdapter<Node> {
        /**
         * Returns the n'th child of the given element.
         *
         * @param node  an element in the tree.
         * @param index the n'th child.
         * @return the child represented by the index.
         */
        Node getChild(Node node, int index);

        /**
         * Read once at the start of each traversal; it decides whether identifier paths and
         * cumulative bounds are built for every visited node.
         */
        TraversalConfig getOptions();

        /**
         * Returns whether the given element has any children.
         *
         * @param element an element in the tree.
         */
        boolean hasChildren(Node element);

        /**
         * Rule for building the identifier path passed to visit; the node visitors here return
         * null.
         */
        AnchorConfig getIdentityRule();

        /**
         * Returns total children of the given element.
         *
         * @param element an element in the tree.
         */
        int getChildCount2(Node element);

        /**
         * Returns the parent of the element.
         *
         * @param node an element in the tree.
         * @return the parent of the given element.
         */
        Object getParent(Node node);

        /**
         * Returns whether the given object is an element in the tree.
         *
         * @param object the object for which to check if its a node type.
         */
        boolean isNode(Object object);

        /**
         * Visits a single element of the tree.
         *
         * @param resolvedId     an id path to the given element.
         * @param identifierPath a path to the given element built with the identity rule.
         * @param element        the element in the tree.
         * @param current        the cumulative bounds of the element, or null when not tracked.
         */
        VisitResult visit(String resolvedId, String identifierPath, Node element, Bounds current);

    }

    /**
     * represents common visitTree flow control which can be applied during tree visiting.
     */
    enum VisitResult {
        /**
         * Continue traversing
         */
        Continue,
        /**
         * Stop further traversal.
         */
        Stop,
        /**
         * Skip the children of the visited element.
         */
        IgnoreChildren
    }


    /**
     * applies the given visitor to the nodes reached from the given node.
     */
    void traverse(Node root, TreeAdapter<Node> visitor);

    /**
     * Adapter for trees held as string-keyed maps, where the single-letter keys below carry each
     * node's type, geometry and child list.
     */
    abstract class NodeVisitor implements TreeAdapter<Map<String, Object>> {

        public static final String NODE_TYPE = "a";
        public static final String NODE_HEIGHT = "h";
        public static final String NODE_WIDTH = "w";
        public static final String NODE_Y_COORDINATE = "y";
        public static final String NODE_X_COORDINATE = "x";
        /**
         * Holds the child list; a node counts as having children only when this value is a
         * non-empty List.
         */
        public static final String NODE_CHILDREN = "z";
        public static final String NODES_TEXT = "text";

        /**
         * Built with no flags set, so traversals driven by this visitor track neither identifiers
         * nor bounds.
         */
        public final TraversalConfig options = TraversalConfig.TraversalConfigBuilder.create().build();

        /**
         * A missing key reads as 0. A present value must be a boxed Double, or the cast throws
         * ClassCastException; an Integer or Float value fails the same way.
         */
        public double getNumber(String property, Map<String, Object> node) {
            if (node.containsKey(property)) {
                return (double) node.get(property);
            } else {
                return 0d;
            }
        }

        /**
         * Throws NullPointerException when the node has no child list, so callers check
         * hasChildren first.
         */
        @Override
        public int getChildCount2(Map<String, Object> element) {
            return getChildren(element).size();
        }

        @Override
        public boolean isNode(Object value) {
            return value instanceof Map;
        }

        @Override
        public TraversalConfig getOptions() {
            return options;
        }

        /**
         * Returns whether the given element has any children.
         *
         * @param element an element in the tree.
         */
        @Override
        public boolean hasChildren(Map<String, Object> element) {
            // Checks the key, the type and emptiness so that a missing, non-list or empty child
            // value all mean a leaf.
            return element.containsKey(NODE_CHILDREN) && element.get(NODE_CHILDREN) instanceof List && !((List) element.get(NODE_CHILDREN)).isEmpty();
        }

        @Override
        public AnchorConfig getIdentityRule() {
            return null;
        }

        /**
         * Returns the n'th child of the given element.
         *
         * @param element  an element in the tree.
         * @param childIdx the n'th child.
         * @return the child represented by the index.
         */
        @Override
        public Map<String, Object> getChild(Map<String, Object> element, int childIdx) {
            List<Map<String, Object>> children = getChildren(element);
            // Assumes the index is within the list; an index past the end throws
            // IndexOutOfBoundsException.
            return children.get(childIdx);
        }

        public List<Map<String, Object>> getChildren(Map<String, Object> element) {
            return (List<Map<String, Object>>) element.get(NODE_CHILDREN);
        }

        /**
         * Reads the type and geometry out of the map, with any missing coordinate as 0, and passes
         * them to visitNode. The path strings and bounds from the traversal are not used.
         */
        @Override
        public VisitResult visit(String resolvedId, String identifierPath, Map<String, Object> node, Bounds current) {
            String nodeType = (String) node.get(NODE_TYPE);
            double x = getNumber(NODE_X_COORDINATE, node);
            double y = getNumber(NODE_Y_COORDINATE, node);
            double w = getNumber(NODE_WIDTH, node);
            double h = getNumber(NODE_HEIGHT, node);
            return visitNode(
                    nodeType,
                    x,
                    y,
                    w,
                    h,
                    node);
        }

        /**
         * Map nodes carry no parent link, so an ancestor walk over map nodes stops right after the
         * start node.
         */
        @Override
        public Object getParent(Map<String, Object> node) {
            return null;
        }

        abstract public VisitResult visitNode(String nodeType, double x, double y, double w, double h, Map<String, Object> node);

    }


    /**
     * Maps the adapter contract onto the Android view hierarchy, where only a ViewGroup can hold
     * children.
     */
    abstract class ViewTreeAdapter implements TreeAdapter<View> {

        /**
         * Returns the n'th child of the given element.
         *
         * @param element  an element in the tree.
         * @param childIdx the n'th child.
         * @return the child represented by the index.
         */

        @Override
        public View getChild(View element, int childIdx) {
            return element instanceof ViewGroup ? ((ViewGroup) (element)).getChildAt(childIdx) : null;
        }

        /**
         * Returns whether the given element has any children.
         *
         * @param element an element in the tree.
         */
        @Override
        public boolean hasChildren(View element) {
            // Any ViewGroup counts, even with zero children; the traversals then loop zero times
            // for it.
            return element instanceof ViewGroup;
        }

        /**
         * Returns total children of the given element.
         *
         * @param element an element in the tree.
         */
        @Override
        public int getChildCount2(View element) {
            return element instanceof ViewGroup ? ((ViewGroup) element).getChildCount() : 0;
        }

        /**
         * Returns the parent of the element.
         *
         * @param element an element in the tree.
         * @return the parent of the given element.
         */
        @Override
        public Object getParent(View element) {
            // Can return a ViewParent that is not a View, such as the root view's parent; the
            // ancestor walk stops there through isNode.
            return element.getParent();
        }

        @Override
        public boolean isNode(Object value) {
            return value instanceof View;
        }


    }

    /**
     * Immutable pair of flags. Note that the constructor takes identifiers first and bounds
     * second.
     */
    class TraversalConfig {

        public final boolean bounds;
        public final boolean identifiers;

        public TraversalConfig(boolean identifiers, boolean bounds) {
            this.bounds = bounds;
            this.identifiers = identifiers;
        }

        public boolean hasBounds() {
            return bounds;
        }

        public boolean hasIdentifiers() {
            return identifiers;
        }

        /**
         * Both flags start false, and each with-call only turns one on.
         */
        public static class TraversalConfigBuilder {

            public boolean identifiers;
            public boolean bounds;

            public static TraversalConfigBuilder create() {
                return new TraversalConfigBuilder();
            }

            public TraversalConfig build() {
                return new TraversalConfig(identifiers, bounds);
            }

            public TraversalConfigBuilder withBounds() {
                this.bounds = true;
                return this;
            }

            public TraversalConfigBuilder withIdentifiers() {
                this.identifiers = true;
                return this;
            }

        }

    }


    /**
     * Visitor that needs only the View itself; the id paths and bounds are dropped before
     * visitView is called.
     */
    abstract class ViewVisitor extends ViewTreeAdapter {
        /**
         * No tracking is requested, so a traversal using this visitor builds no paths and no
         * bounds.
         */
        public final TraversalConfig options = TraversalConfig.TraversalConfigBuilder.create().build();
        public static final Logger logger = LogFactory.getLogger(ViewVisitor.class);

        @Override
        public AnchorConfig getIdentityRule() {
            return null;
        }

        @Override
        public VisitResult visit(String resolvedId, String identifierPath, View view, Bounds bounds) {
            return visitView(view);
        }

        @Override
        public TraversalConfig getOptions() {
            return options;
        }

        public abstract VisitResult visitView(View view);

    }

    /**
     * Visitor for map trees whose numeric values are stored as boxed Floats, not Doubles.
     */
    abstract class ComposeNodeVisitor extends NodeVisitor {

        public static final String COMPOSE_NODE_GLA_MASKER_TYPE = "GlaMasker";
        public static final String COMPOSE_NODE_NAME = "name";
        public static final String COMPOSE_NODE_MASK = "mask";
        public static final String COMPOSE_NODE_DEPTH = "depth";
        public static final String COMPOSE_NODE_PLACED = "placed";
        public static final String SCROLLABLE = "Scrollable";
        /**
         * This value keeps its trailing space, so it only matches a string that has the same
         * space.
         */
        public static final String CLICKABLE = "Clickable ";
        public static final String TEXTUAL = "Textual";
        public static final String UNMASK = "UNMASK";
        public static final String INPUT = "Input";
        public static final String MASK = "MASK";
        public static final String Dialog = "Dialog";
        public static final String TAGBLE = "Tagble";

        /**
         * Casts to float and widens to double; a value stored as a Double here throws
         * ClassCastException.
         */
        @Override
        public double getNumber(String property, Map<String, Object> node) {
            if (node.containsKey(property))
                return (float) node.get(property);
            else
                return 0;
        }

    }
}
