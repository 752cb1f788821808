/*
 * Produces a node entry from a tree index, an entry and a dry-run flag.
 */
package app.tree;

import node.NodeEntry;
import node.TreeIndex;

public interface ChangeApplier {
    NodeEntry apply(TreeIndex treeIndex, NodeEntry nodeEntry, boolean dryRunSuccess);
}
