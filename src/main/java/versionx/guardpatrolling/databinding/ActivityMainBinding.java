/*
 * Holds direct references to the views of the activity_main layout, whose root is a DrawerLayout
 * holding a navigation view, a toolbar with a title, a content container and some header views.
 * The inflate methods inflate the layout and pass the root to bind. bind finds seven children by
 * ID and takes the drawer itself from the root by cast. Either the instance is built through the
 * private constructor, or bind throws naming the first ID not found. All fields are final and
 * non-null once an instance exists.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import versionx.guardpatrolling.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * Refers to the same object as rootView; both are set from the single root passed to bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flHomeContainer;

  @NonNull
  public final TextView guardName;

  @NonNull
  public final TextView navHeaderAppVersion;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbarHome;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that only bind, after its checks, creates instances.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView appIcon,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flHomeContainer,
      @NonNull TextView guardName, @NonNull TextView navHeaderAppVersion,
      @NonNull NavigationView navView, @NonNull Toolbar toolbarHome,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.drawerLayout = drawerLayout;
    this.flHomeContainer = flHomeContainer;
    this.guardName = guardName;
    this.navHeaderAppVersion = navHeaderAppVersion;
    this.navView = navView;
    this.toolbarHome = toolbarHome;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout root, the same object as drawerLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and, if asked, added to the parent by hand, so bind
    // always receives the DrawerLayout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A lookup returning null breaks out of this labeled block to the error code below; guardName
    // and navHeaderAppVersion are looked up from the root like every other child.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, not the root itself,
      // so the drawer is taken by casting the root; a root that is not a DrawerLayout throws
      // ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_home_container;
      FrameLayout flHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHomeContainer == null) {
        break missingId;
      }

      id = R.id.guardName;
      TextView guardName = ViewBindings.findChildViewById(rootView, id);
      if (guardName == null) {
        break missingId;
      }

      id = R.id.nav_header_app_version;
      TextView navHeaderAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderAppVersion == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      Toolbar toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, appIcon, drawerLayout, flHomeContainer,
          guardName, navHeaderAppVersion, navView, toolbarHome, toolbarTitle);
    }
    // id holds the first ID whose lookup failed; the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
