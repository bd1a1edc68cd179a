/*
 * Application subclass holding only one public, non-final static string, shourtcutname.
 */
package com.lanvilin.lockservice;

import android.app.Application;

public class RBHelper extends Application {

	public static String shourtcutname = "rb_ios_screen";
}
