package com.bralaren.suteng;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out a fresh TabHost from getTabHost(), not the one of
 * the activity's layout; this shadow keeps the real getTabHost(). Tabs still switch through
 * Robolectric's TabHost shadow, which records each tab's intent but does not start its activity.
 */
@Implements(TabActivity.class)
public class RealTabHostShadow extends ShadowActivityGroup {
}
