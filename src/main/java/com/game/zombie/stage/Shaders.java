package com.game.zombie.stage;

import com.game.graphics.ShaderPrograms;

/**
 * The stage's GL programs. Model programs take Quad's inputs (aPosition, aTexCoord; uMVPMatrix,
 * uModelMatrix, uColor, uTexture, uTexture2 the glow map); fog programs add uFogColor, uFogNear,
 * uFogFar (by depth along -z, none when far is below near), scan programs a bright band at
 * z = uScanLineZ. ripple takes the textured 2D inputs plus uRipple (amount, centre x, y).
 */
public class Shaders {
	public static int basic, basicFog, enemy, enemyFog, enemyFogScan, plain, plainFog, plainFogScan, ripple;

	private static final String MODEL_VS = "uniform mat4 uMVPMatrix; uniform mat4 uModelMatrix; attribute vec4 aPosition; attribute vec2 aTexCoord;"
			+ " varying vec2 vTexCoord; varying vec3 vWorld;"
			+ " void main() { vTexCoord = aTexCoord; vWorld = (uModelMatrix * aPosition).xyz; gl_Position = uMVPMatrix * aPosition; }";
	private static final String FOG = "uniform vec4 uFogColor; uniform float uFogNear; uniform float uFogFar;"
			+ " vec4 fog(vec4 c) { float f = uFogFar > uFogNear ? clamp((-vWorld.z - uFogNear) / (uFogFar - uFogNear), 0.0, 1.0) * uFogColor.a : 0.0;"
			+ " return vec4(mix(c.rgb, uFogColor.rgb * c.a, f), c.a); }";
	private static final String SCAN = "uniform float uScanLineZ;"
			+ " vec4 scan(vec4 c) { float d = abs(vWorld.z - uScanLineZ); return c + vec4(0.0, 0.6, 0.3, 0.0) * c.a * (1.0 - smoothstep(0.0, 30.0, d)); }";
	private static final String RIPPLE_VS = "uniform mat4 uMVPMatrix; attribute vec4 aPosition; attribute vec2 aTexCoord; attribute vec4 aColor;"
			+ " varying vec2 vTexCoord; varying vec4 vColor;"
			+ " void main() { vTexCoord = aTexCoord; vColor = aColor; gl_Position = uMVPMatrix * aPosition; }";
	private static final String RIPPLE_FS = "precision mediump float; uniform sampler2D uTexture; uniform vec3 uRipple; varying vec2 vTexCoord; varying vec4 vColor;"
			+ " void main() { vec2 d = vTexCoord - uRipple.yz; float r = length(d); float w = sin(r * 60.0 - uRipple.x * 0.5) * 0.01 / (1.0 + uRipple.x * 0.1);"
			+ " gl_FragColor = texture2D(uTexture, vTexCoord + (r > 0.0 ? d / r * w : vec2(0.0))) * vColor; }";

	/** Builds every program; needs a current GLES 2 context. */
	public static void init() {
		basic = model(false, false, false);
		basicFog = model(false, true, false);
		enemy = model(true, false, false);
		enemyFog = model(true, true, false);
		enemyFogScan = model(true, true, true);
		plain = model(false, false, false);
		plainFog = model(false, true, false);
		plainFogScan = model(false, true, true);
		ripple = ShaderPrograms.build(RIPPLE_VS, RIPPLE_FS);
	}

	private static int model(boolean glow, boolean fog, boolean scan) {
		String c = "texture2D(uTexture, vTexCoord) * uColor" + (glow ? " + texture2D(uTexture2, vTexCoord) * uColor.a" : "");
		if (scan) {
			c = "scan(" + c + ")";
		}
		if (fog) {
			c = "fog(" + c + ")";
		}
		String fs = "precision mediump float; uniform sampler2D uTexture; uniform sampler2D uTexture2; uniform vec4 uColor;"
				+ " varying vec2 vTexCoord; varying vec3 vWorld; " + (fog ? FOG : "") + (scan ? SCAN : "")
				+ " void main() { gl_FragColor = " + c + "; }";
		return ShaderPrograms.build(MODEL_VS, fs);
	}
}
