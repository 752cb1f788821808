/*
 * Maps a single layout key to its layout resource id in a static table filled when the class
 * loads.
 */
package app.cleanup;

import java.util.HashMap;

public abstract class DataBinderMapper
{
	public static final HashMap layoutIds;

	static
	{
		final HashMap hashMap = new HashMap( 1 );
		layoutIds = hashMap;
		hashMap.put( "layout/cleanup_activity_main_0", 2131558612 );
	}
}
