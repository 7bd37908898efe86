/*
 * Holds the nav_header_home layout's views: business, device and group name TextViews and an
 * ImageView, all under a LinearLayout root. Callers inflate through either overload or pass an
 * existing header view to bind, which resolves each child by id before building the binding. Any
 * missing child stops bind with an exception naming that id, so no instance exists with an absent
 * view.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import versionx.guardpatrolling.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navHeaderBusinessName;

  @NonNull
  public final TextView navHeaderDeviceName;

  @NonNull
  public final TextView navHeaderGroupName;

  @NonNull
  public final ImageView navHeaderImage;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private NavHeaderHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navHeaderBusinessName, @NonNull TextView navHeaderDeviceName,
      @NonNull TextView navHeaderGroupName, @NonNull ImageView navHeaderImage) {
    this.rootView = rootView;
    this.navHeaderBusinessName = navHeaderBusinessName;
    this.navHeaderDeviceName = navHeaderDeviceName;
    this.navHeaderGroupName = navHeaderGroupName;
    this.navHeaderImage = navHeaderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater. addView below does the attaching, and a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Lookups go business, device, group, image. If the first three exist and nav_header_image
      // does not, id holds R.id.nav_header_image at the break, and the message names it.
      id = R.id.nav_header_businessName;
      TextView navHeaderBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderBusinessName == null) {
        break missingId;
      }

      id = R.id.nav_header_deviceName;
      TextView navHeaderDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderDeviceName == null) {
        break missingId;
      }

      id = R.id.nav_header_groupName;
      TextView navHeaderGroupName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderGroupName == null) {
        break missingId;
      }

      id = R.id.nav_header_image;
      ImageView navHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderImage == null) {
        break missingId;
      }

      return new NavHeaderHomeBinding((LinearLayout) rootView, navHeaderBusinessName,
          navHeaderDeviceName, navHeaderGroupName, navHeaderImage);
    }
    // getResourceName yields a package:type/entry string, such as one ending in
    // id/nav_header_deviceName when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
