/*
 * Stand-in for the Crashlytics kit (not served by any registry here): Fabric.with only logs it.
 */
package com.crashlytics.android;

public class Crashlytics {
}
