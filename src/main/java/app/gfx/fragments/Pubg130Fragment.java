/*
 * An empty fragment that adds no view, state or behaviour to Fragment.
 */
package app.gfx.fragments;

import androidx.fragment.app.Fragment;

public class Pubg130Fragment extends Fragment {
}
