package com.dralero.ds_shop.mvp.view.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * Uses the library's conversation list with no added behaviour.
 */
public class ConversationListFragmentHp extends ConversationListFragment {
}
