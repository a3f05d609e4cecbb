/*
 * Checks Ver › Tramitados by collecting what the windows show into seen, in order, through nested
 * timer callbacks. The first callback finds the window opened by launch, schedules the search, and
 * runs ViewAction, which blocks. The search callback runs a search by MFTO, records the rows and
 * the acceptance number, selects the second row, and schedules a reader before clicking Ver. Each
 * callback closes its window in finally, so every blocking call returns and launch ends.
 */
package calravo.docs.search;

import static calravo.bl.form.SwtDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;

import calravo.app.menu.actions.ViewAction;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.StandInServer;

/**
 * Ver › Tramitados (mode 3): Buscar by MFTO number lists the manifest's BLs with their states and
 * shows the manifest's acceptance number; Ver on a row opens that BL in mode 7.
 */
public class DocumentSearchPanelTest {
	@ClassRule
	public static final StandInServer SERVER = new StandInServer();

	/**
	 * The entries are, in order, one per table row, then the acceptance number, then the reference
	 * of the BL that Ver opened.
	 */
	private final List<String> seen = new ArrayList<String>();

	@After
	public void tearDown() throws Exception {
		resetMainWindowMode();
		display().dispose();
	}

	@Test
	public void mftoSearchListsItsBlsAndVerOpensTheSelectedOne() throws Exception {
		display().timerExec(1000, () -> {
			Shell main = windowAfter(null);
			try {
				// The search is scheduled before ViewAction.run because that call does not return
				// until the window closes.
				display().timerExec(1500, () -> search(main));
				// The menu's Ver › Tramitados › BL; blocks until the search window closes.
				new ViewAction(null).run();
			} finally {
				closeWindow(main);
			}
		});
		MainWindow.setAppType("bl");
		MainWindow.launch(new String[] { CalravoUtils.getCurrentDirectory(), null, null });

		assertEquals("[1|NPSARI250601|ACEPTADO (I)|03-06-2025|250001234|1002,"
				+ " 2|NPSARI250602|CONFORMADO|03-06-2025|250001234|1003, 250001234, NPSARI250602]", seen.toString());
	}

	private void search(Shell main) {
		Shell window = windowAfter(main);
		try {
			Button buscar = get(window, Button.class, "Buscar");
			click(buscar);
			Shell dialog = newestShell();
			Button byMfto = get(dialog, Button.class, "B\u00fasqueda por MFTO");
			byMfto.setSelection(true);
			click(byMfto);
			setField(next(get(dialog, Label.class, "Ingrese N\u00b0 de Aceptaci\u00f3n del MFTO:"), Text.class), "250001234");
			click(get(dialog, Button.class, "Aceptar"));

			Table table = table(buscar.getParent());
			for (TableItem item : table.getItems())
				seen.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2) + "|" + item.getText(3) + "|"
						+ item.getText(4) + "|" + item.getText(7));
			seen.add(next(get(window, Label.class, "N\u00b0 Aceptaci\u00f3n:"), Text.class).getText());

			// Row 1 is NPSARI250602, which is why that reference is the last entry expected.
			table.select(1);
			table.notifyListeners(SWT.Selection, new Event());
			display().timerExec(1500, () -> {
				Shell bl = windowAfter(window);
				seen.add(next(get(bl, Label.class, "N\u00b0 Referencia"), Text.class).getText());
				closeWindow(bl);
			});
			click(get(window, Button.class, "Ver"));
		} finally {
			closeWindow(window);
		}
	}

	/** The newest MainWindow shell, which must be another than previous. */
	private static Shell windowAfter(Shell previous) {
		Shell newest = null;
		for (Shell shell : display().getShells())
			if (shell.getData() instanceof MainWindow)
				newest = shell;
		// A result equal to previous means the expected window never opened.
		if (newest == null || newest == previous)
			throw new AssertionError("no new window");
		return newest;
	}
}
