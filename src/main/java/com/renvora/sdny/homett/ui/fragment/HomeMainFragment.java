package com.renvora.sdny.homett.ui.fragment;

import com.renvora.sdny.newui.NewMain_listFragment;

/**
 * The main screen's first tab (首页): the home list fragment of newui (carousel, function grids,
 * recommended circles, items and sessions), under the name the tab bar uses.
 */
public class HomeMainFragment extends NewMain_listFragment {
}
