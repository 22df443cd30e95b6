/*
 * Starts the program: if AIF.OCF is missing it prints an error, shows an empty frame and stops.
 * Otherwise it shows ACopen, parses the file with AIPars and waits one second. It then builds
 * ACIntf, stores it in ACgldat.iface, hides ACopen and shows the interface.
 */
import java.awt.Frame;
import java.io.File;

public class ACMain {

private AIPars rawinfo;
private ACIntf iface;

/**
 * Drops both references and requests garbage collection before exiting with status 1.
 */
public void cleanUpAndExit() {
	iface = null;
	rawinfo = null;
	System.gc();
	try {
		System.exit(1);
	} catch (Exception e) {}
}

public ACMain() {

  File aif;

  if(!((aif = new File(ACutil.getAbsolutePath("AIF.OCF"))).exists())) {
    System.out.println("Error initializing program: Cannot Find Init File.");
    Frame f = new Frame();
    f.reshape(50,50,200,200);
    f.show();
    return;
  }

  ACopen open = new ACopen(new Frame());

  open.show();

  rawinfo = new AIPars(aif);

  try { Thread.sleep(1000); } catch (InterruptedException e) {}

  iface = new ACIntf(this,rawinfo);
  ACgldat.iface = iface;

  open.hide();
  iface.show();
  iface.initAppletSelector();

}

public static void main(String[] args) {
  new ACMain();
}

}
