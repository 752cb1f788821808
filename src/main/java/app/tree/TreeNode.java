/*
 * Contract for tree nodes that apply overwrites and merges to ImeOptions values. They report child
 * changes through a ChangeTracker and, for overwrites, through a ChangeApplier.
 */
package app.tree;

import app.bridge.sync.DocumentInfo;
import app.support.GenericHolder;

import node.Comparable;
import node.ImeOptions;
import node.NodeTree;
import node.TreeIndex;

public interface TreeNode {
    boolean hasPendingWrites();

    ImeOptions applyUserOverwrite(ImeOptions imeOptions, Comparable comparable, NodeTree extractor, DocumentInfo opTime, ChangeApplier layoutListener, ChangeTracker tracker);

    GenericHolder getEventRegistration();

    TreeIndex getIndex();

    ImeOptions merge(ImeOptions snapshotNode, ImeOptions serverNode, ChangeTracker tracker);

    ImeOptions removeChild(ImeOptions imeOptions, NodeTree extractor);
}
