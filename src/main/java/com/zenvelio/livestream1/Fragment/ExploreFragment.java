/*
 * Empty Fragment subclass that inherits every behavior, including view creation, from Fragment.
 */
package com.zenvelio.livestream1.Fragment;

import androidx.fragment.app.Fragment;

public class ExploreFragment extends Fragment {
}
