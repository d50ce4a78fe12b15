package com.alrelin.fragmentiiklasebachatamusic;

/**
 * The other host of FragmentLevi's switchFragment: the player screen's switchContent serves it.
 */
public class ResponsiveUIActivity extends FragmentChangeActivity {
}
