package com.lanvilin.ilockscreen.fingerprint;

/**
 * Values shared across screens: the app's folder on external storage, and the package that the
 * PIN pad opens once the right PIN is entered.
 */
public class Global {

	public static String Folder_Name = "FingerprintLockScreen";
	public static String pkg_name_open = "";
}
