/*
 * Holds direct references to the views of the activity_duty_info layout, so callers read and
 * update them without repeated lookups. An instance comes from one of the inflate methods or from
 * bind on a view that is already inflated. Both paths end in bind, which finds every required
 * child by ID and wraps the included toolbar in a MyToolbarBinding. Only then does bind call the
 * private constructor, so every public field is non-null once an instance exists. The object keeps
 * no state beyond these final references.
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

import versionx.guardpatrolling.R;

public final class ActivityDutyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included toolbar is exposed as its own binding object rather than as a raw view, so its
   * children are reached through that object.
   */
  @NonNull
  public final MyToolbarBinding toolbarDutyInfo;

  @NonNull
  public final TextView tvCountLbl;

  @NonNull
  public final TextView tvDutyCount;

  @NonNull
  public final TextView tvDutyETm;

  @NonNull
  public final TextView tvDutyGap;

  @NonNull
  public final TextView tvDutyName;

  @NonNull
  public final TextView tvDutyNmLbl;

  @NonNull
  public final TextView tvDutySTm;

  @NonNull
  public final TextView tvETmLbl;

  @NonNull
  public final TextView tvGapLbl;

  @NonNull
  public final TextView tvSTmLbl;

  /**
   * Private so that instances come only from bind, after each view has been found; it stores the
   * references and does nothing else.
   */
  private ActivityDutyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyToolbarBinding toolbarDutyInfo, @NonNull TextView tvCountLbl,
      @NonNull TextView tvDutyCount, @NonNull TextView tvDutyETm, @NonNull TextView tvDutyGap,
      @NonNull TextView tvDutyName, @NonNull TextView tvDutyNmLbl, @NonNull TextView tvDutySTm,
      @NonNull TextView tvETmLbl, @NonNull TextView tvGapLbl, @NonNull TextView tvSTmLbl) {
    this.rootView = rootView;
    this.toolbarDutyInfo = toolbarDutyInfo;
    this.tvCountLbl = tvCountLbl;
    this.tvDutyCount = tvDutyCount;
    this.tvDutyETm = tvDutyETm;
    this.tvDutyGap = tvDutyGap;
    this.tvDutyName = tvDutyName;
    this.tvDutyNmLbl = tvDutyNmLbl;
    this.tvDutySTm = tvDutySTm;
    this.tvETmLbl = tvETmLbl;
    this.tvGapLbl = tvGapLbl;
    this.tvSTmLbl = tvSTmLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the top of the inflated hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityDutyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout parameters from, so the
    // root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDutyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the parent only supplies layout parameters
    // for the root; attaching is done by hand below, so the view handed to bind is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_duty_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDutyInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it, so reaching
    // the return means all eleven children were found.
    missingId: {
      id = R.id.toolbar_dutyInfo;
      View toolbarDutyInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDutyInfo == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View, so a missing toolbar ID is reported before
      // MyToolbarBinding.bind runs on it.
      MyToolbarBinding binding_toolbarDutyInfo = MyToolbarBinding.bind(toolbarDutyInfo);

      // Lookups run in this fixed order and stop at the first miss; if both tv_count_lbl and
      // tv_duty_gap are absent, only tv_count_lbl is named in the exception.
      id = R.id.tv_count_lbl;
      TextView tvCountLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLbl == null) {
        break missingId;
      }

      id = R.id.tv_duty_count;
      TextView tvDutyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyCount == null) {
        break missingId;
      }

      id = R.id.tv_duty_eTm;
      TextView tvDutyETm = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyETm == null) {
        break missingId;
      }

      id = R.id.tv_duty_gap;
      TextView tvDutyGap = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyGap == null) {
        break missingId;
      }

      id = R.id.tv_duty_name;
      TextView tvDutyName = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyName == null) {
        break missingId;
      }

      id = R.id.tv_duty_nm_lbl;
      TextView tvDutyNmLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyNmLbl == null) {
        break missingId;
      }

      id = R.id.tv_duty_sTm;
      TextView tvDutySTm = ViewBindings.findChildViewById(rootView, id);
      if (tvDutySTm == null) {
        break missingId;
      }

      id = R.id.tv_eTm_lbl;
      TextView tvETmLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvETmLbl == null) {
        break missingId;
      }

      id = R.id.tv_gap_lbl;
      TextView tvGapLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvGapLbl == null) {
        break missingId;
      }

      id = R.id.tv_sTm_lbl;
      TextView tvSTmLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvSTmLbl == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityDutyInfoBinding((ConstraintLayout) rootView, binding_toolbarDutyInfo,
          tvCountLbl, tvDutyCount, tvDutyETm, tvDutyGap, tvDutyName, tvDutyNmLbl, tvDutySTm,
          tvETmLbl, tvGapLbl, tvSTmLbl);
    }
    // id still holds the ID of the lookup that failed, so the message carries that view's
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
