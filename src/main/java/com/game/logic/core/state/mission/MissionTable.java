package com.game.logic.core.state.mission;

import com.app.cache.state.MissionManager;
import com.app.ui.storage.FileStorage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The missions, read once from assets/missions.txt (lines "id category regular goal counter").
 * The daily reset defines them afresh; count adds progress to the missions of a counter.
 */
public class MissionTable {
	/** Counters: a stage played, a stage cleared, a level reached. */
	public static final int PLAYED = 1, CLEARED = 2, LEVEL_UP = 3;
	private static final String FILE = "missions.txt";
	private static int[][] rows;

	private static synchronized int[][] rows() {
		if (rows == null) {
			ArrayList<int[]> list = new ArrayList<>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					FileStorage.getContext().getAssets().open(FILE), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] f = line.trim().split("\\s+");
					if (line.startsWith("#") || f.length < 5) {
						continue;
					}
					int[] r = new int[5];
					for (int i = 0; i < 5; i++) {
						r[i] = Integer.parseInt(f[i]);
					}
					list.add(r);
				}
			} catch (Exception e) {
				return new int[0][];
			}
			rows = list.toArray(new int[0][]);
		}
		return rows;
	}

	/** Starts every mission again, with no progress. */
	public static void defineAll(MissionManager missions) {
		missions.release();
		for (int[] r : rows()) {
			missions.define(r[0], r[1], r[2] != 0, r[3]);
		}
	}

	public static void count(MissionManager missions, int counter, int n) {
		for (int[] r : rows()) {
			if (r[4] == counter) {
				missions.addCount(r[0], n);
			}
		}
	}
}
