/*
 * Wraps a LinearLayout inflated from R.layout.result_item and exposes the TextView found under it
 * by R.id.tv_result. Both inflate overloads end in bind. bind casts the root first, so a root that
 * is not a LinearLayout fails with ClassCastException before the lookup. It then finds the child
 * once and throws NullPointerException naming the missing id rather than return a binding with a
 * null field. The same root object is stored twice, as rootView for getRoot and as the public
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import edu.ellero.phone.dinoread.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ViewBinding for {@code result_item.xml}
 */
public final class ResultItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvResult;

    private ResultItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
            @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.root = root;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout's own root, because
        // passing true would make inflate return parent instead. parent still supplies layout
        // params, and addView attaches the view afterwards. attachToParent true with a null parent
        // fails at addView.
        final View root = inflater.inflate(R.layout.result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ResultItemBinding.bind(root);
    }

    @NonNull
    public static ResultItemBinding bind(@NonNull View rootView) {
        final LinearLayout root =(LinearLayout) rootView;

        final TextView tvResult = rootView.findViewById(R.id.tv_result);

        if (tvResult == null) {
            throw new NullPointerException(getMissingResourceID(rootView, R.id.tv_result));
        }


        return new ResultItemBinding((LinearLayout) rootView, root,
                tvResult);
    }

    @NonNull
    private static String getMissingResourceID( @NonNull View rootView, int id) {
        final String name = rootView.getResources().getResourceName(id);
        return "Missing required view with ID: ".concat(name);
    }

}
