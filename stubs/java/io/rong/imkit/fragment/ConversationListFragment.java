// Stand-in for RongCloud's io.rong.imkit.fragment.ConversationListFragment: the app only subclasses it and never shows it.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

public class ConversationListFragment extends Fragment {
}
