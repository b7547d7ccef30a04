/*
 * Inflates the fragment_glossary layout and wraps its RelativeLayout root. No child views are
 * looked up, so binding cannot fail for a missing ID.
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
 * Binds the fragment_glossary layout, whose root is a RelativeLayout.
 */
public final class FragmentGlossaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentGlossaryBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is added to it separately, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_glossary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlossaryBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null root fails here with the message rootView; a root that is
    // not a RelativeLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentGlossaryBinding((RelativeLayout) rootView);
  }
}
