/*
 * Adjusts the accessibility node info that the base delegate fills for a child view, with the
 * integer passed at construction choosing which single change is made afterward.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAccessibilityDelegate extends viewsupport.AccessibilityDelegateBase {
    public final int type;

    public DrawerAccessibilityDelegate(int i) {
        this.type = i;
    }

    @Override
    public final void onInitializeNodeInfo(View child, nodeinfo.NodeInfoWrapper info) {
        // Every branch first lets originalDelegate fill the node and then overrides one property,
        // so the platform values are in place before the change. Types 1 and 3 both drop
        // collection info, type 0 hides the node from users, type 2 marks it not scrollable, and
        // any other value reaches the default branch.
        switch (this.type) {
            case 0:
                originalDelegate.onInitializeAccessibilityNodeInfo(child, info.nodeInfo);
                info.setVisibleToUser(false);
                break;
            case 1:
                originalDelegate.onInitializeAccessibilityNodeInfo(child, info.nodeInfo);
                info.setCollectionInfo(null);
                break;
            case 2:
                originalDelegate.onInitializeAccessibilityNodeInfo(child, info.nodeInfo);
                info.setScrollable(false);
                break;
            case 3:
                originalDelegate.onInitializeAccessibilityNodeInfo(child, info.nodeInfo);
                info.setCollectionInfo(null);
                break;
            default:
                originalDelegate.onInitializeAccessibilityNodeInfo(child, info.nodeInfo);
                // The parent is cleared only when the child is one DrawerLayout leaves out of
                // accessibility (its importance is "no" or "no, hide descendants").
                int importance = child.getImportantForAccessibility();
                if (importance == View.IMPORTANT_FOR_ACCESSIBILITY_NO || importance == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
                    info.setParent(null);
                    break;
                }
                break;
        }
    }
}
