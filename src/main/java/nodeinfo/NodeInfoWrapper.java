/*
 * Wraps an AccessibilityNodeInfo and forwards each setter to it unchanged, so changes made through
 * the wrapper land on the node itself; AccessibilityDelegateBase.onInitializeNodeInfo receives it
 * in place of the bare node.
 */
package nodeinfo;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoWrapper {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        nodeInfo.setVisibleToUser(visibleToUser);
    }

    public void setScrollable(boolean scrollable) {
        nodeInfo.setScrollable(scrollable);
    }

    public void setCollectionInfo(AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        nodeInfo.setCollectionInfo(collectionInfo);
    }

    public void setParent(View parent) {
        nodeInfo.setParent(parent);
    }
}
