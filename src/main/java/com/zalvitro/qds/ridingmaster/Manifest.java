package com.zalvitro.qds.ridingmaster;

public final class Manifest
{
	/**
	 * Custom permission name declared for push messages; it must match the manifest entry exactly.
	 */
	public static final class permission
	{
		public static final java.lang.String JPUSH_MESSAGE="com.zalvitro.qds.ridingmaster.permission.JPUSH_MESSAGE";
	}
}
