/*
 * Stand-in for the Baidu location SDK: start() reports to the registered listeners, on the main
 * thread, the newest last known location of Android's LocationManager (GPS only if the option
 * opens it), with city and address from Android's Geocoder when the option asks for an address;
 * or null when no provider knows a location. One report per start(); none after stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final LocationClientOption wanted = option;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BDLocation location = locate(wanted);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						started = false;
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}).start();
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate(LocationClientOption wanted) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				if (LocationManager.GPS_PROVIDER.equals(provider) && !wanted.openGps) {
					continue;
				}
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no location is known
		}
		if (best == null) {
			return null;
		}
		String city = null;
		String addrStr = null;
		if (wanted.isAddressWanted() && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(
						best.getLatitude(), best.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
					StringBuilder line = new StringBuilder();
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						line.append(address.getAddressLine(i));
					}
					addrStr = line.length() > 0 ? line.toString() : null;
				}
			} catch (IOException e) {
				// no geocoding service reachable: the fix goes out without an address
			}
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(best.getTime()));
		return new BDLocation(best.getLatitude(), best.getLongitude(), time, city, addrStr);
	}
}
