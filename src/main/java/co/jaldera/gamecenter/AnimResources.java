/*
 * Holds constant int ids for anim resources, passed wherever the platform expects a resource
 * reference.
 */
package co.jaldera.gamecenter;

// Generated resource ids for anim resources.
public final class AnimResources {
	/**
	 * Values rise by one per field, in declaration order.
	 */
	public static final int gc_anim_in_left = 2130968576;
	public static final int gc_anim_in_right = 2130968577;
	public static final int gc_anim_out_left = 2130968578;
	public static final int gc_anim_out_right = 2130968579;
	public static final int gc_downloadbtn_default = 2130968580;
	public static final int gc_downloadbtn_download = 2130968581;
	public static final int gc_progressbar_green = 2130968582;

}
