// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): what a
// navigator shown inside a MagicIndicator is told about the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
