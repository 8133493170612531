/*
 * Abstract base through which the engine drives every ad provider, UnityProvider and
 * ChartboostProvider alike, with the same per-frame and lifecycle calls.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

/**
 * An ad provider as the engine keeps it: updated every frame and handed its Activity's lifecycle.
 */
public abstract class Provider
{
	public abstract void start(Activity activity);

	public abstract void stop(Activity activity);

	public abstract void pause(Activity activity);

	public abstract void resume(Activity activity);

	public abstract void destroy(Activity activity);

	public abstract void update(Activity activity);

	public abstract boolean backPressed();
}
