/*
 * Binds the reading-state layout, giving typed access to two image views and one text view under a
 * LinearLayout root. inflate creates the tree and bind fills the final fields or throws if any
 * required child is missing, so a returned instance has all three references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import edu.ellero.phone.dinoread.R;

public final class ReadStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playCtrl;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final TextView playCtrlText;

  private ReadStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView playCtrl,
      @NonNull ImageView replay, @NonNull TextView playCtrlText) {
    this.rootView = rootView;
    this.playCtrl = playCtrl;
    this.replay = replay;
    this.playCtrlText = playCtrlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added afterwards with
   * addView; parent is still passed to the inflater so the root receives layout parameters from
   * it.
   */
  @NonNull
  public static ReadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_include_read_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadStateBinding bind(@NonNull View rootView) {
    // Tracks which lookup is in progress; breaking out of the labelled block leaves it at the
    // failing id, which the message then reports by resource name.
    int id;
    missingId: {
      id = R.id.iv_play_ctrl;
      ImageView playCtrl = rootView.findViewById(id);
      if (playCtrl == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.tv_play_ctrl;
      TextView playCtrlText = rootView.findViewById(id);
      if (playCtrlText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ReadStateBinding((LinearLayout) rootView, playCtrl, replay, playCtrlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
