/*
 * An empty package-private class with no members.
 */
package com.baidu.soleagencysdk.downloadapk;

class Placeholder{

};
