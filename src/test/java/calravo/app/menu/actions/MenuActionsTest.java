/*
 * Starts the real main window as the BL application and, from a display timer that fires once
 * launch's event loop runs, walks three menu paths, collecting window titles and menu texts in
 * seen. The entries that open windows are handled with nested timers. Each timer is scheduled just
 * before its selection, then finds the new window, records it and closes it, which lets the
 * selection return. setUp clears MainWindow's static mode and the offline flag so earlier tests
 * don't carry over. tearDown disposes the display, so the next Display.getDefault creates a fresh
 * one.
 */
package calravo.app.menu.actions;

import static calravo.bl.form.SwtDriver.closeWindow;
import static calravo.bl.form.SwtDriver.resetMainWindowMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calravo.docs.search.MainWindow;
import calravo.form.widgets.CalravoUtils;

/**
 * The main window's menu entries, selected as a user would: Archivo > Nuevo > BL opens a BL form
 * in mode 1 (menu "Cerrar" only), Ver > Tramitados > BL opens the processed-BL search, and
 * Actualizar > Operadores (BL, MFTO, Operadores) > Operadores opens operator maintenance.
 */
public class MenuActionsTest {
	private Display display;
	/**
	 * Six entries in order: the new BL window's title and menu, the processed-BL search window's
	 * title and menu, the Operadores submenu's entries, and the maintenance dialog's title.
	 */
	private final List<String> seen = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		resetMainWindowMode();
		MainWindow.setOffline(false);
		display = Display.getDefault();
	}

	@After
	public void tearDown() {
		display.dispose();
	}

	@Test
	public void menuEntriesOpenTheirWindows() {
		// The one-second delay lets launch open the main window first; after that, this runnable
		// drives the whole test from inside the event loop.
		display.timerExec(1000, new Runnable() {
			public void run() {
				// With null, the first shell whose data is a MainWindow is returned, which here is
				// the only one open.
				final Shell main = windowOtherThan(null);
				try {
					// Each selection of a window-opening entry blocks until that window closes.
					display.timerExec(1500, recordAndClose(main));
					select(main, "Archivo", "Nuevo", "BL");
					display.timerExec(1500, recordAndClose(main));
					select(main, "Ver", "Tramitados", "BL");
					seen.add(menuTexts(entry(main, "Actualizar", "Operadores").getMenu()).toString());
					select(main, "Actualizar", "Operadores", "Operadores");
					// The maintenance dialog is the shell whose data is not a MainWindow; if
					// several match, the loop keeps the last one.
					Shell dialog = null;
					for (Shell shell : display.getShells())
						if (!(shell.getData() instanceof MainWindow))
							dialog = shell;
					seen.add(dialog.getText());
					dialog.close();
				} finally {
					// Runs even when a lookup above throws, so the main window is closed and
					// launch can return.
					closeWindow(main);
				}
			}
		});
		MainWindow.setAppType("bl");
		// Returns only once the timer code has closed the main window, so the assertions below see
		// everything collected in seen.
		MainWindow.launch(new String[] { CalravoUtils.getCurrentDirectory(), null, null });

		assertEquals(6, seen.size());
		// The new BL window's title ends in "- BL " with a trailing space.
		assertTrue(seen.get(0), seen.get(0).endsWith("- BL "));
		assertEquals("[Archivo, Cerrar]", seen.get(1));
		assertTrue(seen.get(2), seen.get(2).contains("- BLs Tramitados"));
		assertTrue(seen.get(3), seen.get(3).startsWith("[Archivo, Nuevo, Abrir, Salir, Ver, Tramitados,"));
		assertEquals("[BL, MFTO, Operadores]", seen.get(4));
		assertEquals("Mantenci\u00f3n de Operadores", seen.get(5));
	}

	/** Records the newest window's title and menu, then closes it without the prompt. */
	private Runnable recordAndClose(final Shell main) {
		return new Runnable() {
			public void run() {
				// Passing main skips the main window, so the match is the window just opened.
				Shell shell = windowOtherThan(main);
				seen.add(shell.getText());
				seen.add(menuTexts(shell.getMenuBar()).toString());
				closeWindow(shell);
			}
		};
	}

	private Shell windowOtherThan(Shell main) {
		for (Shell shell : display.getShells())
			if (shell != main && shell.getData() instanceof MainWindow)
				return shell;
		throw new AssertionError("no new window");
	}

	/**
	 * Strips the mnemonic marker, so "&Archivo" compares as "Archivo".
	 */
	private static String clean(MenuItem item) {
		return item.getText().replace("&", "");
	}

	/** Titles of the menu bar, and of the first level below each, in order. */
	private static List<String> menuTexts(Menu bar) {
		List<String> texts = new ArrayList<String>();
		for (MenuItem item : bar.getItems()) {
			texts.add(clean(item));
			if (item.getMenu() != null) {
				// Show is sent first so that menus which fill their items in a show listener have
				// them before they are read.
				item.getMenu().notifyListeners(SWT.Show, new Event());
				for (MenuItem sub : item.getMenu().getItems())
					if ((sub.getStyle() & SWT.SEPARATOR) == 0)
						texts.add(clean(sub));
			}
		}
		return texts;
	}

	private static void select(Shell shell, String... path) {
		entry(shell, path).notifyListeners(SWT.Selection, new Event());
	}

	private static MenuItem entry(Shell shell, String... path) {
		Menu menu = shell.getMenuBar();
		MenuItem found = null;
		for (String name : path) {
			// Each level is shown before it is searched, for the same reason as in menuTexts. If
			// several items match a name, the last one wins.
			menu.notifyListeners(SWT.Show, new Event());
			found = null;
			for (MenuItem item : menu.getItems())
				if (clean(item).equals(name))
					found = item;
			if (found == null)
				throw new AssertionError("no menu entry " + Arrays.asList(path));
			// The next name is searched in the chosen entry's submenu; for the last name this
			// value is simply unused.
			menu = found.getMenu();
		}
		return found;
	}
}
