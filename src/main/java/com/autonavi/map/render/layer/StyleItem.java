package com.autonavi.map.render.layer;

/** One entry of a style list handed to the engine. */
public class StyleItem {
}
