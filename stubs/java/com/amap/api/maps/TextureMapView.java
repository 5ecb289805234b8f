// Stand-in for the AMap SDK's TextureMapView (com.amap.api.maps): the same map view as MapView,
// which the stand-in draws the same way.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The whole document is stubs, and each file's first line of code is its unnumbered package line,
 * so no file gets an overview; only the places where a stub differs from the real library get a
 * comment.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
