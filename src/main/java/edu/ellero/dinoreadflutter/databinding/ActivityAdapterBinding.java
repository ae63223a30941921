/*
 * View binding for activity_adapter. It inflates the layout, finds the bar view by id and wraps it
 * in a ToolBarBinding, keeping both the root and the bar binding. Both inflate methods end in
 * bind. A missing bar view raises NullPointerException with the missing resource's name.
 */
package edu.ellero.dinoreadflutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.binding.ToolBarBinding;

import edu.ellero.phone.dinoread.R;

/**
 * Binds activity_adapter. The root view must be a LinearLayout, or bind fails with
 * ClassCastException.
 */
public final class ActivityAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBarBinding bar;

  private ActivityAdapterBinding(@NonNull LinearLayout rootView, @NonNull ToolBarBinding bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it.
    // The addView below attaches the root once. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the lookup failed, and id still holds the id that was missing.
    missingId: {
      id = R.id.bar;
      // findViewById searches the root and all its descendants, so the bar may sit anywhere below
      // the root.
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // The nested binding does its own lookups inside the bar view.
      ToolBarBinding barBinding = ToolBarBinding.bind(bar);

      return new ActivityAdapterBinding((LinearLayout) rootView, barBinding);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
