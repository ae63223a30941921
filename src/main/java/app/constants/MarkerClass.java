/*
 * Empty class whose only content is the Marker annotation applied to it.
 */
package app.constants;

import app.annotations.Marker;

@Marker
public class MarkerClass {
}
