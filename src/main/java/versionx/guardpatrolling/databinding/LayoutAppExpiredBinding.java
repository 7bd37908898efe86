/*
 * Binds the layout_app_expired layout, whose LinearLayout root carries a single TextView looked up
 * by id. The root is exposed twice, through getRoot and through the layoutAppExpired field. bind
 * rejects any view tree that lacks tv_ver_update.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import versionx.guardpatrolling.R;

public final class LayoutAppExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to it without a lookup.
   */
  @NonNull
  public final LinearLayout layoutAppExpired;

  @NonNull
  public final TextView tvVerUpdate;

  private LayoutAppExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAppExpired, @NonNull TextView tvVerUpdate) {
    this.rootView = rootView;
    this.layoutAppExpired = layoutAppExpired;
    this.tvVerUpdate = tvVerUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_app_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppExpiredBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-LinearLayout root fails with ClassCastException
      // rather than with the missing-view message.
      LinearLayout layoutAppExpired = (LinearLayout) rootView;

      id = R.id.tv_ver_update;
      TextView tvVerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVerUpdate == null) {
        break missingId;
      }

      return new LayoutAppExpiredBinding((LinearLayout) rootView, layoutAppExpired, tvVerUpdate);
    }
    // Only tv_ver_update can be missing, so the resource name in this message always refers to
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
