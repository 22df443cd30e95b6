class HTMLFont {

	/** Determines the font name based on the font code
	 * @param temp font ID
	 * @return String with font name */
	static String GetFontName(int temp) {
		if (temp == 1) return "Helvetica";
		if (temp == 2) return "Courier";
		if (temp == 3) return "TimesRoman";
		// Every ID other than 1 or 2, including 0, gives TimesRoman.
		return "TimesRoman";
	}

	/** Maps an HTML font size (1-7) to a point size; larger values are used as is.
	 * @param size the HTML font size
	 * @return point size of the font */
	static int getSize(int size) {
		if (size == 1) return 10;
		else if (size == 2) return 12;
		else if (size == 3) return 14;
		else if (size == 4) return 18;
		else if (size == 5) return 24;
		else if (size == 6) return 36;
		else if (size == 7) return 48;
		else if (size > 7) return size;
		// Zero and negative sizes land here and get the size-2 default of 12 points.
		return 12;
	}

	/** Determines the font ID based on the string name.
	 * @param temp the string name of the font
	 * @return ID of the font */
	static int SetFontID(String temp) {
		// A null name throws NullPointerException here, and matching ignores case but not extra
		// spaces.
		if (temp.equalsIgnoreCase("arial")) return 1;
		else if (temp.equalsIgnoreCase("helvetica")) return 1;
		else if (temp.equalsIgnoreCase("courier")) return 2;
		else if (temp.equalsIgnoreCase("times roman")) return 3;
		else if (temp.equalsIgnoreCase("times new roman")) return 3;
		else if (temp.equalsIgnoreCase("timesroman")) return 3;
		// Unknown names give 0, which GetFontName turns into TimesRoman, so unrecognised fonts
		// fall back to TimesRoman.
		return 0;
	}
}
