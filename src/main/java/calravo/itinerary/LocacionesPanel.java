/*
 * Builds an SWT group with two location rows, unloading and loading, and writes the row that
 * matches the manifest type into the Documento. Each row has a code field of at most five
 * characters, a search button and a free-text description. The constructor stores its arguments
 * and calls buildControls. In some modes buildControls fills the rows from the documentWrapper and
 * then leaves only the side matching the manifest type editable. A search button opens a modal
 * lookup shell, and its accept button copies the chosen entry into that side through the shared dl
 * field. saveLocaciones returns 1 on success and 0 on failure.
 */
package calravo.itinerary;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.util.Enumeration;
import java.util.Properties;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;
import calravo.catalog.CatalogUpdater;
import calravo.locacion.LocacionSelector;

public class LocacionesPanel
{
	private Composite parent;
	private int reserved1;
	private int reserved2;
	private LabeledText unloadField;
	private LabeledText unloadDescription;
	private Button unloadSearchButton;
	private LabeledText loadField;
	private LabeledText loadDescription;
	private Button loadSearchButton;
	/**
	 * Target of saveLocaciones: its manifest type is read there, and it receives the new
	 * Locaciones element.
	 */
	private Documento document;

	// mode 4: modificación, 5: aclaración
	private int mode;
	private Group group;
	/**
	 * Lookup shell from the latest showLookupDialog call; either of its two buttons closes it.
	 */
	private Shell dialog;
	/**
	 * Selector of the most recently opened lookup shell. applyLookupResult reads it, and each
	 * showLookupDialog call replaces it.
	 */
	private LocacionSelector dl;
	private documentWrapper dw;
	private Image icon;
	private Font font;

	
	/**
	 * buildControls runs last because it reads parent, font, mode and dw, which must already be
	 * set.
	 */
	public LocacionesPanel(Composite p, Documento doc, int mode, documentWrapper dw, Image icon, Font font)
	{
		super();
		this.parent = p;
		this.document = doc;
		this.mode = mode;
		this.dw = dw;
		this.icon = icon;
		this.font = font;
		buildControls();
	}
	
	/**
	 * Creates no widgets and sets no fields. setBounds and the enable methods need the widgets
	 * that only buildControls creates, and buildControls needs parent.
	 */
	public LocacionesPanel() {
	}
	
	/**
	 * Positions the whole group in the parent's coordinates; the child widgets keep their fixed
	 * positions inside it.
	 */
	public void setBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}
	
	
	/**
	 * Crea todos los controles del grupo Locaciones
	 *
	 */
	public void buildControls() {
		
		group = new Group(parent, SWT.NULL);
		group.setText("Locaciones");
		group.setFont(font);

		// Locación de Desembarque
		unloadField = new LabeledText(group);
		unloadField.layout(10, 20, 70, 60);
		unloadField.setLabelText("Desembarque");
		// A code holds at most five characters, and the lookup below uses its first two as the
		// catalog file name.
		unloadField.getTextField().setTextLimit(5);
		
        unloadSearchButton = new Button(group, SWT.NONE);
        unloadSearchButton.setSize(40,20);
        unloadSearchButton.setLocation(143, 17);
        unloadSearchButton.setText("Buscar");
        // The dispose listener is added before the font is set, but it reads the font only when
        // the button is disposed, so it frees this button's own Tahoma font.
        disposeFontOnDispose(unloadSearchButton);
        unloadSearchButton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));        
        unloadSearchButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	// A filled code picks the catalog file from its first two characters, so "AB123"
            	// reads "AB.properties", and the lookup opens at the index findIndex returns. An
            	// empty field, or one shorter than two characters, opens the lookup at index 0.
            	if (!unloadField.getText().trim().equals("") && unloadField.getText().length() >= 2)
            	    showLookupDialog(1,"CL",CatalogUpdater.findIndex(unloadField.getText(), unloadField.getText().substring(0,2)+".properties", "#"));
            	else
            		showLookupDialog(1,"CL",0);
            }
        });        
        
		unloadDescription = new LabeledText(group);
		unloadDescription.layout(195, 20, 0, 195);
		// The placeholder stands for an empty description: focusGained clears it, and
		// saveLocaciones refuses to save a row that still shows it.
		unloadDescription.setText("<Descripci\u00f3n>");
		unloadDescription.getTextField().setTextLimit(255);
		unloadDescription.getTextField().addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				// The placeholder is cleared only in an editable field, so a read-only side keeps
				// showing it.
				if (unloadDescription.getTextField().getEditable())
					if (unloadDescription.getText().equals("<Descripci\u00f3n>"))
						unloadDescription.setText("");
			}

			public void focusLost(FocusEvent e) {
			}
		});
		
		// Locación de Embarque
		loadField = new LabeledText(group);
		loadField.layout(10, 45, 70, 60);
		loadField.setLabelText("Embarque");
		loadField.getTextField().setTextLimit(5);
		
        loadSearchButton = new Button(group, SWT.NONE);
        loadSearchButton.setSize(40,20);
        loadSearchButton.setLocation(143, 42);
        loadSearchButton.setText("Buscar");
        disposeFontOnDispose(loadSearchButton);
        loadSearchButton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));        
        loadSearchButton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	 // Works like the unloading button but passes side 2, so the result lands in the
            	 // loading fields.
            	 if (!loadField.getText().trim().equals("") && loadField.getText().length() >= 2)
            	     showLookupDialog(2,"CL",CatalogUpdater.findIndex(loadField.getText(), loadField.getText().substring(0,2)+".properties", "#"));
            	 else
            		showLookupDialog(2,"CL",0);
            }
        });
        
		loadDescription = new LabeledText(group);
		loadDescription.layout(195, 45, 0, 195);
		loadDescription.setText("<Descripci\u00f3n>");
		loadDescription.getTextField().setTextLimit(255);
		loadDescription.getTextField().addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				if (loadDescription.getTextField().getEditable())
					if (loadDescription.getText().equals("<Descripci\u00f3n>"))
						loadDescription.setText("");
			}

			public void focusLost(FocusEvent e) {
			}
		});
		
		// Modes other than 2, 4, 5 and 7 skip the wrapper and lock the loading side. The unloading
		// side stays editable until enableLoadEntry or enableUnloadEntry is called.
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7)
			loadFromDocument();
		else {
			loadField.getTextField().setEditable(false);
			loadSearchButton.setEnabled(false);
			loadDescription.setEditable(false);
		}
	}
	
	
	/**
	 * Muestra la ventana de búsqueda de código y nombre de locaciones a partir
	 * del código de país.
	 * 
	 * @param countryCode
	 *            Criterio de búsqueda
	 */
	private void showLookupDialog(final int side, String countryCode, int index) {
		// Shell.open does not wait for the shell to close, so this method returns while the lookup
		// is still showing. side reaches the accept listener as a final parameter.
		dialog = new Shell(group.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		dialog.setSize(250, 155);
		dialog.setText("Puerto Nacional");
		// Center the dialog
		CalravoUtils.centerShell(dialog);
		dialog.setImage(icon);
		
		dl = new LocacionSelector(dialog, countryCode, "el Puerto" );
		// index is either the value from CatalogUpdater.findIndex or 0, and it preselects that
		// entry in the selector.
		dl.setSelection(index);
		
        Button addbutton = new Button(dialog, SWT.NONE);
        addbutton.setSize(80,25);
        addbutton.setLocation(42, 90);
        addbutton.setText("Aceptar");
        disposeFontOnDispose(addbutton);
        addbutton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));        
        addbutton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	// The result is copied first and then the shell closes; the Cerrar button closes
            	// without copying.
            	applyLookupResult(side);
            	dialog.close();
            }
        });
        
        Button cancelbutton = new Button(dialog, SWT.NONE);
        cancelbutton.setSize(80,25);
        cancelbutton.setLocation(128, 90);
        cancelbutton.setText("Cerrar");
        disposeFontOnDispose(cancelbutton);
        cancelbutton.setFont(new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL));
        cancelbutton.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	dialog.close();
            }
        });
		
		dialog.open();
	}
	
	/**
	 * Each button gets a new Font of its own, so each button must free it when disposed. The
	 * listener frees whatever font the button holds at that moment.
	 */
	private void disposeFontOnDispose(Button button) {
		button.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				((Button) e.widget).getFont().dispose();
			}
		});
	}

	private void applyLookupResult(int side) {
		// Side 1 means unloading, and any other value, 2 from the callers here, fills the loading
		// fields. The selector's value becomes the code and its key becomes the description.
		if (side == 1) {
			unloadField.setText(dl.getSelectedValue());
			unloadDescription.setText(dl.getSelectedKey());
		} else {
			loadField.setText(dl.getSelectedValue());
			loadDescription.setText(dl.getSelectedKey());
		}
	}

	/**
	 * Habilita la entrada de datos para el desembarque, y deshabilita los de
	 * embargue, para mantener coherencia de acuerdo al tipo de manifiesto
	 * seleccionado.
	 */
	public void enableUnloadEntry() {

		// After this call exactly one side is editable; enableLoadEntry does the same for the
		// other side.
		unloadField.setEditable(true);
		unloadDescription.setEditable(true);
		unloadSearchButton.setEnabled(true);
		loadField.setEditable(false);
		loadDescription.setEditable(false);
		loadSearchButton.setEnabled(false);
	}

	/**
	 * Habilita la entrada de datos para el embarque, y deshabilita los de
	 * desembarque, para mantener coherencia de acuerdo al tipo de manifiesto
	 * seleccionado.
	 */
	public void enableLoadEntry() {
		loadField.setEditable(true);
		loadDescription.setEditable(true);
		loadSearchButton.setEnabled(true);
		unloadField.setEditable(false);
		unloadDescription.setEditable(false);
		unloadSearchButton.setEnabled(false);
	}

	/**
	 * Carga la información de locaciones desde el wrapper
	 *
	 */
	private void loadFromDocument() {
		try {
			// Without a Locaciones container nothing is filled, and the editable state set in
			// buildControls stays.
			if (dw.existContainer("Locaciones")) {
				String mft = dw.getAttribute("tipo-manifiesto");
				Enumeration e1 = dw.getContainer("Locaciones").getItems();
				while (e1.hasMoreElements()) {
					ContainerItem c = (ContainerItem) e1.nextElement();
					Properties p = c.getAttributes();
					if (p.get("nombre").equals("PD") && mft.equals("I")) {
						unloadField.setText((String) p.get("codigo"));
						unloadDescription.setText((String) p.get("descripcion"));
						break;
					} else if (p.get("nombre").equals("PE") && mft.equals("S")) {
						loadField.setText((String) p.get("codigo"));
						loadDescription.setText((String) p.get("descripcion"));
						break;
					}
				}
				if (mft.equals("I")) 
					this.enableUnloadEntry();
				else if (mft.equals("S"))
					this.enableLoadEntry();
			}
		} catch (Exception ex) {
			// Any failure, such as an item with no nombre attribute, is only printed, and the
			// panel keeps whatever was filled so far.
			ex.printStackTrace();
		}
	}

	public int saveLocaciones() {

		ObjectFactory OF = new ObjectFactory();
		DocumentoType.LocacionesType.LocacionType LT;
		int status = 0;
		int nloc = 0;

		try {
			DocumentoType.LocacionesType LC = OF.createDocumentoTypeLocacionesType();
			String tipomft = document.getTipoManifiesto();
			if (!unloadField.getText().trim().equals("") && 
				!unloadDescription.getText().equals("<Descripci\u00f3n>") &&
				tipomft.equals("I")) {
				LT = OF.createDocumentoTypeLocacionesTypeLocacionType();
				LT.setNombre("PD");
				LT.setCodigo(unloadField.getText().trim().toUpperCase());
				LT.setDescripcion(unloadDescription.getText().trim());
				LC.getLocacion().add(LT);
				nloc++;
			}
			if (!loadField.getText().trim().equals("") && 
				!loadDescription.getText().equals("<Descripci\u00f3n>") &&
				tipomft.equals("S")) {
				LT = OF.createDocumentoTypeLocacionesTypeLocacionType();
				LT.setNombre("PE");
				LT.setCodigo(loadField.getText().trim().toUpperCase());
				LT.setDescripcion(loadDescription.getText().trim());
				LC.getLocacion().add(LT);
				nloc++;
			}
			if (nloc != 0) {
				document.setLocaciones(LC);
				status = 1;
			} else if (tipomft.equals("I")) {
				MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
				mb.setText("Locaciones");
				mb.setMessage("Debe ingresar Locaci\u00f3n de Desembarque");
				mb.open();
			} else if (tipomft.equals("S")) {
				MessageBox mb = new MessageBox(parent.getShell(), SWT.YES	| SWT.ICON_ERROR);
				mb.setText("Locaciones");
				mb.setMessage("Debe ingresar Locaci\u00f3n de Embarque");
				mb.open();
			}
		} catch (Exception ex) {
			// An exception, such as one from a null manifest type, prints the trace, shows a
			// generic error and leaves status 0.
			ex.printStackTrace();
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
			mb.setText("Locaciones");
			mb.setMessage("Error en el ingreso de datos");
			mb.open();
		}
		return status;
	}
}
