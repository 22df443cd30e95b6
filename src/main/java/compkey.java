/*
 * Derives a key from a notice string. It strips the trailing digits and surrounding spaces and
 * returns the rest when the page comes from a file URL or its host contains a listed name,
 * otherwise it returns "-1".
 */
import java.net.URL;

class compkey {
    public static String getKey(String note, URL url) {
	String[] regURL = new String[5];

	regURL[0] = "samplevendor";
	regURL[1] = "devbox";
	regURL[2] = "localhost";
	regURL[3] = "appletcomposer";
	regURL[4] = "dev";

	// skip the trailing digits of the notice
	int i;
	// i ends one past the number of trailing digits. For "abc 12", i is 3 and the result is "abc".
	for (i = 1; Character.isDigit(note.charAt(note.length() - i)); i++)
	    ;

	if (url.getProtocol().equalsIgnoreCase("file")) {
	    return note.substring(0,note.length() - i + 1).trim();
	}

	for (int j = 0; j < regURL.length; j++) {
 	    // Matching is a case-insensitive substring test on the host name.
 	    if (url.getHost().toLowerCase().indexOf(regURL[j], 0) != -1) {
		// the host is registered
		return note.substring(0,note.length() - i + 1).trim();
	    }
	}
	
       	return "-1";
    }
}
