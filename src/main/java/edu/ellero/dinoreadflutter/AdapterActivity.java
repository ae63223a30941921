package edu.ellero.dinoreadflutter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import edu.ellero.dinoreadflutter.book.wt.WTActivity;
import edu.ellero.dinoreadflutter.book.wt.listener.IActivationCallback;
import edu.ellero.dinoreadflutter.book.wt.manager.WTManager;
import edu.ellero.dinoreadflutter.databinding.ActivityAdapterBinding;
import edu.ellero.phone.dinoread.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014J\u0010\u0010\r\u001a\u00020\n2\u0006\u0010\u000e\u001a\u00020\u000fH\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0010", d2 = {"Ledu/ellero/dinoreadflutter/AdapterActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "()V", "adapterBinding", "Ledu/ellero/dinoreadflutter/databinding/ActivityAdapterBinding;", "getAdapterBinding", "()Ledu/ellero/dinoreadflutter/databinding/ActivityAdapterBinding;", "setAdapterBinding", "(Ledu/ellero/dinoreadflutter/databinding/ActivityAdapterBinding;)V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "setTitleCenter", "toolbar", "Landroidx/appcompat/widget/Toolbar;", "app_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class AdapterActivity extends AppCompatActivity {
    public ActivityAdapterBinding adapterBinding;

    @NotNull
    public final ActivityAdapterBinding getAdapterBinding() {
        ActivityAdapterBinding adapterBinding = this.adapterBinding;
        if (adapterBinding != null) {
            return adapterBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterBinding");
        return null;
    }

    public final void setAdapterBinding(@NotNull ActivityAdapterBinding adapterBinding) {
        Intrinsics.checkNotNullParameter(adapterBinding, "<set-?>");
        this.adapterBinding = adapterBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ActivityAdapterBinding inflate = ActivityAdapterBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setAdapterBinding(inflate);
        setContentView(getAdapterBinding().getRoot());
        Log.e("Native", "AdapterActivity ");
        setSupportActionBar(getAdapterBinding().bar.toolBar);
        getAdapterBinding().bar.toolBar.setNavigationIcon(R.drawable.ic_back);
        Toolbar toolbar = getAdapterBinding().bar.toolBar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "adapterBinding.bar.toolBar");
        setTitleCenter(toolbar);
        String stringExtra = getIntent().getStringExtra("license");
        WTManager manager = WTManager.Companion.getInstance();
        Intrinsics.checkNotNull(stringExtra);
        MyApplication instance = MyApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        manager.initializeLicense(stringExtra, instance, new IActivationCallback() {
            @Override
            public void onAvailable() {
                Intent intent = new Intent(AdapterActivity.this, WTActivity.class);
                AdapterActivity.this.startActivity(intent);
                AdapterActivity.this.finish();
            }

            @Override
            public void onError(int i, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                AdapterActivity adapterActivity = AdapterActivity.this;
                Toast.makeText(adapterActivity, "激活失败", 0).show();
            }
        });
        View findViewById = findViewById(R.id.tool_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<Toolbar>(R.id.tool_bar)");
        Toolbar toolbar2 = (Toolbar) findViewById;
        setSupportActionBar(toolbar2);
        toolbar2.setNavigationIcon(R.drawable.ic_back);
        setTitleCenter(toolbar2);
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdapterActivity.onNavigationClick(AdapterActivity.this, view);
            }
        });
    }

    private static final void onNavigationClick(AdapterActivity adapterActivity, View view) {
        Intrinsics.checkNotNullParameter(adapterActivity, "this$0");
        adapterActivity.finish();
    }

    // Temporarily sets a marker title to find the title TextView and center it, then restores the real title.
    private final void setTitleCenter(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "toolbar.title");
        toolbar.setTitle("title");
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "toolbar.getChildAt(i)");
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (Intrinsics.areEqual("title", textView.getText())) {
                    textView.setGravity(Gravity.CENTER);
                    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(layoutParams);
                }
            }
        }
        toolbar.setTitle(title);
    }
}
