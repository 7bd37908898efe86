/*
 * Connects the drawer layout to the toolbar's navigation button and passes the open and close
 * strings as accessibility descriptions.
 */
package versionx.guardpatrolling.Activity

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import versionx.guardpatrolling.R

internal class NavigationDrawerToggle(activity: MainActivity?, layout: DrawerLayout?, toolbar: Toolbar?) :
    ActionBarDrawerToggle(activity, layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

    /**
     * Both overrides only call the base class, so the drawer behaves as a plain
     * ActionBarDrawerToggle.
     */
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
    }
}
