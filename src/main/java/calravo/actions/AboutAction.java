package calravo.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import calravo.form.widgets.CalravoUtils;

/**
 * 
 * Acción Acerca de la aplicación
 * 
 * Muestra un diálogo informativo acerca de la aplicación
 * 
 */
public class AboutAction extends Action {
	ApplicationWindow window;
	private Composite parent;
	private Shell shell;
	/**
	 * Loaded once when the class is initialized. A missing file or a missing key throws there, so
	 * the first use of any static member fails with ExceptionInInitializerError.
	 */
	private static final Properties versionProperties = loadVersionProperties();
	/**
	 * Returned by getStateLabel for any state other than "T" or "B", so no suffix is shown.
	 */
	private static String state = "";
	private static String serviceEndpoint = "/S2mcWS/S2mcServiceInt.jws";
	private static String serviceNamespace = "urn:aduana:Documentos";

	public AboutAction(ApplicationWindow window) {
		this.window = window;
		setText("Acerca de CALRAVO BOLIVIA");
	}

	/**
	 * Reads conf/version.properties from the current directory and checks that every version key
	 * is present and not blank.
	 */
	private static Properties loadVersionProperties() {
		Properties properties = new Properties();
		FileInputStream stream = null;
		InputStreamReader reader = null;
		try {
			File versionFile = new File(CalravoUtils.getCurrentDirectory()
					+ File.separator + "conf" + File.separator
					+ "version.properties");
			stream = new FileInputStream(versionFile);
			// The file is read as UTF-8 through a reader, because Properties.load(InputStream)
			// assumes ISO-8859-1.
			reader = new InputStreamReader(stream, "UTF-8");
			properties.load(reader);
			requireProperty(properties, "version.nivel");
			requireProperty(properties, "version.modificacion");
			requireProperty(properties, "version.correccion");
			requireProperty(properties, "version.fecha");
			requireProperty(properties, "version.estado");
			return properties;
		} catch (Exception e) {
			throw new IllegalStateException("No se pudo cargar conf/version.properties", e);
		} finally {
			// Closing the reader also closes the stream beneath it, so the stream is closed
			// directly only when the reader was never created. Close failures are ignored.
			try {
				if (reader != null)
					reader.close();
				else if (stream != null)
					stream.close();
			} catch (Exception e) {
			}
		}
	}

	private static void requireProperty(Properties properties, String key) {
		String value = properties.getProperty(key);
		if (value == null || value.trim().length() == 0)
			throw new IllegalStateException("Falta la propiedad obligatoria: " + key);
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Requires setParent first, because the dialog is created on the parent's display.
		shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(300, 210);
		shell.setText("Acerca de CALRAVO");
		CalravoUtils.centerShell(shell);
		final Image shellImage = new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif");
		shell.setImage(shellImage);
		shell.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				shellImage.dispose();
			}
		});
		Label image = new Label(shell, SWT.BORDER);
		image.setSize(293, 140);
		image.setText("\n   Sistema para Documentación Electrónica Marítima\n"
				+ "   CALRAVO BOLIVIA\n\n"
				+ "   Versión: " + AboutAction.getLevel() + "." + AboutAction.getModification() 
						+ "." + AboutAction.getCorrection() + " " + AboutAction.getStateLabel() + "\n"
				+ "   Publicación: " + AboutAction.getReleaseDate() + "\n\n"
				+ "   Gobierno de Chile\n" + "   Servicio Nacional de Aduanas\n");

		Button accept = new Button(shell, SWT.NONE);
		accept.setSize(60, 25);
		accept.setLocation(230, 150);
		accept.setText("Aceptar");
		accept.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		shell.open();
	}

	/**
	 * Getter del microrelease del CALRAVO
	 * 
	 * @return Número de microrelease del CALRAVO
	 */
	public static String getCorrection() {
		return versionProperties.getProperty("version.correccion");
	}

	/**
	 * Getter del minirelease del CALRAVO
	 * 
	 * @return Número de minirelease del CALRAVO
	 */
	public static String getModification() {
		return versionProperties.getProperty("version.modificacion");
	}

	/**
	 * Getter del release del CALRAVO
	 * 
	 * @return Número de release del CALRAVO
	 */
	public static String getLevel() {
		return versionProperties.getProperty("version.nivel");
	}

	/**
	 * Getter del estado de la versión del CALRAVO
	 * 
	 * @return Estado de la versión
	 */
	public static String getStateLabel() {
		 // "T" and "B" get a label with a trailing space, which separates it in the version line.
		 // Any other value gives an empty string.
		 if("T".equals(getState())) {
		  return "(Test) ";
		 } else if("B".equals(getState())) {
			 return "(Beta) ";
		 }
		return state;
	}
	
	/**
	 * Getter del estado de la versión del CALRAVO.
	 * 
	 * @return Estado de la versión
	 */
	public static String getState() {
		return versionProperties.getProperty("version.estado");
	}
	
	/**
	 * Getter para contexto + servicio Web del CALRAVO
	 * 
	 * @return Endpoint del servicio Web
	 */
	public static String getServiceEndpoint() {
		return serviceEndpoint;
	}

	/**
	 * Getter para namespace del servicio Web del CALRAVO
	 * 
	 * @return namespace del servicio Web
	 */
	public static String getServiceNamespace() {
		return serviceNamespace;
	}

	/**
	 * Getter para la fecha de lanzamiento del CALRAVO
	 * 
	 * @return Fecha de lanzamiento del CALRAVO
	 */
	public static String getReleaseDate() {
		String releaseDate = versionProperties.getProperty("version.fecha");
		// A value with exactly two hyphens has its three parts reversed, so "1-2-3" becomes
		// "3-2-1". Any other value is returned unchanged.
		String[] data = releaseDate.split("-");
		if(data.length == 3) {
			return data[2] + "-" + data[1] + "-" + data[0];
		}
		return releaseDate;
	}
	
}
