/*
 * Class with no instances whose static members all come from the class it extends.
 */
package app.util;

import kotlin.Metadata;

@Metadata(d1 = "kotlin/comparisons/UComparisonsKt___UComparisonsKt", k = 4, mv = {1, 6, 0}, xi = 49)
public final class ComparisonUtils extends UComparisonsKt___UComparisonsKt {
    private ComparisonUtils() {
    }
}
