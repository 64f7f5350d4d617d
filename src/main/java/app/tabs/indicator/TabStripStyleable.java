package app.tabs.indicator;

/**
 * The strip attributes TabIndicatorView reads: SmartTabLayout's own stl_SmartTabLayout styleable,
 * whose alphabetical order gives the indices it uses (10 = stl_dividerColor ... 28 =
 * stl_underlineThickness).
 */
public class TabStripStyleable {
    public static final int[] attrs = com.ogaclejapan.smarttablayout.R.styleable.stl_SmartTabLayout;
}
