// Stand-in for the vendor update service's check callback (see c_2).
package com.baidu.autoupdatesdk;

public interface d_2 {
    void a(AppUpdateInfo updateInfo, b_2 installInfo);
}
