package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one switch on in a settings app: on the provider's page it presses the row of each node
 * text in turn, turns the switch of the last one on and reports it through broadcastWhenChecked.
 */
public abstract class SettingsAccessibility {
    public final SettingsProvider provider;

    public SettingsAccessibility(Context context, AccessibilityService service, SettingsProvider provider) {
        this.provider = provider;
    }

    public abstract String getPackage();

    public abstract void broadcastWhenChecked(boolean on);

    public abstract Context getContext();

    public abstract AccessibilityService getService();

    public abstract int getID();

    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getPackageName() == null || !getPackage().equals(event.getPackageName().toString())) {
            return;
        }
        AccessibilityNodeInfo root = getService().getRootInActiveWindow();
        if (root == null || !hasAny(root, provider.providerTitle())) {
            return;
        }
        String[] nodes = provider.providerNodes();
        AccessibilityNodeInfo sw = findSwitch(root, nodes[nodes.length - 1]);
        if (sw != null) {
            if (!sw.isChecked()) {
                sw.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            broadcastWhenChecked(true);
            return;
        }
        for (String text : nodes) {
            for (AccessibilityNodeInfo node : findByText(root, text)) {
                while (node != null && !node.isClickable()) {
                    node = node.getParent();
                }
                if (node != null && node.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                    return;
                }
            }
        }
    }

    /** The nodes under node whose text holds text, ignoring case. */
    private static List<AccessibilityNodeInfo> findByText(AccessibilityNodeInfo node, String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        CharSequence nodeText = node.getText();
        if (nodeText != null && !text.isEmpty() && nodeText.toString().toLowerCase().contains(text.toLowerCase())) {
            found.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                found.addAll(findByText(child, text));
            }
        }
        return found;
    }

    private static boolean hasAny(AccessibilityNodeInfo root, String[] texts) {
        for (String text : texts) {
            if (!findByText(root, text).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The checkable node in the row that holds text. */
    private static AccessibilityNodeInfo findSwitch(AccessibilityNodeInfo root, String text) {
        List<AccessibilityNodeInfo> found = findByText(root, text);
        for (AccessibilityNodeInfo node : found) {
            for (AccessibilityNodeInfo row = node; row != null; row = row.getParent()) {
                if (row.isCheckable()) {
                    return row;
                }
                for (int i = 0; i < row.getChildCount(); i++) {
                    AccessibilityNodeInfo child = row.getChild(i);
                    if (child != null && child.isCheckable()) {
                        return child;
                    }
                }
            }
        }
        return null;
    }
}
