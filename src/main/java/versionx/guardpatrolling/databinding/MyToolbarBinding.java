/*
 * Binds the my_toolbar layout, whose root is a Toolbar with no child views captured. bind only
 * checks and casts the root, so a root of another type throws ClassCastException.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import versionx.guardpatrolling.R;

public final class MyToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private MyToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so true with a null parent throws there.
    View root = inflater.inflate(R.layout.my_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyToolbarBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check stands in for the missing-view error raised by
    // the other bindings.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MyToolbarBinding((Toolbar) rootView);
  }
}
