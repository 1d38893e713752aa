/*
 * An empty fragment; it inherits everything from Fragment and adds nothing.
 */
package app.gfx.fragments;

import androidx.fragment.app.Fragment;

public class PubgBateFragment extends Fragment {
}
