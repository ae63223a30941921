package app.reflect;

import kotlin.ExperimentalStdlibApi;
import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

@Metadata(d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0011\u0010\0\u001a\u00020\u0001\"\u0006\b\0\u0010\u0002\u0018\u0001H\u0087\b\u00a8\u0006\u0003", d2 = {"typeOf",
        "Lkotlin/reflect/KType;", "T", "kotlin-stdlib"}, k = 2, mv = {1, 6, 0}, xi = 48)
public final class TypeOfKt {
    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final <T> KType typeOf() {
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }
}
