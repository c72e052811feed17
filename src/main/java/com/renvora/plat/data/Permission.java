/*
 * Arrays of Android permission names, each a group that callers request together at run time.
 */
package com.renvora.plat.data;

import android.Manifest;

/**
 * Permission groups asked for together.
 */
public class Permission {

	public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
