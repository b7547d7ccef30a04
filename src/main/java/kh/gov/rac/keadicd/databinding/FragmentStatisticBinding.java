/*
 * Inflates the fragment_statistic layout and wraps its RelativeLayout root. With no child views to
 * find, bind can fail only on a null root or a root of the wrong type.
 */
package kh.gov.rac.keadicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kh.gov.rac.keadicd.R;

/**
 * Binds the fragment_statistic layout, whose root is a RelativeLayout.
 */
public final class FragmentStatisticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentStatisticBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when given null; a root that is not a RelativeLayout fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentStatisticBinding((RelativeLayout) rootView);
  }
}
