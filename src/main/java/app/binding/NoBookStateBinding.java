/*
 * Binds the empty-book layout, which exposes no child views: the binding holds only its
 * LinearLayout root, so bind does no lookups and just checks and casts the view it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import edu.ellero.phone.dinoread.R;

public final class NoBookStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoBookStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBookStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBookStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_include_no_book_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBookStateBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the parameter rather than storing a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here, including when
    // WtActivityBinding binds its ll_no_book_state view.
    return new NoBookStateBinding((LinearLayout) rootView);
  }
}
