/*
 * Reads and writes plain text on the system clipboard, passing itself as the owner and requester
 * that the clipboard API asks for.
 */
import java.awt.Panel;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class OCclip 
	extends Panel  
	implements ClipboardOwner, Transferable {

	/**
	 * Returns an empty string when the contents are not text or cannot be read, and null for any
	 * other exception.
	 */
	public String getClipContent() {
		try {
			String temp = "";
			try {
				Clipboard cb = getToolkit().getSystemClipboard();
				Transferable content = cb.getContents(this);
				temp  = (String)content.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException e) {
			} catch (IOException e) {
			}
			return temp;
		} catch (Exception e) {
			return null;
		}
	}
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return true;
	}
	/**
	 * The object itself offers no data; only the StringSelection built in setClipContent carries
	 * text.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[0];
	}
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
	public Object getTransferData(DataFlavor flavor) {
		return flavor;
	}
	public void setClipContent (String ts) {
		Clipboard cb = getToolkit().getSystemClipboard();
		StringSelection contents = new StringSelection(ts);
		// Replaces the clipboard contents; lostOwnership is called when another owner takes over,
		// and it does nothing here.
		cb.setContents(contents,this);
	}
}
