package com.game.graphics;

import android.opengl.Matrix;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A mesh or an animation: parts by name, each with a parent, optional triangles (x, y, z, u, v per
 * vertex, y up) and one local column-major matrix per frame. Text asset, one record a line:
 * "part PARENT NAME" (parents listed first, -1 for a root; the name runs to the line end),
 * "v X Y Z U V" (a triangle vertex of the last part), "f M0 .. M15" (its next frame). A missing
 * asset gives one box part "body", 40 × 170 × 40 standing on the origin, so the model shows, held
 * still for 96 frames: the frame numbers at which Enemy's animations act go up to 95.
 */
public class ModelData {
   public String[] names;
   public int[] parents;
   public float[][] vertices;
   public float[][][] frames;
   public int frameCount;

   public ModelData(String assetPath) {
      ArrayList<String> names = new ArrayList<>();
      ArrayList<Integer> parents = new ArrayList<>();
      ArrayList<ArrayList<Float>> vertices = new ArrayList<>();
      ArrayList<ArrayList<float[]>> frames = new ArrayList<>();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(GameImage.context().getAssets().open(assetPath)))) {
         for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] f = line.trim().split("\\s+", line.startsWith("part") ? 3 : 0);
            if (f[0].equals("part")) {
               parents.add(Integer.parseInt(f[1]));
               names.add(f[2]);
               vertices.add(new ArrayList<>());
               frames.add(new ArrayList<>());
            } else if (f[0].equals("v") || f[0].equals("f")) {
               float[] m = new float[f.length - 1];
               for (int i = 0; i < m.length; i++) {
                  m[i] = Float.parseFloat(f[i + 1]);
               }
               if (f[0].equals("f")) {
                  frames.get(frames.size() - 1).add(m);
               } else {
                  for (float value : m) {
                     vertices.get(vertices.size() - 1).add(value);
                  }
               }
            }
         }
      } catch (Exception e) {
         Log.w("ModelData", "missing model, box used: " + assetPath);
         names.clear();
         parents.clear();
         vertices.clear();
         frames.clear();
         names.add("body");
         parents.add(-1);
         vertices.add(box(40.0F, 170.0F, 40.0F));
         frames.add(new ArrayList<>());
         float[] still = new float[16];
         Matrix.setIdentityM(still, 0);
         for (int i = 0; i < 96; i++) {
            frames.get(0).add(still);
         }
      }
      int count = names.size();
      this.names = names.toArray(new String[count]);
      this.parents = new int[count];
      this.vertices = new float[count][];
      this.frames = new float[count][][];
      for (int i = 0; i < count; i++) {
         this.parents[i] = parents.get(i);
         ArrayList<Float> v = vertices.get(i);
         if (!v.isEmpty()) {
            this.vertices[i] = new float[v.size()];
            for (int j = 0; j < v.size(); j++) {
               this.vertices[i][j] = v.get(j);
            }
         }
         this.frames[i] = frames.get(i).toArray(new float[0][]);
         this.frameCount = Math.max(this.frameCount, this.frames[i].length);
      }
   }

   /** Index of the part called name, or -1. */
   public int find(String name) {
      for (int i = 0; i < this.names.length; i++) {
         if (this.names[i].equals(name)) {
            return i;
         }
      }
      return -1;
   }

   /** Six faces of two triangles, x and z centred, y from 0 to h, texture stretched per face. */
   private static ArrayList<Float> box(float w, float h, float d) {
      ArrayList<Float> out = new ArrayList<>();
      float[][] c = new float[8][];
      for (int i = 0; i < 8; i++) {
         c[i] = new float[] {(i & 1) == 0 ? -w / 2 : w / 2, (i & 2) == 0 ? 0 : h, (i & 4) == 0 ? -d / 2 : d / 2};
      }
      int[][] faces = {{4, 5, 6, 7}, {1, 0, 3, 2}, {0, 4, 2, 6}, {5, 1, 7, 3}, {6, 7, 2, 3}, {0, 1, 4, 5}};
      float[][] uv = {{0, 1}, {1, 1}, {0, 0}, {1, 0}};
      for (int[] q : faces) {
         for (int k : new int[] {0, 1, 2, 2, 1, 3}) {
            for (float value : c[q[k]]) {
               out.add(value);
            }
            out.add(uv[k][0]);
            out.add(uv[k][1]);
         }
      }
      return out;
   }
}
