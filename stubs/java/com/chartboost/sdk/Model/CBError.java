// Stand-in for the Chartboost SDK's errors (no registry serves that SDK): only what the stand-in passes.
package com.chartboost.sdk.Model;

public class CBError
{
	/**
	 * Holds only two of the real SDK's impression errors.
	 */
	public enum CBImpressionError
	{
		INVALID_LOCATION,
		NO_AD_FOUND
	}

	public enum CBClickError
	{
	}
}
