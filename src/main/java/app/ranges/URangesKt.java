/*
 * Uninstantiable subclass of URangesKt___URangesKt carrying Kotlin Metadata; the private
 * constructor blocks instances.
 */
package app.ranges;

import kotlin.Metadata;

@Metadata(
        d1 = "kotlin/ranges/URangesKt___URangesKt",
        k = 4,
        mv = {1, 6, 0},
        xi = 49
)
public final class URangesKt extends URangesKt___URangesKt {
    private URangesKt() {
    }
}
