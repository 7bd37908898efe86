/*
 * Wraps the layout_device_name_dialog layout: cancel and save buttons plus a device name text
 * field and its TextInputLayout, all under a ConstraintLayout root. Either inflate overload or a
 * direct bind call yields an instance, and bind is the only path that creates one. bind resolves
 * the four children in a fixed order and throws on the first one that is absent.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class LayoutDeviceNameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final Button dialogBtnSave;

  @NonNull
  public final TextInputEditText etDevice;

  @NonNull
  public final TextInputLayout tlDeviceName;

  /**
   * Private, and called only from bind after all four lookups have succeeded, so no field is null.
   */
  private LayoutDeviceNameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSave,
      @NonNull TextInputEditText etDevice, @NonNull TextInputLayout tlDeviceName) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSave = dialogBtnSave;
    this.etDevice = etDevice;
    this.tlDeviceName = tlDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to place getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it. addView then
    // attaches when requested, and a null parent with true throws there.
    View root = inflater.inflate(R.layout.layout_device_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceNameDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // The lookup order is cancel, save, device field, wrapper. With both buttons present but
      // et_device absent, the block breaks with id equal to R.id.et_device, and the message names
      // that id.
      id = R.id.dialog_btn_cancel;
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_save;
      Button dialogBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSave == null) {
        break missingId;
      }

      id = R.id.et_device;
      TextInputEditText etDevice = ViewBindings.findChildViewById(rootView, id);
      if (etDevice == null) {
        break missingId;
      }

      id = R.id.tl_device_name;
      TextInputLayout tlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tlDeviceName == null) {
        break missingId;
      }

      return new LayoutDeviceNameDialogBinding((ConstraintLayout) rootView, dialogBtnCancel,
          dialogBtnSave, etDevice, tlDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
