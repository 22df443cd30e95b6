import java.awt.Event;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The tree menu applet the viewer hosts: OCstmenu reading the page's tag (setTag(String), then
 * init) instead of newapp.ocf. Links open through the applet context, and images load from the
 * document base.
 */
public class stmenu extends OCstmenu {

	stmenu() {
		super(true);
	}

	/**
	 * "-1" marks an item with no URL. Others resolve against the document base.
	 */
	void loadURL(String urlstring) {
		if(urlstring.equals("-1")) {
			return;
		}
		// A link that does not form a URL is dropped without a message. m_loadwhere is passed as
		// showDocument's target, the frame or window name.
		try {
			getAppletContext().showDocument(new URL(getDocumentBase(),urlstring),m_loadwhere);
		}
		catch (MalformedURLException e) {}
	}

	/**
	 * The list's events: 9851 (Enter or a double click on a sub) opens its link, and the
	 * selection event 9850 has no one to go to.
	 */
	public boolean postEvent(Event e) {
		if(e.id==9851) {
			loadURL((String)e.arg);
			return true;
		}
		// Returning true for 9850 keeps the selection event from reaching the parent.
		return e.id==9850 || super.postEvent(e);
	}

	Image getImage(String file) {
		return getImage(getDocumentBase(),file);
	}
}
