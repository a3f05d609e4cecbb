/*
 * Keeps a list of typed observations in a check-box table inside an SWT group and writes them into
 * the Documento on save. The constructor stores its arguments and builds the group. Its Agregar,
 * Modificar and Eliminar buttons open modal shells or confirmations that change table rows
 * directly. Each add or modify shell rebuilds the shared typeCombo and contentText fields through
 * buildFormFields, and that shell's save button reads them back. In modes 2, 4, 5 and 7 the table
 * starts from the wrapper's Observaciones container. saveObservations copies every row, in order,
 * into the document.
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import calravo.form.widgets.LabeledCombo;
import calravo.form.widgets.CalravoUtils;

public class ObservacionesPanel 
{

	private Composite parent;
	private Table table;
	/**
	 * Rebuilt by buildFormFields for each add or modify shell, and read by that shell's save
	 * listener.
	 */
	private LabeledCombo typeCombo;
	private Text contentText;
	private Documento document;
	private int mode;
	private documentWrapper dw;
	private Image icon;
	private Font font;
	private Group group;
	/**
	 * The content column, kept as a field so its width can switch between 316 with up to three
	 * rows and 298 with more.
	 */
	private TableColumn columna3;
	
	
	/**
	 * buildControls runs last because it reads parent, font, mode and dw, which must already be
	 * set.
	 */
	public ObservacionesPanel(Composite parent, Documento doc, int mode,	documentWrapper dw, Image icon, Font font) {
		super();
		this.parent = parent;
		this.document = doc;
		this.mode = mode;
		this.dw = dw;
		this.icon = icon;
		this.font = font;
		buildControls();
	}
	
	public void setBounds(int x, int y, int width, int height) {
		group.setBounds(new Rectangle(x, y, width, height));
	}
	
	
	/**
	 * Construye todos los controles del panel
	 * mode 4: modificación, 5: aclaración
	 */
	private void buildControls() {

		group = new Group(parent, SWT.NULL);
		group.setText("Observaciones");
		group.setFont(font);

		Button addbutton = new Button(group, SWT.NONE);
		addbutton.setSize(100,20);
		addbutton.setLocation(25,20);
		addbutton.setText("Agregar");
		// One font shared by the three buttons and the table, freed once when the group is
		// disposed.
		final Font panelFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		group.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				panelFont.dispose();
			}
		});
		addbutton.setFont(panelFont);
		addbutton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				addObservation();
			}
		});

		Button updbutton = new Button(group, SWT.NONE);
		updbutton.setSize(100,20);
		updbutton.setLocation(150,20);
		updbutton.setText("Modificar");
		updbutton.setFont(panelFont);
		updbutton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				modifyObservation();
			}
		});

		Button delbutton = new Button(group, SWT.NONE);
		delbutton.setSize(100,20);
		delbutton.setLocation(275,20);
		delbutton.setText("Eliminar");
		delbutton.setFont(panelFont);
		delbutton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) 
			{
				deleteObservation();
			}
		});

		table = new Table(group, SWT.BORDER | SWT.CHECK);
		table.setBounds(10, 43, 380, 85);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(panelFont);
		// A click unchecks every row and then checks the clicked one, so clicking a row leaves
		// exactly one checked. The buttons act on checked rows, not on the selection.
		table.addSelectionListener(new SelectionListener() {
			TableItem item = null;

			public void widgetDefaultSelected(SelectionEvent event) {
			}

			public void widgetSelected(SelectionEvent event) {
				item = (TableItem) event.item;
				for (int i = 0; i < table.getItemCount(); i++) {
					TableItem itemm = table.getItem(i);
					itemm.setChecked(false);
				}
				item.setChecked(true);

			}
		});
		// Column 0 holds the observation type and column 1 its content; every method reads and
		// writes rows by these indexes.
		TableColumn columna1 = new TableColumn(table, SWT.LEFT);
		columna1.setText("Nombre");
		columna1.setWidth(60);
		columna3 = new TableColumn(table, SWT.LEFT);
		columna3.setText("Contenido");
		columna3.setWidth(316);
		
		// In other modes the table starts empty.
		if (mode == 2 || mode == 4 || mode == 5 || mode == 7)
			loadFromDocument();
	
	}
	
	/**
	 * Muestra el formulario para ingreso de nuevas observaciones
	 */
	private void addObservation() {
		
		// Shell.open returns at once, so the table changes later, in the save listener, not when
		// this method returns.
		final Shell addobs = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		addobs.setSize(400, 120);
		addobs.setText("Agregar Observaci\u00f3n");
		// Center the dialog
		CalravoUtils.centerShell(addobs);
		addobs.setImage(icon);

		buildFormFields(addobs);

		Button savebutton = new Button(addobs, SWT.NONE);
		savebutton.setSize(80, 25);
		savebutton.setLocation(117, 55);
		savebutton.setText("Agregar");
		// Each shell gets its own font, which is freed when the shell is disposed, including when
		// it is closed.
		final Font dialogFont = new Font(parent.getDisplay(), "Tahoma", 8,
				SWT.NORMAL);
		addobs.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				dialogFont.dispose();
			}
		});
		savebutton.setFont(dialogFont);
		savebutton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Blank content shows a warning and keeps the shell open. Otherwise the untrimmed
				// text is added as a new last row; trimming happens only in saveObservations.
				if (!contentText.getText().trim().equals("")) {
					TableItem item = new TableItem(table, SWT.NULL);
					item.setText(0, typeCombo.getText());
					item.setText(1, contentText.getText());
					// Ajusto el ancho de la columna de contenido si hay más de tres filas
					if (table.getItemCount() > 3 )
						columna3.setWidth(298);
					else
						columna3.setWidth(316);
					addobs.close();
				} else {
					MessageBox mb = new MessageBox(parent.getShell(),	SWT.YES | SWT.ICON_WARNING);
					mb.setText("Observaciones");
					mb.setMessage("Debe ingresar el contenido de la observaci\u00f3n");
					mb.open();
				}
			}
		});

		Button cancelbutton = new Button(addobs, SWT.NONE);
		cancelbutton.setSize(80, 25);
		cancelbutton.setLocation(203, 55);
		cancelbutton.setText("Cancelar");
		cancelbutton.setFont(dialogFont);
		cancelbutton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				addobs.close();
			}
		});

		addobs.open();
		
	}
	
	/**
	 * Muestra el formulario para modificar una observación existente
	 *
	 */
	private void modifyObservation() {
		int i;
		TableItem item;
		// Counts the checked rows first. An empty table, no checked row and several checked rows
		// each get their own warning, and only a single checked row opens the shell.
		if (table.getItemCount() > 0) {
			int ok = 0;
			for (i = 0; i < table.getItemCount(); i++) {
				item = table.getItem(i);
				if (item.getChecked())
					ok++;
			}
			if (ok == 1) {
				
				// With exactly one checked row, this loop opens exactly one shell.
				for (i = 0; i < table.getItemCount(); i++) {
					item = table.getItem(i);
					if (item.getChecked()) {

						final TableItem itemFinal = item;

						final Shell dialog = new Shell(parent.getDisplay(),	SWT.CLOSE | SWT.APPLICATION_MODAL);
						dialog.setSize(400, 120);
						dialog.setText("Modificar Observaci\u00f3n");
						// Center the dialog
						CalravoUtils.centerShell(dialog);
						dialog.setImage(icon);

						buildFormFields(dialog);
						// fillForm must follow buildFormFields, because it writes into the combo
						// and text field that call just created.
						fillForm(item);

						Button savebutton = new Button(dialog, SWT.NONE);
						savebutton.setSize(80, 25);
						savebutton.setLocation(117, 55);
						savebutton.setText("Modificar");
						final Font dialogFont = new Font(parent.getDisplay(),
								"Tahoma", 8, SWT.NORMAL);
						dialog.addListener(SWT.Dispose, new Listener() {
							public void handleEvent(Event e) {
								dialogFont.dispose();
							}
						});
						savebutton.setFont(dialogFont);
						savebutton.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event e) {
								// Unlike the add shell, a save here needs a confirming Yes.
								// Answering No keeps the shell open with the edits not applied.
								if (contentText.getText().trim().equals("")) {
									MessageBox wb = new MessageBox(dialog, SWT.YES | SWT.ICON_WARNING);
									wb.setText("Observaciones");
									wb.setMessage("Debe ingresar el contenido de la observaci\u00f3n");
									wb.open();
									return;
								}
								MessageBox mb = new MessageBox(dialog,
										SWT.YES | SWT.NO
												| SWT.ICON_QUESTION);
								mb.setText("Modificar");
								mb.setMessage("\u00bfEst\u00e1 seguro de Modificar la Observaci\u00f3n?");
								int rc = mb.open();
								// The captured row is overwritten in place, so its position and
								// checked state stay as they were.
								if (rc == SWT.YES) {
									itemFinal
											.setText(0, typeCombo.getText());
									itemFinal.setText(1, contentText.getText());
									dialog.close();
								}
							}
						});

						Button cancelbutton = new Button(dialog, SWT.NONE);
						cancelbutton.setSize(80, 25);
						cancelbutton.setLocation(203, 55);
						cancelbutton.setText("Cancelar");
						cancelbutton.setFont(dialogFont);
						cancelbutton.addListener(SWT.Selection, new Listener() {
							public void handleEvent(Event e) {
								dialog.close();
							}
						});

						dialog.open();
					}
				}

			} else if (ok > 1) {
				MessageBox mb = new MessageBox(parent.getShell(),
						SWT.YES | SWT.ICON_WARNING);
				mb.setText("Observaciones");
				mb.setMessage("Debe seleccionar s\u00f3lo una Observaci\u00f3n");
				mb.open();
			} else if (ok < 1) {
				MessageBox mb = new MessageBox(parent.getShell(),
						SWT.YES | SWT.ICON_WARNING);
				mb.setText("Observaciones");
				mb.setMessage("Debe seleccionar una Observaci\u00f3n");
				mb.open();
			}
		} else {
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES
					| SWT.ICON_WARNING);
			mb.setText("Observaciones");
			mb.setMessage("Debe ingresar Observaciones");
			mb.open();
		}
	}

	
	/**
	 * Elimina una observación existente, después de confirmar la acción
	 */
	private void deleteObservation() {
		int totalDel = 0;
		TableItem item;
		// Tables of any size other than one go through this loop, which asks once for each checked
		// row it reaches. totalDel counts the rows asked about, whatever the answer.
		if (table.getItemCount() != 1) {
			for (int i = 0; i < table.getItemCount(); i++) {
				item = table.getItem(i);
				if (item.getChecked()) {
					totalDel++;
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
					mb.setText("Observaciones");
					mb.setMessage("\u00bfEst\u00e1 seguro de Eliminar la Observaci\u00f3n [ " + item.getText(0) +" ]?");
					int rc = mb.open();
					if (rc == SWT.YES) {
						item.dispose();
						// Ajusto el ancho de la columna de contenido si hay tres filas o menos
						if (table.getItemCount() <= 3 )
							columna3.setWidth(316);
						else 
							columna3.setWidth(298);
						
					}
				}
			}
		}
		// A table with one row is handled here, so a lone checked row is still asked about and
		// removed on Yes.
		if (table.getItemCount() == 1) {
			item = table.getItem(0);
			if (item.getChecked()) {
				totalDel++;
				MessageBox mb = new MessageBox(parent.getShell(), SWT.YES
						| SWT.NO | SWT.ICON_QUESTION);
				mb.setText("Observaciones");
				mb.setMessage("\u00bfEst\u00e1 seguro de Eliminar la Observaci\u00f3n [ "	+ item.getText(0) + " ]?");
				int rc = mb.open();
				if (rc == SWT.YES)
					item.dispose();
			}
		}
		// No row was asked about, as with no checked row or an empty table, so a warning is shown
		// instead.
		if (totalDel == 0) {
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES
					| SWT.ICON_WARNING);
			mb.setText("Observaciones");
			mb.setMessage("Debe seleccionar una Observaci\u00f3n");
			mb.open();
		}
	}

	
	/**
	 * Crea los formularios de entrada de datos de la observación
	 * El contenido del combo depende del modo de operación (mode variable)
	 * @param dialog
	 */
	private void buildFormFields(Shell dialog) {

		// Modes 4 and 5 read the type list from tipo-obs-mfto-M.properties, and all other modes
		// read tipo-obs-mfto-I.properties. fillForm uses the same split, so the index it looks up
		// matches the combo's entries.
		if (mode == 4 || mode == 5) {
			this.typeCombo = new LabeledCombo(dialog, CalravoUtils.readPropertyTokens("tipo-obs-mfto-M.properties"));
			
		} else {
			this.typeCombo = new LabeledCombo(dialog, CalravoUtils.readPropertyTokens("tipo-obs-mfto-I.properties"));
		}
		typeCombo.layout(10, 20, 50, 80);
		typeCombo.setLabelText("Tipo Obs");
		this.contentText = new Text(dialog, SWT.BORDER);
		this.contentText.setBounds(new Rectangle(145, 17, 240, 21));
		// Content is limited to 255 characters. It is stored untrimmed in the row and trimmed only
		// when saved.
		this.contentText.setTextLimit(255);
		
	}

	/**
	 * Rellena el formulario con datos de una observación seleccionado
	 * @param item
	 */
	private void fillForm(TableItem item) {
		
		// The row's type text is turned back into a combo index by looking it up in the same
		// properties file that buildFormFields loaded for this mode.
		if (mode == 4 || mode == 5)
			typeCombo.select(CalravoUtils.indexOfPropertyLine(item.getText(0),
													"tipo-obs-mfto-M.properties"));
		else
			typeCombo.select(CalravoUtils.indexOfPropertyLine(item.getText(0),
													"tipo-obs-mfto-I.properties"));
		
		contentText.setText(item.getText(1));
		
	}

	/**
	 * Carga la información de observaciones desde el wrapper
	 *
	 */
	private void loadFromDocument() {
		
		try {
			// Without an Observaciones container the table stays empty. Each container item
			// becomes one row from its nombre and contenido attributes, and the column width is
			// rechecked after each row.
			if(dw.existContainer("Observaciones")) {
				Enumeration e1 = dw.getContainer("Observaciones").getItems();
				while (e1.hasMoreElements()) {
					ContainerItem c = (ContainerItem)e1.nextElement();
					Properties p = c.getAttributes();
					TableItem item = new TableItem(table, SWT.NULL);
					item.setText(0, (String) p.get("nombre"));
					item.setText(1, (String) p.get("contenido"));
				    // Ajusto el ancho de la columna de contenido si hay más de tres filas
					if (table.getItemCount() > 3 )
						columna3.setWidth(298);
					else 	
				        columna3.setWidth(316);
				}
			}			
		} catch (Exception ex) {ex.printStackTrace();}
		
	}

	/**
	 * Returns 1 when the document was updated or nothing is required, and 0 otherwise. Example:
	 * two rows give an Observaciones element with two entries, type and content trimmed, and
	 * status 1.
	 */
	public int saveObservations() {
		ObjectFactory OF = new ObjectFactory();
		DocumentoType.ObservacionesType.ObservacionType OT;
		TableItem item;
		int status = 0;

		try {
			DocumentoType.ObservacionesType O = OF
					.createDocumentoTypeObservacionesType();
			if (table.getItemCount() > 0) {
				for (int i = 0; i < table.getItemCount(); i++) {
					item = table.getItem(i);
					OT = OF.createDocumentoTypeObservacionesTypeObservacionType();
					OT.setNombre(item.getText(0).trim());
					OT.setContenido(item.getText(1).trim());
					O.getObservacion().add(OT);
				}
				status = 1;
				document.setObservaciones(O);
			} else {
				// An empty table is an error only in modes 4 and 5, which require a reason
				// observation. Other modes return 1 and leave the document's Observaciones
				// unchanged.
				if (mode == 4 || mode == 5) {
					MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					mb.setText("Observaciones");
					if (mode == 4)
						mb.setMessage("Debe ingresar el motivo de la Modificaci\u00f3n (Tipo Obs = 'MOT')");
					else
				    	mb.setMessage("Debe ingresar el motivo de la Aclaraci\u00f3n (Tipo Obs = 'MOT')");
					mb.open();
				} else {
					status = 1;
				}
			}
		} catch (Exception ex) {
			// Any exception prints the trace, shows a generic error and leaves status 0.
			ex.printStackTrace();
			MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
			mb.setText("Observaciones");
			mb.setMessage("Error en el ingreso de datos");
			mb.open();
		}
		return status;
	}	
	
}
