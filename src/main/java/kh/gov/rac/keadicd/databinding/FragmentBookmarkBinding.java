/*
 * Inflates the fragment_bookmark layout and wraps its DrawerLayout root. It looks up no child
 * views, so bind only checks for null and casts.
 */
package kh.gov.rac.keadicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import kh.gov.rac.keadicd.R;

/**
 * Binds the fragment_bookmark layout, whose root is a DrawerLayout.
 */
public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  private FragmentBookmarkBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the caller
    // decides about attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    // Fails before the cast, so a null root throws with the message rootView; a root of another
    // type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentBookmarkBinding((DrawerLayout) rootView);
  }
}
