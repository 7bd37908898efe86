/*
 * Holds direct references to the views of the adapter_checkpoint_item_layout layout: a card, an
 * inner ConstraintLayout, a plain view and four text views. The inflate methods inflate the layout
 * and pass its root to bind, and the three-argument form lets a caller give a parent for layout
 * parameters without attaching to it. bind resolves seven children by ID in a fixed order, throws
 * naming the first one missing, and otherwise builds the instance through the private constructor.
 * All fields are final and non-null once an instance exists.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import versionx.guardpatrolling.R;

public final class AdapterCheckpointItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View chkPtView;

  /**
   * A ConstraintLayout found among the root's descendants; it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintThreatListLayout;

  @NonNull
  public final MaterialCardView cvCheckPoint;

  /**
   * Despite the name, the layout must give this ID to a TextView, since bind stores it as one.
   */
  @NonNull
  public final TextView imgBg;

  @NonNull
  public final TextView tvCheckedDtm;

  @NonNull
  public final TextView tvCheckpoint;

  @NonNull
  public final TextView tvGuardName;

  /**
   * Private so that instances come only from bind after every lookup succeeds.
   */
  private AdapterCheckpointItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chkPtView, @NonNull ConstraintLayout constraintThreatListLayout,
      @NonNull MaterialCardView cvCheckPoint, @NonNull TextView imgBg,
      @NonNull TextView tvCheckedDtm, @NonNull TextView tvCheckpoint,
      @NonNull TextView tvGuardName) {
    this.rootView = rootView;
    this.chkPtView = chkPtView;
    this.constraintThreatListLayout = constraintThreatListLayout;
    this.cvCheckPoint = cvCheckPoint;
    this.imgBg = imgBg;
    this.tvCheckedDtm = tvCheckedDtm;
    this.tvCheckpoint = tvCheckpoint;
    this.tvGuardName = tvGuardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCheckpointItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCheckpointItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the parent only supplies layout parameters for the
    // root, and attaching happens below only if requested.
    View root = inflater.inflate(R.layout.adapter_checkpoint_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCheckpointItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block; reaching the return means all seven views
    // were found.
    missingId: {
      id = R.id.chk_pt_view;
      View chkPtView = ViewBindings.findChildViewById(rootView, id);
      if (chkPtView == null) {
        break missingId;
      }

      id = R.id.constraintThreatListLayout;
      ConstraintLayout constraintThreatListLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintThreatListLayout == null) {
        break missingId;
      }

      id = R.id.cv_check_point;
      MaterialCardView cvCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckPoint == null) {
        break missingId;
      }

      id = R.id.imgBg;
      TextView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tv_checked_dtm;
      TextView tvCheckedDtm = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedDtm == null) {
        break missingId;
      }

      id = R.id.tv_checkpoint;
      TextView tvCheckpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckpoint == null) {
        break missingId;
      }

      id = R.id.tv_guard_name;
      TextView tvGuardName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new AdapterCheckpointItemLayoutBinding((ConstraintLayout) rootView, chkPtView,
          constraintThreatListLayout, cvCheckPoint, imgBg, tvCheckedDtm, tvCheckpoint, tvGuardName);
    }
    // id still holds the failing lookup's ID; if chk_pt_view is absent, its name appears in the
    // message even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
