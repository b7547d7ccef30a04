/*
 * Holds typed references to the views of the activity_info layout: a RelativeLayout root, which is
 * also exposed as rlMain, plus a toolbar, toolbar title and WebView. inflate loads the layout
 * without attaching it, adds it to the parent only when attachToParent is true, and passes the
 * root to bind. bind looks up the three children by id and throws a NullPointerException naming
 * the first id it cannot find.
 */
package kh.gov.rac.keadicd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kh.gov.rac.keadicd.R;

@SuppressWarnings("OptionalUsedAsFieldOrParameterType")
public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webloadhtml;

  private ActivityInfoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlMain,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView webloadhtml) {
    this.rootView = rootView;
    this.rlMain = rlMain;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webloadhtml = webloadhtml;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root receives no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the layout root as the returned view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // rlMain is the root view itself rather than a child, so it needs no lookup and cannot be
      // missing.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // id is set before each lookup so that after a break it names the missing view.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webloadhtml;
      WebView webloadhtml = ViewBindings.findChildViewById(rootView, id);
      if (webloadhtml == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivityInfoBinding((RelativeLayout) rootView, rlMain, toolbar, toolbarTitle,
          webloadhtml);
    }
    // getResourceName returns the full name in package:type/entry form, such as
    // "kh.gov.rac.keadicd:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
