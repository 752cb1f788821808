/*
 * Wraps one Bundle in a final field; every holder shares one static BundleFactory built with the
 * argument 12.
 */
package app.backup;

import android.os.Bundle;

import app.bundles.BundleFactory;

public final class BundleHolder
{
	public static final BundleFactory bundleFactory = new BundleFactory( 12 );
	public final Bundle bundle;

	public BundleHolder( Bundle bundle )
	{
		this.bundle = bundle;
	}
}
