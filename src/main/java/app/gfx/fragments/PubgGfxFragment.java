/*
 * An empty fragment with no layout, fields or overridden callbacks.
 */
package app.gfx.fragments;

import androidx.fragment.app.Fragment;

public class PubgGfxFragment extends Fragment {
}
