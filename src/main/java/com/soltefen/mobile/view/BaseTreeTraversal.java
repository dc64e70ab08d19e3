/*
 * Tracks two identifier paths and a running bounds total for the nodes currently entered, and
 * hands them to the visitor at each visit. traverse reads the visitor's options, builds fresh
 * trackers, runs the subclass's traverseChildren and then resets the trackers. Subclasses call
 * visitChild, which enters a node before visiting it, and must call exitNode once per entered node
 * so that every push has a matching pop.
 */
package com.soltefen.mobile.view;

import com.soltefen.mobile.clickmap.AnchorConfig;
import com.soltefen.mobile.clickmap.PathBuilder;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.view2.BoundsProvider;

import java.util.Arrays;
import java.util.Stack;

/**
 * Base for traversals that track identifier paths and cumulative bounds while visiting.
 */

public abstract class BaseTreeTraversal<Node> implements TreeTraversal<Node> {

    public final BoundsStack boundsStack = new BoundsStack();
    public final BoundsProvider<Node> boundsProvider;
    /**
     * Set only by traverse, and read by enterNode, exitNode and visitChild, so those methods need
     * traverse to have run first.
     */
    public TraversalConfig options;
    public PathBuilder<Node> idTracker, pathTracker;

    /**
     * Checks the same flags as enterNode, so a pop only happens where the matching push did.
     */
    public void exitNode() {
        if (options.hasIdentifiers()) {
            idTracker.pop();
            pathTracker.pop();
        }
        if (options.hasBounds()) {
            boundsStack.pop();
        }
    }

    public final Bounds currentBounds() {
        return boundsStack.snapshot();
    }

    public VisitResult visitChild(Node child, TreeAdapter<Node> visitor) {
        enterNode(child);
        // Paths are empty strings when identifiers are off and bounds are null when bounds are
        // off; the child stays entered until the caller runs exitNode.
        return visitor.visit(options.hasIdentifiers() ? idTracker.toPathString() : "", options.hasIdentifiers() ? pathTracker.toPathString() : "", child, options.hasBounds() ? currentBounds() : null);
    }

    public BaseTreeTraversal(BoundsProvider<Node> boundsProvider) {
        this.boundsProvider = boundsProvider;
        idTracker = PathBuilder.createFromChild();
        pathTracker = PathBuilder.createFromChild();
    }

    public final void resetTrackers() {
        idTracker.reset();
        pathTracker.reset();
    }

    public void enterNode(Node node) {
        if (options.hasIdentifiers()) {
            idTracker.push(node);
            pathTracker.push(node);
        }

        if (options.hasBounds()) {
            Bounds bounds = boundsProvider.getBounds(node);
            boundsStack.push(bounds);
        }
    }

    public abstract void traverseChildren(Node root, TreeAdapter<Node> visitor);

    @Override
    public void traverse(Node root, TreeAdapter<Node> visitor) {
        options = visitor.getOptions();
        AnchorConfig identityConfig = new AnchorConfig(Integer.MAX_VALUE, Arrays.asList("id", "class_name"));
        // idTracker always anchors on id and class_name whatever the visitor, while pathTracker
        // follows the visitor's identity rule, which is null for both NodeVisitor and ViewVisitor.
        idTracker = PathBuilder.createFromChildWithConfig(identityConfig);
        pathTracker = PathBuilder.createFromChildWithConfig(visitor.getIdentityRule());
        traverseChildren(root, visitor);
        resetTrackers();
    }

    /**
     * retains the current visible bounds on the current view stack and tracks
     * movement changes
     */
    public static class BoundsStack extends Stack<Bounds> {
        /**
         * Running total: push adds each item and pop subtracts it, so it tracks the sum of the
         * bounds currently on the stack.
         */
        public final Bounds cumulativeBounds = new Bounds(0, 0);

        @Override
        public Bounds push(Bounds item) {
            // Accumulate the new item's bounds before pushing it.
            cumulativeBounds.add(item);
            return super.push(item);
        }

        public final Bounds snapshot() {
            return new Bounds(cumulativeBounds);
        }

        @Override
        public synchronized Bounds pop() {
            // Returns null on an empty stack instead of throwing EmptyStackException, and leaves
            // the total unchanged.
            if (!isEmpty()) {
                Bounds popped = super.pop();
                cumulativeBounds.subtract(popped);
                return popped;
            }
            return null;
        }
    }

}
