/*
 * Wraps the fragment_staff_home layout, exposing its scan button, checkpoint RecyclerView and
 * round name TextView as typed fields alongside the ConstraintLayout root. Both inflate overloads
 * end in bind, which resolves each child by id and builds the instance through the private
 * constructor. If any child cannot be found, bind throws instead of returning a partly filled
 * binding.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import versionx.guardpatrolling.R;

public final class FragmentStaffHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView, because bind reuses the root for this field instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout activitySecurityPatrol;

  @NonNull
  public final FloatingActionButton btnScanLocation;

  @NonNull
  public final RecyclerView rvCheckPoint;

  @NonNull
  public final TextView tvRoundName;

  private FragmentStaffHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySecurityPatrol,
      @NonNull FloatingActionButton btnScanLocation, @NonNull RecyclerView rvCheckPoint,
      @NonNull TextView tvRoundName) {
    this.rootView = rootView;
    this.activitySecurityPatrol = activitySecurityPatrol;
    this.btnScanLocation = btnScanLocation;
    this.rvCheckPoint = rvCheckPoint;
    this.tvRoundName = tvRoundName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaffHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaffHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_staff_home, parent, false);
    // With attachToParent true, a null parent throws at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaffHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // The root itself fills activitySecurityPatrol; a root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout activitySecurityPatrol = (ConstraintLayout) rootView;
      id = R.id.btn_scan_location;
      FloatingActionButton btnScanLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnScanLocation == null) {
        break missingId;
      }

      // Lookups run in order and stop at the first miss. If btn_scan_location exists but
      // rv_check_point does not, id still holds R.id.rv_check_point at the break, and that is the
      // name reported.
      id = R.id.rv_check_point;
      RecyclerView rvCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckPoint == null) {
        break missingId;
      }

      id = R.id.tv_round_name;
      TextView tvRoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundName == null) {
        break missingId;
      }

      return new FragmentStaffHomeBinding((ConstraintLayout) rootView, activitySecurityPatrol,
          btnScanLocation, rvCheckPoint, tvRoundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
