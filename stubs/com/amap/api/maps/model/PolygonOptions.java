// Stands in for the vendor map SDK's type of this name, declared by the map delegate contracts; declaration only.
package com.amap.api.maps.model;

public class PolygonOptions {
}
