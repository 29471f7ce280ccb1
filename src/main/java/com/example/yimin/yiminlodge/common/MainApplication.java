package com.example.yimin.yiminlodge.common;

import android.app.Application;

public class MainApplication extends Application {
}
