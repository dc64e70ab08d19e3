/*
 * Hands out traversal strategies that share one BoundsProvider, with one lazily created factory
 * for View trees and one for map-based trees. Depth-first and breadth-first traversals extend
 * BaseTreeTraversal, so they pass identifier paths and cumulative bounds to the visitor. The
 * reverse and ancestor traversals pass null for all three. In the downward traversals, Stop ends
 * the walk and IgnoreChildren skips the visited node's subtree. FilteredViewVisitor works with any
 * of them to stop at the first view that its ViewFilter accepts.
 */
package com.soltefen.mobile.view;

import android.view.View;

import com.soltefen.mobile.support.ViewFilter;
import com.soltefen.mobile.view.TreeTraversal.ViewVisitor;
import com.soltefen.mobile.view.TreeTraversal.VisitResult;
import com.soltefen.mobile.view2.BoundsProvider;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Creates tree traversals and view visitors.
 */

public class TreeTraversalFactory<Node> {

    /**
     * Each is created by the first call to its getter and then reused.
     */
    public static TreeTraversalFactory<View> viewInstance;
    public static TreeTraversalFactory<Map<String, Object>> mapInstance;

    public BoundsProvider<Node> boundsProvider;

    public TreeTraversalFactory() {
        boundsProvider = new BoundsProvider<>();
    }

    public static TreeTraversalFactory<View> getViewInstance() {
        if (viewInstance == null) {
            viewInstance = new TreeTraversalFactory<>();
        }
        return viewInstance;
    }

    public static TreeTraversalFactory<Map<String, Object>> getMapInstance() {
        if (mapInstance == null) {
            mapInstance = new TreeTraversalFactory<>();
        }
        return mapInstance;
    }


    /**
     * Only traversals created after this call see the new provider, because the create methods
     * pass the current field to each constructor.
     */
    public void setBoundsProvider(BoundsProvider<Node> boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    public TreeTraversal<Node> createDefault() {
        return createDepthFirst();
    }

    public TreeTraversal<Node> createDepthFirst() {
        return new DepthFirstTraversal<Node>(boundsProvider);
    }

    /**
     * Takes no bounds provider; it never computes paths or bounds.
     */
    public TreeTraversal<Node> createReverse() {
        return new ReverseDepthFirstTraversal<>();
    }

    public TreeTraversal<Node> createBreadthFirst() {
        return new BreadthFirstTraversal<>(boundsProvider);
    }

    public TreeTraversal<Node> createAncestor() {
        return new AncestorTraversal<>();
    }

    public FilteredViewVisitor createViewVisitor(ViewFilter<android.view.View> filter) {
        return new FilteredViewVisitor(filter);
    }


    public static class FilteredViewVisitor extends ViewVisitor {

        public final ViewFilter<View> filter;
        public boolean matched;

        public FilteredViewVisitor(ViewFilter<View> filter) {
            this.filter = filter;
        }

        public boolean isMatched() {
            return matched;
        }

        /**
         * matched is overwritten on every visit, so once a traversal ends it tells whether the
         * last visited view was accepted, which is the stopping view when one matched.
         */
        @Override
        public VisitResult visitView(android.view.View view) {
            matched = filter.accept(view);
            return matched ? VisitResult.Stop : VisitResult.Continue;
        }
    }


    public static class AncestorTraversal<Node> implements TreeTraversal<Node> {

        /**
         * Visits start and then walks up through getParent. It ends at a null parent, at a parent
         * that isNode rejects, at a parent identical to the current node, or when the visitor
         * returns Stop; IgnoreChildren acts like Continue here.
         */
        @Override
        public void traverse(Node start, TreeAdapter<Node> visitor) {
            if (start == null)
                return;
            Node parent = start;
            if (visitor.visit(null, null, parent, null) == VisitResult.Stop)
                return;// terminate if visitor found its terminal at the parent
            // visit the ancestors until the root or a cycle is reached.
            for (Object ancestor = visitor.getParent(parent); ancestor != null; ancestor = visitor.getParent(parent)) {
                if (!visitor.isNode(ancestor))
                    return;
                // Catches only a node that is its own parent; longer loops are not detected.
                if (ancestor == parent)
                    return;// cycle detected
                else {
                    if (visitor.visit(null, null, (Node) ancestor, null) == VisitResult.Stop)
                        return;
                    parent = (Node) ancestor;
                }
            }
        }
    }


    public static class BreadthFirstTraversal<Node> extends BaseTreeTraversal<Node> {

        public BreadthFirstTraversal(BoundsProvider<Node> boundsProvider) {
            super(boundsProvider);
        }

        @Override
        public void traverseChildren(Node start, TreeAdapter<Node> visitor) {
            // start itself is never entered or visited; only the nodes below it are.
            if (!visitor.hasChildren(start))
                return;
            Deque<Node> queue = new LinkedList<>();
            // For each queued node, the nodes from below start down to it, in queue order.
            Deque<List<Node>> chains = new LinkedList<>();
            queue.add(start);
            chains.add(new ArrayList<Node>());
            while (!queue.isEmpty()) {
                Node node = queue.poll();
                // The chain is polled before the null check so that the two queues stay aligned
                // entry for entry.
                List<Node> chain = chains.poll();
                if (node == null) {
                    continue;
                }
                // Enters the dequeued node and its ancestors below start again, since their
                // exitNode already ran after they were visited; they are exited after its children.
                for (Node entered : chain) {
                    enterNode(entered);
                }

                int total = visitor.getChildCount2(node);
                for (int childIdx = 0; childIdx < total; childIdx++) {
                    Node child = visitor.getChild(node, childIdx);
                    VisitResult result = visitChild(child, visitor);
                    if (result == VisitResult.Stop) {
                        return;
                    }
                    if (result != VisitResult.IgnoreChildren && visitor.hasChildren(child)) {
                        queue.add(child);
                        // The chain is copied so that siblings queued from the same parent do not
                        // share one list.
                        List<Node> childChain = new ArrayList<>(chain);
                        childChain.add(child);
                        chains.add(childChain);
                    }
                    // The child is exited right after its visit; if it was queued, its chain
                    // enters it again later.
                    exitNode();
                }
                // One exit for each node entered at 593, which restores the trackers before the
                // next dequeued node.
                for (int i = 0; i < chain.size(); i++) {
                    exitNode();
                }

            }
        }

    }


    public static class ReverseDepthFirstTraversal<Node> implements TreeTraversal<Node> {

        @Override
        public void traverse(Node start, TreeAdapter<Node> visitor) {
            traverseReverse(start, visitor);
        }

        public final VisitResult traverseReverse(Node parent, TreeAdapter<Node> visitor) {
            // This branch is reached only for the root, because recursion checks hasChildren
            // first; traverse ignores the result.
            if (!visitor.hasChildren(parent))
                return VisitResult.Stop;// terminal has no children
            // Children are visited last to first: with 3 children the indices run 2, 1, 0, and
            // each child's subtree is walked before its earlier sibling.
            for (int childIdx = visitor.getChildCount2(parent) - 1; childIdx >= 0; childIdx--) {
                Node child = visitor.getChild(parent, childIdx);
                VisitResult visit = visitor.visit(null, null, child, null);
                if (visit == VisitResult.Stop)
                    return visit;// stop traversing if wished
                if (visit != VisitResult.IgnoreChildren && visitor.hasChildren(child)) {
                    visit = traverseReverse(child, visitor);// call self
                    if (visit == VisitResult.Stop)
                        return visit;// propagate the stop from the subtree
                }
                // otherwise continue with the next child
            }
            return VisitResult.Continue;// normal exit
        }

    }


    public static class DepthFirstTraversal<Node> extends BaseTreeTraversal<Node> {

        public DepthFirstTraversal(BoundsProvider<Node> boundsProvider) {
            super(boundsProvider);
        }

        public void traverseChildren(Node originView, TreeAdapter<Node> visitor) {
            traverseTree(originView, visitor);
        }

        public VisitResult traverseTree(Node parent, TreeAdapter<Node> visitor) {
            // As in the reverse walk, only the root can reach this branch, and traverseChildren
            // discards the result.
            if (!visitor.hasChildren(parent))
                return VisitResult.Stop;// terminal has no children
            for (int childIdx = 0, total = visitor.getChildCount2(parent); childIdx < total; childIdx++) {
                Node child = visitor.getChild(parent, childIdx);
                // For a null child nothing is entered and nothing is exited.
                if (child != null) {
                    VisitResult visit = visitChild(child, visitor); // visit the child
                    if (visit == VisitResult.Stop)
                        return visit;// stop visitTree if wished
                    if (visit != VisitResult.IgnoreChildren && visitor.hasChildren(child)) {
                        // Recursion depth equals the depth of the subtree; the child is still
                        // entered, so its descendants get paths and bounds that include it.
                        visit = traverseTree(child, visitor);// call self
                        // propagate the stop from the subtree
                        if (visit == VisitResult.Stop)
                            return visit;
                    }
                    // Pairs with the enterNode done in visitChild. If a parent has bounds b1 and
                    // its child has b2, the child is visited with b1 plus b2, and after this line
                    // the total goes back to b1.
                    exitNode();
                }
                // otherwise continue with the next child
            }
            return VisitResult.Continue;// normal exit
        }

    }


}
