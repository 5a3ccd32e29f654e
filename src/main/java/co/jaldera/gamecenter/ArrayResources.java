package co.jaldera.gamecenter;

// Generated resource ids for array resources.
public final class ArrayResources {
	/**
	 * Must stay equal to the compiled id for this array resource.
	 */
	public static final int frag_protection_array_questions = 2131099648;

}
