/*
 * Groups two Android permission names as string constants under a nested permission class.
 */
package com.tellenor.FlavorSnake;

public final class Manifest {
	public static final class permission {
		public static final String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
		public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
	}
}
