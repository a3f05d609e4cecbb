/*
 * Opens the application's main JFace window and chooses what it shows from static launch state.
 * launch parses the command line into static fields (mode, input file, reception date, extra
 * numbers), builds a window, adds its menu bar and blocks until the window closes. createContents
 * then gives the actions their parent and arguments, sets the title, and for the "bl" app type
 * opens either a search panel or a BL form. The menu bar depends on mode and the offline flag.
 * close asks for confirmation unless a forced close was requested, and it tracks how many windows
 * are open. setAppType, and any setOffline call, must happen before launch.
 */
package calravo.docs.search;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

import mfto.schema.Documento;
import mfto.schema.ObjectFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

import calravo.app.menu.actions.NewDocumentAction;
import calravo.app.menu.actions.ViewAction;
import calravo.actions.AboutAction;
import calravo.actions.BlAction;
import calravo.actions.MftoAction;
import calravo.actions.BultoTypesAction;
import calravo.actions.CloseWindowAction;
import calravo.actions.ComunasAction;
import calravo.actions.ExitAction;
import calravo.actions.LocacionesAction;
import calravo.actions.OpenDocumentAction;
import calravo.actions.PaisesAction;
import calravo.operator.ui.OperatorMaintenanceAction;
import calravo.form.widgets.CalravoUtils;

public class MainWindow extends ApplicationWindow {
	// Actions
	private NewDocumentAction newDocumentAction;

	private OpenDocumentAction openAction;

	private ExitAction closeAction;

	private CloseWindowAction saveAction;

	private ViewAction viewAction;

	private PaisesAction updateAction;

	private LocacionesAction refreshAction;

	private AboutAction helpAction;

	private BlAction operatorsAction;

	private MftoAction mftoAction;

	private OperatorMaintenanceAction otherAction;

	private BultoTypesAction refreshAllAction;

	private ComunasAction reportAction;

	/**
	 * Stays 0 unless launch reads a mode from args[0]; it drives the menus, the title suffix and
	 * which panel opens. Being static, it keeps its value from any earlier launch.
	 */
	private static int mode = 0;

	private static String inputFile;

	/**
	 * Holds the whole argument array only when args[0] is not a mode; the actions and panels
	 * receive it as their items.
	 */
	private static String[] arguments = null;

	private static String appType;

	private static String docNumber = "";

	private static String referenceNumber = "";

	private static String originalReference = "";

	private static String receptionDate = "";

	/**
	 * Counts windows opened through launch; close decrements it only when the window really
	 * closes.
	 */
	private static int openWindowCount = 0;

	/**
	 * A one-shot flag: close skips its confirmation dialog once and then clears the flag.
	 */
	private static boolean forceClose = false;

	private documentWrapper privateConfig;

	private static String extraData = "";

	private static boolean offline;

	private static String extraNumber;

	/**
	 * The actions get only the window here; they receive their parent composite later in
	 * createContents, once the shell exists.
	 */
	public MainWindow() {
		super(null);
		setShellStyle(SWT.CLOSE | SWT.MIN | SWT.RESIZE
				| SWT.APPLICATION_MODAL);
		newDocumentAction = new NewDocumentAction(this);
		openAction = new OpenDocumentAction(this);
		closeAction = new ExitAction(this);
		saveAction = new CloseWindowAction(this);
		viewAction = new ViewAction(this);
		updateAction = new PaisesAction(this);
		refreshAction = new LocacionesAction(this);
		helpAction = new AboutAction(this);
		operatorsAction = new BlAction(this);
		mftoAction = new MftoAction(this);
		otherAction = new OperatorMaintenanceAction(this);
		refreshAllAction = new BultoTypesAction(this);
		reportAction = new ComunasAction(this);
	}

	/**
	 * appType must already be set, because it is dereferenced for modes 2, 4, 5 and 7 and again in
	 * createContents.
	 */
	public static void launch(String[] args) {
		// Para controlar el numero de ventanas abiertas
		openWindowCount++;
		// Leemos primero, modo(debe ser numerico)
		if (args.length > 0) {
			// Only the single strings "1" to "7" count as a mode; for example "8" or "01" makes
			// the whole array the arguments and leaves mode unchanged.
			if (args[0].equals("1") || args[0].equals("2") || args[0].equals("3")
					|| args[0].equals("4") || args[0].equals("5")
					|| args[0].equals("6") || args[0].equals("7")) {
				mode = Integer.parseInt(args[0]);
			} else
				arguments = args;
		}
		// Si mode es 2, 4, 5 o 7, se espera el archivo despues del modo.
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7) {
			// These modes need the file at args[1]. For example, {"4","doc.xml","d"} with app type
			// "bl" sets inputFile to "doc.xml" and receptionDate to "d".
			inputFile = args[1];
			if (appType.equals("bl") && (mode == 4 || mode == 5))
				receptionDate = args[2];
			if (mode == 7) {
				// Si tenemos nros, los guardamos para levantarlos en el panel
				if (args.length == 4)
					extraData = args[3];
			}
		} else if (mode == 6) // Documento tramitado suelto
		{
			// Mode 6 needs at least four entries; args[2] is not read.
			docNumber = args[1];
			extraNumber = args[3];
		}
		MainWindow window = new MainWindow();
		// With blocking on, open returns only after the window has closed.
		window.setBlockOnOpen(true);
		// The menu bar has to be added before open creates the shell, and createMenuManager reads
		// the mode already set above.
		window.addMenuBar();
		window.open();

		// This runs after the window closes, and disposes the display only for a launch with no
		// arguments.
		if (args.length == 0)
			Display.getCurrent().dispose();
	}

	public static void setAppType(String type) {
		appType = type;
	}

	/**
	 * Returns parent itself as the contents. Only the "bl" app type fills it; other types leave
	 * the client area empty.
	 */
	public Control createContents(Composite parent) {
		openAction.setParent(parent);
		viewAction.setParent(parent);
		updateAction.setParent(parent);
		updateAction.setItems(arguments);
		refreshAction.setParent(parent);
		refreshAction.setItems(arguments);
		reportAction.setParent(parent);
		reportAction.setComunas(arguments);
		helpAction.setParent(parent);
		setWindowTitle(parent);
		operatorsAction.setItems(arguments);
		mftoAction.setItems(arguments);
		otherAction.setContainer(parent);
		refreshAllAction.setParent(parent);
		refreshAllAction.setTypes(arguments);

		if (appType.equals("bl"))
			openBl(parent, mode);

		return parent;
	}

	/**
	 * Returns the window title suffix for the current mode
	 */
	private String getTitleSuffix() {
		// Only modes 4 and 5 get a suffix; every other mode gets an empty string.
		String suffix = "";
		switch (mode) {
		case 4:
			suffix = "(Modificaci\u00f3n)";
			break;
		case 5:
			suffix = "(Aclaraci\u00f3n)";
			break;
		default:
			break;
		}
		return suffix;
	}

	private void setWindowTitle(Composite parent) {
		try {
			// If loading fails, the error is printed and the title is still built below, without
			// the login.
			privateConfig = new documentWrapper(new File(CalravoUtils
					.getCurrentDirectory()
					+ "/conf/privados.xml"));
		} catch (Exception e) {
			System.err.println("Error leyendo archivo configuracion");
			e.printStackTrace();
		}

		// Stays empty for app types other than "bl".
		String dtype = new String();
		if (appType.equals("bl")) {
			switch (mode) {
			case 3:
				dtype = "BLs Tramitados";
				break;
			case 6:
				dtype = "BL Tramitado";
				break;
			default:
				dtype = "BL";
				break;
			}
		}

		// The size is set before centering, because centering reads the shell bounds.
		parent.getShell().setSize(852, 910);
		if (!offline)
			parent.getShell().setText(
					"CALRAVO BOLIVIA " + AboutAction.getStateLabel()
							+ "- [usuario: "
							+ (privateConfig != null ? privateConfig.getAttribute("login") : "") + "] - "
							+ dtype + " " + getTitleSuffix());
		else
			parent
					.getShell()
					.setText(
							"CALRAVO " + AboutAction.getStateLabel()
									+ "(fuera de l\u00ednea) - [usuario: "
									+ (privateConfig != null ? privateConfig.getAttribute("login") : "")
									+ "] - " + dtype + " " + getTitleSuffix());
		// The icon is disposed with the shell, so each window frees its own copy.
		final Image windowImage = new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif");
		parent.getShell().setImage(windowImage);
		parent.getShell().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				windowImage.dispose();
			}
		});

		Rectangle bounds = parent.getShell().getDisplay()
				.getPrimaryMonitor().getBounds();
		Rectangle rect = parent.getShell().getBounds();
		// Centers the shell on the primary monitor: on a 1920x1080 screen at origin 0, x =
		// (1920-852)/2 = 534 and y = (1080-910)/2 = 85.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		parent.getShell().setLocation(x, y);
	}

	private void openDocument(Composite parent, int mode) {
		Documento documento = null;
		documentWrapper wrapper = null;
		try {
			documento = new ObjectFactory().createDocumento();
			if (((mode == 2) || (mode == 4) || (mode == 5) || (mode == 7))
					&& (inputFile != null)) {
				// Mode 2 loads the wrapper from a File; modes 4, 5 and 7 pass the path string to
				// the other constructor.
				if (mode == 2)
					wrapper = new documentWrapper(new File(inputFile));
				else {
					wrapper = new documentWrapper(inputFile);
					if (!referenceNumber.trim().equals("") && mode != 7)
						wrapper.setAttribute("numero-referencia",
								referenceNumber);
					if (!receptionDate.trim().equals("") && mode != 7)
						documento.setFechaAceptacionMfto(receptionDate);
					if (!originalReference.trim().equals(""))
						wrapper.setAttribute("numero-referencia-original",
								originalReference);
				}
			}
			// Modes 3 and 6 open a search-style panel; every other mode opens an editable document
			// form.
			if (mode == 3 || mode == 6) {
				new MftoPanel(parent, arguments, mode, docNumber);
			} else
				new DocumentPanel(parent, documento, mode, arguments,
						wrapper, offline);
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox msb = new MessageBox(parent.getShell(),
					SWT.YES | SWT.ICON_ERROR);
			msb.setText("CALRAVO");
			msb
					.setMessage("Documento Inv\u00e1lido. Revise la estructura del Manifiesto");
			msb.open();
			// On any failure the user is warned, then a mode-0 form opens with whatever document
			// and wrapper were built before the error.
			new DocumentPanel(parent, documento, 0, arguments, wrapper,
					offline);
		}
	}

	private void openBl(Composite parent, int mode) {
		bl.schema.Documento documento = null;
		documentWrapper wrapper = null;
		try {
			documento = new bl.schema.ObjectFactory().createDocumento();
			if (((mode == 2) || (mode == 4) || (mode == 5) || (mode == 7))
					&& (inputFile != null)) {
				if (mode == 2)
					wrapper = new documentWrapper(new File(inputFile));
				else {
					wrapper = new documentWrapper(inputFile);
					// The reception date is copied into the document for modes 4 and 5 only, never
					// for mode 7.
					if (!receptionDate.trim().equals("") && mode != 7)
						documento.setFechaRecepcionBl(receptionDate);
				}
			}
			if (mode == 3 || mode == 6)
				new DocumentSearchPanel(parent, arguments, mode,
						docNumber, extraNumber);
			else
				new BlPanel(parent, documento, mode, arguments, wrapper,
						extraData, offline);

		} catch (Exception e) {
			e.printStackTrace();
			MessageBox msb = new MessageBox(parent.getShell(),
					SWT.YES | SWT.ICON_ERROR);
			msb.setText("CALRAVO");
			msb.setMessage("Documento Inv\u00e1lido. Revise la estructura del BL");
			msb.open();
			// The fallback BL form uses mode 0 and empty extra data.
			new BlPanel(parent, documento, 0, arguments, wrapper, "",
					offline);
		}
	}

	/**
	 * Create main menu bar
	 */
	protected MenuManager createMenuManager() {
		MenuManager menubar = new MenuManager();
		// && binds tighter than ||, so this reads (mode not 0 and not 3) or offline. Online with
		// mode 0 or 3 gives the full menu, offline with mode 0 or 3 gives a reduced menu, and any
		// other mode gives a single close item.
		if (mode != 0 && mode != 3 || offline) {
			if ((mode == 0 || mode == 3) && offline) {
				MenuManager fileMenu = new MenuManager("&Archivo");
				MenuManager newMenu = new MenuManager("&Nuevo");
				MenuManager viewMenu = new MenuManager("&?");

				Separator twoSeparator = new Separator();
				newMenu.add(newDocumentAction);
				fileMenu.add(newMenu);
				fileMenu.add(openAction);
				fileMenu.add(twoSeparator);
				fileMenu.add(closeAction);
				menubar.add(fileMenu);
				viewMenu.add(helpAction);
				menubar.add(viewMenu);
			} else {
				// Modes other than 0 and 3 get only the close-window action, whether online or
				// offline.
				MenuManager fileMenu = new MenuManager("&Archivo");
				fileMenu.add(saveAction);
				menubar.add(fileMenu);
			}
		} else {
			// The full menu is built only when online in mode 0 or 3.
			MenuManager fileMenu = new MenuManager("&Archivo");
			MenuManager newMenu = new MenuManager("&Nuevo");
			MenuManager viewMenu = new MenuManager("&Ver");
			MenuManager docsMenu = new MenuManager("&Tramitados");
			MenuManager processMenu = new MenuManager("&Actualizar");
			MenuManager viewMenu2 = new MenuManager("&?");
			MenuManager otherMenu = new MenuManager("&Operadores");
			Separator twoSeparator = new Separator();
			newMenu.add(newDocumentAction);
			fileMenu.add(newMenu);
			fileMenu.add(openAction);
			fileMenu.add(twoSeparator);
			fileMenu.add(closeAction);
			menubar.add(fileMenu);
			docsMenu.add(viewAction);
			viewMenu.add(docsMenu);
			menubar.add(viewMenu);
			processMenu.add(updateAction);
			processMenu.add(refreshAction);
			processMenu.add(reportAction);
			processMenu.add(refreshAllAction);
			otherMenu.add(operatorsAction);
			otherMenu.add(mftoAction);
			otherMenu.add(otherAction);
			processMenu.add(otherMenu);
			menubar.add(processMenu);
			viewMenu2.add(helpAction);
			menubar.add(viewMenu2);
		}
		return menubar;
	}

	public static void setForceClose(boolean fc) {
		forceClose = fc;
	}

	private static boolean isForceClose() {
		return forceClose;
	}

	public static int getOpenWindowCount() {
		return openWindowCount;
	}

	@Override
	public boolean close() {
		// Without a forced close, the user must confirm; the last open window asks about leaving
		// the whole system.
		if (!isForceClose()) {
			if (openWindowCount == 1) {
				MessageBox msb = new MessageBox(getShell(), SWT.YES
						| SWT.NO | SWT.ICON_WARNING);
				msb.setText("CALRAVO BOLIVIA");
				msb.setMessage("\u00bfEst\u00e1 seguro de Salir del Sistema?");
				if (msb.open() == SWT.YES) {
					openWindowCount--;
					return super.close();
				}
				// Returning false keeps the window open and leaves the count unchanged.
				return false;
			} else {
				MessageBox msb = new MessageBox(getShell(), SWT.YES
						| SWT.NO | SWT.ICON_QUESTION);
				msb.setText("CALRAVO BOLIVIA");
				msb.setMessage("\u00bfEst\u00e1 seguro de Cerrar?");
				if (msb.open() == SWT.YES) {
					openWindowCount--;
					return super.close();
				}
				return false;
			}
		} else {
			// The flag is cleared so that only this one close skips confirmation.
			forceClose = false;
			openWindowCount--;
			return super.close();
		}
	}

	/**
	 * Must be set before launch, because the title and the menu bar read it while the window is
	 * built.
	 */
	public static void setOffline(boolean offline) {
		MainWindow.offline = offline;
	}

}
