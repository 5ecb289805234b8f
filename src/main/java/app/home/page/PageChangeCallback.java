/*
 * Gives ViewPager's page change listener a type of its own, adding no methods.
 */
package app.home.page;

import android.support.v4.view.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
