package com.example.yimin.yiminlodge.util;

/** Declared as a field type by the tab fragments; it carries no behaviour of its own. */
public class DataPresenter {
}
