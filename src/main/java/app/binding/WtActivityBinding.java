/*
 * Binds the activity_wtactivity layout: a LinearLayout root holding four image views, six
 * containers, a camera preview view, two text views and three sections that get their own
 * bindings. bind walks sixteen ids in a fixed order; for ll_download_state, ll_no_book_state and
 * ll_read_state it finds the view, then passes it to the matching child binding's bind, which
 * handles that section's own children. A returned instance therefore has every field filled,
 * nested bindings included, and any gap throws at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraPreview;
import edu.ellero.phone.dinoread.R;

public final class WtActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FrameLayout previewMain;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final ImageView previewBg;

  @NonNull
  public final LinearLayout activation;

  /**
   * Kept as a plain LinearLayout; unlike the three state sections, this container is not wrapped
   * in a binding here.
   */
  @NonNull
  public final LinearLayout bookInfo;

  /**
   * Built by DownloadStateBinding.bind from the ll_download_state view, so it exposes that
   * section's progress bar and text, and its root is that same view.
   */
  @NonNull
  public final DownloadStateBinding downloadState;

  @NonNull
  public final LinearLayout leftEarContainer;

  @NonNull
  public final LinearLayout leftEarEmpty;

  @NonNull
  public final NoBookStateBinding noBookState;

  @NonNull
  public final ReadStateBinding readState;

  @NonNull
  public final RelativeLayout selectBookResource;

  @NonNull
  public final ImageView previewSignalIcon;

  @NonNull
  public final VTCameraPreview preview;

  @NonNull
  public final TextView bookResource;

  @NonNull
  public final TextView signalTime;

  private WtActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull FrameLayout previewMain, @NonNull ImageView downIcon, @NonNull ImageView previewBg,
      @NonNull LinearLayout activation, @NonNull LinearLayout bookInfo,
      @NonNull DownloadStateBinding downloadState, @NonNull LinearLayout leftEarContainer,
      @NonNull LinearLayout leftEarEmpty, @NonNull NoBookStateBinding noBookState,
      @NonNull ReadStateBinding readState, @NonNull RelativeLayout selectBookResource,
      @NonNull ImageView previewSignalIcon, @NonNull VTCameraPreview preview,
      @NonNull TextView bookResource, @NonNull TextView signalTime) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.previewMain = previewMain;
    this.downIcon = downIcon;
    this.previewBg = previewBg;
    this.activation = activation;
    this.bookInfo = bookInfo;
    this.downloadState = downloadState;
    this.leftEarContainer = leftEarContainer;
    this.leftEarEmpty = leftEarEmpty;
    this.noBookState = noBookState;
    this.readState = readState;
    this.selectBookResource = selectBookResource;
    this.previewSignalIcon = previewSignalIcon;
    this.preview = preview;
    this.bookResource = bookResource;
    this.signalTime = signalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WtActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with parent.addView after inflation, so a true attachToParent needs a
   * non-null parent; the parent still supplies layout parameters to the inflater.
   */
  @NonNull
  public static WtActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wtactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WtActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup that just ran, so breaking out of the labelled block reports
    // exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.fl_preview_main;
      FrameLayout previewMain = rootView.findViewById(id);
      if (previewMain == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView downIcon = rootView.findViewById(id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview_bg;
      ImageView previewBg = rootView.findViewById(id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.ll_activation;
      LinearLayout activation = rootView.findViewById(id);
      if (activation == null) {
        break missingId;
      }

      id = R.id.ll_book_info;
      LinearLayout bookInfo = rootView.findViewById(id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.ll_download_state;
      // Found as a plain View and null-checked before the nested bind, which casts it to
      // LinearLayout and searches its progress bar and text, throwing with that child's id, such
      // as pb_download_progress, before any later id here is checked.
      View llDownloadState = rootView.findViewById(id);
      if (llDownloadState == null) {
        break missingId;
      }
      DownloadStateBinding downloadState = DownloadStateBinding.bind(llDownloadState);

      id = R.id.ll_left_ear_container;
      LinearLayout leftEarContainer = rootView.findViewById(id);
      if (leftEarContainer == null) {
        break missingId;
      }

      id = R.id.ll_left_ear_empty;
      LinearLayout leftEarEmpty = rootView.findViewById(id);
      if (leftEarEmpty == null) {
        break missingId;
      }

      id = R.id.ll_no_book_state;
      View llNoBookState = rootView.findViewById(id);
      if (llNoBookState == null) {
        break missingId;
      }
      // NoBookStateBinding.bind does no child lookups, only the cast, so the one requirement on
      // ll_no_book_state is that it is a LinearLayout.
      NoBookStateBinding noBookState = NoBookStateBinding.bind(llNoBookState);

      id = R.id.ll_read_state;
      View llReadState = rootView.findViewById(id);
      if (llReadState == null) {
        break missingId;
      }
      // A failure inside the read section, such as a missing iv_replay, is reported by
      // ReadStateBinding.bind with that child's name, not ll_read_state.
      ReadStateBinding readState = ReadStateBinding.bind(llReadState);

      id = R.id.ll_select_book_resource;
      RelativeLayout selectBookResource = rootView.findViewById(id);
      if (selectBookResource == null) {
        break missingId;
      }

      id = R.id.preview_ic_signal_type;
      ImageView previewSignalIcon = rootView.findViewById(id);
      if (previewSignalIcon == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      // The sv_preview view must be a VTCameraPreview, or the typed assignment throws
      // ClassCastException.
      VTCameraPreview preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tv_book_resource;
      TextView bookResource = rootView.findViewById(id);
      if (bookResource == null) {
        break missingId;
      }

      id = R.id.tv_signal_transmission_time;
      TextView signalTime = rootView.findViewById(id);
      if (signalTime == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups and the three nested binds succeed; the root must
      // be a LinearLayout or the cast throws.
      return new WtActivityBinding((LinearLayout) rootView, backImage, previewMain, downIcon,
          previewBg, activation, bookInfo, downloadState, leftEarContainer, leftEarEmpty,
          noBookState, readState, selectBookResource, previewSignalIcon, preview, bookResource,
          signalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
