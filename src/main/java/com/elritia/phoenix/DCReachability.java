/*
 * Tells whether any network link exists by finding an interface that is up and not loopback; no
 * host is contacted.
 */
package com.elritia.phoenix;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DCReachability
{
	/**
	 * True while a network interface other than loopback is up.
	 */
	public boolean isReachable()
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements())
			{
				NetworkInterface networkInterface = interfaces.nextElement();
				if (networkInterface.isUp() && !networkInterface.isLoopback())
					return true;
			}
		}
		catch (SocketException e)
		{
		}
		// Reached when no interface qualifies, or when listing or querying them throws
		// SocketException.
		return false;
	}
}
