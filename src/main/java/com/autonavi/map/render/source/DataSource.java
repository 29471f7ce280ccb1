package com.autonavi.map.render.source;

/** A data source registered with the engine by attachSource. */
public class DataSource {
}
