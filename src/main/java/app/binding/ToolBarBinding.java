/*
 * Wraps an AppBarLayout inflated from R.layout.tool_bar and exposes the Toolbar found under it by
 * R.id.tool_bar. Both inflate overloads end in bind, which looks up the Toolbar once. If the
 * Toolbar is absent, bind throws NullPointerException carrying the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import edu.ellero.phone.dinoread.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ViewBinding for {@code tool_bar.xml}
 */
public final class ToolBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolBar;

    private ToolBarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolBar) {
        this.rootView = rootView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same order as the result item binding: inflate unattached so the layout's own root comes
        // back, then addView. attachToParent true with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ToolBarBinding.bind(root);
    }

    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        final Toolbar toolBar = rootView.findViewById(R.id.tool_bar);

        if (toolBar == null) {
            throw new NullPointerException(getMissingResourceID(rootView, R.id.tool_bar));
        }


        // The root is cast only after the lookup succeeds. A missing Toolbar therefore fails first
        // with NullPointerException, while a root that is not an AppBarLayout fails here with
        // ClassCastException.
        return new ToolBarBinding((AppBarLayout) rootView, toolBar);
    }

    @NonNull
    private static String getMissingResourceID( @NonNull View rootView, int id) {
        final String name = rootView.getResources().getResourceName(id);
        return "Missing required view with ID: ".concat(name);
    }

}
