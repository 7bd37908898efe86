/*
 * Binds the fragment_staff_login layout: a login button, a code text field with its
 * TextInputLayout wrapper, and a progress bar, all under a ConstraintLayout root. Callers inflate
 * through either overload or hand an existing view to bind. Each route ends in bind, which looks
 * up all four children before constructing the binding. A missing child aborts the whole bind with
 * an exception naming it.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class FragmentStaffLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStaffLogin;

  @NonNull
  public final TextInputEditText etStaffLoginCode;

  @NonNull
  public final ProgressBar pbStaffLogin;

  @NonNull
  public final TextInputLayout tlStaffLoginCode;

  /**
   * Reached only from bind, so each public final field is assigned once here.
   */
  private FragmentStaffLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStaffLogin, @NonNull TextInputEditText etStaffLoginCode,
      @NonNull ProgressBar pbStaffLogin, @NonNull TextInputLayout tlStaffLoginCode) {
    this.rootView = rootView;
    this.btnStaffLogin = btnStaffLogin;
    this.etStaffLoginCode = etStaffLoginCode;
    this.pbStaffLogin = pbStaffLogin;
    this.tlStaffLoginCode = tlStaffLoginCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaffLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaffLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for its layout params while attaching stays off. The addView below does the
    // attaching, and bind then receives the inflated root either way.
    View root = inflater.inflate(R.layout.fragment_staff_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaffLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Each lookup's result type is inferred from the local variable. A view that has this id but
      // a different class raises ClassCastException rather than giving null.
      id = R.id.btn_staff_login;
      MaterialButton btnStaffLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnStaffLogin == null) {
        break missingId;
      }

      id = R.id.et_staff_login_code;
      TextInputEditText etStaffLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etStaffLoginCode == null) {
        break missingId;
      }

      id = R.id.pb_staff_login;
      ProgressBar pbStaffLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbStaffLogin == null) {
        break missingId;
      }

      id = R.id.tl_staff_login_code;
      TextInputLayout tlStaffLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tlStaffLoginCode == null) {
        break missingId;
      }

      return new FragmentStaffLoginBinding((ConstraintLayout) rootView, btnStaffLogin,
          etStaffLoginCode, pbStaffLogin, tlStaffLoginCode);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, the
    // string ends in id/tl_staff_login_code if that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
