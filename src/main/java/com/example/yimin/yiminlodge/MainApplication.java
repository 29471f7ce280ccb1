package com.example.yimin.yiminlodge;

import android.app.Application;

public class MainApplication extends Application {
}
