// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): a change of the
// camera position, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition from);
}
