/*
 * Fills a combo with comuna names read from comunas.xml under the current directory's
 * src/locacion/properties, and maps names to codes and back using that same file. Each lookup
 * reads and unmarshals the file again through JAXB, so nothing is cached between calls.
 * updateComunas fetches unread records through DocumentSender, turns them into a new document and
 * overwrites comunas.xml, so later lookups see the new data. It shows its progress shell and
 * message boxes on the static sharedParent, so setParent must be called before it. Failures print
 * a stack trace and return an empty string or null instead of throwing.
 */
package calravo.locacion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import locacion.comunas.schema.Documento;
import locacion.comunas.schema.DocumentoType;
import locacion.comunas.schema.ObjectFactory;

import oracle.jdbc.driver.OracleDriver;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.ProgressBarPanel;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.DocumentSender;

/**
 * En realidad este es el Administrador del Selector de Comunas
 */
public class ComunaManager {
	/**
	 * Only createSelector reads this. The static methods use sharedParent instead.
	 */
	private Composite parent;
	private LabeledCombo selector;
	/**
	 * Shared by every instance and assigned only through setParent. updateComunas and
	 * showUpdateProgress take the display and shells from it.
	 */
	private static Composite sharedParent;

	/**
	 * With this constructor the selector stays null, so only the methods that never touch selector
	 * can be used, such as getCodeByName and the static ones.
	 */
	public ComunaManager() {
		super();
	}

	/**
	 * The combo is built at construction, so parent must already be usable here.
	 */
	public ComunaManager(Composite parent) {
		super();
		this.parent = parent;
		createSelector();
	}

	/**
	 * Crea el selector
	 */
	private void createSelector() {
		// Names appear in file order. loadNames returns a one-item placeholder when the file is
		// missing, and null when parsing fails.
		selector = new LabeledCombo(parent, loadNames("comunas.xml"));
	}

	/**
	 * Retorna el LabeledCombo asociado
	 */
	public LabeledCombo getSelector() {
		return selector;
	}

	/**
	 * The combo holds the names loaded by loadNames, so this returns the selected name text. A
	 * null selection becomes an empty string.
	 */
	public String getSelectedCode() {
		if (selector.getSelectedText() != null) {
			return selector.getSelectedText();
		} else {
			return "";
		}

	}

	/**
	 * Busca el código a partir del nombre COMUNA
	 */
	public String getCodeByName(String name) {
		Iterator itComunas;
		DocumentoType.ComunasType.ComunaType comuna;
		try {
			// loadComunas runs twice, once for the null test and once for the iterator. Each run
			// parses the file again.
			if (loadComunas("comunas.xml") != null) {
				itComunas = loadComunas("comunas.xml");
				while (itComunas.hasNext()) {
					comuna = (DocumentoType.ComunasType.ComunaType) itComunas
							.next();
					// The first entry with this name and a non-null code wins. Example: entries
					// (A, null) then (A, 7) give "7". No match, a missing file or any exception
					// gives "".
					if (comuna.getNombre() != null
							&& comuna.getNombre().equals(name)
							&& (comuna.getCodigo() != null)) {
						return comuna.getCodigo();
					}
				}
				return "";
			} else {
				return "";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Busca el NOMBRE de comuna a partir de su código
	 */
	public static String getNameByCode(String code) {
		// Works like getCodeByName with the roles swapped. It is static, so it needs no selector.
		Iterator itComunas;
		DocumentoType.ComunasType.ComunaType comuna;
		try {
			if (loadComunas("comunas.xml") != null) {
				itComunas = loadComunas("comunas.xml");
				while (itComunas.hasNext()) {
					comuna = (DocumentoType.ComunasType.ComunaType) itComunas
							.next();
					if (comuna.getCodigo() != null
							&& comuna.getCodigo().equals(code)
							&& (comuna.getNombre() != null)) {
						return comuna.getNombre();
					}
				}
				return "";
			} else {
				return "";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Este método retorna los nombres contenidos en el archivo de comunas
	 */
	private String[] loadNames(String nombreArchivo) {
		// One slot per comuna, in document order, with null names kept as null entries.
		Vector nombres = new Vector();
		String[] nombres_return = null;
		try {
			/*
			 * Verificar la existencia de comunas
			 */
			File fileActualizacion = new File(CalravoUtils.getCurrentDirectory()
					+ "/src/locacion/properties/" + nombreArchivo);
			if (fileActualizacion.exists()) {
				/*
				 * Cargar la lista de comunas
				 */
				JAXBContext jaxbContextActualizacion = JAXBContext.newInstance("locacion.comunas.schema");
				Unmarshaller unmarshallerActualizacion = jaxbContextActualizacion.createUnmarshaller();
				Documento comunas = (Documento) unmarshallerActualizacion.unmarshal(fileActualizacion);

				/*
				 * Agregar las comunas al objeto vector
				 */
				List listaComunas = ((List) comunas.getComunas().getComuna());

				Iterator i = listaComunas.iterator();
				while (i.hasNext()) {
					DocumentoType.ComunasType.ComunaType comuna = (DocumentoType.ComunasType.ComunaType) i
							.next();
					nombres.add(comuna.getNombre());

				}

				/*
				 * Crear arreglo de nombres
				 */
				nombres_return = new String[nombres.size()];
				for (int j = 0; j < nombres.size(); j++) {
					nombres_return[j] = (String) nombres.get(j);
				}
			} else {
				// A missing file still yields one selectable entry, so the combo never starts
				// empty.
				nombres_return = new String[1];
				nombres_return[0] = "Sin datos...";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nombres_return;
	}

	/**
	 * Carga el documento con la estructura de comunas
	 */
	public static Iterator loadComunas(String nombreArchivo) {
		// Returns an iterator only for a non-empty comuna list. A missing file, a missing or empty
		// list, or any exception all return null, so callers need only the null test.
		try {
			File fileActualizacion = new File(CalravoUtils.getCurrentDirectory() + "/src/locacion/properties/" + nombreArchivo);
			if (fileActualizacion.exists()) {
				JAXBContext jaxbContextActualizacion = JAXBContext.newInstance("locacion.comunas.schema");
				Unmarshaller unmarshallerActualizacion = jaxbContextActualizacion.createUnmarshaller();
				Documento comunas = (Documento) unmarshallerActualizacion.unmarshal(fileActualizacion);
				if ((comunas != null) && (comunas.getComunas() != null)
						&& (comunas.getComunas().getComuna() != null)
						&& (comunas.getComunas().getComuna().size() > 0)) {
					return comunas.getComunas().getComuna().iterator();
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Carga el objeto documento
	 */
	public static Object loadDocumento(String nombreArchivo) {
		// Returns the whole unmarshalled document, or null when the file is missing or anything
		// fails.
		try {
			File fileActualizacion = new File(
					CalravoUtils.getCurrentDirectory()
							+ "/src/locacion/properties/"
							+ nombreArchivo);
			if (fileActualizacion.exists()) {
				JAXBContext jaxbContextActualizacion = JAXBContext
						.newInstance("locacion.comunas.schema");
				Unmarshaller unmarshallerActualizacion = jaxbContextActualizacion
						.createUnmarshaller();
				Documento comunas = (Documento) unmarshallerActualizacion
						.unmarshal(fileActualizacion);
				if (comunas != null) {
					return comunas;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Método que retorna un objeto Connection para la base de datos
	 */
	private static java.sql.Connection openConnection() {
		// Registers the driver on each call. Returns null when loading the settings or connecting
		// fails.
		Connection cn = null;
		try {
			DriverManager.registerDriver(new OracleDriver());
			// The URL, user and password are settings in conf/bd.properties.
			Properties bd = new Properties();
			FileInputStream in = new FileInputStream(CalravoUtils.getCurrentDirectory() + "/conf/bd.properties");
			bd.load(in);
			in.close();
			cn = DriverManager.getConnection(bd.getProperty("comunas.url"),
					bd.getProperty("comunas.user"), bd.getProperty("comunas.password"));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cn;
	}

	/**
	 * Asigna el parent compartido
	 */
	public static void setParent(Composite parent) {
		// Call this before updateComunas.
		sharedParent = parent;
	}

	/**
	 * Actualizar Comunas
	 */
	public static void updateComunas(String[] dataAccess) {
		// dataAccess is passed unchanged to DocumentSender.parseArgs. Order: show the modal
		// progress shell, fetch records, build the document, validate it, write it, then close the
		// shell and report.
		try {
			Shell sd = new Shell(sharedParent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
			sd.setSize(340, 70);
			showUpdateProgress(sd, "Comunas");
			sd.open();
			DocumentSender dsAdd = new DocumentSender();
			dsAdd.parseArgs(dataAccess);
			Vector addUpdtVector = dsAdd.listUnread();
			// Element 0 is the header row, so more than one element means at least one record.
			if (addUpdtVector.size() > 1) {
				/*
				 * Crea el marshaller y el documento
				 */
				ObjectFactory jaxbObjectFactory = new ObjectFactory();
				DocumentoType.ComunasType comunasType = jaxbObjectFactory
						.createDocumentoTypeComunasType(); // La primera
				// linea contiene
				// headers
				for (int i = 1; i < addUpdtVector.size(); i++) {
					DocumentoType.ComunasType.ComunaType comuna = jaxbObjectFactory
							.createDocumentoTypeComunasTypeComunaType();
					Hashtable<String, String> mensajeComuna = (Hashtable<String, String>) addUpdtVector
							.get(i);
					// A value of "***" leaves that field unset on the comuna. The region is copied
					// as received, with no such check.
					if (!mensajeComuna.get("nombre").equals("***")) {
						comuna.setNombre(mensajeComuna.get("nombre"));
					}
					if (!mensajeComuna.get("codigo").equals("***")) {
						comuna.setCodigo(mensajeComuna.get("codigo"));
					}
					comuna.setRegion(mensajeComuna.get("region"));
					comunasType.getComuna().add(comuna);
				}
				Documento jaxbDocumento = jaxbObjectFactory.createDocumento();
				jaxbDocumento.setTipo("COMUNAS");
				jaxbDocumento.setVersion("1.0");
				jaxbDocumento.setComunas(comunasType);
				try {
					JAXBContext jaxbContext = JAXBContext
							.newInstance("locacion.comunas.schema");
					// Only a document that passes validation is written. Otherwise the error box
					// shows and the existing comunas.xml stays as it was.
					if (jaxbContext.createValidator().validateRoot(
							jaxbDocumento)) {
						Marshaller jaxbMarshaller = jaxbContext
								.createMarshaller();
						jaxbMarshaller.setProperty(Marshaller.JAXB_ENCODING,
								"ISO-8859-1");
						jaxbMarshaller.setProperty(
								Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
						String paddedFilename = CalravoUtils.getCurrentDirectory() + "/src/locacion/properties/comunas.xml";
						// Overwrites the same file that loadNames, loadComunas and loadDocumento
						// read. The finally block closes the stream even when marshal throws.
						FileOutputStream fsteramAddUpdt = new FileOutputStream( paddedFilename);
						try {
							jaxbMarshaller.marshal(jaxbDocumento, fsteramAddUpdt);
						} finally {
							fsteramAddUpdt.close();
						}
						// The progress shell is closed before the message box opens, so the two
						// never show together.
						sd.close();
						// Mostrar mensaje de actualización exitosa
						MessageBox mb3 = new MessageBox(sharedParent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
						mb3.setText( "CALRAVO" );
						mb3.setMessage("Comunas actualizadas exitosamente");
						mb3.open();
					} else {
						sd.close();
						MessageBox mb2 = new MessageBox(sharedParent.getShell(), SWT.YES | SWT.ICON_ERROR );
						mb2.setText( "CALRAVO" );
						mb2.setMessage( "Error al actualizar Comunas. Documento inválido" );
						mb2.open();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					if (!sd.isDisposed()) {
						sd.close();
					}
					MessageBox mb2 = new MessageBox( sharedParent.getShell(), SWT.YES | SWT.ICON_ERROR );
					mb2.setText("CALRAVO");
					mb2.setMessage( "Error en proceso de actualización. Posiblemente usted no tiene servicio de red "
									+ "en este momento. Inténtelo más tarde");
					mb2.open();
				}
			} else {
				sd.close();
				// A single element equal to "error" means the fetch failed and gets the network
				// error box. Any other lone element means there were no records and gets the
				// warning.
				if (!addUpdtVector.get( 0 ).equals( "error" )) {
					MessageBox mb2 = new MessageBox( sharedParent.getShell(), SWT.YES | SWT.ICON_WARNING );
					mb2.setText( "CALRAVO");
					mb2.setMessage("No existen registros para actualizar. Inténtelo más tarde");
					mb2.open();
				} else {
					MessageBox mb2 = new MessageBox(sharedParent.getShell(), SWT.YES | SWT.ICON_ERROR);
					mb2.setText("CALRAVO");
					mb2.setMessage("Error en proceso de actualización. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
					mb2.open();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mostrar progreso de actualización
	 */
	private static void showUpdateProgress(Composite c, String title) {
		// Centers the shell on the primary monitor. Example: a 1920x1080 monitor at (0,0) with a
		// 340x70 shell gives x = (1920-340)/2 = 790 and y = (1080-70)/2 = 505.
		c.setSize(340, 70);
		// Center it on primary monitor
		Rectangle bounds = c.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle rect = c.getBounds();

		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		c.setLocation(x, y);

		c.getShell().setText("Actualizando...");
		// The path is relative to the working directory. The dispose listener frees the image when
		// the shell closes, which keeps the image tied to the shell's lifetime.
		final Image icono = new Image( sharedParent.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		c.getShell().setImage( icono);
		c.getShell().addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				icono.dispose();
			}
		});
		ProgressBarPanel pbp = new ProgressBarPanel(c, 100);
		pbp.getProgressBar().setSelection(1400);
	}

	/**
	 * Needs the selector, so the instance must have come from the Composite constructor.
	 */
	public Combo getCombo() {
		return selector.getCombo();
	}

	/**
	 * Enables or disables only the inner Combo, through the same selector.
	 */
	public void setEnabled(boolean flag) {
		selector.getCombo().setEnabled(flag);
	}

}
