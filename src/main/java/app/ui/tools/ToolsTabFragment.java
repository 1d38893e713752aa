/*
 * A fragment with no members, so it has only Fragment's default behaviour.
 */
package app.ui.tools;

import androidx.fragment.app.Fragment;

public class ToolsTabFragment extends Fragment {
}
