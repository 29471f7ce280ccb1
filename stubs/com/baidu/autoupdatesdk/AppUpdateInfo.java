// Stand-in for the vendor update service's update info (see c_2).
package com.baidu.autoupdatesdk;

/** Tells the check callback that an update check was made; what is newest comes from the app's own query. */
public class AppUpdateInfo {
    AppUpdateInfo() {
    }
}
