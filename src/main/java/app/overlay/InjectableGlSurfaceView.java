/*
 * Base GL view that builds its ComponentManager lazily and forwards a lifecycle resume to
 * GLSurfaceView.onResume.
 */
package app.overlay;

import android.content.Context;
import android.opengl.GLSurfaceView;

import androidx.lifecycle.LifecycleOwner;

import app.data.provider.ValueProvider;
import app.elvedex.di.ComponentManager;

public abstract class InjectableGlSurfaceView extends GLSurfaceView implements ValueProvider
{
	public boolean injected;
	public ComponentManager componentManager;

	public InjectableGlSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public final Object getValue()
	{
		// The manager is created on the first call and reused after that.
		if (this.componentManager == null)
		{
			this.componentManager = new ComponentManager(this);
		}
		return this.componentManager.getValue();
	}

	public void onResume(LifecycleOwner owner)
	{
		this.onResume();
	}
}
