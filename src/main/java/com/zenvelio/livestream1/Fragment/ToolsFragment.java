package com.zenvelio.livestream1.Fragment;

import androidx.fragment.app.Fragment;

/** The gift panel's Tools tab: nothing in the app says what it holds, so it stays empty. */
public class ToolsFragment extends Fragment {
}
