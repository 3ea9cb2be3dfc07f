// Stand-in for android.util.FloatMath, which Android removed in API 23 and the build's android-all
// jar lacks: float versions of Math's sin and cos.
package android.util;

public class FloatMath {
	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}
}
