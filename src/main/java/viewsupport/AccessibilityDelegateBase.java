package viewsupport;

import android.view.View;

import nodeinfo.NodeInfoWrapper;

/** Fills a view's accessibility node: the view's own delegate first, then the subclass's changes. */
public abstract class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    public abstract void onInitializeNodeInfo(View host, NodeInfoWrapper info);
}
