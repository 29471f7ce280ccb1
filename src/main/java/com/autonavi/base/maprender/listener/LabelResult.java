package com.autonavi.base.maprender.listener;

/** What the engine reports to a label listener. */
public class LabelResult {
}
