package calravo.sms.gui;

import static calravo.bl.form.SwtDriver.closeWindow;
import static calravo.bl.form.SwtDriver.resetMainWindowMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import calravo.docs.search.MainWindow;

/**
 * Offline login: ticking "Conexión fuera de línea" and pressing Iniciar opens the main window,
 * which offers only Archivo and ? (no server menus).
 */
public class SIDEMARv22Test {
	private final List<String> seen = new ArrayList<String>();

	@Test
	public void offlineLoginOpensMainWindowWithReducedMenu() throws Exception {
		resetMainWindowMode();
		final Thread ui = Thread.currentThread();
		// SIDEMARv22 creates its display and runs its loop inside the constructor, so the steps are
		// handed to it from another thread once the display exists.
		Thread driver = new Thread() {
			public void run() {
				// The display can be found before its constructor has finished; retry until it
				// accepts the step.
				while (true) {
					final Display d = Display.findDisplay(ui);
					try {
						d.asyncExec(new Runnable() {
							public void run() {
								d.timerExec(1000, login(d));
							}
						});
						return;
					} catch (RuntimeException notYet) {
						Thread.yield();
					}
				}
			}
		};
		driver.start();
		new SIDEMARv22();

		assertTrue(seen.get(0), seen.get(0).contains("(fuera de l\u00ednea)"));
		assertEquals("[Archivo, ?]", seen.get(1));
	}

	private Runnable login(final Display display) {
		return new Runnable() {
			public void run() {
				Shell login = display.getShells()[0];
				Button offline = find(login, "Conexi\u00f3n fuera de l\u00ednea");
				offline.setSelection(true);
				display.timerExec(1500, new Runnable() {
					public void run() {
						for (Shell shell : display.getShells())
							if (shell.getData() instanceof MainWindow) {
								seen.add(shell.getText());
								List<String> menus = new ArrayList<String>();
								for (MenuItem item : shell.getMenuBar().getItems())
									menus.add(item.getText().replace("&", ""));
								seen.add(menus.toString());
								closeWindow(shell);
							}
					}
				});
				find(login, "Iniciar").notifyListeners(SWT.Selection, new Event());
			}
		};
	}

	private static Button find(Shell shell, String text) {
		for (Control control : shell.getChildren())
			if (control instanceof Button && ((Button) control).getText().equals(text))
				return (Button) control;
		throw new AssertionError("no button " + text);
	}
}
