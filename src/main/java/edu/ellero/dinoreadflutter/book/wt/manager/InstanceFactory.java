package edu.ellero.dinoreadflutter.book.wt.manager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Metadata;

@Metadata(mv = {1, 6, 0}, k = 3, xi = 48, d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"}, d2 = {"<anonymous>", "Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld;", "invoke"})
public final class InstanceFactory extends Lambda<WTManagerOld> implements Function0<WTManagerOld> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final WTManagerOld invoke() {
        return new WTManagerOld(null);
    }
}
