/**
 * Shared static size values and an arrangement flag.
 */
class ACutilb {
		public static int dsgh = 114;
		public static int dsgw = 228;

		public static boolean hArranged = true;
}
