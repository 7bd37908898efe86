/*
 * Holds direct references to the views of the activity_login layout: a logo, a title, two
 * text-input pairs and a login button. The inflate methods inflate the layout and pass its root to
 * bind, which can also be called on a view inflated elsewhere. bind looks up seven children by ID
 * in a fixed order, stops at the first one missing with a NullPointerException that names it, and
 * otherwise builds the instance through the private constructor. All fields are final and non-null
 * once an instance exists.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCodeLogin;

  /**
   * etLoginCode and etLoginPassword are separate fields of the same type; bind does not set an
   * input type or any listener on either.
   */
  @NonNull
  public final TextInputEditText etLoginCode;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView loginTitle;

  /**
   * The TextInputLayout fields are found separately from their edit texts, so a layout missing
   * either one fails bind.
   */
  @NonNull
  public final TextInputLayout tlLoginCode;

  @NonNull
  public final TextInputLayout tlLoginPassword;

  /**
   * Private so that instances come only from bind after all seven lookups succeed.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCodeLogin, @NonNull TextInputEditText etLoginCode,
      @NonNull TextInputEditText etLoginPassword, @NonNull ImageView ivLogo,
      @NonNull TextView loginTitle, @NonNull TextInputLayout tlLoginCode,
      @NonNull TextInputLayout tlLoginPassword) {
    this.rootView = rootView;
    this.btnCodeLogin = btnCodeLogin;
    this.etLoginCode = etLoginCode;
    this.etLoginPassword = etLoginPassword;
    this.ivLogo = ivLogo;
    this.loginTitle = loginTitle;
    this.tlLoginCode = tlLoginCode;
    this.tlLoginPassword = tlLoginPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, and the parent only supplies layout parameters;
    // attaching happens below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this labeled block; only when all seven succeed
    // does control reach the return.
    missingId: {
      id = R.id.btn_code_login;
      MaterialButton btnCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeLogin == null) {
        break missingId;
      }

      id = R.id.et_login_code;
      TextInputEditText etLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginCode == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.tl_login_code;
      TextInputLayout tlLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tlLoginCode == null) {
        break missingId;
      }

      id = R.id.tl_login_password;
      TextInputLayout tlLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlLoginPassword == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnCodeLogin, etLoginCode,
          etLoginPassword, ivLogo, loginTitle, tlLoginCode, tlLoginPassword);
    }
    // id is the ID of the lookup that failed; if, say, iv_logo is the first missing view, its
    // resource name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
