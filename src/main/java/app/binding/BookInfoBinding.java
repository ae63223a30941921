/*
 * Wraps the book information layout, holding typed references to a cover image and three text
 * views under a RelativeLayout root. The inflate methods build the view tree and hand it to bind,
 * which looks up each child once, so callers read the final public fields instead of searching
 * again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import edu.ellero.dinoreadflutter.view.ratio.AspectRatioImageView;
import edu.ellero.phone.dinoread.R;

public final class BookInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioImageView cover;

  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView publisher;

  private BookInfoBinding(@NonNull RelativeLayout rootView, @NonNull AspectRatioImageView cover,
      @NonNull AppCompatTextView author, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatTextView publisher) {
    this.rootView = rootView;
    this.cover = cover;
    this.author = author;
    this.bookName = bookName;
    this.publisher = publisher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and, when asked, adds the root with addView afterwards, so parent
   * must be non-null whenever attachToParent is true. Passing parent to the inflater still lets it
   * build layout parameters for the root.
   */
  @NonNull
  public static BookInfoBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_include_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup just made, so when a lookup fails and the labelled block is left,
    // the thrown message names exactly that id as a resource name.
    int id;
    missingId: {
      id = R.id.iv_cover_image;
      AspectRatioImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.tv_bookName;
      AppCompatTextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      AppCompatTextView publisher = rootView.findViewById(id);
      if (publisher == null) {
        break missingId;
      }

      // The bound view itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new BookInfoBinding((RelativeLayout) rootView, cover, author, bookName, publisher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
