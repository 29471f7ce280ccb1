package com.autonavi.map.render.resource;

/** One shape handed to the engine by loadShapes. */
public class ShapeInfo {
}
