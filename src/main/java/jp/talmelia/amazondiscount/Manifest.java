package jp.talmelia.amazondiscount;

/*===================================================================
 * Wrapper class that exposes the Manifest attributes of the project.
 *===================================================================
 */
public final class Manifest
{
	/**
	 * Nested class name is lowercase to mirror the manifest's permission element grouping.
	 */
	public static final class permission
	{
		/**
		 * Permission string must match the manifest declaration exactly, or C2D messages are
		 * refused.
		 */
		public static final String C2D_MESSAGE="jp.talmelia.amazondiscount.permission.C2D_MESSAGE";
	};
};
