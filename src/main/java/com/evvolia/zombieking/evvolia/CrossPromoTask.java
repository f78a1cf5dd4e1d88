package com.evvolia.zombieking.evvolia;

import android.app.Activity;

import com.app.ui.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the cross-promotion config (promotion.json) from the promotion server for
 * CrossPromoLoader.parseConfig. The system property "promo.server" gives the server's address; it
 * defaults to this machine. With no server there, nothing is parsed and no promotion shows.
 */
class CrossPromoTask implements Runnable {
	private final Activity activity;

	CrossPromoTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(System.getProperty("promo.server", "http://localhost:33365") + "/promotion.json").openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			StringBuilder json = new StringBuilder();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = in.readLine()) != null) {
					json.append(line);
				}
			}
			CrossPromoLoader.parseConfig(activity, json.toString());
		} catch (Exception e) {
			Logger.log("MoreGameProc", "no promotion config: " + e.getLocalizedMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
