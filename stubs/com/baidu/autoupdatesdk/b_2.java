// Stand-in for the vendor update service's downloaded-package info (see c_2).
package com.baidu.autoupdatesdk;

public class b_2 {
    private final String installPath;

    b_2(String installPath) {
        this.installPath = installPath;
    }

    /** The path of a downloaded package ready to install, null when there is none. */
    public String d() {
        return installPath;
    }
}
