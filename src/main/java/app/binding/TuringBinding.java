/*
 * Binds the activity_turing layout, collecting a nested toolbar binding, three containers, a
 * result image, a RecyclerView and eight text views under a LinearLayoutCompat root. inflate
 * creates the view tree and hands it to bind, which checks every required id in a fixed order and
 * either returns a fully populated binding or throws for the first missing one. The toolbar is the
 * only child wrapped in its own binding class rather than kept as a raw view, so callers reach its
 * contents through bar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import edu.ellero.phone.dinoread.R;

public final class TuringBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the binding built from the view with id bar, not the view itself; the raw view is not
   * kept in any field.
   */
  @NonNull
  public final ToolBarBinding bar;

  @NonNull
  public final FrameLayout frameLayer;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout imgView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView cameraHint;

  @NonNull
  public final TextView finger;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView imgResultHint;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView resultsHint;

  @NonNull
  public final TextView status;

  private TuringBinding(@NonNull LinearLayoutCompat rootView, @NonNull ToolBarBinding bar,
      @NonNull FrameLayout frameLayer, @NonNull ImageView imageResult,
      @NonNull LinearLayout header, @NonNull LinearLayout imgView,
      @NonNull RecyclerView resultList, @NonNull TextView cameraHint, @NonNull TextView finger,
      @NonNull TextView hint, @NonNull TextView imgResultHint, @NonNull TextView model,
      @NonNull TextView number, @NonNull TextView resultsHint, @NonNull TextView status) {
    this.rootView = rootView;
    this.bar = bar;
    this.frameLayer = frameLayer;
    this.imageResult = imageResult;
    this.header = header;
    this.imgView = imgView;
    this.resultList = resultList;
    this.cameraHint = cameraHint;
    this.finger = finger;
    this.hint = hint;
    this.imgResultHint = imgResultHint;
    this.model = model;
    this.number = number;
    this.resultsHint = resultsHint;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TuringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because attachment is done with
   * parent.addView after inflation; passing parent with attachment off still lets the inflater
   * build layout parameters for the root.
   */
  @NonNull
  public static TuringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_turing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuringBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when any check breaks out of the labelled block it still
    // holds the id that was not found, for the message below.
    int id;
    missingId: {
      id = R.id.bar;
      // Looked up as a plain View because only the toolbar binding needs its type; the null check
      // runs first so ToolBarBinding.bind is never handed null.
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws for the toolbar surfaces ahead of
      // a missing frame_layer or any later id.
      ToolBarBinding barBinding = ToolBarBinding.bind(bar);

      id = R.id.frame_layer;
      // Assigning findViewById's result to a typed local casts it, so a view with this id but a
      // different class throws ClassCastException rather than reaching the null check.
      FrameLayout frameLayer = rootView.findViewById(id);
      if (frameLayer == null) {
        break missingId;
      }

      id = R.id.iv_image_result;
      ImageView imageResult = rootView.findViewById(id);
      if (imageResult == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_imgview;
      LinearLayout imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.result_recycleview;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.tv_camera_hint;
      TextView cameraHint = rootView.findViewById(id);
      if (cameraHint == null) {
        break missingId;
      }

      id = R.id.tv_finger;
      TextView finger = rootView.findViewById(id);
      if (finger == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.tv_img_result_hint;
      TextView imgResultHint = rootView.findViewById(id);
      if (imgResultHint == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView model = rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_results_hint;
      TextView resultsHint = rootView.findViewById(id);
      if (resultsHint == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root must itself be a
      // LinearLayoutCompat or the cast throws.
      return new TuringBinding((LinearLayoutCompat) rootView, barBinding, frameLayer, imageResult,
          header, imgView, resultList, cameraHint, finger, hint, imgResultHint, model, number,
          resultsHint, status);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_status
    // yields a message ending in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
